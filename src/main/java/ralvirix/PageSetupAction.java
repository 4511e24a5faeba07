/*
 * Action listener that ignores the event and forwards each firing to
 * PrintPreviewDialog.runPageSetup for the dialog it was built with.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PageSetupAction
implements ActionListener
{
    final private PrintPreviewDialog preview;

    PageSetupAction(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        PrintPreviewDialog.runPageSetup(this.preview);
    }
}
