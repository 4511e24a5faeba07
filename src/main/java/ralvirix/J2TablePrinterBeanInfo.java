/*
 * Describes the table-printer bean to builder tools through the JavaBeans BeanInfo API. The bean
 * class is looded on first use and cached in a static field, and two methods share it:
 * getAdditionalBeanInfo passes on the superclass's bean info, and getPropertyDescriptors builds a
 * bound descriptor for each listed property and gives three of them editor classes. getIcon picks
 * one of two images by icon size. All names and paths come from the strings table, which scramble
 * and unscramble fill when the class initializes.
 */
package ralvirix;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class J2TablePrinterBeanInfo
	extends SimpleBeanInfo
{
	
	// Class names, property names and icon paths, decoded when the class is loaded
	
	private static String[] strings = new String[]{
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble("")),
		J2TablePrinterBeanInfo.unscramble(J2TablePrinterBeanInfo.scramble(""))
	
	};
	
	/**
	 * Null until loadClass first fills it, then reused by every method that needs the bean class.
	 */
	static Class beanClass;
	/**
	 * Editor classes, each loaded only when the descriptor of its matching property is built.
	 */
	static Class editorClass;
	static Class secondEditorClass;
	static Class thirdEditorClass;
	
	@Override
	public BeanInfo[] getAdditionalBeanInfo()
	{
		BeanInfo[] bis;
		
		try
		{
			// Adds the superclass's bean info so the Introspector also reports properties the bean
			// inherits.
			bis = new BeanInfo[]{
				Introspector.getBeanInfo((beanClass == null ? (beanClass = J2TablePrinterBeanInfo.loadClass(J2TablePrinterBeanInfo.strings[0])) : beanClass).getSuperclass())
			};
		}
		catch(IntrospectionException introspectionexception)
		{
			// Rethrown unchecked because the overridden method declares no checked exceptions.
			throw new Error(introspectionexception.toString());
		}
		catch(NoClassDefFoundError noclassdeffounderror)
		{
			// A missing bean class yields null, meaning no additional bean info.
			return null;
		}
		
		return bis;
	}
	
	@Override
	public PropertyDescriptor[] getPropertyDescriptors()
	{
		// When this is zero, an editor match leaves the labelled block at once; otherwise the
		// later name checks still run.
		int debug = J2Pageable.debugMode;
		
		try
		{
			// The order here sets the order of the returned descriptors; ten names are listed.
			String[] strArray = new String[]{
				J2TablePrinterBeanInfo.strings[6],
				J2TablePrinterBeanInfo.strings[10],
				J2TablePrinterBeanInfo.strings[12],
				J2TablePrinterBeanInfo.strings[9],
				J2TablePrinterBeanInfo.strings[13],
				J2TablePrinterBeanInfo.strings[14],
				J2TablePrinterBeanInfo.strings[7],
				J2TablePrinterBeanInfo.strings[8],
				J2TablePrinterBeanInfo.strings[4],
				J2TablePrinterBeanInfo.strings[15]
			
			};
			PropertyDescriptor[] pdAry = new PropertyDescriptor[strArray.length];
			
			int count = 0;
			
			// Lets an empty name list return before the do-while, whose body runs once before its
			// test.
			if(debug == 0 && count >= strArray.length)
			{
				return pdAry;
			}
			
			do
			{
				String name = strArray[count];
				// The constructor looks for the getter and setter of this name on the bean class
				// and throws IntrospectionException if they are absent, which makes the whole
				// method return null.
				PropertyDescriptor pd = new PropertyDescriptor(name,
					beanClass == null ? (beanClass = J2TablePrinterBeanInfo.loadClass(J2TablePrinterBeanInfo.strings[0])) : beanClass);
				
				// Display name: the property name with its first letter in upper case
				String dn = new StringBuilder().append(name.substring(0, 1).toUpperCase()).append(name.substring(
					1)).toString();
				pd.setDisplayName(dn);
				// Tells tools that the bean fires a PropertyChangeEvent when this property
				// changes.
				pd.setBound(true);
				
				// A name matching one of three table entries gets that entry's editor class,
				// loaded and cached on first use.
				editors:
				{
					if(name.equals(J2TablePrinterBeanInfo.strings[10]))
					{
						pd.setPropertyEditorClass(editorClass == null ? (editorClass = J2TablePrinterBeanInfo.loadClass(
							J2TablePrinterBeanInfo.strings[3])) : editorClass);
						
						if(debug == 0)
						{
							break editors;
						}
					}
					
					if(name.equals(J2TablePrinterBeanInfo.strings[9]))
					{
						pd.setPropertyEditorClass(secondEditorClass == null
							? (secondEditorClass =
								J2TablePrinterBeanInfo.loadClass(J2TablePrinterBeanInfo.strings[11]))
							: secondEditorClass);
						
						if(debug == 0)
						{
							break editors;
						}
					}
					
					if(name.equals(J2TablePrinterBeanInfo.strings[13]))
					{
						pd.setPropertyEditorClass(thirdEditorClass == null
							? (thirdEditorClass = J2TablePrinterBeanInfo.loadClass(J2TablePrinterBeanInfo.strings[5]))
							: thirdEditorClass);
					}
				}
				
				// Filling slot count keeps the descriptors in the order of strArray.
				pdAry[count] = pd;
				count++;
				
			}
			while(count < strArray.length);
			
			return pdAry;
		}
		catch(Exception | NoClassDefFoundError exception)
		{
			// By the BeanInfo contract, null tells the Introspector to analyse the bean class by
			// reflection instead.
			return null;
		}
	}
	
	@Override
	public Image getIcon(int iconType)
	{
		// Mono and colour requests of the same size share one image, which loadImage reads as a
		// resource relative to this class.
		if((iconType == BeanInfo.ICON_MONO_16x16) || (iconType == BeanInfo.ICON_COLOR_16x16))
		{
			return loadImage(J2TablePrinterBeanInfo.strings[2]);
		}
		
		if((iconType == BeanInfo.ICON_MONO_32x32) || (iconType == BeanInfo.ICON_COLOR_32x32))
		{
			return loadImage(J2TablePrinterBeanInfo.strings[1]);
		}
		
		// Other icon kinds get no image.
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
			// Both callers catch NoClassDefFoundError and return null, so a missing class never
			// escapes as a checked exception.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}
	
	// First decoding step: a one-character string gets its character XORed
	
	private static char[] scramble(String s)
	{
		char[] c = s.toCharArray();
		
		// Only single-character input is changed; longer input reaches unscramble as it is.
		if(c.length == 1)
		{
			c[0] = (char)(c[0] ^ 0x75);
		}
		
		return c;
	}
	
	// Second decoding step: XORs each character with a key chosen by its position modulo 5
	
	private static String unscramble(char[] c)
	{
		// Example: one character 0x61 becomes 0x14 after the 0x75 in scramble, then 0x54 after the
		// position-0 key 0x40; positions 5, 10 and so on reuse that key.
		for(int i = 0, len = c.length; i < len; i++)
		{
			char xorVal = c[i];
			
			switch((i % 5))
			{
			// Reached only for remainder 4, because i is never negative and 0 to 3 have their own
			// cases.
			default:
				xorVal ^= 0x75;
				break;
			
			case 1:
				xorVal ^= 0xC;
				break;
			
			case 2:
				xorVal ^= 0x14;
				break;
			
			case 3:
				xorVal ^= 0x67;
				break;
			
			case 0:
				xorVal ^= 0x40;
				break;
			}
			
			c[i] = xorVal;
		}
		// Interned, so equal decoded texts share one String instance.
		return new String(c).intern();
	}
	
}
