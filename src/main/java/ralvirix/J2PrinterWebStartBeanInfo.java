/*
 * Gives the JavaBeans Introspector metadata for the web-start printer bean. It returns the
 * superclass's BeanInfo so inherited properties stay visible, declares no properties of its own,
 * and maps the 16- and 32-pixel icon requests to two image resources. Class names and resource
 * names come from a strings table that is decoded once at class initialization.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2PrinterWebStartBeanInfo extends SimpleBeanInfo {
  /**
   * Bean class cache, loaded from slot 1 on first use.
   */
  static Class targetClass;
  /**
   * Loaded from slot 0 only inside the property loop.
   */
  static Class unusedClass;
  
  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    // Reads the cache before the try, so a failed load leaves targetClass null and the next call
    // tries again.
    Class beanClass = targetClass;
    try {
      if ( beanClass == null )
        beanClass = targetClass = loadClass(strings[1]);
      Class superClass = beanClass.getSuperclass();
      BeanInfo result[] = {
        Introspector.getBeanInfo(superClass)
      };
      return result;
    }
    catch (IntrospectionException ie) {
      // Introspection failure on the superclass becomes an unchecked Error.
      throw new Error(ie.toString());
    }
    catch (NoClassDefFoundError ncdf) {
      // A bean class that cannot be found means no additional BeanInfo.
      return(null);
    }
  }
    
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    int mode = J2Pageable.debugMode;
    try {
      // No property names are declared, so with mode 0 the loop body never runs and an empty
      // descriptor array is returned.
      String names[] = {};
      PropertyDescriptor rv[] = new PropertyDescriptor[names.length];
      for (int i = 0; mode != 0 || (i < names.length); i++) {
	String name = names[i];
	Class beanClass = unusedClass;
	if ( beanClass == null )
	  beanClass = unusedClass = loadClass(strings[0]);
	
	PropertyDescriptor pd = new PropertyDescriptor(name, beanClass);
	// For example, a name "fooBar" would be shown as "FooBar".
	String shortUpper = name.substring(0, 1).toUpperCase();
	String longName = name.substring(1);
	String displayName = shortUpper + longName;
	pd.setDisplayName(displayName);
	pd.setBound(true);
	rv[i] = pd;
      }
      return(rv);
    }
    catch (Exception | NoClassDefFoundError ie) {
    }
    // Null from any failure tells the Introspector to use reflection instead.
    return(null);
  }
    
  @Override
  public Image getIcon(int iconType) {
    Image image;
    // Colour and mono requests share one image per size; other icon types get null.
    if (iconType == BeanInfo.ICON_COLOR_16x16 ||
		    iconType == BeanInfo.ICON_MONO_16x16) {
      image = loadImage(strings[2]);
    } else if (iconType == BeanInfo.ICON_COLOR_32x32 ||
		    iconType == BeanInfo.ICON_MONO_32x32) {
      image = loadImage(strings[3]);
    } else {
      image = null;
    }
    return(image);
  }
    
  static Class loadClass(String className) {
    Class rv;
    try {
      rv = Class.forName(className);
    }
    catch (ClassNotFoundException cnf) {
      // Converts the checked exception so getAdditionalBeanInfo's NoClassDefFoundError handler
      // covers a missing class.
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return(rv);
  }

  // single-character strings get an extra XOR before decoding
  private static char[] xorChars(String str) {
    // The array is fresh, so xorDecode may modify it in place.
    char[] rv = str.toCharArray();
    if (rv.length == 1) {
      rv[0] ^= 'l';
    }
    return(rv);
  }

  // XORs each character with a key that repeats every five positions
  private static String xorDecode(char[] cary) {
    int len = cary.length;
    for (int i = 0; len > i; i++) {
      // The key repeats every five characters; for example, index 6 uses the key for index 1.
      int keyi = (i % 5);
      int key;
      switch (keyi) {
      case 0:
	key = '[';
	break;
      case 1:
	key = 3;
	break;
      case 2:
	key = '/';
	break;
      case 3:
	key = 'K';
	break;
      default:
	key = 'l';
	break;
      }
      char ch = cary[i];
      char ch2 = (char)(ch ^ key);
      cary[i] = ch2;
    }
    String rv = new String(cary).intern();
    return(rv);
  }

  /**
   * Slot 1 is the bean class, slot 0 is the class used in the property loop, and slots 2 and 3 are
   * the small and large icons.
   */
  private static String[] strings = {
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
  };  
}
