/*
 * Runs J2Printer print jobs against the PDF printer queue and checks both the printed text and the
 * events. Each test builds its pageables and, where a modal dialog will open, starts a background
 * thread to answer it before calling print. After a print on the separate thread, the test polls
 * isPrintingUnderway until the job ends, then reads the new PDF through PrintedPdf. Property
 * change events go into a thread-safe list, so their order can be checked after the printing
 * thread has fired them. The page setup test counts the OK and cancel events and checks that the
 * chosen format reaches both the pageable and the printer.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** J2Printer's print jobs (print dialog, threads, events, cancel, errors) and its page setup dialog. */
class J2PrinterPrintTest {

	/**
	 * Each text becomes one page in a default PageFormat, and its printable draws that text. It
	 * returns 0, which is Printable.PAGE_EXISTS, and ignores the index because a Book gives every
	 * page its own printable.
	 */
	static Book book(String... texts) {
		Book book = new Book();
		for (String text : texts) {
			book.append((g, format, index) -> {
				g.drawString(text, 100, 100);
				return 0;
			}, new PageFormat());
		}
		return book;
	}

	/** Answers the next modal print or page dialog: its default button (Print, OK), or closing it (cancel). */
	static void answerDialog(boolean approve) {
		// Polls every 100 ms until some JDialog is showing, answers only that one and then ends.
		// The click or close is posted to the event thread because Swing components must be
		// touched there. Callers start this before print, because print blocks inside the modal
		// dialog.
		Thread thread = new Thread(() -> {
			while (true) {
				for (Window window : Window.getWindows()) {
					if (window instanceof JDialog dialog && dialog.isShowing()) {
						SwingUtilities.invokeLater(() -> {
							if (approve) dialog.getRootPane().getDefaultButton().doClick();
							else dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
						});
						return;
					}
				}
				try { Thread.sleep(100); } catch (InterruptedException e) { return; }
			}
		});
		// As a daemon, a poller whose dialog never appears does not keep the JVM alive.
		thread.setDaemon(true);
		thread.start();
	}

	static List<String> events(J2Printer printer) {
		// The list is copy-on-write because the listener may add to it on the printing thread
		// while the test thread reads it.
		List<String> events = new CopyOnWriteArrayList<>();
		printer.addPropertyChangeListener(e -> {
			// The value is read from the printer when the event fires, not from the event itself.
			if (e.getPropertyName().equals("pageBeingPrinted")) events.add("pageBeingPrinted=" + printer.getPageBeingPrinted());
			if (e.getPropertyName().equals("printingUnderway")) events.add("printingUnderway=" + printer.isPrintingUnderway());
		});
		return events;
	}

	static void awaitDone(J2Printer printer) throws InterruptedException {
		// Waits at most 600 × 100 ms = 60 s and returns quietly if the job is still running, so
		// any lateness shows up in the assertions that follow.
		for (int i = 0; i < 600 && printer.isPrintingUnderway(); i++) Thread.sleep(100);
	}

	@Test
	void printsEveryPageableInOrderOnTheSeparateThreadAfterThePrintDialog() throws Exception {
		JPanel panel = new JPanel();
		panel.add(new JLabel("GammaPanel"));
		panel.setSize(300, 100);
		J2Printer printer = new J2Printer();
		List<String> events = events(printer);
		printer.setPrintJobName("JobSeparateDialog6");
		printer.addPageable(book("AlphaPage", "BetaPage"));
		// The two book pages plus the panel make three pages, so the page events should run from 1
		// to 3.
		printer.addPageable(new J2PanelPrinter(panel));
		Set<String> before = PrintedPdf.existing();
		answerDialog(true);
		printer.print();
		awaitDone(printer);
		String text = PrintedPdf.squeezed(PrintedPdf.awaitNew(before, "JobSeparateDialog6"));
		// The regex checks that the pages come out in the order they were added.
		assertTrue(text.matches(".*AlphaPage.*BetaPage.*GammaPanel.*"), text);
		assertTrue(printer.isPrintDialogResponse());
		assertNull(printer.getException());
		assertEquals("printingUnderway=true", events.get(0));
		assertTrue(events.containsAll(List.of("pageBeingPrinted=1", "pageBeingPrinted=3")), events.toString());
		// The job must end with printing switched off and then the page number reset to 0.
		assertEquals(List.of("printingUnderway=false", "pageBeingPrinted=0"), events.subList(events.size() - 2, events.size()));
	}

	@Test
	void copiesAndNameReachTheJobOnTheCallingThread() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setPrintDialogUsed(false);
		// With no dialog and no separate thread, print returns only after the job is done, so
		// printing is already over at the next assertion.
		printer.setSeparatePrintThread(false);
		printer.setNumberOfCopies(2);
		printer.setPrintJobName("JobCopies2");
		Set<String> before = PrintedPdf.existing();
		printer.print(book("CopiedPage"));
		assertFalse(printer.isPrintingUnderway());
		assertEquals(2, printer.getPrinterJob().getCopies());
		assertTrue(PrintedPdf.squeezed(PrintedPdf.awaitNew(before, "JobCopies2")).contains("CopiedPage"));
	}

	@Test
	void cancelledDialogZeroCopiesAndZeroPagesPrintNothing() throws Exception {
		J2Printer printer = new J2Printer();
		List<String> events = events(printer);
		printer.setSeparatePrintThread(false);
		// Closing the print dialog counts as a cancel.
		answerDialog(false);
		printer.print(book("NeverPrinted"));
		assertFalse(printer.isPrintDialogResponse());

		printer.setPrintDialogUsed(false);
		// Zero copies, then an empty book: neither may print a page.
		printer.setNumberOfCopies(0);
		printer.print();
		printer.setNumberOfCopies(1);
		printer.print(new Book());
		// Across all three cases, no page 1 event may fire.
		assertFalse(events.stream().anyMatch(e -> e.startsWith("pageBeingPrinted=1")), events.toString());
		assertFalse(printer.isPrintingUnderway());
	}

	@Test
	void failureIsKeptAndCancelStopsTheSeparateThread() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setPrintDialogUsed(false);
		printer.setSeparatePrintThread(false);
		printer.setPrintJobName("JobFailing6");
		Book failing = new Book();
		// The first page throws, and the printer keeps that exception for getException instead of
		// passing it on.
		failing.append((g, format, index) -> { throw new PrinterException("broken page"); }, new PageFormat());
		printer.print(failing);
		assertEquals("broken page", printer.getException().getMessage());

		printer.setSeparatePrintThread(true);
		printer.setPrintJobName("JobCancelled6");
		printer.addPropertyChangeListener(e -> {
			// This listener stays registered and cancels as soon as page 2 is reported, so the job
			// on the separate thread ends with PrinterJob's abort.
			if (printer.getPageBeingPrinted() == 2) printer.cancelPrinting();
		});
		printer.print(book("One", "Two", "Three", "Four", "Five"));
		awaitDone(printer);
		assertTrue(printer.getException() instanceof PrinterAbortException, String.valueOf(printer.getException()));
	}

	@Test
	void pageSetupDialogStoresTheFormatAndFiresItsEvents() throws Exception {
		J2Printer printer = new J2Printer();
		List<String> events = new CopyOnWriteArrayList<>();
		printer.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		J2PanelPrinter pageable = new J2PanelPrinter(new JPanel());
		// A new J2PanelPrinter reports -1 until a format has been chosen.
		assertEquals(-1, pageable.getOrientation());
		answerDialog(true);
		PageFormat chosen = printer.showPageSetupDialog(pageable);
		assertEquals(chosen.getOrientation(), pageable.getOrientation());
		assertEquals(chosen.getImageableX(), pageable.getPageFormat().getImageableX(), 0.01);
		assertTrue(events.contains("pageSetupDialogOK"), events.toString());

		// A 2-inch left margin at 72 points per inch gives an imageable X of 144.
		printer.setLeftMargin(2);
		answerDialog(false);
		PageFormat kept = printer.showPageSetupDialog();
		// Cancelling page setup leaves the margin-based format in place.
		assertEquals(144, kept.getImageableX(), 0.01);
		assertEquals(144, printer.getPageFormat().getImageableX(), 0.01);
		assertTrue(events.contains("pageSetupDialogCanceled"), events.toString());
		// The cancelled dialog must not fire a second OK event.
		assertEquals(1, events.stream().filter("pageSetupDialogOK"::equals).count());
	}
}
