/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runLastPage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class LastPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    LastPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runLastPage(this.preview);
    }
}
