/*
 * Checks J2PanelPrinter through DocPdf. A panel shown in a frame prints and keeps its parent,
 * measuring a panel for a width leaves it in its container, ImagePanel paints its scaled image
 * centred inside its border, and each page rule prints all thirty labels; labels and
 * assertEveryLabel are shared with DocComponentPrinterTest.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class DocPanelPrinterTest {

	private final J2Printer printer = DocPdf.printer();

	/** Two columns of 600 by 70 labels: wider and taller than a page. */
	static JPanel labels() {
		// Fifteen rows of 70 make the panel 1050 high, and two columns of 600 make it 1200 wide.
		JPanel panel = new JPanel(new GridLayout(0, 2));
		for (int i = 0; i < 30; i++) {
			JLabel label = new JLabel("Lbl" + i);
			label.setPreferredSize(new Dimension(600, 70));
			label.setBorder(BorderFactory.createLineBorder(Color.red));
			panel.add(label);
		}
		return panel;
	}

	static void assertEveryLabel(String[] pages) {
		String text = DocPdf.all(pages);
		for (int i = 0; i < 30; i++) {
			// The word boundaries keep Lbl1 from matching inside Lbl10 through Lbl19.
			assertTrue(Pattern.compile("\\bLbl" + i + "\\b").matcher(text).find(), "Lbl" + i);
		}
	}

	@Test
	void panelShownInAFramePrintsAndStaysInIt() throws Exception {
		JPanel panel = new JPanel();
		panel.add(new JLabel("Shown panel"));
		JFrame frame = new JFrame();
		frame.add(panel);
		frame.pack();
		frame.setVisible(true);
		J2PanelPrinter panelPrinter = new J2PanelPrinter(panel);
		assertTrue(DocPdf.all(DocPdf.pages(printer, panelPrinter)).contains("Shown panel"));
		// Printing must not take the panel out of the frame it was shown in.
		assertSame(frame, SwingUtilities.getWindowAncestor(panel));
		frame.dispose();
	}

	@Test
	void measuringAShownPanelLeavesItInItsPlace() {
		JPanel shown = new JPanel();
		JPanel panel = new JPanel();
		for (int i = 0; i < 4; i++) {
			JLabel label = new JLabel("Lbl" + i);
			label.setPreferredSize(new Dimension(100, 20));
			panel.add(label);
		}
		shown.add(new JLabel("Before"));
		shown.add(panel);
		shown.add(new JLabel("After"));
		// two labels a row, with the flow layout's 5 pixel gaps
		assertEquals(50, J2PanelPrinter.getPreferredSizeForWidth(230, panel).height);
		// Both measuring methods must leave the panel as the second child of shown, so measuring
		// must not re-parent it.
		assertSame(panel, shown.getComponent(1));
		assertEquals(50, J2ComponentPrinter.getPreferredSizeForWidth(230, panel).height);
		assertSame(panel, shown.getComponent(1));
	}

	@Test
	void imagePanelCentresItsScaledImageInsideItsBorder() {
		BufferedImage image = new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(Color.red);
		graphics.fillRect(0, 0, 10, 10);
		ImagePanel imagePanel = new ImagePanel(image);
		imagePanel.setBorder(BorderFactory.createLineBorder(Color.blue, 2));
		imagePanel.setScale(2.0);
		// The location does not shift the image, because paint draws in the panel's own
		// coordinates; only the 40 by 40 size matters.
		imagePanel.setBounds(50, 50, 40, 40);
		BufferedImage painted = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
		imagePanel.paint(painted.createGraphics());
		// the 20 pixel image spans 10 to 29, and the border keeps its right and bottom edges
		int[] expected = { Color.white.getRGB(), Color.red.getRGB(), Color.red.getRGB(), Color.white.getRGB(), Color.blue.getRGB() };
		int[] at = { 9, 10, 29, 30, 39 };
		for (int i = 0; i < at.length; i++) {
			assertEquals(expected[i], painted.getRGB(at[i], at[i]), "at " + at[i]);
		}
	}

	@Test
	void eachPageRulePrintsEveryComponent() throws Exception {
		int[] rules = { J2PanelPrinter.SHRINK_TO_FIT, J2PanelPrinter.TILE, J2PanelPrinter.BREAK_ON_COMPONENTS,
			J2PanelPrinter.SHRINK_TO_WIDTH };
		for (int rule : rules) {
			J2PanelPrinter panelPrinter = new J2PanelPrinter(labels());
			panelPrinter.setPageRule(rule);
			// Derives the alignment from the rule value, so the loop also varies horizontal and
			// vertical alignment.
			panelPrinter.setHorizontalAlignment(rule % 3 - 1);
			panelPrinter.setVerticalAlignment(rule % 3 - 1);
			String[] pages = DocPdf.pages(printer, panelPrinter);
			assertEquals(panelPrinter.getNumberOfPages(), pages.length);
			// Only TILE and BREAK_ON_COMPONENTS may spread the oversized panel over pages. The two
			// shrink rules must keep it on one.
			assertEquals(rule == J2PanelPrinter.TILE || rule == J2PanelPrinter.BREAK_ON_COMPONENTS,
				pages.length > 1, "rule " + rule);
			assertEveryLabel(pages);
		}
	}
}
