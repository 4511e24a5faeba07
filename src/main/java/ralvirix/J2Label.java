/*
 * A JLabel that renders text in a 10-point plain font, black on an opaque white background, and
 * may rewrite the text before showing it. Every constructor delegates to the three-argument one,
 * and missing text or icon arguments default to an empty string or null. The string table and the
 * prefixEnabled flag are built once at class load by decode, which XORs each char with a key
 * picked by its index modulo 5.
 */
package ralvirix;

import java.awt.Color;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JLabel;

public class J2Label extends JLabel {

    /**
     * Evaluated once at class load: true when either of two system properties holds a String
     * starting with its matching prefix. A property set later has no effect.
     */
    private static boolean prefixEnabled = System.getProperties().get(decode(toXorChars(""))) instanceof String value && value.startsWith(decode(toXorChars(""))) 
      || System.getProperties().get(decode(toXorChars(""))) instanceof String other && other.startsWith(decode(toXorChars("")));
    private static String[] strings = {
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars("")),
	decode(toXorChars(""))        };

    public J2Label(String text, Icon icon, int horizontalAlignment) {
	setFont(new Font(strings[1], Font.PLAIN, 10));
	setForeground(Color.black);
	setBackground(Color.white);
	setOpaque(true);
	String label = text;
	// The rewrite drops six chars from the front, and six from the back if the rest still ends
	// with one of the same two markers. It then prepends strings[4] and appends strings[2]; null
	// text skips the rewrite.
	if (prefixEnabled && text != null && (text.startsWith(strings[3]) || text.startsWith(strings[0]))) {
	    label = strings[4] + text.substring(6);
	    if (label.endsWith(strings[3]) || label.endsWith(strings[0])) {
		label = label.substring(0, label.length() - 6);
	    }
	    label += strings[2];
	}
	setText(label);
	setIcon(icon);
	setHorizontalAlignment(horizontalAlignment);
    }

    public J2Label(String text, int horizontalAlignment) {
	this(text, null, horizontalAlignment);
    }

    public J2Label(String text) {
	this(text, null, JLabel.LEADING);
    }

    public J2Label(Icon icon, int horizontalAlignment) {
	this("", icon, horizontalAlignment);
    }

    public J2Label(Icon icon) {
	this("", icon, JLabel.CENTER);
    }

    public J2Label() {
	this("", null, JLabel.LEADING);
    }

    /**
     * Only a one-char input is XORed here, with 53. Longer inputs are returned as plain char
     * arrays for decode to process.
     */
    private static char[] toXorChars(String str) {
        char chars[] = str.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 53;
        return chars;
    }

/**
 * Works in place on the given array, so the caller's chars are overwritten. The interned result
 * lets equal table entries share one String.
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
                b = 53;
                break;

            case 2: // '\002'
                b = 22;
                break;

            case 1: // '\001'
                b = 54;
                break;

            case 3: // '\003'
                b = 61;
                break;

            case 0: // '\0'
                b = 94;
                break;
            }
            buffer[i] = (char)(c ^ b);
        }

        return (new String(buffer)).intern();
    }
}
