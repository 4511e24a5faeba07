/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runNextPage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class NextPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    NextPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runNextPage(this.preview);
    }
}
