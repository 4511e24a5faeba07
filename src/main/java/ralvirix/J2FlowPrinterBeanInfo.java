/*
 * Supplies JavaBeans introspection data for a bean class loaded by name and cached in beanClass.
 * It provides the superclass's bean info, one bound property descriptor with a capitalised display
 * name, and 16- and 32-pixel icons. A class that cannot be found makes the info methods return
 * null instead of throwing.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2FlowPrinterBeanInfo extends SimpleBeanInfo {

   static Class beanClass;
   
   @Override
   public BeanInfo[] getAdditionalBeanInfo() {
      try {
         return new BeanInfo[]{
            Introspector.getBeanInfo(
               ((beanClass == null) ?
                  (beanClass = J2FlowPrinterBeanInfo.loadClass(encodedStrings[0])) :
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
         String [] properties = { encodedStrings[3] };
         PropertyDescriptor[] descriptors = new PropertyDescriptor[properties.length];

         int i = 0;
         // A do-while runs its body before testing, so with debugMode 0 this guard returns the
         // empty array for an empty name list.
         if ((dm == 0) && (i >= properties.length)) return descriptors;
         do {
            String property = properties[i];
            // The bean class is loaded on first use, here or in getAdditionalBeanInfo, and reused
            // from the static field after that.
            PropertyDescriptor p = new PropertyDescriptor(property, (beanClass == null) ? beanClass = J2FlowPrinterBeanInfo.loadClass(encodedStrings[0]) : beanClass);
            // For example, a name "margin" becomes the display name "Margin".
            property = property.substring(0,1).toUpperCase()+property.substring(1);
            p.setDisplayName(property);
            p.setBound(true);
            descriptors[i] = p;
            } while (++i < properties.length);
         
         return descriptors;
         }
       catch(Exception | NoClassDefFoundError e) {
         // Null on failure, including a NoClassDefFoundError from loadClass, leaves the properties
         // to automatic introspection.
         return null;
         }
   } 
   @Override
   public Image getIcon(int iconType) {
      // Mono and colour requests share one image per size; other kinds give null.
      if (iconType == BeanInfo.ICON_COLOR_16x16 ||
         iconType == BeanInfo.ICON_MONO_16x16) {
         return loadImage(encodedStrings[1]);
      }
      if (iconType == BeanInfo.ICON_COLOR_32x32 ||
         iconType == BeanInfo.ICON_MONO_32x32) {
         return loadImage(encodedStrings[2]);
      }
      return null;
   }

   /**
    * @param className fully qualified name of the class
    * @return The class with the given name.
    */
   static Class loadClass(String className) {
      try {
         // A missing class is rethrown as NoClassDefFoundError so callers can catch it without a
         // checked exception.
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
    };
   private static char[]toMaskedChars(String s) {
      char[]a = s.toCharArray();
      if (a.length == 1) { a[0] ^= '"'; }
      return a;
   }
   /**
    * Each char is XORed in place with a key chosen by its position modulo 5, and the interned
    * result lets equal strings share one instance.
    */
   private static String fromMaskedChars(char[]a) { int i = 0;
      for (char fc: a) {
         byte b = 0;
         switch (i++ % 5) {
            case 0: b = 2; break;
            case 1: b = 'C'; break;
            case 2: b = 'c'; break;
            case 3: b = '5'; break;
            case 4: b = '"'; break;
         }
         a[i-1] = (char)(fc ^ b);
      }
      return new String(a).intern();
   }
}
