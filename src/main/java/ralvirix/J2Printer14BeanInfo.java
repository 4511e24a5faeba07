/*
 * Supplies JavaBeans metadata for a bean class whose name is held in the strings table. It offers
 * the superclass's BeanInfo as additional info, two bound property descriptors with capitalized
 * display names, and 16- and 32-pixel icons. The bean class is resolved lazily through loadClass
 * and cached in targetClass, which getAdditionalBeanInfo and getPropertyDescriptors share. The
 * strings table is built once at class initialization by passing each literal through xorChars and
 * then xorDecode.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2Printer14BeanInfo extends SimpleBeanInfo {
  /**
   * Cached bean class, null until the first method that needs it loads it; later calls reuse it.
   */
  static Class targetClass;
  
  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    Class beanClass = J2Printer14BeanInfo.targetClass;
    try {
      if ( beanClass == null )
	beanClass = J2Printer14BeanInfo.targetClass = loadClass(strings[0]);
      Class superClass = beanClass.getSuperclass();
      BeanInfo result[] = {
	Introspector.getBeanInfo(superClass)
      };
      return result;
    }
    catch (IntrospectionException ie) {
      // An introspection failure on the superclass is turned into an unchecked Error rather than
      // being returned.
      throw new Error(ie.toString());
    }
    catch (NoClassDefFoundError ncdf) {
      // loadClass reports a missing bean class as NoClassDefFoundError; null tells the
      // introspector there is no additional BeanInfo.
      return(null);
    }
  }
    
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    int mode = J2Pageable.debugMode;
    try {
      String names[] = {
	  strings[1],
	  strings[2],
      };
      PropertyDescriptor rv[] = new PropertyDescriptor[names.length];
      int i = 0;
      // with a non-zero mode only the first property is described
      do {
	// The exit test sits at the top of the loop, so with mode 0 the loop returns once both names
	// are described.
	if (i >= names.length)
	  return(rv);
	Class beanClass;
	PropertyDescriptor pd;
	String name = names[i];
	beanClass = J2Printer14BeanInfo.targetClass;
	if ( beanClass == null )
	  beanClass = J2Printer14BeanInfo.targetClass = loadClass(strings[0]);
	
	pd = new PropertyDescriptor(name, beanClass);
	// Only the first character is upper-cased, so "fooBar" becomes "FooBar"; an empty name would
	// throw from substring and end in the catch below.
	String shortUpper = name.substring(0, 1).toUpperCase();
	String longName = name.substring(1);
	String displayName = shortUpper + longName;
	pd.setDisplayName(displayName);
	// Marks the property as one that fires PropertyChangeEvents when it changes.
	pd.setBound(true);
	rv[i] = pd;
	i++;
      } while (mode == 0);
      return(rv);
    }
    catch (Exception | NoClassDefFoundError ie) {
    }
    // Any failure, such as a name with no matching accessors, gives null, which makes the
    // Introspector fall back to plain reflection.
    return(null);
  }
    
  @Override
  public Image getIcon(int iconType) {
    Image image;
    // Colour and mono requests of the same size share one image; any other icon type gets null.
    if (iconType == BeanInfo.ICON_COLOR_16x16 ||
		    iconType == BeanInfo.ICON_MONO_16x16) {
      image = loadImage(strings[3]);
    } else if (iconType == BeanInfo.ICON_COLOR_32x32 ||
		    iconType == BeanInfo.ICON_MONO_32x32) {
      image = loadImage(strings[4]);
    } else {
      image = null;
    }
    return(image);
  }
    
  /**
   * Rethrows a checked ClassNotFoundException as NoClassDefFoundError, so callers handle a missing
   * class with a single catch.
   */
  static Class loadClass(String className) {
    Class rv;
    try {
      rv = Class.forName(className);
    }
    catch (ClassNotFoundException cnf) {
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return(rv);
  }

  // single-character strings get an extra XOR before decoding
  private static char[] xorChars(String str) {
    // toCharArray returns a fresh array, so xorDecode can overwrite it in place.
    char[] rv = str.toCharArray();
    if (rv.length == 1) {
      rv[0] ^= '3';
    }
    return(rv);
  }

  // XORs each character with a key that repeats every five positions
  private static String xorDecode(char[] cary) {
    int len = cary.length;
    for (int i = 0; len > i; i++) {
      // The key index cycles 0 to 4; for example, character 7 uses key index 2, and indexes 3 and
      // 4 use the same key here.
      int keyi = (i % 5);
      int key;
      switch (keyi) {
      case 0:
	key = 'o';
	break;
      case 1:
	key = '7';
	break;
      case 2:
	key = '1';
	break;
      case 3:
	key = '3';
	break;
      default:
	key = '3';
	break;
      }
      char ch = cary[i];
      char ch2 = (char)(ch ^ key);
      cary[i] = ch2;
    }
    // Interning makes equal decoded strings share one instance.
    String rv = new String(cary).intern();
    return(rv);
  }

  /**
   * Slot 0 names the bean class, slots 1 and 2 are property names, and slots 3 and 4 name the
   * small and large icon resources.
   */
  private static String[] strings = {
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
  };  
}
