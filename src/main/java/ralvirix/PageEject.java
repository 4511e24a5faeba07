package ralvirix;

import java.awt.Graphics;

public class PageEject implements Flowable {
  private int usedXCoord = 0;
  private int usedYCoord = 0;
  private boolean doneXFlag = false;
  private boolean doneYFlag = false;

  /** Special case of a Flowable object made for use in pages to force starting the next page. */
  public PageEject() {
  }

  /** Nothing is actually printed! The start position is recorded as used and the
  flowable is marked as done.
  */
  @Override
  public void printFlowable(Graphics g, int startX, int startY, int pageWidth, int pageHeight) {
    usedXCoord = startX;
    usedYCoord = startY;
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
}
