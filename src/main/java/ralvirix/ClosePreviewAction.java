/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runClosePreview for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClosePreviewAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    ClosePreviewAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runClosePreview(this.preview);
    }
}
