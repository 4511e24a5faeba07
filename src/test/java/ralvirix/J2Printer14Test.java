/*
 * Drives J2Printer14 against a print queue named PDF. It covers printer lookup, printing chosen
 * pages with copy, range, orientation and paper attributes, printing and cancelling through the
 * print dialog, both kinds of page setup dialog, and PostScript written to a file, a stream and a
 * byte array and then sent to the printer; dialogs are answered by clickWhenShown, started before
 * the call that shows them, and output is found by comparing the queue's folder before and after,
 * matched by unique job names.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.print.attribute.standard.OrientationRequested;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** J2Printer14 (job 18) against the CUPS PDF queue: printers, attribute printing, dialogs, PostScript. */
class J2Printer14Test {

	@BeforeAll
	static void english() {
		Locale.setDefault(Locale.US); // the dialogs' button texts
	}

	/** Pages that print their tag, number and page width. */
	static Book book(PageFormat format, String tag) {
		Book book = new Book();
		for (int i = 1; i <= 4; i++) {
			// The width in the text records the page format, so 842 on 595 by 842 paper shows the
			// landscape swap.
			String text = tag + "page" + i + "w" + (int) format.getWidth();
			book.append((g, f, index) -> {
				// The text is drawn 10 and 30 points inside the imageable area, so it lands within
				// the margins.
				g.drawString(text, (int) f.getImageableX() + 10, (int) f.getImageableY() + 30);
				return Printable.PAGE_EXISTS;
			}, format);
		}
		return book;
	}

	/** Clicks, in turn, the buttons with these texts in the dialog that shows next. */
	static void clickWhenShown(String... texts) {
		// Runs on its own thread because the dialog blocks the thread that shows it. It polls
		// every 200 milliseconds, with no time limit, until a showing dialog holds a button with
		// the next text.
		new Thread(() -> {
			try {
				for (String text : texts) {
					AbstractButton button = null;
					while (button == null) {
						Thread.sleep(200);
						for (Window w : Window.getWindows()) {
							if (w instanceof Dialog && w.isShowing() && button == null) button = find(w, text);
						}
					}
					// The click runs on the event dispatch thread, and the next text is sought
					// only after the click returns.
					SwingUtilities.invokeAndWait(button::doClick);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}).start();
	}

	static AbstractButton find(Component c, String text) {
		// Searches the component tree depth first for a button whose text equals text exactly.
		if (c instanceof AbstractButton b && text.equals(b.getText())) return b;
		if (c instanceof Container parent) {
			for (Component child : parent.getComponents()) {
				AbstractButton b = find(child, text);
				if (b != null) return b;
			}
		}
		return null;
	}

	static String unique(String name) {
		// The base-36 nanosecond suffix keeps job names from different runs apart, so a PDF from
		// an earlier run cannot satisfy a check.
		return name + Long.toString(System.nanoTime(), 36);
	}

	@Test
	void printerNamesAndFallbackToTheDefault() {
		long start = System.currentTimeMillis();
		J2Printer14 printer = new J2Printer14();
		assertTrue(Arrays.asList(printer.getPrinterNames()).contains("PDF"));
		assertTrue(System.currentTimeMillis() - start < 10000, "waited for the background load");
		assertTrue(Arrays.asList(printer.getAllPrinterNames()).contains("PDF"));
		assertEquals("PDF", printer.getDefaultPrinterName());
		assertTrue(printer.setPrinter("PDF"));
		assertEquals("PDF", printer.getPrinter());
		// An unknown printer name is refused, and the current printer stays PDF.
		assertFalse(printer.setPrinter("P14NoSuchPrinter"));
		assertEquals("PDF", printer.getPrinter());

		assertNull(printer.getException());
	}

	@Test
	void printsChosenPagesWithItsAttributesOnTheCallingThread() throws Exception {
		J2Printer14 printer = new J2Printer14();
		printer.setPrintDialogUsed(false);
		printer.setSeparatePrintThread(false);
		printer.setCopies(2);
		printer.setCollate(true);
		printer.setPageRanges("2-3");
		printer.setOrientation(PageFormat.LANDSCAPE);
		printer.setPaperSize(595, 842);
		printer.setMargins(1, 1, 1, 1);
		String job = unique("P14Same");
		printer.setPrintJobName(job);
		Set<String> before = PrintedPdf.existing();
		// With the dialog off and no separate thread, printing happens on this thread. Only pages
		// 2 and 3, each landscape on 595 by 842 paper, should reach the PDF.
		printer.print(book(printer.getPageFormat(), job));
		assertNull(printer.getException());
		String text = PrintedPdf.squeezed(PrintedPdf.awaitNew(before, job));
		assertTrue(text.contains(job + "page2w842") && text.contains(job + "page3w842"), text);
		assertFalse(text.contains("page1") || text.contains("page4"), text);
	}

	@Test
	void printsThroughTheDialogOnItsOwnThread() throws Exception {
		J2Printer14 printer = new J2Printer14();
		printer.setPageRanges("3");
		String job = unique("P14Dlg");
		printer.setPrintJobName(job);
		Set<String> before = PrintedPdf.existing();
		// The clicker must already be running when print shows the dialog.
		clickWhenShown("Print");
		printer.print(book(printer.getPageFormat(), job));
		// The default separate print thread lets print return early, so the test waits for it
		// before reading the dialog response.
		J2PrinterPrintTest.awaitDone(printer);
		assertTrue(printer.isPrintDialogResponse());
		String text = PrintedPdf.squeezed(PrintedPdf.awaitNew(before, job));
		assertTrue(text.contains(job + "page3") && !text.contains("page2"), text);
	}

	@Test
	void cancelledDialogPrintsNothing() throws Exception {
		J2Printer14 printer = new J2Printer14();
		printer.setSeparatePrintThread(false);
		String job = unique("P14Cancel");
		printer.setPrintJobName(job);
		Set<String> before = PrintedPdf.existing();
		clickWhenShown("Cancel");
		printer.print(book(printer.getPageFormat(), job));
		assertFalse(printer.isPrintDialogResponse());
		// Gives a job three seconds to appear; none with this name may appear.
		Thread.sleep(3000);
		Set<String> after = PrintedPdf.existing();
		after.removeAll(before);
		assertTrue(after.stream().noneMatch(name -> name.contains(job)), after.toString());
	}

	@Test
	void pageSetupDialogsOfBothKinds() {
		J2Printer14 printer = new J2Printer14();
		clickWhenShown("Landscape", "OK");
		printer.showPageSetupDialog();
		// With cross-platform dialogs still at their default, the Landscape choice lands in the
		// print request attribute set.
		assertEquals(OrientationRequested.LANDSCAPE, printer.getPrintRequestAttributeSet().get(OrientationRequested.class));

		printer.setCrossPlatformDialogs(false);
		J2PanelPrinter pageable = new J2PanelPrinter(new JLabel("P14"));
		clickWhenShown("Landscape", "OK");
		// With cross-platform dialogs off, the dialog for a pageable returns the chosen format and
		// also sets it on the pageable.
		assertEquals(PageFormat.LANDSCAPE, printer.showPageSetupDialog(pageable).getOrientation());
		assertEquals(PageFormat.LANDSCAPE, pageable.getPageFormat().getOrientation());
		assertNull(printer.getException());
	}

	@Test
	void writesPostScriptAndSendsItToThePrinter() throws Exception {
		J2Printer14 printer = new J2Printer14();
		String tag = unique("P14PS");
		printer.setPageable(book(printer.getPageFormat(), tag));
		File file = File.createTempFile("p14", ".ps");
		printer.printToPS(file.getPath()); // on its own thread, through OutputPump
		J2PrinterPrintTest.awaitDone(printer);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		printer.printToPS(stream);
		J2PrinterPrintTest.awaitDone(printer);
		byte[] bytes = printer.printToPS();
		assertNull(printer.getException());
		// All three outputs must be the same PostScript bytes, starting with the %!PS-Adobe
		// header.
		assertTrue(new String(bytes, 0, 10).startsWith("%!PS-Adobe"));
		assertArrayEquals(bytes, stream.toByteArray());
		assertArrayEquals(bytes, Files.readAllBytes(file.toPath()));
		file.delete();

		Set<String> before = PrintedPdf.existing();
		printer.sendBytesToPrinter(bytes);
		assertNull(printer.getException());
		// the job has the queue's default name: look for the tag in every new PDF
		for (int i = 0; i < 240; i++, Thread.sleep(250)) {
			List<File> news = Arrays.stream(PrintedPdf.FOLDER.listFiles())
				.filter(f -> !before.contains(f.getName()) && f.getName().endsWith(".pdf")).toList();
			for (File pdf : news) {
				if (PrintedPdf.squeezed(PrintedPdf.text(pdf)).contains(tag + "page4")) return;
			}
		}
		throw new AssertionError("no PDF with " + tag);
	}
}
