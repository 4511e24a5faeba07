/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runApplyZoom for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ApplyZoomAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    ApplyZoomAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runApplyZoom(this.preview);
    }
}
