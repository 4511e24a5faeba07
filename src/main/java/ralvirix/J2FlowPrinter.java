package ralvirix;

import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

public class J2FlowPrinter extends J2Pageable {

	private Vector flowables = new Vector();
	private int currentIndex = 0;

	private boolean needsReset = true;

	private int consumedX = 0;
	private int consumedY = 0;
	private boolean finishedX = false;
	private boolean finishedY = false;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	private static String[] encodedStrings = {
		fromMaskedChars(toMaskedChars("")),
		fromMaskedChars(toMaskedChars("")),
		fromMaskedChars(toMaskedChars("")),
		fromMaskedChars(toMaskedChars("")),
		fromMaskedChars(toMaskedChars("")),
		fromMaskedChars(toMaskedChars("")),
		};

/**
 * Note: after the given vector is set, it may be iterated over.
 */
public void setFlowables(Vector newFlowables) {
	flowables = newFlowables;
	firePropertyChanged(encodedStrings[0]);
	}
/**
 * Note: Don't change the collection after getting it back, use the set/add/clear methods.
 */
public synchronized Vector getFlowables() { return flowables; }
public void clearFlowables() {
	setFlowables(new Vector());
	}
/**
 * Note: adds to the collection if not already present, does nothing if it is.
 */
public synchronized Vector addFlowable(Flowable newFlowable) {
	if (flowables.contains(newFlowable)) {
		System.err.println(encodedStrings[5]);
		return flowables;
		}
	flowables.addElement(newFlowable); 
	setFlowables(flowables);
	return flowables;
	}
/**
 * Note: replaces all previous flowables with the given one.
 */
public synchronized Vector setFlowable(Flowable newFlowable) {
	Vector v = new Vector();
	v.addElement(newFlowable); 
	setFlowables(v);
	return v;
	}
public J2FlowPrinter(Vector newFlowables) { this(); setFlowables(newFlowables); }

public J2FlowPrinter(Flowable newFlowable) { this(); setFlowable(newFlowable); }

public J2FlowPrinter() { clearFlowables(); }

@Override
public void dispose() { super.dispose(); flowables = null; }

/**
 * Print this flowable onto the drawing surface.
 * Store what space was used in the X and Y direction, and whether or not the object was finished in the X or Y direction.
 * A flowable can fill up allottedX, allottedY and still not be finished.
 */
@Override
public void printFlowable(Graphics g,
	int allottedX,
	int allottedY,
	int nextAllottedX,
	int nextAllottedY) {
	
	final int dm = J2Pageable.debugMode;
	
	if (needsReset) {
		Enumeration ev = flowables.elements();
		if (dm!=0) { ((Flowable)ev.nextElement()).resetFlowable(); }
		while (true) {
			while (ev.hasMoreElements()) {
				((Flowable)ev.nextElement()).resetFlowable();
				}
			if (dm==0) { needsReset = false; break; }
			resetFlowable();
			}
		}
	// Skip over flowables that use no space and are already done.
	while (true) {
		Object o;
		if (currentIndex >= flowables.size()) {
			consumedY = 0;
			consumedX = 0;
			o = this;
			if (dm==0) {
				finishedY = true;
				finishedX = true;
				return;
				}
			}
		else {
			o = (Flowable)flowables.elementAt(currentIndex);
			}
		
		double scale = -1.0;
		if (o instanceof J2Pageable) {
			scale = ((J2Pageable)o).getScale();
			}
		
		if (scale > 0.0) {
			Graphics2D g2D = (Graphics2D)g;
			
			AffineTransform savedTransform = saveTransform(g2D);
			Shape savedClip = saveClip(g2D);

			applyScale(g2D, scale, scale);

			allottedX/=scale;
			allottedY/=scale;
			nextAllottedX/=scale;
			nextAllottedY/=scale;

			((Flowable)o).printFlowable(g2D, allottedX, allottedY, nextAllottedX, nextAllottedY);
			consumedX = ((Flowable)o).usedX();
			consumedY = ((Flowable)o).usedY();
			finishedX = ((Flowable)o).doneX();
			finishedY = ((Flowable)o).doneY();
			
			consumedX = (int)Math.ceil(consumedX*scale);
			consumedY = (int)Math.ceil(consumedY*scale);

			restoreTransform(g2D, savedTransform);
			restoreClip(g2D, savedClip);
			}
		
		if (!(scale > 0.0) || (dm!=0)) {
			((Flowable)o).printFlowable(g, allottedX, allottedY, nextAllottedX, nextAllottedY);
			consumedX = ((Flowable)o).usedX();
			consumedY = ((Flowable)o).usedY();
			finishedX = ((Flowable)o).doneX();
			finishedY = ((Flowable)o).doneY();
			}
		
		if ((consumedX != 0) || (consumedY != 0) || !finishedX || !finishedY) break;
		++currentIndex;
		if (dm!=0) break;
		}
	
	if (finishedX && finishedY) ++currentIndex;
	
	if (currentIndex < flowables.size())
		finishedY = false;
	}

private void applyScale(Graphics2D g, double hScale, double vScale) { if (g != null) { g.scale(hScale, vScale); } }
private void restoreTransform(Graphics2D g2D, AffineTransform savedTransform) { if (g2D != null) { g2D.setTransform(savedTransform); } }
private AffineTransform saveTransform(Graphics2D g2D) { return (g2D == null) ? null : g2D.getTransform(); }
private void restoreClip(Graphics2D g2D, Shape savedClip) { if (g2D != null) { g2D.setClip(savedClip); } }
private Shape saveClip(Graphics2D g2D) { return (g2D == null) ? null : g2D.getClip(); }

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
	currentIndex = 0;
	needsReset = true;
	}
	
@Override
final long getSerialStamp() { return 2943723732452240L; }
final Object getTitle(int pageIndex) { return encodedStrings[1]; }
final Object getSubtitle(int pageIndex) { return encodedStrings[4]; }
final Object getFooter(int pageIndex) { return encodedStrings[3]; }
@Override
final Font defaultFont(int pageIndex) { return new Font(encodedStrings[2], Font.PLAIN, 10); }

@Override
public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
}
@Override
public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
}
private void firePropertyChanged (String property) {
    changeSupport.firePropertyChange(property, null, null);
}
private static char[] toMaskedChars(String s) {
	char[] a = s.toCharArray();
	if (a.length == 1) { a[0] ^= 23; }
	return a;
}
private static String fromMaskedChars(char[] a) {
	int i = 0;
	for (char fc: a) {
		byte b1 = 0;
		switch (i++ % 5) {
			case 0: b1 = 23; break;
			case 1: b1 = '['; break;
			case 2: b1 = 'u'; break;
			case 3: b1 = 28; break;
			case 4: b1 = 23; break;
		}
		a[i-1] = (char)(fc ^ b1);
	}
	return new String(a).intern();
}
}
