/*
 * Describes the text-printer bean to builder tools through the JavaBeans BeanInfo API.
 * getAdditionalBeanInfo and getPropertyDescriptors share the bean class, which is loaded lazily
 * and cached in a static field. getPropertyDescriptors builds eleven bound descriptors and
 * attaches an editor class to two of them. getIcon returns one of two images by size. Every name
 * and path is read from the strings table, which scramble and unscramble fill when the class
 * initializes.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2TextPrinterBeanInfo
	extends SimpleBeanInfo
{
	
	// Class names, property names and icon paths, decoded when the class is loaded
	
	private static String[] strings = new String[]{
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble("")),
		J2TextPrinterBeanInfo.unscramble(J2TextPrinterBeanInfo.scramble(""))
	
	};
	
	/**
	 * Null until loadClass first fills it; later calls reuse the cached class.
	 */
	static Class beanClass;
	/**
	 * Editor classes, loaded only when the descriptor of their property is built.
	 */
	static Class editorClass;
	static Class secondEditorClass;
	
	@Override
	public BeanInfo[] getAdditionalBeanInfo()
	{
		BeanInfo[] bis;
		
		try
		{
			// Chains the superclass's bean info so that inherited properties are reported too.
			bis = new BeanInfo[]{
				Introspector.getBeanInfo((beanClass == null ? (beanClass = J2TextPrinterBeanInfo.loadClass(J2TextPrinterBeanInfo.strings[3])) : beanClass).getSuperclass())
			};
		}
		catch(IntrospectionException ex)
		{
			// Wrapped in an Error because this override may not throw checked exceptions.
			throw new Error(ex.toString());
		}
		catch(NoClassDefFoundError ex)
		{
			// A missing bean class means no additional bean info.
			return null;
		}
		
		return bis;
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// When this is zero, a property that matches the first editor skips the second check.
		int debug = J2Pageable.debugMode;
		
		try
		{
			/* Names of the bean's properties. */
			
			String[] strArray = new String[]{
				J2TextPrinterBeanInfo.strings[10],
				J2TextPrinterBeanInfo.strings[5],
				J2TextPrinterBeanInfo.strings[13],
				J2TextPrinterBeanInfo.strings[4],
				J2TextPrinterBeanInfo.strings[14],
				J2TextPrinterBeanInfo.strings[12],
				J2TextPrinterBeanInfo.strings[11],
				J2TextPrinterBeanInfo.strings[15],
				J2TextPrinterBeanInfo.strings[6],
				J2TextPrinterBeanInfo.strings[9],
				J2TextPrinterBeanInfo.strings[8]
			
			};
			
			PropertyDescriptor[] pdAry = new PropertyDescriptor[strArray.length];
			
			int count = 0;
			
			// Returns before the do-while for an empty list, since that loop runs its body before
			// testing.
			if(debug == 0 && count >= strArray.length)
			{
				return pdAry;
			}
			
			do
			{
				String name = strArray[count];
				
				
				// Throws IntrospectionException when the bean class lacks this property's getter
				// or setter, and the catch below then turns the whole result into null.
				PropertyDescriptor pd = new PropertyDescriptor(name,
					J2TextPrinterBeanInfo.beanClass == null ? (J2TextPrinterBeanInfo.beanClass = J2TextPrinterBeanInfo.loadClass(J2TextPrinterBeanInfo.strings[3])) : J2TextPrinterBeanInfo.beanClass);
				
				// Example: a name such as "title" gets the display name "Title".
				String dn = new StringBuilder().append(name.substring(0, 1).toUpperCase()).append(name.substring(
					1)).toString();
				pd.setDisplayName(dn);
				
				// Every property is bound
				
				pd.setBound(true);
				
				// For each property that has an editor.
				
				if(name.equals(J2TextPrinterBeanInfo.strings[13]))
				{
					// Editor class loaded once and cached for later calls.
					pd.setPropertyEditorClass(
						editorClass == null ? (editorClass = J2TextPrinterBeanInfo.loadClass(J2TextPrinterBeanInfo.strings[7])) : editorClass);
					
					if(debug == 0)
					{
						pdAry[count] = pd;
						count++;
						
						// In a do-while, continue jumps to the loop test, so the slot must be
						// filled and count advanced first; without them the same name would be
						// processed forever.
						continue;
					}
				}
				
				if(name.equals(J2TextPrinterBeanInfo.strings[4]))
				{
					pd.setPropertyEditorClass(
						secondEditorClass == null ? (secondEditorClass = J2TextPrinterBeanInfo.loadClass(J2TextPrinterBeanInfo.strings[2])) : secondEditorClass);
				}
				
				// Keeps the descriptors in strArray order.
				pdAry[count] = pd;
				count++;
				
			}
			while(count < strArray.length);
			
			return pdAry;
		}
		catch(Exception | NoClassDefFoundError ex)
		{
			// Null lets the Introspector fall back to reflection on the bean class.
			return null;
		}
	}
	
	@Override
	public java.awt.Image getIcon(int iconType)
	{
		// Mono and colour icons of one size share an image, loaded as a resource relative to this
		// class.
		if((iconType == BeanInfo.ICON_MONO_16x16) || (iconType == BeanInfo.ICON_COLOR_16x16))
		{
			return loadImage(J2TextPrinterBeanInfo.strings[0]);
		}
		
		if((iconType == BeanInfo.ICON_MONO_32x32) || (iconType == BeanInfo.ICON_COLOR_32x32))
		{
			return loadImage(J2TextPrinterBeanInfo.strings[1]);
		}
		
		return null;
	}
	
	// Loads a class by name, turning a missing class into NoClassDefFoundError
	
	static Class loadClass(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			// Turns the checked exception into the Error that both callers catch.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
	// First decoding step: a one-character string gets its character XORed
	
	private static char[] scramble(String s)
	{
		char[] c = s.toCharArray();
		
		if(c.length == 1)
		{
			// Only a one-character string is changed here.
			c[0] = (char)(c[0] ^ 0x6a);
		}
		
		return c;
	}
	
	// Second decoding step: XORs each character with a key chosen by its position modulo 5
	
	private static String unscramble(char[] c)
	{
		// Example: one character 0x61 becomes 0x0B after 0x6A in scramble, then 0x41 after the
		// position-0 key 0x4A.
		for(int i = 0, len = c.length; i < len; i++)
		{
			char xorVal = c[i];
			
			switch(i % 5)
			{
			default:
				xorVal ^= 0x6A;
				break;
			
			case 1:
				xorVal ^= 0x26;
				break;
			
			case 2:
				xorVal ^= 0x62;
				break;
			
			case 3:
				xorVal ^= 0x4B;
				break;
			
			case 0:
				xorVal ^= 0x4A;
				break;
			}
			
			c[i] = xorVal;
		}
		
		// Interning makes equal decoded texts one shared instance.
		return new String(c).intern();
	}
	
}
