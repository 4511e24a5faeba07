/*
 * Registers a PrintingEventHandler on a J2Printer, prints a panel to the PDF queue and then opens
 * the preview. This checks that the handler's reactions to both kinds of events leave no exception
 * on the printer.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

import org.junit.jupiter.api.Test;

/** A caller's PrintingEventHandler on a J2Printer that prints and previews. */
class PrintingEventHandlerTest {

	@Test
	void handlerOnAPrintingAndPreviewingPrinterThrowsNothing() throws Exception {
		JPanel panel = new JPanel();
		panel.add(new JLabel("Handled page"));
		panel.setSize(300, 100);
		panel.doLayout();
		J2Printer printer = new J2Printer();
		// Only pageStart is overridden; the handler's other responses to the printer's events are
		// those of PrintingEventHandler.
		printer.addPropertyChangeListener(new PrintingEventHandler() {
			@Override
			public void pageStart(int pageNumber) {
			}
		});
		printer.setPrintDialogUsed(false);
		printer.setSeparatePrintThread(false);
		printer.setPrintJobName("BeanHandlerPrint8");
		printer.addPageable(new J2PanelPrinter(panel));
		Set<String> before = PrintedPdf.existing();
		printer.print();
		assertNull(printer.getException());
		assertTrue(PrintedPdf.squeezed(PrintedPdf.awaitNew(before, "BeanHandlerPrint8")).contains("Handledpage"));

		// Every 500 ms on the event thread, disposes any showing dialog, so the modal preview
		// opened on the test thread can close and let the call return.
		new Timer(500, event -> {
			for (Window window : Window.getWindows()) {
				if (window instanceof JDialog && window.isShowing()) {
					window.dispose();
				}
			}
		}).start();
		printer.showPrintPreviewDialog();
		assertTrue(printer.isPrintPreviewClosed());
		assertNull(printer.getException());
	}
}
