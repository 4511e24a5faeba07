/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runGotoPage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class GotoPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    GotoPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runGotoPage(this.preview);
    }
}
