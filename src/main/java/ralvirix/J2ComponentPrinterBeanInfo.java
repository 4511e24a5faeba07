/*
 * Supplies JavaBeans introspection data for a bean class loaded by name. It provides the
 * superclass's bean info as additional info, a bound descriptor with a capitalised display name
 * for each of eleven property names, custom editor classes for two of them, and 16- and 32-pixel
 * icons. Classes are loaded on first use and cached in static fields. A class that cannot be found
 * makes the info methods return null rather than throw. Every name and resource path comes from
 * encodedStrings through the two masking helpers.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2ComponentPrinterBeanInfo extends SimpleBeanInfo {
   
   /**
    * These caches are static, so all instances share each class once it has been loaded.
    */
   static Class beanClass;
   static Class firstEditorClass;
   static Class secondEditorClass;

   @Override
   public BeanInfo[] getAdditionalBeanInfo() {
      // Introspecting the superclass lets inherited properties appear alongside these; an
      // IntrospectionException is rethrown as an Error, while an unfound class yields null.
      try {
         return new BeanInfo[]{
            Introspector.getBeanInfo(
               ((beanClass == null) ?
                  (beanClass = J2ComponentPrinterBeanInfo.loadClass(encodedStrings[10])) :
                  beanClass)
               .getSuperclass())};
      } catch (IntrospectionException ie) {
         throw new Error(ie.toString());
      } catch (NoClassDefFoundError e) {
         return null;
      }
   }

   @Override
   public PropertyDescriptor[] getPropertyDescriptors() {
      
      int dm = J2Pageable.debugMode;
      
      try {
         String[] properties = {
            encodedStrings[11],
            encodedStrings[4],
            encodedStrings[13],
            encodedStrings[12],
            encodedStrings[9],
            encodedStrings[3],
            encodedStrings[1],
            encodedStrings[6],
            encodedStrings[5],
            encodedStrings[0],
            encodedStrings[7],
         };
         // The loop stores one descriptor per name in order, so descriptors[i] always matches
         // properties[i].
         PropertyDescriptor[] descriptors = new PropertyDescriptor[properties.length];
         int i = 0;
         if ((dm != 0) || (i < properties.length)) {
         do {
            String property = properties[i];
            PropertyDescriptor pd = new PropertyDescriptor(
               property, (beanClass == null) ?
               beanClass = J2ComponentPrinterBeanInfo.loadClass(encodedStrings[10]) : beanClass);
               // The first letter is upper-cased for tools, e.g. a property named "margin" is
               // shown as "Margin".
               String displayName = property.substring(0, 1).toUpperCase() + property.substring(1);
               pd.setDisplayName(displayName);
               // Bound descriptors tell builder tools that changes to the property fire
               // PropertyChangeEvents.
               pd.setBound(true);
               
               // Only this property and the one tested at the next check get custom editors; each
               // editor class is loaded by name the first time and then cached.
               if (property.equals(encodedStrings[4])) {
                  Class pec = (firstEditorClass == null) ?
                     firstEditorClass = J2ComponentPrinterBeanInfo.loadClass(encodedStrings[2]) :
                     firstEditorClass;
                  pd.setPropertyEditorClass(pec);
                  if (dm == 0) {
                  descriptors[i] = pd;
                  i++;
                  continue;
                  }
                  }
               
               if (property.equals(encodedStrings[13])) {
                  Class pec = (secondEditorClass == null) ?
                     secondEditorClass = J2ComponentPrinterBeanInfo.loadClass(encodedStrings[8]) :
                     secondEditorClass;
                  pd.setPropertyEditorClass(pec);
                  }
               descriptors[i] = pd;
               i++;
            } while (i < properties.length);
         }
         
         return descriptors;
      }
      catch (Exception | NoClassDefFoundError e) {
         return null;
      }
   }

   @Override
   public Image getIcon(int iconKind) {
      // Mono and colour requests share one image per size; any other kind gives null.
      if (iconKind == BeanInfo.ICON_COLOR_16x16 ||
         iconKind == BeanInfo.ICON_MONO_16x16) {
         return loadImage(encodedStrings[15]);
      }
      if (iconKind == BeanInfo.ICON_COLOR_32x32 ||
         iconKind == BeanInfo.ICON_MONO_32x32) {
         return loadImage(encodedStrings[14]);
      }
      return null;
   }

   /**
    * @param className fully qualified name of the class
    * @return The class with the given name.
    */
   static Class loadClass(String className) {
      // A ClassNotFoundException becomes an unchecked NoClassDefFoundError, which the info methods
      // above catch to return null.
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException cnfe) {
         throw new NoClassDefFoundError(cnfe.getMessage());
      }
   }
   
   private static String[] encodedStrings = {
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
      fromMaskedChars(toMaskedChars("")),
   };
   /**
    * A one-character string is XORed with a fixed value and longer ones pass through unchanged;
    * fromMaskedChars then XORs each char in place with a key picked by its position modulo 5 and
    * interns the result, so equal results share one String instance.
    */
   private static char[]toMaskedChars(String s) {
      char[]a = s.toCharArray();
      if (a.length == 1) { a[0] ^= 'T'; }
      return a;
   }
   private static String fromMaskedChars(char[]a) { int i = 0;
      for (char fc: a) {
         byte b = 0;
         switch (i++ % 5) {
            case 0: b = 'P'; break;
            case 1: b = 'q'; break;
            case 2: b = 't'; break;
            case 3: b = 'c'; break;
            case 4: b = 'T'; break;
         }
         a[i-1] = (char)(fc ^ b);
      }
      return new String(a).intern();
   }

}
