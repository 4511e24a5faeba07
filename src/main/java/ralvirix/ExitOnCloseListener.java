/*
 * Ends the whole JVM with status 0 as soon as a window this listener watches starts closing.
 */
package ralvirix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class ExitOnCloseListener extends WindowAdapter {

  @Override
  public void windowClosing (WindowEvent we) {
    System.exit(0);
  }

}
