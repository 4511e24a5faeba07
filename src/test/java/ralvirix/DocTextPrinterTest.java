/*
 * Prints J2TextPrinter through DocPdf from a long JTextArea, a styled JTextPane, an HTML
 * JEditorPane and a plain string. It also checks that form feeds in the text start new pages.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;

import org.junit.jupiter.api.Test;

class DocTextPrinterTest {

	private final J2Printer printer = DocPdf.printer();

	@Test
	void longTextAreaPrintsEveryLineAcrossPages() throws Exception {
		J2TextPrinter textPrinter = new J2TextPrinter(new JTextArea(DocPdf.lines(150)));
		String[] pages = DocPdf.pages(printer, textPrinter);
		assertEquals(textPrinter.getNumberOfPages(), pages.length);
		assertTrue(pages.length > 1);
		String all = DocPdf.all(pages);
		for (int i = 1; i <= 150; i++) {
			// The word boundary keeps Line1 from matching inside Line10 and the higher numbers.
			assertTrue(Pattern.compile("\\bLine" + i + "\\b").matcher(all).find(), "Line" + i);
		}
	}

	@Test
	void paneHtmlAndStringPrint() throws Exception {
		JTextPane pane = new JTextPane();
		pane.setText("Styled pane words");
		JEditorPane html = new JEditorPane("text/html", "<html><body><h1>Heading</h1><p>Para <b>bold</b></p></body></html>");
		assertTrue(DocPdf.all(DocPdf.pages(printer, new J2TextPrinter(pane))).contains("Styled pane words"));
		// The HTML heading and paragraph must come out as text in order, with the bold run joined
		// to its paragraph.
		assertTrue(DocPdf.all(DocPdf.pages(printer, new J2TextPrinter(html))).matches("(?s).*Heading.*Para bold.*"));
		assertTrue(DocPdf.all(DocPdf.pages(printer, new J2TextPrinter("Plain string"))).contains("Plain string"));
	}

	@Test
	void formFeedEndsThePageAfterItsLine() throws Exception {
		for (J2TextPrinter textPrinter : new J2TextPrinter[] {
				new J2TextPrinter(new JTextArea("First\f\nSecond\f\nThird")),
				new J2TextPrinter("First\f\nSecond\f\nThird") }) {
			// Each form feed ends its page after the rest of its line, so the three pieces print
			// on three pages, from a text area and from a string alike.
			String[] pages = DocPdf.pages(printer, textPrinter);
			assertEquals(3, pages.length);
			assertTrue(pages[0].startsWith("First"), pages[0]);
			assertTrue(pages[1].startsWith("Second"), pages[1]);
			assertTrue(pages[2].startsWith("Third"), pages[2]);
		}
	}
}
