/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runPreviousPage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PreviousPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    PreviousPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runPreviousPage(this.preview);
    }
}
