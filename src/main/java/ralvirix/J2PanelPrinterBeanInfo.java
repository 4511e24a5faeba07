package ralvirix;

/**
*  Provides descriptions of properties relevant only to beans.
*/
public class J2PanelPrinterBeanInfo extends java.beans.SimpleBeanInfo {

	/**
	* Returns the BeanInfo of the bean's superclass as additional
	* information for this bean class.
	*/
	@Override
	public java.beans.BeanInfo[] getAdditionalBeanInfo() {
		try {
			return new java.beans.BeanInfo[] { java.beans.Introspector.
			            getBeanInfo((beanClass == null ? beanClass =
			            loadClass(propertyKeys[0]) : beanClass).getSuperclass()) };

		}
		catch (java.beans.IntrospectionException exception) {
			throw new Error(exception.toString());
		}
		catch (NoClassDefFoundError error) {
			return null;
		}
	}
	/**
	*  Returns bound property descriptors for the bean's properties, or null
	*  if they cannot be created.
	*/

	@Override
	public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
		int debugMode;
		int i;
		if (J2Pageable.debugMode == 0) {
			debugMode = 0;
		}
		else {
			debugMode = 1;
		}
		try {
			String[] properties = { propertyKeys[9], propertyKeys[12],
			            propertyKeys[3], propertyKeys[6], propertyKeys[10],
			            propertyKeys[8], propertyKeys[4], propertyKeys[7] };
			java.beans.PropertyDescriptor[] descriptors =
			            new java.beans.PropertyDescriptor[properties.length];
			i = 0;
			if (debugMode == 0 && i >= properties.length) {
				return descriptors;
			}
			do {
				String string = properties[i];
				java.beans.PropertyDescriptor descriptor =
				            new java.beans.PropertyDescriptor(string,
				            beanClass == null ? beanClass =
				            loadClass(propertyKeys[0]) : beanClass);
				String name = (new StringBuilder()).append(string.substring(0, 1)
				            .toUpperCase()).append(string.substring(1))
				            .toString();
				descriptor.setDisplayName(name);
				descriptor.setBound(true);
				if (string.equals(propertyKeys[12])) {
					descriptor.setPropertyEditorClass(
					            secondPropertyEditorClass == null
					            ? secondPropertyEditorClass =
					            loadClass(propertyKeys[5])
					            : secondPropertyEditorClass);
					if (debugMode == 0) {
						descriptors[i] = descriptor;
						i++;
						continue;
					}
				}
				if (string.equals(propertyKeys[3])) {
					descriptor.setPropertyEditorClass(
					            thirdPropertyEditorClass == null
					            ? thirdPropertyEditorClass =
					            loadClass(propertyKeys[11])
					            : thirdPropertyEditorClass);
				}
				descriptors[i] = descriptor;
				i++;
			}
			while (i < properties.length);
			return descriptors;
		}
		catch (Exception | NoClassDefFoundError exception) {
			return null;
		}
	}
	/**
	* Returns an Image object that is suitable for use in various JavaBeans
	* contexts. Beans that do not provide alternative Image types will
	* inherit the default implementation.
	*/
	@Override
	public java.awt.Image getIcon(int iconType) {
		return iconType != java.beans.BeanInfo.ICON_COLOR_16x16
		            && iconType != java.beans.BeanInfo.ICON_MONO_16x16
		            ? iconType != java.beans.BeanInfo.ICON_COLOR_32x32
		            && iconType != java.beans.BeanInfo.ICON_MONO_32x32
		            ? null : loadImage(propertyKeys[2]) :
		            loadImage(propertyKeys[1]);
	}


	////////////////////////////////////////////////////////////////////////////////
	//  STRING DECODING SUPPORT
	//
	/**
	* Classes cached after they are first loaded by name.
	*/
	static Class beanClass, secondPropertyEditorClass, thirdPropertyEditorClass;

	/**
	 * Loads the class with the given name, throwing NoClassDefFoundError if
	 * it cannot be found.
	 */
	static Class loadClass(String className) {
		Class classType;
		try {
			classType = Class.forName(className);
		}
		catch (ClassNotFoundException exception) {
			throw new NoClassDefFoundError(exception.getMessage());
		}
		return classType;
	}

	/**
	 * Decodes the characters with a repeating XOR key and returns the
	 * interned string.
	 */
	private static String unscramble(char[] chars) {
		char origKey, keys[] = chars;
		int n = keys.length;
		for (int i = 0; n > i; i++) {
			switch (i % 5) {
				case 0:
					origKey = 103;
					break;
				case 1:
					origKey = 41;
					break;
				case 2:
					origKey = 103;
					break;
				case 3:
					origKey = 99;
					break;
				default:
					origKey = 47;
			}
			keys[i] = (char)(keys[i] ^ origKey);
		}
		return (new String(keys)).intern();
	}

	/**
	 * Converts the string to characters; a string shorter than two
	 * characters gets its first character XORed with 47.
	 */
	private static char[] toScrambleChars(String s) {
		char[] data = s.toCharArray();
		if (data.length == 1) {
			data[0] = (char)(data[0] ^ 47);
		}
		return data;
	}

	private static String[] propertyKeys = {
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")),
	            unscramble(toScrambleChars("")) };


}
