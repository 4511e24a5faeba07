/*
 * Describes a printer bean to the JavaBeans Introspector. It returns the bean superclass's
 * BeanInfo, forty bound property descriptors with capitalized display names, and two icon sizes.
 * Three of the properties are given custom editor classes. The bean class and both editor classes
 * are loaded by name on first use and cached in static fields. All names come from a strings table
 * that is decoded once at class initialization by xorChars and xorDecode.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2PrinterBeanInfo extends SimpleBeanInfo {
  /**
   * Bean class cache, filled on first use by either getAdditionalBeanInfo or
   * getPropertyDescriptors.
   */
  static Class targetClass;
  /**
   * Editor class shared by two properties, loaded from slot 6 the first time either of them is
   * described.
   */
  static Class jobEditorClass;
  /**
   * Editor class for the slot-33 property, loaded from slot 3 on first use.
   */
  static Class pageEditorClass;
  
  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    Class beanClass;
    BeanInfo rv[];
    try {
      beanClass = targetClass;
      if ( beanClass == null )
	beanClass = targetClass = loadClass(strings[0]);
      
      beanClass = beanClass.getSuperclass();
      rv = new BeanInfo[] {
	Introspector.getBeanInfo(beanClass),
      };
    }
    catch (IntrospectionException ie) {
      // Introspection failure on the superclass is escalated to an unchecked Error.
      throw new Error(ie.toString());
    }
    catch (NoClassDefFoundError ncdf) {
      // A bean class that cannot be loaded yields null, meaning no additional BeanInfo.
      return(null);
    }
    return(rv);
  }
  
  @Override
  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      // Here mode only decides whether the editor checks stop after the first match.
      int mode = J2Pageable.debugMode;
      // Order in this array fixes the order of the returned descriptors; it does not follow the
      // table's slot order.
      String names[] = {
	  strings[34],
	  strings[25],
	  strings[31],
	  strings[7],
	  strings[36],
	  strings[30],
	  strings[41],
	  strings[9],
	  strings[8],
	  strings[20],
	  strings[29],
	  strings[35],
	  strings[14],
	  strings[16],
	  strings[42],
	  strings[18],
	  strings[32],
	  strings[12],
	  strings[40],
	  strings[24],
	  strings[13],
	  strings[19],
	  strings[37],
	  strings[39],
	  strings[38],
	  strings[5],
	  strings[43],
	  strings[28],
	  strings[44],
	  strings[11],
	  strings[23],
	  strings[22],
	  strings[26],
	  strings[10],
	  strings[17],
	  strings[21],
	  strings[4],
	  strings[27],
	  strings[33],
	  strings[15],
      };
      int length = names.length;
      PropertyDescriptor rv[] = new PropertyDescriptor[length];
      for (int i = 0; i < length; i++) {
	String name = names[i];
	Class declareIn = targetClass;
	if ( declareIn == null )
	  declareIn = targetClass = loadClass(strings[0]);
	// Throws IntrospectionException when the bean class has no matching accessors, which ends in
	// the catch and a null result.
	PropertyDescriptor pd = new PropertyDescriptor(name, declareIn);
	String shortName = name.substring(0, 1);
	String shortUpper = shortName.toUpperCase();
	String longName = name.substring(1);
	// For example, "fooBar" is shown as "FooBar".
	String displayName = shortUpper + longName;
	pd.setDisplayName(displayName);
	pd.setBound(true);
	// with mode 0 only the first matching editor is applied
	editor: {
	  if (name.equals(strings[33])) {
	    // The conditional loads the editor class once and reuses the cached class afterwards.
	    pd.setPropertyEditorClass(pageEditorClass == null ? (pageEditorClass = loadClass(strings[3])) : pageEditorClass);
	    if (mode == 0)
	      break editor;
	  }
	  
	  if (name.equals(strings[11])) {
	    // The same job editor class serves both the slot-11 and slot-23 properties.
	    pd.setPropertyEditorClass(jobEditorClass == null ? (jobEditorClass = loadClass(strings[6])) : jobEditorClass);
	    if (mode == 0)
	      break editor;
	  }
	  
	  if (name.equals(strings[23])) {
	    pd.setPropertyEditorClass(jobEditorClass == null ? (jobEditorClass = loadClass(strings[6])) : jobEditorClass);
	  }
	}
	
	rv[i] = pd;
      }
      return(rv);
    }
    catch (Exception | NoClassDefFoundError ie) {
    }
    // Null from any failure makes the Introspector fall back to reflection for all properties, not
    // just the failing one.
    return(null);
  }
    
  @Override
  public Image getIcon(int iconType) {
    Image image;
    // Note the slot order: slot 2 serves 16-pixel icons and slot 1 serves 32-pixel icons.
    if (iconType == BeanInfo.ICON_COLOR_16x16 ||
		    iconType == BeanInfo.ICON_MONO_16x16) {
      image = loadImage(strings[2]);
    } else if (iconType == BeanInfo.ICON_COLOR_32x32 ||
		    iconType == BeanInfo.ICON_MONO_32x32) {
      image = loadImage(strings[1]);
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
      // Lets callers treat a missing class the same as a NoClassDefFoundError from linking.
      throw new NoClassDefFoundError(cnf.getMessage());
    }
    return(rv);
  }

  // single-character strings get an extra XOR before decoding
  private static char[] xorChars(String str) {
    // One-character literals are XORed twice in total: once here and once in xorDecode.
    char[] rv = str.toCharArray();
    if (rv.length == 1)
      rv[0] ^= 17;
    return(rv);
  }

  // XORs each character with a key that repeats every five positions
  private static String xorDecode(char[] cary) {
    int len = cary.length;
    for (int i = 0; len > i; i++) {
      // The key repeats every five characters; for example, index 12 uses the key for index 2.
      int keyi = (i % 5);
      int key;
      switch (keyi) {
      case 0:
	key = 'z';
	break;
      case 1:
	key = 21;
	break;
      case 2:
	key = 72;
	break;
      case 3:
	key = 68;
	break;
      default:
	key = 17;
	break;
      }
      char ch = cary[i];
      char ch2 = (char)(ch ^ key);
      cary[i] = ch2;
    }
    // Interning lets equal decoded names share one instance.
    String rv = new String(cary).intern();
    return(rv);
  }

  /**
   * Slot 0 is the bean class, slots 1 and 2 are icons, slots 3 and 6 are editor classes, and the
   * remaining slots used above are property names.
   */
  private static String[] strings = {
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
  };
}
