package ralvirix;

import java.awt.Graphics;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class VerticalGap implements Flowable {
  public static final int PPI72 = 72;

  private double gap = 0;
  private double testGap = 0;

  private int usedXCoord = 0;
  private int usedYCoord = 0;
  private boolean doneXFlag = false;
  private boolean doneYFlag = false;

  /** Special case of a Flowable object.
  Printing implies moving by a set amount of vertical space.
  */
  public VerticalGap() {
    this(0.25d);
  }

  /** Special case of a Flowable object.
  Printing implies moving down by a set amount of vertical space.
  */
  public VerticalGap(double aSpace) {
    this(0d, aSpace);
  }

  /** Special case of a Flowable object.
  Printing implies moving down by a set amount of vertical space
  and checking for a test gap amount of space.
  */
  public VerticalGap(double aTestSpace, double aSpace) {
    super();
    setTestGap(aTestSpace);
    setGap(aSpace);
  }

  /** Printing implies moving down by a set amount of vertical space
  and checking for a test gap amount of space.
  */
  @Override
  public void printFlowable(Graphics g, int startX, int startY, int pageWidth, int pageHeight) {
    usedXCoord = 0;
    if (startY < testGap) {
      usedYCoord = startY;
      if (J2Pageable.debugMode != 0) {
        usedYCoord = Math.min((int) gap, startY);
      }
    } else {
      usedYCoord = Math.min((int) gap, startY);
    }
    doneXFlag = true;
    doneYFlag = true;
  }

  @Override
  public int usedX() {
    return usedXCoord;
  }

  @Override
  public int usedY() {
    return usedYCoord;
  }

  @Override
  public boolean doneX() {
    return doneXFlag;
  }

  @Override
  public boolean doneY() {
    return doneYFlag;
  }

  @Override
  public void resetFlowable() {
    usedXCoord = 0;
    usedYCoord = 0;
    doneXFlag = false;
    doneYFlag = false;
  }
  
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

  public void setGap(double aSize) {
    gap = Math.max(0d, aSize*PPI72);
    fireChange(encodedStrings[0]);
  }

  public synchronized double getGap() {
    return gap / PPI72;
  }

  public void setTestGap(double aSize) {
    testGap = Math.max(0d, aSize*PPI72);
    fireChange(encodedStrings[1]);
  }

  public synchronized double getTestGap() {
    return testGap / PPI72;
  }

  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  private void fireChange(String propertyName) {
    changeSupport.firePropertyChange(propertyName, null, null);
  }

  private static String[] encodedStrings = new String[]{
    /* 0 */ decodeString(xorChars("")),
	/* 1 */ decodeString(xorChars(""))
  };


  private static char[] xorChars(String encoded) {
    char[] work = encoded.toCharArray();
    if (work.length == 1) {
      work[0] ^= '~';
    }
    return work;
  }

  private static String decodeString(char[] encodedChars) {
    char[] work = encodedChars;
    int len = work.length;
    for (int idx = 0; idx < len; ++idx) {
      byte mask;
      switch (idx % 5) {
        case 0:
          mask = (byte) (28 & 0xff);
          break;
        case 1:
          mask = (byte) (23 & 0xff);
          break;
        case 2:
          mask = (byte) (38 & 0xff);
          break;
        case 3:
          mask = (byte) (54 & 0xff);
          break;
        default: /* 4 */
          mask = (byte) (126 & 0xff);
      }
      work[idx] ^= mask;
    }
    return (new String(work).intern());
  }

}
