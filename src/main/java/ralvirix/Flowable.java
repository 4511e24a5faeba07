package ralvirix;

import java.awt.Graphics;

/**
 * A printable element that is laid out within the space allotted to it.
 */
public interface Flowable {
   void printFlowable(Graphics g,
   		int allottedX,
   		int allottedY,
   		int nextAllottedX,
   		int nextAllottedY);
   void resetFlowable();
   boolean doneX();
   boolean doneY();
   int usedX();
   int usedY();
}
