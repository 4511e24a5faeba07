/*
 * Forwards every action event to PrintPreviewDialog.runPrint for the dialog given at construction,
 * ignoring the event's own details.
 */
package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
	private final PrintPreviewDialog preview;
	
	ActionForwarder(PrintPreviewDialog preview) {
		this.preview = preview;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PrintPreviewDialog.runPrint(preview);
	}
    
}
