package ralvirix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Must be used as a Flowable in order to work.
 * If width is less than 0 then the width will be the total width less 2 * abs(width).
 */
public class HorizontalLine implements Flowable {
private int gap = 0;
private int height = 0;
private int width = 0;
private Color color = Color.lightGray;

private int consumedX = 0;
private int consumedY = 0;
private boolean finishedX = false;
private boolean finishedY = false;

private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

private static final int pointsPerInch = 72;
private static String[] encodedStrings = {
	fromMaskedChars(toMaskedChars("")),
	fromMaskedChars(toMaskedChars("")),
	fromMaskedChars(toMaskedChars("")),
	fromMaskedChars(toMaskedChars("")),
};
/**
 * Creates a horizontal line with a gap of 16, a height of 4 and a width of the total space less 2 * 72 points.
 */
public HorizontalLine() {
   this(16, 4, -pointsPerInch, Color.lightGray);
}
/**
 * @param gap Gap in points above and below the line to leave white space.
 * @param height Thickness of line.
 * @param width Length of line. If negative, then line length will be total space less 2 * abs(width).
 * <BR>To leave 5 points on each side of the centered line use a negative 5.
 */
public HorizontalLine(int gap, int height, int width) {
	this(gap, height, width, Color.lightGray);
}
/**
 * @param gap Gap in points above and below the line to leave white space.
 * @param height Thickness of line.
 * @param width Length of line. If negative, then line length will be total space less 2 * abs(width).
 * <BR>To leave 5 points on each side of the centered line use a negative 5.
 */
public HorizontalLine(int gap, int height, int width, Color color) {
	setGap(gap);
	setHeight(height);
	setWidth(width);
	setColor(color);
}
/**
 * Print this flowable onto the drawing surface.
 * Store what space was used in the X and Y direction, and whether or not the object was finished in the X or Y direction.
 * A flowable can fill up allottedX, allottedY and still not be finished.
 */
@Override
public void printFlowable(Graphics g, int allottedX, int allottedY, int nextAllottedX, int nextAllottedY) {
	int theGap = getGap();
	int theHeight = getHeight();
	int theWidth = getWidth();
	Color theColor = getColor();
	
	int usableWidth;
	int usableHeight;
	
	usableHeight = theGap + theHeight + theGap;
	usableWidth = theWidth;
	if (theWidth == 0) { usableWidth = allottedX; }
	if (theWidth < 0) { usableWidth = allottedX + theWidth + theWidth; }
	if (usableWidth < 0) { usableWidth = 0; }
	
	double baseScaleX;
	double baseScaleY;
	double pageScale;
	double nextPageScale;

	int lineHeight = theGap + theHeight;
	baseScaleX = scaleRatio(usableWidth, allottedX);
	baseScaleY = scaleRatio(lineHeight,  allottedY);
	pageScale = Math.min(baseScaleX, baseScaleY);
	
	baseScaleX = scaleRatio(usableWidth, nextAllottedX);
	baseScaleY = scaleRatio(lineHeight,  nextAllottedY);
	nextPageScale = Math.min(baseScaleX, baseScaleY);
	
	// If the next page allows a larger scale, print nothing here and leave the line for the next page.
	if (pageScale < nextPageScale) {
		consumedX = 0;
		consumedY = 0;
		finishedX = false;
		finishedY = false;
	}
	else {
		if (g!=null) {
			Graphics2D g2D = (Graphics2D) g;
			Color oldColor = g2D.getColor();
			
			g2D.setColor(theColor);
			g2D.setClip(0, 0, allottedX, allottedY);
			g2D.scale(pageScale, pageScale);
			g2D.fillRect((int)((allottedX / pageScale - usableWidth) / 2), theGap, usableWidth, theHeight);
			g2D.scale(1/pageScale, 1/pageScale);
			
			g2D.setColor(oldColor);
		}

		consumedX = (int)(pageScale * allottedX);
		consumedY = (int)(pageScale * Math.min(usableHeight, allottedY));
		finishedX = true;
		finishedY = true;
	}
}
/**
 * Note: must call printFlowable() before caling usedXxx() for the data to be meaningful.
 */
@Override
public int usedX() { return consumedX;}
/**
 * Note: must call printFlowable() before caling usedXxx() for the data to be meaningful.
 */
@Override
public int usedY() { return consumedY; }
/**
 * Note: must call printFlowable() before caling isDoneXxx() for the data to be meaningful.
 */
@Override
public boolean doneX() { return finishedX; }
/**
 * Note: must call printFlowable() before caling isDoneXxx() for the data to be meaningful.
 */
@Override
public boolean doneY() { return finishedY; }
/**
 * Reset the Flowable so it can be invoked from the beginning once again.
 */
@Override
public void resetFlowable() {
	finishedY = false;
	finishedX = false;
	consumedY = 0;
	consumedX = 0;
}
private double scaleRatio(int actual, int maximum) {
	if (actual < maximum) { return 1.0; }
	return (double)maximum / actual;
}
public void setGap(int newGap) {
	gap = newGap;
	firePropertyChanged(encodedStrings[2]);
}
public synchronized int getGap() { return gap; }
public void setHeight(int newHeight) {
	height = Math.max(0, newHeight);
	firePropertyChanged(encodedStrings[0]);
}
public synchronized int getHeight() { return height; }
public void setWidth(int newWidth) {
	width = newWidth;
	firePropertyChanged(encodedStrings[1]);
}
public synchronized int getWidth() { return width; }
public void setColor(Color newColor) {
	color = newColor;
	firePropertyChanged(encodedStrings[3]);
	}
public synchronized Color getColor() { return color; }
public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
}
public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
}
private void firePropertyChanged (String property) {
    changeSupport.firePropertyChange(property, null, null);
}
private static char[] toMaskedChars(String s) {
	char[] a = s.toCharArray();
	if (a.length == 1) { a[0] ^= 'v'; }
	return a;
}
private static String fromMaskedChars(char[] a) {
	int i = 0;
	for (char fc: a) {
		byte b1 = 0;
		switch (i++ % 5) {
			case 0: b1 = 'S'; break;
			case 1: b1 = 'N'; break;
			case 2: b1 = '<'; break;
			case 3: b1 = 8; break;
			case 4: b1 = 'v'; break;
		}
		a[i-1] = (char)(fc ^ b1);
	}
	return new String(a).intern();
}
}
