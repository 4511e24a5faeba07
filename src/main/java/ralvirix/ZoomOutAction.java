/*
 * Action listener that ignores the event and forwards each firing to PrintPreviewDialog.runZoomOut
 * for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomOutAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    ZoomOutAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runZoomOut(this.preview);
    }
}
