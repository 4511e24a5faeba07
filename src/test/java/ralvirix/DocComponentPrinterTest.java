package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class DocComponentPrinterTest {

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
			assertEquals(rule != J2ComponentPrinter.SHRINK_TO_FIT, pages.length > 1, "rule " + rule);
			DocPanelPrinterTest.assertEveryLabel(pages);
		}
	}
}
