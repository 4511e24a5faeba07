/*
 * Hands the stored preview dialog to PrintPreviewDialog.runCloseDialog whenever the watched owner
 * window starts closing.
 */
package ralvirix;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class OwnerCloseListener extends WindowAdapter {

  private final PrintPreviewDialog preview;

  OwnerCloseListener (PrintPreviewDialog aPreview) {
    preview = aPreview;
  }

  @Override
  public void windowClosing (WindowEvent we) {
    PrintPreviewDialog.runCloseDialog (preview);
  }

}
