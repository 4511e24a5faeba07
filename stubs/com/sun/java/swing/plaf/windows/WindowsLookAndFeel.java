/*
 * Stand-in for the Windows-only look and feel, which this JDK lacks off Windows.
 * A plain type: the library only tests the current look and feel against it with instanceof.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicLookAndFeel;

/**
 * Abstract here, whereas the real Windows look and feel is concrete.
 */
public abstract class WindowsLookAndFeel extends BasicLookAndFeel {
}
