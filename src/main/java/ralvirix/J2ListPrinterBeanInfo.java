/*
 * Describes the printer bean's properties to JavaBeans tools. It supplies eight names from the
 * string table, each bound and given a capitalized display name, and two of them get custom editor
 * classes. It also supplies the superclass's BeanInfo and 16- and 32-pixel icons. Class names come
 * from the same table, are resolved with Class.forName on first use, and are cached in the static
 * fields.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2ListPrinterBeanInfo extends SimpleBeanInfo {


    static Class beanClass;
    static Class editorClass;
    static Class labelEditorClass;
    private static String[] strings = {
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")) };

    @Override
    public BeanInfo[] getAdditionalBeanInfo() {
	try {
	    // An IntrospectionException becomes an Error, while a class that cannot be found returns
	    // null, meaning no additional BeanInfo.
	    BeanInfo[] bi = {Introspector.getBeanInfo((beanClass == null ? (beanClass = classForName(strings[0])) : beanClass).getSuperclass())};
	    return bi;
	} catch (IntrospectionException e) {
	    throw new Error(e.toString());
	} catch (NoClassDefFoundError e) {
	    return null;
	}
    }


    @Override
    public PropertyDescriptor[] getPropertyDescriptors() {
	boolean inDebugMode = J2Pageable.debugMode != 0;
	try {
	    String properties[] = {strings[6],
		    strings[7],
		    strings[5],
		    strings[8],
		    strings[3],
		    strings[9],
		    strings[11],
		    strings[10]};
	    PropertyDescriptor rv[] = new PropertyDescriptor[properties.length];
	    // The loop has no condition; it ends only through the return once i reaches the array
	    // length.
	    for (int i = 0;; i++) {
		if (i < properties.length) {
		    String key = properties[i];
		    PropertyDescriptor pd = null;
		    pd = new PropertyDescriptor(key, beanClass == null ? (beanClass = classForName(strings[0])) : beanClass);
		    // The display name is the key with its first letter upper-cased, e.g. "list" becomes
		    // "List".
		    String label = (new StringBuilder(String.valueOf(key.substring(0, 1).toUpperCase()))).append(key.substring(1)).toString();
		    pd.setDisplayName(label);
		    pd.setBound(true);
		    if (key.equals(strings[8])) {
			pd.setPropertyEditorClass(editorClass == null ? (editorClass = classForName(strings[4])) : editorClass);
			// Outside debug mode, continue skips the second key check. The same descriptor is
			// stored either way.
			if (!inDebugMode) {
			    rv[i] = pd;
			    continue;
			}
		    }
		    if (key.equals(strings[3])) {
			pd.setPropertyEditorClass(labelEditorClass == null ? (labelEditorClass = classForName(strings[12])) : labelEditorClass);
		    }
		    rv[i] = pd;
		} else {
		    return rv;
		}
	    }
	} catch (Exception | NoClassDefFoundError e) {
	}
	// Any failure while building descriptors, including a missing class, ends here with null,
	// which tells the Introspector to use its default analysis.
	return null;
    }


    @Override
    public Image getIcon(int iconKind) {
	// Color and mono requests of one size share the same image; any other size gets null.
	if (iconKind == ICON_COLOR_16x16 || iconKind == ICON_MONO_16x16) {
	    return loadImage(strings[2]);
	}
	if (iconKind == ICON_COLOR_32x32 || iconKind == ICON_MONO_32x32) {
	    return loadImage(strings[1]);
	} else {
	    return null;
	}
    }

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, which the callers
     * above catch.
     */
    static Class classForName(String className) {
	try {
	    return Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) {
	    throw new NoClassDefFoundError(e.getMessage());
	}
    }

    /**
     * Only a one-char input is XORed here, with 55.
     */
    private static char[] toXorChars(String str) {
        char chars[] = str.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 55;
        return chars;
    }


/**
 * Decodes in place with this class's own per-position keys and returns the interned result.
 */
private static String decode(char chars[]) {
        char buffer[] = chars;
        for(int i = 0; i < buffer.length; i++)
        {
            char c = buffer[i];
            byte b;
            switch(i % 5)
            {
            default:
                b = 55;
                break;

            case 2: // '\002'
                b = 111;
                break;

            case 1: // '\001'
                b = 127;
                break;

            case 3: // '\003'
                b = 71;
                break;

            case 0: // '\0'
                b = 91;
                break;
            }
            buffer[i] = (char)(c ^ b);
        }

        return (new String(buffer)).intern();
    }
}
