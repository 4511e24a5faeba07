/*
 * Turns a pageable into text for each page. It prints to PDF bytes with J2Printer.printToPDF,
 * writes them to a temporary file and splits PrintedPdf.text on form feeds; each test class holds
 * one printer and calls pages or pdf for each pageable.
 */
package ralvirix;

import java.awt.print.Pageable;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** Test helper for the document printers: a pageable's pages as text, through printToPDF and pdftotext. */
class DocPdf {

	/** A printer that prints on the calling thread without a dialog (make it before any pageable: it reads the paper). */
	static J2Printer printer() {
		J2Printer printer = new J2Printer();
		printer.setPrintDialogUsed(false);
		printer.setSeparatePrintThread(false);
		return printer;
	}

	/** "Line1" to "Line" + count, a line each. */
	static String lines(int count) {
		StringBuilder text = new StringBuilder();
		for (int i = 1; i <= count; i++) text.append("Line" + i + "\n");
		return text.toString();
	}

	/** The pageable written by printToPDF to a temporary file. */
	static File pdf(J2Printer printer, Pageable pageable) throws Exception {
		// Clearing first keeps pageables from earlier calls on the same printer out of this PDF.
		printer.clearPageable();
		printer.addPageable(pageable);
		return pdf(printer);
	}

	/** The printer's pageables written by printToPDF to a temporary file. */
	static File pdf(J2Printer printer) throws Exception {
		File pdf = File.createTempFile("Doc", ".pdf");
		pdf.deleteOnExit();
		Files.write(pdf.toPath(), printer.printToPDF());
		return pdf;
	}

	/** The text of each PDF page of the pageable. */
	static String[] pages(J2Printer printer, Pageable pageable) throws Exception {
		String[] pages = PrintedPdf.text(pdf(printer, pageable)).split("\f", -1);
		// The split with limit -1 keeps the empty string after the last form feed, and copyOf
		// drops it.
		return Arrays.copyOf(pages, pages.length - 1);
	}

	static String all(String[] pages) {
		// Joining with form feeds keeps the words at page ends apart, so word-boundary checks do
		// not merge across pages.
		return String.join("\f", pages);
	}
}
