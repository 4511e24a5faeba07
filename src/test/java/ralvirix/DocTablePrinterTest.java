/*
 * Prints J2TablePrinter through DocPdf and through the system print queue. It covers a table shown
 * in a scroll pane with a row header, column headers on all pages or only the top ones, a table
 * replaced after a print, and the shrink-to-fit and break-on-color rules; every check looks for
 * each cell text R<row>C<column> and uses the column name A to detect a header.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.IntStream;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DocTablePrinterTest {

	private final J2Printer printer = DocPdf.printer();

	private static JTable table(int rows, int columns) {
		JTable table = new JTable(rows, columns);
		// With auto-resize off, the columns keep their default width, so twenty of them are wider
		// than a page and force several pages across.
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) table.setValueAt("R" + r + "C" + c, r, c);
		}
		return table;
	}

	private static void assertEveryCell(String text, int rows, int columns) {
		for (int r = 0; r < rows; r++) {
			for (int c = 0; c < columns; c++) {
				// The lookahead keeps R1C1 from matching inside R1C10.
				assertTrue(Pattern.compile("R" + r + "C" + c + "(?!\\d)").matcher(text).find(), "R" + r + "C" + c);
			}
		}
	}

	private static boolean hasColumnHeader(String page) {
		// A default model names its columns A, B, C and so on, and no cell text is a lone A, so a
		// standalone A marks a printed column header.
		return Pattern.compile("\\bA\\b").matcher(page).find();
	}

	@Test
	void tableShownWithRowHeaderPrintsEveryCellAndBothHeaders() throws Exception {
		JTable table = table(60, 20);
		JScrollPane scrollPane = new JScrollPane(table);
		JList<String> rowHeader = new JList<>(IntStream.range(0, 60).mapToObj(i -> "Row" + i).toArray(String[]::new));
		// The list rows match the table rows in height, so the row header lines up with the table.
		rowHeader.setFixedCellHeight(table.getRowHeight());
		scrollPane.setRowHeaderView(rowHeader);
		JFrame frame = new JFrame();
		frame.add(scrollPane);
		frame.setSize(600, 400);
		frame.setVisible(true);
		J2TablePrinter tablePrinter = new J2TablePrinter(table);
		int pages = tablePrinter.getNumberOfPages();
		assertTrue(tablePrinter.getNumberOfPagesWide() > 1 && tablePrinter.getNumberOfPagesHigh() > 1);
		printer.setPrintJobName("DocTable1");
		printer.addPageable(tablePrinter);
		// Listing the existing PDFs before printing lets awaitNew pick out the file this job
		// produces.
		Set<String> before = PrintedPdf.existing();
		printer.print();
		assertNull(printer.getException());
		String text = PrintedPdf.awaitNew(before, "DocTable1");
		assertEquals(pages, text.split("\f", -1).length - 1);
		String squeezed = PrintedPdf.squeezed(text);
		assertEveryCell(squeezed, 60, 20);
		// Row59 shows the row header was printed, and ABCDE in the squeezed text shows the column
		// header was printed.
		assertTrue(squeezed.contains("Row59") && squeezed.contains("ABCDE"));
		assertSame(frame, SwingUtilities.getWindowAncestor(table));
		frame.dispose();
	}

	@Test
	void columnHeaderOnAllPagesOrTopPagesOnly() throws Exception {
		J2TablePrinter tablePrinter = new J2TablePrinter(table(80, 20));
		String[] pages = DocPdf.pages(printer, tablePrinter);
		int wide = tablePrinter.getNumberOfPagesWide();
		assertTrue(wide > 1 && pages.length > wide);
		assertEveryCell(DocPdf.all(pages), 80, 20);
		// pages[wide] is taken as the first page of the second band down, which lies below the top
		// pages.
		assertTrue(hasColumnHeader(pages[0]) && hasColumnHeader(pages[wide]));
		tablePrinter.setColumnHeaderPrinting(J2TablePrinter.TOP_PAGES);
		pages = DocPdf.pages(printer, tablePrinter);
		assertTrue(hasColumnHeader(pages[0]));
		assertFalse(hasColumnHeader(pages[wide]));
	}

	@Test
	void aTableSetAfterAPrintIsPrintedWithItsColumnHeader() throws Exception {
		J2TablePrinter tablePrinter = new J2TablePrinter(table(2, 2));
		DocPdf.pages(printer, tablePrinter);
		// Replacing the table after a print must also bring in the new table's column header.
		tablePrinter.setTable(table(3, 3));
		String[] pages = DocPdf.pages(printer, tablePrinter);
		assertTrue(hasColumnHeader(pages[0]));
		assertEveryCell(pages[0], 3, 3);
	}

	@Test
	void shrinkToFitAndBreakOnColorPrintEveryCell() throws Exception {
		J2TablePrinter tablePrinter = new J2TablePrinter(table(80, 20));
		tablePrinter.setHorizontalPageRule(J2TablePrinter.SHRINK_TO_FIT);
		String[] pages = DocPdf.pages(printer, tablePrinter);
		assertEquals(1, tablePrinter.getNumberOfPagesWide());
		assertEveryCell(DocPdf.all(pages), 80, 20);
		tablePrinter.setHorizontalPageRule(J2TablePrinter.BREAK_ON_COLOR);
		tablePrinter.setVerticalPageRule(J2TablePrinter.BREAK_ON_COLOR);
		pages = DocPdf.pages(printer, tablePrinter);
		assertTrue(tablePrinter.getNumberOfPagesWide() > 1);
		assertEveryCell(DocPdf.all(pages), 80, 20);
	}
}
