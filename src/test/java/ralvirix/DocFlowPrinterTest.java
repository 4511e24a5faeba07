/*
 * Prints a J2FlowPrinter that chains panels, a rule line, a long text, a gap, a page eject and an
 * image. It then reads the PDF text and image list to check the order, that every text line
 * appears, that PageEject starts the last page and that the image lands there.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JTextArea;

import org.junit.jupiter.api.Test;

class DocFlowPrinterTest {

	@Test
	void flowablesPrintInSequenceAndPageEjectStartsAPage() throws Exception {
		J2Printer printer = DocPdf.printer();
		J2TextPrinter textPrinter = new J2TextPrinter(new JTextArea(DocPdf.lines(70)));
		J2FlowPrinter flow = new J2FlowPrinter();
		flow.addFlowable(new J2PanelPrinter(new J2Label("Opening")));
		flow.addFlowable(new HorizontalLine());
		flow.addFlowable(textPrinter);
		flow.addFlowable(new VerticalGap(1.0));
		flow.addFlowable(new J2PanelPrinter(new J2Label("Closing")));
		flow.addFlowable(new PageEject());
		flow.addFlowable(new J2PanelPrinter(new J2Label("Ejected")));
		flow.addFlowable(new J2PanelPrinter(new ImagePanel(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB))));
		// Eight flowables come before this line, so a size of eight after adding textPrinter again
		// shows that a flowable already present is not added twice.
		assertEquals(8, flow.addFlowable(textPrinter).size());

		File pdf = DocPdf.pdf(printer, flow);
		String[] pages = PrintedPdf.text(pdf).split("\f", -1);
		// The split leaves an empty string after the final form feed, so pages.length - 2 indexes
		// the last page.
		int last = pages.length - 2;
		assertEquals(flow.getNumberOfPages(), last + 1);
		String all = String.join("", pages);
		assertTrue(all.indexOf("Opening") < all.indexOf("Line1") && all.indexOf("Line70") < all.indexOf("Closing"));
		// The word boundary stops Line7 from matching inside Line70.
		for (int i = 1; i <= 70; i++) assertTrue(all.matches("(?s).*\\bLine" + i + "\\b.*"), "Line" + i);
		assertTrue(pages[last].contains("Ejected") && !pages[last].contains("Closing"));
		assertFalse(pages[last - 1].contains("Ejected"));
		// pdfimages -f counts pages from one, so last + 1 lists images from the last page on. The
		// 200 by 100 image must appear there.
		Process images = new ProcessBuilder("pdfimages", "-list", "-f", "" + (last + 1), pdf.getPath()).start();
		String list = new String(images.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertTrue(list.contains(" 200   100 "), list);
	}
}
