package ralvirix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ActionForwarder implements ActionListener {
	private final PrintPreviewDialog ppd;
	
	ActionForwarder(PrintPreviewDialog ppd) {
		this.ppd = ppd;
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		PrintPreviewDialog.runPrint(ppd);
	}
    
}
