package ralvirix;

import java.awt.print.Printable;
import java.awt.print.PrinterJob;

/**
   A thread that sets up a printer job with a printable for its
   J2Printer14 and then marks that printer as ready.
*/

class PrintThread extends Thread {
	private final J2Printer14 j2p14;

	PrintThread(J2Printer14 j2p14) {
		super();
		this.j2p14 = j2p14;
	}
	
	/**
		Sets the printable on a new printer job, retrying once on failure,
		then marks the J2Printer14 as ready.
		*/

	@Override
	public void run() {
		PrinterJob printJob = PrinterJob.getPrinterJob();
		Printable printable = new SinglePagePrintable(this);
		try {
			printJob.setPrintable(printable,printJob.defaultPage());
		} catch (Exception e) {
			try {
				printJob.setPrintable(printable,printJob.defaultPage());
			} catch (Exception e0) {}
		}
		J2Printer14.setReady(j2p14, true);
	}
	
}
