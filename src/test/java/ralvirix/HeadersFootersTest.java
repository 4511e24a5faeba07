/*
 * Checks J2Printer's headers and footers in PDF text: a printer header with the default
 * page-number and date footers on every page, a first-page-only header with a starting page
 * number, and pageable values overriding the printer's. It also checks numbering across joined
 * pageables in the PDF and on the print queue, a header font that takes body height, and
 * PageSetup's page and date tokens.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Font;
import java.awt.GridLayout;
import java.awt.print.Pageable;
import java.text.DateFormat;
import java.util.Date;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Headers and footers: stored, resolved and drawn on every page. */
class HeadersFootersTest {

	/** A panel of rows, broken on its rows over about three pages. */
	static J2PanelPrinter rows(int count) {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (int i = 0; i < count; i++) {
			panel.add(new JLabel("Row " + i));
		}
		// Sizing the panel to its preferred size and laying it out gives each row label bounds,
		// which the component break rule can then break between.
		panel.setSize(panel.getPreferredSize());
		panel.doLayout();
		J2PanelPrinter printer = new J2PanelPrinter(panel);
		printer.setPageRule(J2PanelPrinter.BREAK_ON_COMPONENTS);
		return printer;
	}

	@Test
	void everyPdfPageShowsHeaderAndDefaultFooters() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setCenterHeader("Report");
		J2TextPrinter document = new J2TextPrinter(DocPdf.lines(150));
		// 150 lines take three pages, the total that the footers below must state.
		assertEquals(3, document.getNumberOfPages());
		String[] pages = DocPdf.pages(printer, document);
		String today = DateFormat.getDateInstance(DateFormat.FULL).format(new Date());
		for (int i = 0; i < 3; i++) {
			assertTrue(pages[i].contains("Report"), pages[i]);
			assertTrue(pages[i].contains("Page " + (i + 1) + " of 3"), pages[i]);
			assertTrue(pages[i].contains(today), pages[i]);
		}
		assertTrue(printer.getBodyHeight(J2Printer.FIRST) > 0);
		assertTrue(printer.makePagePanel(J2Printer.REST).getHeight() > 0);
	}

	@Test
	void firstOnlyHeaderAndStartingPageNumber() throws Exception {
		J2Printer printer = new J2Printer();
		printer.clearHeaders();
		printer.setCenterHeader(J2Printer.FIRST, "Cover");
		printer.setStartingPageNumber(5);
		String[] pages = DocPdf.pages(printer, rows(120));
		// The starting number shifts only the page number. The total stays 3, so the first page
		// reads Page 5 of 3.
		assertTrue(pages[0].contains("Cover") && pages[0].contains("Page 5 of 3"), pages[0]);
		assertFalse(pages[1].contains("Cover"), pages[1]);
		assertTrue(pages[1].contains("Page 6 of 3"), pages[1]);
	}

	@Test
	void pageableValuesOverrideThePrinterDefaults() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setCenterHeader("Shared");
		J2PanelPrinter own = rows(5);
		own.setCenterHeader("Own");
		own.clearFooters();
		Pageable both = printer.joinPageables(own, rows(5));
		String[] pages = DocPdf.pages(printer, both);
		// The first pageable's own header replaces the shared one, and its cleared footers drop
		// the page number. The second pageable falls back to the printer's header, and its footer
		// counts both pages.
		assertTrue(pages[0].contains("Own") && !pages[0].contains("Shared"), pages[0]);
		assertFalse(pages[0].contains("Page"), pages[0]);
		assertTrue(pages[1].contains("Shared") && pages[1].contains("Page 2 of 2"), pages[1]);
		printer.clearHeaders();
		// Clearing the printer's headers after joining still removes Shared, so the joined
		// pageable reads the printer's values when it prints.
		pages = DocPdf.pages(printer, both);
		assertFalse(pages[1].contains("Shared"), pages[1]);
	}

	@Test
	void pageNumbersCountAcrossPageablesOnPaperAndInPdf() throws Exception {
		J2Printer printer = DocPdf.printer();
		printer.setPrintJobName("JobTwoPageables11");
		printer.addPageable(new J2TextPrinter(DocPdf.lines(60)));
		printer.addPageable(new J2TextPrinter(DocPdf.lines(60)));
		// Two texts of 60 lines take two pages each, and the squeezed text of both outputs must
		// number them 1 to 4 of 4.
		String expected = ".*Page1of4.*Page2of4.*Page3of4.*Page4of4.*";
		String squeezed = PrintedPdf.squeezed(PrintedPdf.text(DocPdf.pdf(printer)));
		assertTrue(squeezed.matches(expected), squeezed);
		Set<String> before = PrintedPdf.existing();
		printer.print();
		squeezed = PrintedPdf.squeezed(PrintedPdf.awaitNew(before, "JobTwoPageables11"));
		assertTrue(squeezed.matches(expected), squeezed);
	}

	@Test
	void aLargerHeaderFontLowersTheBody() {
		J2Printer printer = new J2Printer();
		double body = printer.getBodyHeight(J2Printer.REST);
		printer.setHeaderFont(J2Printer.REST, new Font(Font.SERIF, Font.PLAIN, 40));
		// A 40 point header on the REST pages must take more than 20 points of body height there
		// and none on the first page.
		assertTrue(printer.getBodyHeight(J2Printer.REST) < body - 20);
		assertEquals(body, printer.getBodyHeight(J2Printer.FIRST), 0.001);
	}

	@Test
	void tokensAndOneDatePerPrint() throws Exception {
		new J2Printer();
		J2Pageable.lastPageIndex = 7;
		// With lastPageIndex at 7 and page index 2, ### becomes 3 and @@@ becomes 7.
		assertEquals("Page 3 of 7", PageSetup.substituteTokens("Page ### of @@@", 2));
		PageSetup.clearCachedDate();
		String year = new java.text.SimpleDateFormat("yyyy").format(new Date());
		assertEquals("(" + year + ")", PageSetup.substituteTokens("(|||yyyy|||)", 0));
		String stamp = PageSetup.substituteTokens("|||HH:mm:ss.SSS||| |||yyyy|||", 0);
		Thread.sleep(20);
		// Twenty milliseconds later the same stamp comes back, because the date is cached until
		// clearCachedDate.
		assertEquals(stamp, PageSetup.substituteTokens("|||HH:mm:ss.SSS||| |||yyyy|||", 1));
		PageSetup.clearCachedDate();
		assertNotEquals(stamp, PageSetup.substituteTokens("|||HH:mm:ss.SSS||| |||yyyy|||", 1));
		// A single ||| with no closing marker stays as literal text.
		assertEquals("a ||| b", PageSetup.substituteTokens("a ||| b", 0));
	}
}
