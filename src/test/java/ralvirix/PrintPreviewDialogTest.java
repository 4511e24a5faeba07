/*
 * Opens the print preview on a thread of its own because the dialog is modal and blocks the call
 * that shows it. The test then drives the preview through PrintPreviewDialog's static instance and
 * button fields. Each click and each typed value runs through invokeAndWait, so its effect is in
 * place before the next assertion. Zoom levels and the dialog instance are static, so the test
 * that changes the levels restores them in a finally block. Every test closes its preview and
 * waits for the opening thread to end, so no later test finds an old dialog.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * The print preview opened as a caller opens it (it is modal, so on a thread of its own),
 * driven through its own buttons from the test thread.
 */
class PrintPreviewDialogTest {

	/**
	 * Each page draws its own large bold text, "Sheet1", "Sheet2" and so on, so the PDF check can
	 * find the first and last pages.
	 */
	static Book sheets(int count) {
		Book book = new Book();
		for (int i = 1; i <= count; i++) {
			String text = "Sheet" + i;
			book.append((g, format, index) -> {
				g.setColor(Color.BLACK);
				g.setFont(new Font("Serif", Font.BOLD, 36));
				g.drawString(text, 100, 200);
				return Printable.PAGE_EXISTS;
			}, new PageFormat());
		}
		return book;
	}

	/** Shows the preview on its own thread and waits until it is on screen. */
	static Thread open(J2Printer printer) throws Exception {
		Thread thread = new Thread(printer::showPrintPreviewDialog);
		thread.start();
		// Waits up to 200 × 100 ms = 20 s for the dialog to show.
		for (int i = 0; i < 200 && !showing(); i++) {
			Thread.sleep(100);
		}
		assertTrue(showing(), "the preview did not open");
		return thread;
	}

	static boolean showing() {
		PrintPreviewDialog dialog = PrintPreviewDialog.instance;
		return dialog != null && dialog.isShowing();
	}

	static void click(AbstractButton button) throws Exception {
		SwingUtilities.invokeAndWait(button::doClick);
	}

	static void type(JTextField field, String text) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			field.setText(text);
			// postActionEvent fires the field's action as if Enter were pressed, which is how the
			// preview reads a typed value.
			field.postActionEvent();
		});
	}

	static void close(Thread preview) throws Exception {
		// The preview may already be closed, for example after a print with BEFORE, so the close
		// button is clicked only while it shows.
		if (showing()) {
			click(PrintPreviewDialog.closeButton);
		}
		preview.join(10000);
		assertFalse(preview.isAlive(), "the preview did not close");
	}

	@Test
	void everyControlChangesWhatThePreviewShows() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setPageable(sheets(4));
		Thread preview = open(printer);
		try {
			assertEquals(1, printer.getCurrentPrintPreviewPageNumber());
			click(PrintPreviewDialog.nextPageButton);
			assertEquals(2, PrintPreviewDialog.getPageNumber());
			click(PrintPreviewDialog.lastPageButton);
			assertEquals(4, PrintPreviewDialog.getPageNumber());
			assertFalse(PrintPreviewDialog.nextPageButton.isEnabled());
			click(PrintPreviewDialog.previousPageButton);
			assertEquals(3, PrintPreviewDialog.getPageNumber());
			click(PrintPreviewDialog.firstPageButton);
			assertEquals(1, PrintPreviewDialog.getPageNumber());
			assertFalse(PrintPreviewDialog.previousPageButton.isEnabled());
			type(PrintPreviewDialog.pageNumberField, "3");
			assertEquals(3, printer.getCurrentPrintPreviewPageNumber());
			// A page beyond the last one is clamped: 9 of 4 pages gives page 4.
			type(PrintPreviewDialog.pageNumberField, "9");
			assertEquals(4, PrintPreviewDialog.getPageNumber());

			click(PrintPreviewDialog.zoomInButton);
			double zoomedIn = PrintPreviewDialog.getZoomScale();
			// Zooming in from 1.0 must give a scale above 1.0 and no higher than 4.0.
			assertTrue(zoomedIn > 1.0 && zoomedIn <= 4.0, "zoom in gave " + zoomedIn);
			click(PrintPreviewDialog.zoomOutButton);
			assertEquals(1.0, printer.getCurrentPrintPreviewScale());
			click(PrintPreviewDialog.zoomOutButton);
			assertTrue(PrintPreviewDialog.getZoomScale() < 1.0);
			// The field takes a percent: "150" becomes a scale of 1.5, and the page image must
			// then be at least 1.5 times the paper width.
			type(PrintPreviewDialog.zoomField, "150");
			assertEquals(1.5, PrintPreviewDialog.getZoomScale());
			int paperWidth = (int) printer.getPaperWidth();
			assertTrue(PrintPreviewDialog.instance.firstPageImage.getWidth() >= paperWidth * 3 / 2);
			// 1000 percent is clamped to the top scale of 4.0, and zoom in is then disabled.
			type(PrintPreviewDialog.zoomField, "1000");
			assertEquals(4.0, PrintPreviewDialog.getZoomScale());
			assertFalse(PrintPreviewDialog.zoomInButton.isEnabled());
			type(PrintPreviewDialog.zoomField, "50");

			click(PrintPreviewDialog.twoPageButton);
			assertTrue(printer.isCurrentPrintPreviewTwoPageDisplay());
			click(PrintPreviewDialog.singlePageButton);
			assertFalse(PrintPreviewDialog.isTwoPageView());

			// Page setup opens its own modal dialog; closing it keeps the preview open and idle.
			SwingUtilities.invokeLater(PrintPreviewDialog.pageSetupButton::doClick);
			Window setup = null;
			// Polls up to 100 × 100 ms = 10 s for a showing dialog other than the preview.
			for (int i = 0; i < 100 && setup == null; i++) {
				Thread.sleep(100);
				for (Window window : Window.getWindows()) {
					if (window instanceof Dialog && window.isShowing() && window != PrintPreviewDialog.instance) {
						setup = window;
					}
				}
			}
			assertTrue(setup != null, "no page setup dialog");
			Window pageDialog = setup;
			SwingUtilities.invokeAndWait(() -> pageDialog.dispatchEvent(new WindowEvent(pageDialog, WindowEvent.WINDOW_CLOSING)));
			// The empty task flushes the events queued by closing the page setup dialog before the
			// preview is checked.
			SwingUtilities.invokeAndWait(() -> { });
			assertTrue(showing());
			assertFalse(PrintPreviewDialog.instance.getGlassPane().isVisible(), "still busy after page setup");

			printer.setPageable(sheets(2));
			printer.refreshPrintPreviewDialog();
			// The preview was on page 4; with only 2 sheets, a refresh clamps it to page 2.
			assertEquals(2, PrintPreviewDialog.getPageNumber());
			assertEquals("2", PrintPreviewDialog.pageCountLabel.getText());
		} finally {
			close(preview);
		}
	}

	@Test
	void entryPointsWorkWithAndWithoutAPreview() throws Exception {
		// The levels are static, so they are saved here and restored in the finally block for
		// later tests.
		int[] zoomLevels = PrintPreviewDialog.zoomLevels;
		J2Printer printer = new J2Printer();
		// dispose and the other calls must work while no preview is open.
		printer.dispose();
		printer.refreshPrintPreviewDialog();
		printer.showPrintPreviewPageSetupButton(false);
		printer.setPrintPreviewIconImage(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB));
		// With levels 50, 100 and 200, one zoom in from 100 reaches the top level of 200, so zoom
		// in is disabled afterwards.
		printer.setPrintPreviewDialogZoomLevels(new int[] { 50, 100, 200 });
		printer.setPageable(sheets(4));
		Thread preview = open(printer);
		try {
			assertFalse(PrintPreviewDialog.pageSetupButton.isVisible());
			click(PrintPreviewDialog.zoomInButton);
			assertEquals(2.0, PrintPreviewDialog.getZoomScale());
			assertFalse(PrintPreviewDialog.zoomInButton.isEnabled());
		} finally {
			close(preview);
			PrintPreviewDialog.setZoomLevels(zoomLevels);
		}
		printer.refreshPrintPreviewDialog();
		printer.dispose();
	}

	@Test
	void printClosesBeforeOrKeepsThePreviewOpen() throws Exception {
		// BEFORE must close the preview when Print is clicked, and NEVER must keep it open while
		// the job prints.
		for (int closeOnPrint : new int[] { J2Printer.BEFORE, J2Printer.NEVER }) {
			String job = "PreviewPrint" + closeOnPrint;
			J2Printer printer = new J2Printer();
			printer.setPrintDialogUsed(false);
			printer.setPrintJobName(job);
			printer.setPrintPreviewCloseOnPrint(closeOnPrint);
			printer.setPageable(sheets(4));
			Set<String> before = PrintedPdf.existing();
			Thread preview = open(printer);
			try {
				click(PrintPreviewDialog.printButton);
				if (closeOnPrint == J2Printer.BEFORE) {
					// A closed preview lets its opening thread end, so a join within 10 s shows
					// that BEFORE closed it.
					preview.join(10000);
					assertFalse(preview.isAlive(), "BEFORE did not close the preview");
				}
				String text = PrintedPdf.squeezed(PrintedPdf.awaitNew(before, job));
				assertTrue(text.contains("Sheet1") && text.contains("Sheet4"), text);
				assertEquals(closeOnPrint == J2Printer.NEVER, showing());
			} finally {
				close(preview);
			}
		}
	}
}
