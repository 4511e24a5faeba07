/*
 * Builds a white panel holding an HTML-styled label and shows it in a frame. The panel is then
 * wrapped in a J2PanelPrinter, added to a J2Printer with its top margin zeroed and headers and
 * footers cleared, and printed. The program exits once print returns.
 */
package test;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

import ralvirix.J2PanelPrinter;
import ralvirix.J2Printer;

/**
 * Shows a JPanel holding a JLabel and prints it through J2PanelPrinter,
 * using J2Printer for the print job.
 */
public class J2PanelPrinterSimplestTes {

    public static void main(String[] args) {

        final JPanel panel = new JPanel();     
        JLabel simpleLabel = new JLabel();
        simpleLabel.setFont(new Font(Font.SERIF, Font.PLAIN, 14));
        simpleLabel.setText("<html>This is an example of <i>a JLabel</i>"
                            + "<br>displayed inside <u>a JPanel</u> and" 
                            + "<br>printed using <b>alex</b></html>");
        panel.add(simpleLabel);
        panel.setBackground(Color.WHITE);
        // This preferred size, not the frame's 500x500, sets the window size, because pack later
        // resizes the frame to fit it.
        panel.setPreferredSize(new Dimension(500, 200));
                
        JFrame frame = new JFrame("J2PanelPrinter test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(500, 500);
        frame.add(panel);
        frame.pack();
        frame.setVisible(true);
        
        J2Printer printer = new J2Printer();
        printer.setSeparatePrintThread(false); // Print on the calling thread.
        // Set up the panel printer.
        J2PanelPrinter pp = new J2PanelPrinter(panel);
        // The top margin is zeroed both here and on the printer itself.
        pp.setTopMargin(0.0);
        pp.clearHeaders();

        printer.addPageable(pp);
        printer.setTopMargin(0.0);
	printer.setPrintJobName("in thử");
        printer.clearFooters();
        printer.clearHeaders();
        printer.print();
        // Ends the program once print returns, which also closes the frame.
        System.exit(0);
        
    }
}
