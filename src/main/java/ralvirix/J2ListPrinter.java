/*
 * Prints a JList as a flowable for J2Pageable: each printFlowable call draws the run of rows that
 * fits the space it is given. It records the used size and the xDone/yDone flags that usedX,
 * usedY, doneX and doneY report. The fields pageY and lastRow carry the position from call to
 * call, so calls must come in page order and follow resetFlowable. When isInsideFrame reports
 * false, the list is first placed in a host JFrame so that it gets a layout. Every setter fires a
 * bound property change with null old and new values.
 */
package ralvirix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.border.Border;

public class J2ListPrinter extends J2Pageable {

    private JList list = null;
    private int horizontalAlignment;
    private int verticalAlignment;
    private boolean outsideLines;
    private Color outsideLineColor;
    private double maximumPaginationGap;
    private JFrame hostFrame = null;
    /**
     * True until printFlowable has sized the list for printing; setList and dispose set it back.
     */
    private boolean layoutPending = true;
    /**
     * Bottom row of the previous slice. If the new bottom row is the same row, no whole row fit,
     * and the split-row path runs.
     */
    private int lastRow;
    private int usedWidth = 0;
    private int usedHeight = 0;
    /**
     * List y, in unscaled list pixels, where the next slice starts.
     */
    private int pageY;
    private boolean xDone = false;
    private boolean yDone = false;
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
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

    public J2ListPrinter() {
	setList(new JList());
	initDefaults();
    }

    public J2ListPrinter(JList list) {
	setList(list);
	initDefaults();
    }

    private void initDefaults() {
	setHorizontalAlignment(CENTER);
	setVerticalAlignment(TOP);
	setOutsideLines(false);
	setOutsideLineColor(Color.black);
	setMaximumPaginationGap(0.2);
    }

    @Override
    public void dispose() {
	// Drops the list and closes the host frame. Resetting layoutPending makes the next print lay
	// out again.
	super.dispose();
	list = null;
	outsideLineColor = null;
	if (hostFrame != null) {
	    hostFrame.setVisible(false);
	    hostFrame.dispose();
	    hostFrame = null;
	}
	layoutPending = true;
    }

    @Override
    public void printFlowable(Graphics g, int availableWidth, int availableHeight, int pageWidth, int pageHeight) {
	/* Prints the rows that fit below pageY; the last row and the y position
	 * are kept for the next call. */
	boolean inDebugMode = debugMode != 0;
	// The host frame is placed one pixel short of the screen's bottom-right corner, and pack gives
	// the list a layout. Exceptions while building it are ignored, and the list is sized to its
	// preferred size either way.
	if (layoutPending && !isInsideFrame(list)) {
	    if (hostFrame == null) {
		try {
		    hostFrame = new JFrame(strings[7]);
		    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		    hostFrame.setLocation(dim.width - 1, dim.height - 1);
		    hostFrame.getContentPane().removeAll();
		    hostFrame.getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
		    hostFrame.pack();
		} catch (Exception e) {
		}
	    }
	    list.setSize(list.getPreferredSize());
	    layoutPending = false;
	}
	Dimension listDim = list.getPreferredSize();
	int w = listDim.width;
	int h = listDim.height;
	// A list with zero preferred width or height is reported as done, using no space.
	if (w == 0 || h == 0) {
	    usedWidth = 0;
	    usedHeight = 0;
	    xDone = yDone = true;
	    return;
	}
	if (outsideLines) {
	    // One pixel per side is added so the outside rectangle fits around the list.
	    w += 2;
	    h += 2;
	}
	double pageScale = scaleFor(w, availableWidth);
	double nextPageScale = scaleFor(w, pageWidth);
	// Example: list width 800, availableWidth 400, pageWidth 600 gives pageScale 0.5 and
	// nextPageScale 0.75. The list would shrink less on a fresh page, so nothing is printed here
	// and the done flags stay false.
	if (pageScale < nextPageScale) {    // starting to get tiny
	    usedWidth = 0;
	    usedHeight = 0;
	    xDone = yDone = false;
	    return;
	}
	// From here on, sizes are in list pixels: dividing by the scale enlarges the space to match
	// the unscaled list.
	availableWidth = (int) (availableWidth / pageScale);
	availableHeight = (int) (availableHeight / pageScale);
	int topY = pageY;
	int bottomY = pageY + availableHeight;
	int bottomRow = list.locationToIndex(new Point(0, bottomY));
	// locationToIndex may not return the last row for a point below the list, so a bottom past the
	// list's height picks the last row directly.
	if (bottomY >= listDim.height) {
	    bottomRow = list.getModel().getSize() - 1;
	}
	// A result of -1 means the list has no rows; that is treated as finished.
	if (bottomRow == -1) {
	    usedWidth = 0;
	    usedHeight = 0;
	    xDone = yDone = true;
	    return;
	}
	Rectangle bottomRowRect = list.getCellBounds(bottomRow, bottomRow);
	int sliceHeight;
	// The bottom row is the same as last time and does not fit, so it is taller than the space. A
	// full page gives it pageHeight; otherwise the leftover space is used if it exceeds the gap
	// fraction of a page (gap 0.2, pageHeight 1000 needs more than 200). Otherwise nothing is
	// printed now. Debug mode always defers.
	if (lastRow == bottomRow && bottomRowRect.y + bottomRowRect.height - topY > availableHeight) {
	    if (availableHeight >= pageHeight && !inDebugMode) {
		sliceHeight = pageHeight;
		bottomY = topY + pageHeight;
	    } else if (availableHeight > (int) (getMaximumPaginationGap() * pageHeight) && !inDebugMode) {
		sliceHeight = availableHeight;
		bottomY = topY + availableHeight;
	    } else {
		usedWidth = 0;
		usedHeight = 0;
		xDone = yDone = false;
		return;
	    }
	} else {
	    // The slice normally ends at the top of the bottom row. The row is then included, with the
	    // border's bottom inset, if it fits entirely. Either way bottomRow ends as the first row
	    // not fully printed.
	    bottomY = bottomRowRect.y;
	    if (bottomY + bottomRowRect.height - topY <= availableHeight) {
		bottomRow++;
		bottomY += bottomRowRect.height;
		Border listBorder = list.getBorder();
		if (listBorder != null) {
		    Insets insets = listBorder.getBorderInsets(list);
		    bottomY += insets.bottom;
		}
	    }
	    sliceHeight = bottomY - topY;
	}

	double xOffset = 0;
	// Offsets are in list pixels and applied after scaling. Only CENTER and RIGHT shift the list
	// horizontally, and only CENTER and BOTTOM shift it vertically.
	if (horizontalAlignment == CENTER) {
	    xOffset = (double) (availableWidth - w) / 2;
	}
	if (horizontalAlignment == RIGHT) {
	    xOffset = availableWidth - w;
	}

	double yOffset = 0;
	if (verticalAlignment == CENTER) {
	    yOffset = (double) (availableHeight - sliceHeight) / 2;
	}
	if (verticalAlignment == BOTTOM) {
	    yOffset = availableHeight - sliceHeight;
	}

	// A null Graphics measures the slice without drawing; all position fields are still advanced.
	if (g != null) {
	    Graphics2D g2 = (Graphics2D) g;
	    AffineTransform oldTransform = g2.getTransform();
	    g2.scale(pageScale, pageScale);
	    g2.translate(xOffset, yOffset);
	    if (outsideLines) {
		g2.translate(1, 1);
	    }
	    // The -topY shift brings the slice's top to the page origin. The clip, in list
	    // coordinates, keeps painting within the slice, one pixel short on the right and bottom.
	    g2.translate(0, -topY);
	    g2.setClip(0, topY, w - 1, sliceHeight - 1);
	    try {
		list.print(g2);
	    } catch (Exception e) {
		System.err.println(strings[8]);
		e.printStackTrace();
	    }
	    // The rectangle spans the whole list (h-3 is the list's height minus one after the +2
	    // above). The clip leaves only the part inside this slice, so each page shows its share of
	    // the frame.
	    if (outsideLines) {
		g2.setColor(outsideLineColor);
		g2.translate(-1, -1);
		g2.setClip(0, topY, w, sliceHeight);
		g2.drawRect(0, 0, w - 1, h - 3);
	    }
	    g2.setTransform(oldTransform);
	}

	// LEFT reports the list width and any other alignment claims the full available width. TOP
	// reports the slice height, capped at what is left of the list, and other alignments claim the
	// full height. Both are converted back to page units with pageScale.
	usedWidth = horizontalAlignment == LEFT ? w : availableWidth;
	usedHeight = verticalAlignment == TOP ? Math.min(sliceHeight, h - pageY) : availableHeight;
	usedWidth = (int) (usedWidth * pageScale);
	usedHeight = (int) (usedHeight * pageScale);
	xDone = true;
	// bottomRow is the first row not fully printed, so reaching the row count means every row is
	// out.
	yDone = bottomRow >= list.getModel().getSize();
	lastRow = bottomRow;
	pageY = bottomY;
    }

    private double scaleFor(int size, int max) {
	// Example: size 1200 in max 600 gives 0.5; any size below max keeps scale 1, so the list is
	// never enlarged.
	if (size < max) {
	    return 1;
	} else {
	    return (double) max / size;
	}
    }

    @Override
    public int usedX() {
	return usedWidth;
    }

    @Override
    public int usedY() {
	return usedHeight;
    }

    @Override
    public boolean doneX() {
	return xDone;
    }

    @Override
    public boolean doneY() {
	return yDone;
    }

    @Override
    public void resetFlowable() {
	// Restarts printing from the list's first row with nothing used.
	lastRow = 0;
	pageY = 0;
	yDone = xDone = false;
	usedWidth = usedHeight = 0;
    }

    public void setMaximumPages(int maximumPages) {
	// Passes 1 as the first argument of the inherited two-argument form.
	setMaximumPages(1, maximumPages);
    }

    @Override
    final long getSerialStamp() {
	return 2943723732452240L;
    }

    private final long version() {
	return 2943723732452240L;
    }

    final Object getOption(int optionType) {
	return strings[3];
    }

    final Object getCaption(int textType) {
	return strings[11];
    }

    final Object getTag(int tagType) {
	return strings[1];
    }

    @Override
    final Font defaultFont(int fontType) {
	return new Font(strings[9], Font.PLAIN, 10);
    }

    public void setList(JList list) {
	// A null argument gets a fresh empty JList, except in debug mode, where null is kept.
	if (list == null) {
	    this.list = new JList();
	    if (debugMode != 0) {
		this.list = list;
	    }
	} else {
	    this.list = list;
	}

	// the host frame holds the old list; a new one is laid out in a new frame
	if (hostFrame != null) {
	    hostFrame.dispose();
	}
	hostFrame = null;
	layoutPending = true;
	firePropertyChanged(strings[12]);
    }

    public synchronized JList getList() {
	return list;
    }

    public void setHorizontalAlignment(int alignment) {
	horizontalAlignment = alignment;
	firePropertyChanged(strings[5]);
    }

    public synchronized int getHorizontalAlignment() {
	return horizontalAlignment;
    }

    public void setVerticalAlignment(int alignment) {
	verticalAlignment = alignment;
	firePropertyChanged(strings[2]);
    }

    public synchronized int getVerticalAlignment() {
	return verticalAlignment;
    }

    public void setOutsideLines(boolean drawOutsideLines) {
	outsideLines = drawOutsideLines;
	firePropertyChanged(strings[0]);
    }

    public synchronized boolean isOutsideLines() {
	return outsideLines;
    }

    public void setOutsideLineColor(Color outsideLineColor) {
	this.outsideLineColor = outsideLineColor;
	firePropertyChanged(strings[10]);
    }

    public synchronized Color getOutsideLineColor() {
	return outsideLineColor;
    }

    public synchronized void setMaximumPaginationGap(double fraction) {
	maximumPaginationGap = fraction;
	// Values of 1 or more are clamped to 0.99, so the split-row path never needs a whole page of
	// leftover space; values below 1 are kept as given.
	if (maximumPaginationGap >= 1) {
	    maximumPaginationGap = 0.99;
	}
	firePropertyChanged(strings[4]);
    }

    public synchronized double getMaximumPaginationGap() {
	return maximumPaginationGap;
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    private void firePropertyChanged(String propertyName) {
	// With both values null, PropertyChangeSupport fires on every call and does not skip the event
	// as unchanged.
	changeSupport.firePropertyChange(propertyName, null, null);
    }

    /**
     * Only a one-char input is XORed here, with 62.
     */
    private static char[] toXorChars(String str) {
        char chars[] = str.toCharArray();
        if(chars.length == 1)
            chars[0] ^= 62;
        return chars;
    }


/**
 * Overwrites the given array in place and returns the interned result; the per-position keys
 * differ from those of the other classes.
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
                b = 62;
                break;

            case 2: // '\002'
                b = 64;
                break;

            case 1: // '\001'
                b = 5;
                break;

            case 3: // '\003'
                b = 31;
                break;

            case 0: // '\0'
                b = 25;
                break;
            }
            buffer[i] = (char)(c ^ b);
        }

        return (new String(buffer)).intern();
    }


}
