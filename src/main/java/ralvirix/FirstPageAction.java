/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runFirstPage for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FirstPageAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    FirstPageAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runFirstPage(this.preview);
    }
}
