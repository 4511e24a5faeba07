/*
 * Exercises J2Printer output without a print queue. It covers PDF files, streams and bytes with
 * and without fonts, mixed orientations, page images with scaling, buffer reuse, grey scale and
 * JPEG, n-up sheets, margins, orientation and scale seen in PDF coordinates, and joining, merging,
 * cloning and the PDF file helpers; the book Printables write Page and their number so pdftotext
 * and pdfinfo can tell pages apart.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** J2Printer's PDF, page images, n-up sheets, layout settings, merging and cloning. */
class J2PrinterOutputTest {

	@TempDir
	File dir;

	static Book book(int count, boolean landscapeSecond) {
		Book book = new Book();
		for (int i = 1; i <= count; i++) {
			String text = "Page" + i;
			PageFormat format = new PageFormat();
			if (landscapeSecond && i == 2) format.setOrientation(PageFormat.LANDSCAPE);
			book.append((g, f, index) -> {
				g.setColor(Color.black);
				g.drawString(text, 100, 100);
				// 0 is Printable.PAGE_EXISTS.
				return 0;
			}, format);
		}
		return book;
	}

	@Test
	void pdfOnTheSeparateThreadAndWithoutFontsWithLandscapePages() throws Exception {
		J2Printer printer = new J2Printer();
		Book book = book(3, true);
		PageFormat reverse = new PageFormat();
		reverse.setOrientation(PageFormat.REVERSE_LANDSCAPE);
		// Page 1 becomes reverse landscape, and page 3's printable is appended again in reverse
		// landscape. This gives four pages: reverse landscape, landscape, portrait, reverse
		// landscape.
		book.setPage(0, book.getPrintable(0), reverse);
		book.append(book.getPrintable(2), reverse);
		printer.setPageable(book);
		printer.setPaperSize(612, 792);
		// The name has no extension and the file appears as report.pdf, so .pdf is added. The
		// print runs on the separate thread, hence the wait of up to 30 seconds.
		printer.printToPDF(new File(dir, "report").getPath());
		for (int i = 0; i < 300 && printer.isPrintingUnderway(); i++) Thread.sleep(100);
		File pdf = new File(dir, "report.pdf");
		assertTrue(PrintedPdf.squeezed(PrintedPdf.text(pdf)).contains("Page1Page2Page3"));
		String sizes = PrintedPdf.run("pdfinfo", "-f", "1", "-l", "4", pdf.getPath());
		// Both landscape kinds report 792 x 612, and the portrait page reports 612 x 792.
		assertTrue(sizes.matches("(?s).*Page +1 size: +792 x 612.*Page +2 size: +792 x 612.*Page +3 size: +612 x 792.*Page +4 size: +792 x 612.*"), sizes);

		FileOutputStream out = new FileOutputStream(new File(dir, "shapes.pdf"));
		printer.printToPDFNoFonts(out);
		// The stream is closed only after the separate thread has finished writing to it.
		for (int i = 0; i < 300 && printer.isPrintingUnderway(); i++) Thread.sleep(100);
		out.close();
		assertTrue(PrintedPdf.run("pdfinfo", new File(dir, "shapes.pdf").getPath()).matches("(?s).*Pages: +4\\s.*"));
		assertNull(printer.getException());
	}

	@Test
	void pdfNames() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setSeparatePrintThread(false);
		printer.setPageable(book(1, false));
		File out = new File("out.pdf");
		try {
			// An empty name writes out.pdf in the working directory, which the finally block
			// removes.
			printer.printToPDF("");
			assertTrue(out.length() > 0);
		} finally {
			out.delete();
		}
		printer.printToPDFNoFonts(new File(dir, "Upper.PDF").getPath());
		assertTrue(new File(dir, "Upper.PDF").length() > 0);
		// A .PDF suffix in capitals is kept as it is rather than getting .pdf added.
		assertFalse(new File(dir, "Upper.PDF.pdf").exists());
		byte[] bytes = printer.printToPDF();
		assertEquals("%PDF", new String(bytes, 0, 4, StandardCharsets.US_ASCII));
	}

	@Test
	void pageImagesBuffersMonochromeAndJpeg() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setPageable(book(2, true));
		BufferedImage framed = printer.getPageImage(1);
		// The default page image is two pixels wider than the paper, the width the test calls
		// framed.
		assertEquals((int) printer.getPaperWidth() + 2, framed.getWidth());
		BufferedImage landscape = printer.getPageImage(2, 0.5, 0, false);
		// Page 2 is landscape, so at scale 0.5 the image is half the paper height wide.
		assertEquals((int) (printer.getPaperHeight() * 0.5), landscape.getWidth());
		printer.setNumberOfPageImageBuffers(2);
		BufferedImage first = printer.getPageImage(1, 1.0, 0, true);
		// With two buffers, the first two calls return different images and the third returns the
		// first again, so the buffers are reused in turn.
		assertFalse(first == printer.getPageImage(1, 1.0, 0, true));
		assertSame(first, printer.getPageImage(1, 1.0, 0, true));
		printer.disposePageImageBuffers();
		printer.setPageImagesMonochrome(true);
		assertEquals(BufferedImage.TYPE_BYTE_GRAY, printer.getPageImage(1, 1.0, 0, false).getType());
		File jpeg = new File(dir, "page.jpg");
		printer.saveImageToJPEG(framed, jpeg.getPath());
		assertEquals(framed.getHeight(), ImageIO.read(jpeg).getHeight());
	}

	/** Pixels that are not white: a blank page has none. */
	static int inked(BufferedImage image) {
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++)
			for (int x = 0; x < image.getWidth(); x++)
				if ((image.getRGB(x, y) & 0xffffff) != 0xffffff) count++;
		return count;
	}

	@Test
	void nUpSheets() throws Exception {
		J2Printer printer = new J2Printer();
		printer.setSeparatePrintThread(false);
		printer.setPageable(book(10, false));
		// Each pair is a pages-per-sheet value and the number of sheets ten pages need: ceil(10 /
		// 4) = 3 and ceil(10 / 6) = 2, while -4 needs as many sheets as 4.
		int[][] sheets = { { 2, 5 }, { 4, 3 }, { 6, 2 }, { 9, 2 }, { 16, 1 }, { -4, 3 } };
		for (int[] nup : sheets) {
			printer.setNup(nup[0]);
			assertEquals(nup[1], printer.getPageable().getNumberOfPages(), "nup " + nup[0]);
		}
		printer.setNup(2);
		// Two up turns the sheet to landscape.
		assertEquals(PageFormat.LANDSCAPE, printer.getPageable().getPageFormat(0).getOrientation());
		printer.setNup(4);
		File pdf = new File(dir, "nup.pdf");
		printer.printToPDF(pdf.getPath());
		String text = PrintedPdf.squeezed(PrintedPdf.text(pdf));
		assertTrue(text.startsWith("Page1Page2Page3Page4"), text);
		int framed = inked(printer.getPageImage(3, 1.0, 0, false));
		printer.setNup(-4);
		int unframed = inked(printer.getPageImage(3, 1.0, 0, false));
		// Sheet 3 holds pages 9 and 10. The same sheet with -4 must still carry ink but less of
		// it, the difference the test names framed.
		assertTrue(unframed > 0 && framed > unframed, framed + " " + unframed);
	}

	@Test
	void layoutSettingsMoveTheBody() throws Exception {
		JPanel panel = new JPanel(new GridLayout(0, 1));
		for (int i = 1; i <= 60; i++) panel.add(new JLabel("Row" + i));
		panel.setPreferredSize(new Dimension(400, 1800));
		panel.setSize(400, 1800);
		J2PanelPrinter pageable = new J2PanelPrinter(panel);
		pageable.setPageRule(J2PanelPrinter.TILE);
		pageable.setHorizontalAlignment(J2PanelPrinter.LEFT);
		J2Printer printer = new J2Printer();
		printer.setSeparatePrintThread(false);
		printer.setPageable(pageable);
		printer.setPaperSize(612, 792);
		printer.setLeftMargin(2);
		printer.setTopMargin(3);
		printer.setOrientation(J2Printer.LANDSCAPE);
		printer.setScale(0.5);
		assertEquals((int) printer.getBodyHeight(J2Printer.FIRST), printer.makePagePanel(J2Printer.FIRST).getHeight());
		File pdf = new File(dir, "layout.pdf");
		printer.printToPDF(pdf.getPath());
		String box = PrintedPdf.run("pdftotext", "-bbox", "-f", "1", "-l", "1", pdf.getPath(), "-");
		// Row[12]< matches only Row1 or Row2, not Row10 and up, and captures their top-left
		// corner.
		Matcher row = Pattern.compile("xMin=\"([\\d.]+)\" yMin=\"([\\d.]+)\"[^>]*>Row[12]<").matcher(box);
		assertTrue(row.find(), box);
		double x = Double.parseDouble(row.group(1)), y = Double.parseDouble(row.group(2));
		// The bounds 144 and 216 are the left margin of 2 and the top margin of 3 at 72 points
		// each, so the first row must start right of and below them.
		assertTrue(x > 144 && y > 216, row.group());
		assertTrue(row.find());
		// 1800 pixels over 60 rows is 30 a row, and scale 0.5 makes that 15 points.
		assertEquals(15, Double.parseDouble(row.group(2)) - y, 0.5);
		assertTrue(PrintedPdf.run("pdfinfo", pdf.getPath()).contains("792 x 612"));
		assertTrue(pageable.getNumberOfPages() > 1);
		// Capping both maximum page values at 1 leaves a single page.
		pageable.setMaximumPages(1, 1);
		assertEquals(1, pageable.getNumberOfPages());
	}

	@Test
	void mergeJoinCloneAndPdfFileViewer() throws Exception {
		J2Printer printer = new J2Printer();
		Book two = book(2, false);
		Book one = book(1, false);
		assertEquals(3, printer.joinPageables(two, one).getNumberOfPages());
		// Joining with an empty book returns the other pageable itself.
		assertSame(one, printer.joinPageables(new Book(), one));
		// The empty book in the middle adds no pages to the merge.
		assertEquals(3, printer.mergePageables(new Vector<>(List.of(two, new Book(), one))).getNumberOfPages());
		assertEquals(List.of("a", "b"), J2Printer.clone(new ArrayList<>(List.of("a", "b"))));
		assertThrows(CloneException.class, () -> J2Printer.clone(new Object()));

		PrintStream err = System.err;
		ByteArrayOutputStream said = new ByteArrayOutputStream();
		System.setErr(new PrintStream(said, true));
		try {
			printer.printPDFFile("any.pdf");
			printer.displayPDFFile("any.pdf");
		} finally {
			System.setErr(err);
		}
		// Three parts mean two messages, one from each call, contain Windows only.
		assertEquals(3, said.toString().split("Windows only", -1).length, said.toString());
		assertNull(printer.getException());
	}
}
