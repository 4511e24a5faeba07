/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runSinglePage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SinglePageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    SinglePageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runSinglePage(this.preview);
    }
}
