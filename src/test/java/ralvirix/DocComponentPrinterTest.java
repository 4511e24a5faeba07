/*
 * Prints J2ComponentPrinter through DocPdf with each page rule set on both axes. It checks the
 * page count and that all thirty labels reach the PDF text, and it also checks that a component
 * set after a first print is laid out and printed, with J2PanelPrinter given the same check.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

class DocComponentPrinterTest {

	/**
	 * Made as a field, before any pageable is built, as DocPdf.printer asks.
	 */
	private final J2Printer printer = DocPdf.printer();

	@Test
	void eachPageRulePrintsEveryComponent() throws Exception {
		int[] rules = { J2ComponentPrinter.SHRINK_TO_FIT, J2ComponentPrinter.TILE, J2ComponentPrinter.BREAK_ON_COMPONENTS,
			J2ComponentPrinter.BREAK_ON_COLOR };
		for (int rule : rules) {
			J2ComponentPrinter componentPrinter = new J2ComponentPrinter(DocPanelPrinterTest.labels());
			componentPrinter.setHorizontalPageRule(rule);
			componentPrinter.setVerticalPageRule(rule);
			String[] pages = DocPdf.pages(printer, componentPrinter);
			assertEquals(componentPrinter.getNumberOfPages(), pages.length);
			// The 1200 by 1050 label panel stays on one page only under SHRINK_TO_FIT. Every other
			// rule must break it over several pages.
			assertEquals(rule != J2ComponentPrinter.SHRINK_TO_FIT, pages.length > 1, "rule " + rule);
			DocPanelPrinterTest.assertEveryLabel(pages);
		}
	}

	@Test
	void aComponentSetAfterAPrintIsLaidOutAndPrinted() throws Exception {
		J2ComponentPrinter componentPrinter = new J2ComponentPrinter(new JLabel("First"));
		J2PanelPrinter panelPrinter = new J2PanelPrinter(new JLabel("First"));
		// Printing once with a single label first means the later prints show that a replacement
		// panel is laid out afresh.
		DocPdf.pages(printer, componentPrinter);
		DocPdf.pages(printer, panelPrinter);
		componentPrinter.setComponent(DocPanelPrinterTest.labels());
		panelPrinter.setComponent(DocPanelPrinterTest.labels());
		DocPanelPrinterTest.assertEveryLabel(DocPdf.pages(printer, componentPrinter));
		DocPanelPrinterTest.assertEveryLabel(DocPdf.pages(printer, panelPrinter));
	}
}
