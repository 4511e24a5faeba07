/*
 * Action listener that ignores the event and forwards each firing to PrintPreviewDialog.runTwoPage
 * for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TwoPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    TwoPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runTwoPage(this.preview);
    }
}
