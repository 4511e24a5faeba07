/*
 * Action listener that ignores the event and forwards each firing to PrintPreviewDialog.runZoomIn
 * for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ZoomInAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    ZoomInAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runZoomIn(this.preview);
    }
}
