/*
 * A smoke test: it loads every compiled class, then prints a panel on the calling thread, without
 * a dialog, to the PDF queue and looks for its label in the PDF text.
 */
package ralvirix;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/** Every class loads, and a panel prints through J2Printer to the CUPS PDF queue. */
class StartsTest {

	@Test
	void everyClassLoads() throws Exception {
		for (String folder : new String[] { "ralvirix", "test" }) {
			// Each class file name, including nested classes' names with "$", becomes a class
			// name, and forName loads and initializes that class.
			for (File file : new File("target/classes", folder).listFiles()) {
				Class.forName(folder + "." + file.getName().replace(".class", ""));
			}
		}
	}

	@Test
	void panelPrintsToThePdfQueue() throws Exception {
		JPanel panel = new JPanel();
		panel.add(new JLabel("Quarterly figures"));
		panel.setSize(300, 100);
		// doLayout gives the label its size inside the panel before printing.
		panel.doLayout();
		J2Printer printer = new J2Printer();
		printer.setPrintDialogUsed(false);
		printer.setSeparatePrintThread(false);
		printer.setPrintJobName("StartsTestPanel");
		printer.addPageable(new J2PanelPrinter(panel));
		Set<String> before = PrintedPdf.existing();
		printer.print();
		assertTrue(printer.getException() == null, String.valueOf(printer.getException()));
		// The label's space is squeezed out along with the rest of the text, so "Quarterlyfigures"
		// is searched for.
		assertTrue(PrintedPdf.squeezed(PrintedPdf.awaitNew(before, "StartsTestPanel")).contains("Quarterlyfigures"));
	}
}
