/*
 * Supplies JavaBeans metadata for a bean class that is loaded by name from a static string table.
 * The table is filled at class initialisation, and the class objects are cached lazily in static
 * fields on first use. Introspection reaches the bean's superclass information, five bound
 * property descriptors and 16- or 32-pixel icons through this class. Two of the properties also
 * get custom editor classes.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2TreePrinterBeanInfo extends java.beans.SimpleBeanInfo {

  @Override
  public BeanInfo[] getAdditionalBeanInfo() {
    // Stays null if the bean class cannot be loaded. An IntrospectionException is rethrown as an
    // Error instead.
    BeanInfo[] result = null;
    try {
      result = new BeanInfo[] {
                 Introspector.getBeanInfo(
                   (beanClass == null? beanClass = loadClass(encodedStrings[0]): beanClass).getSuperclass())};
    } catch (IntrospectionException ex) {
      throw new Error(ex.toString());
    } catch (NoClassDefFoundError ex) {
    }
    return result;
  }

  @Override
  public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
    int debug = J2Pageable.debugMode;
    PropertyDescriptor pd[];
    try {
      String name[];
      name = new String[] { encodedStrings[4],
                            encodedStrings[6],
			    encodedStrings[9],
                            encodedStrings[8],
                            encodedStrings[3]
                            };
      pd = new PropertyDescriptor[name.length];
      int idx = 0;
      // The do-while runs its body before it checks the index, which is safe here because the name
      // array always holds five entries.
      do {
        pd[idx] = new PropertyDescriptor(name[idx],
                    beanClass == null? beanClass = loadClass(encodedStrings[0]): beanClass);
        // The display name is the property name with its first letter upper-cased, so "size"
        // becomes "Size".
        String displayName = new StringBuilder().append(name[idx].substring(0, 1).toUpperCase()).append(name[idx].substring(1)).toString();
        pd[idx].setDisplayName(displayName);
        // Marking every descriptor bound tells tools to expect property change events for each of
        // them.
        pd[idx].setBound(true);
        if (name[idx].equals(encodedStrings[6])) {
          pd[idx].setPropertyEditorClass(editorClass == null? editorClass = loadClass(encodedStrings[5]): editorClass);
          // Inside a do-while loop, continue jumps to the ++idx condition, so the index still
          // advances and the dialog-editor check below is skipped for this name.
          if (debug == 0) continue;
        }
        if (name[idx].equals(encodedStrings[9])) {
          pd[idx].setPropertyEditorClass(
                  dialogEditorClass == null? dialogEditorClass = loadClass(encodedStrings[7]): dialogEditorClass);
        }
      } while (++idx < name.length);
    } catch (Exception | NoClassDefFoundError ex) {
      // Any failure throws away every descriptor. Returning null makes the Introspector fall back
      // to plain reflection for properties.
      pd = null;
    }
    return pd;
  }

  @Override
  public Image getIcon(int iconKind) {
    // The colour and mono kinds share one image per size, and any other kind gets null.
    if (iconKind == BeanInfo.ICON_COLOR_16x16
        || iconKind == BeanInfo.ICON_MONO_16x16) {
      return loadImage(encodedStrings[2]);
    } else if (iconKind == BeanInfo.ICON_COLOR_32x32
        || iconKind == BeanInfo.ICON_MONO_32x32) {
      return loadImage(encodedStrings[1]);
    }
    return null;
  }

  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError. The callers above catch
   * that error, so a class that is absent yields null results instead of failing introspection.
   */
  static Class loadClass (String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  // Cached class objects, loaded on first use
  static Class beanClass = null;
  static Class editorClass = null;
  static Class dialogEditorClass = null;

  /**
   * Entries are used only by index. Index 0 is the bean class name, 1 and 2 are icon resources,
   * and 3 to 9 are property names and editor class names.
   */
  private static String[] encodedStrings = new String[]{
    /* 0 */ decodeString(xorChars("")),
	/* 1 */ decodeString(xorChars("")),
	/* 2 */ decodeString(xorChars("")),
	/* 3 */ decodeString(xorChars("")),
	/* 4 */ decodeString(xorChars("")),
	/* 5 */ decodeString(xorChars("")),
	/* 6 */ decodeString(xorChars("")),
	/* 7 */ decodeString(xorChars("")),
	/* 8 */ decodeString(xorChars("")),
	/* 9 */ decodeString(xorChars(""))
  };


  /**
   * Only a single-character input is changed, by XOR with one fixed character. Longer input passes
   * through as is.
   */
  private static char[] xorChars(String encoded) {
    char[] work = encoded.toCharArray();
    if (work.length == 1) {
      work[0] ^= '[';
    }
    return work;
  }

  /**
   * The input array is changed in place. Each character is XORed with one of five masks, chosen by
   * its index mod 5.
   */
  private static String decodeString(char[] encodedChars) {
    char[] work = encodedChars;
    int len = work.length;
    for (int idx = 0; idx < len; ++idx) {
      byte mask;
      switch (idx % 5) {
        case 0:
          mask = (byte) (114 & 0xff);
          break;
        case 1:
          mask = (byte) (50 & 0xff);
          break;
        case 2:
          mask = (byte) (126 & 0xff);
          break;
        case 3:
          mask = (byte) (60 & 0xff);
          break;
        default: /* 4 */
          mask = (byte) (91 & 0xff);
      }
      work[idx] ^= mask;
    }
    // Interning makes every string built from the same characters the same instance.
    return (new String(work).intern());
  }

}
