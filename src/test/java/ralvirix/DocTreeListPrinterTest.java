/*
 * Prints J2TreePrinter and J2ListPrinter through DocPdf and checks that every row text reaches the
 * PDF. It covers rows spread over many pages, a last row that only half fits the first page, and
 * rows taller than a page; row heights are set after the printer is made, so the printer must read
 * them when it counts pages.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.time.Duration;
import java.util.regex.Pattern;

import javax.swing.JList;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.Test;

class DocTreeListPrinterTest {

	private final J2Printer printer = DocPdf.printer();

	private static JTree tree(int rows) {
		// Node0 is the root and rows - 1 children follow, giving rows rows in all.
		DefaultMutableTreeNode root = new DefaultMutableTreeNode("Node0");
		for (int i = 1; i < rows; i++) root.add(new DefaultMutableTreeNode("Node" + i));
		return new JTree(root);
	}

	private static JList<String> list(int rows) {
		String[] items = new String[rows];
		for (int i = 0; i < rows; i++) items[i] = "Item" + i;
		return new JList<>(items);
	}

	private static void assertEveryRow(String text, String prefix, int rows) {
		for (int i = 0; i < rows; i++) {
			assertTrue(Pattern.compile("\\b" + prefix + i + "\\b").matcher(text).find(), prefix + i);
		}
	}

	@Test
	void longTreeAndListPrintEveryRowAcrossPages() throws Exception {
		J2TreePrinter treePrinter = new J2TreePrinter(tree(150));
		String[] pages = DocPdf.pages(printer, treePrinter);
		assertTrue(pages.length > 1);
		assertEveryRow(DocPdf.all(pages), "Node", 150);
		J2ListPrinter listPrinter = new J2ListPrinter(list(150));
		pages = DocPdf.pages(printer, listPrinter);
		assertTrue(pages.length > 1);
		assertEveryRow(DocPdf.all(pages), "Item", 150);
	}

	@Test
	void lastRowAfterAPageBreakIsPrinted() throws Exception {
		JTree tree = tree(16);
		J2TreePrinter treePrinter = new J2TreePrinter(tree);
		// A row height of the body height divided by 15.5 fits fifteen whole rows and half of the
		// sixteenth, so Node15 must move to page two and still be printed.
		tree.setRowHeight((int) (treePrinter.getBodyHeight(J2Pageable.FIRST) / 15.5));
		String[] pages = DocPdf.pages(printer, treePrinter);
		assertEquals(2, pages.length);
		assertTrue(pages[1].contains("Node15"));
		JList<String> list = list(10);
		J2ListPrinter listPrinter = new J2ListPrinter(list);
		// In the same way nine and a half items fit, so Item9 opens page two.
		list.setFixedCellHeight((int) (listPrinter.getBodyHeight(J2Pageable.FIRST) / 9.5));
		pages = DocPdf.pages(printer, listPrinter);
		assertEquals(2, pages.length);
		assertTrue(pages[1].contains("Item9"));
	}

	@Test
	void rowsTallerThanThePageAreSplitAcrossPages() throws Exception {
		JTree tree = tree(3);
		tree.setRowHeight(2000);
		J2TreePrinter treePrinter = new J2TreePrinter(tree);
		JList<String> list = list(3);
		list.setFixedCellHeight(2000);
		J2ListPrinter listPrinter = new J2ListPrinter(list);
		// Three rows of 2000 are 6000 high. With a body of 700.4, floor gives 700 and ceil(6000 /
		// 700) gives 9 pages.
		int expected = (int) Math.ceil(6000 / Math.floor(treePrinter.getBodyHeight(J2Pageable.REST)));
		// The timeout fails the test rather than letting the page counting run on.
		assertTimeoutPreemptively(Duration.ofSeconds(30), () -> {
			assertEquals(expected, treePrinter.getNumberOfPages());
			assertEquals(expected, listPrinter.getNumberOfPages());
		});
		assertEveryRow(DocPdf.all(DocPdf.pages(printer, treePrinter)), "Node", 3);
		assertEveryRow(DocPdf.all(DocPdf.pages(printer, listPrinter)), "Item", 3);
	}
}
