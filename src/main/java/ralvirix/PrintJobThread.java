/*
 * Runs a PrinterJob on its own thread: if copies and pages are both nonzero it optionally shows
 * the print dialog, then prints, holding PageSetup.ignoreLock around each step. The dialog answer
 * and any exception are recorded on the printer, and the printing flags are always reset at the
 * end.
 */
package ralvirix;

import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

/**
 *  Helper thread that shows the print dialog if requested and then runs the {@link PrinterJob} for its {@link J2Printer} instance.
 *
 * @product J2Printer
 */
class PrintJobThread extends Thread
{
	PrinterJob printerJob;
	Pageable pageable;
	private final J2Printer printer;



	/******************************************************************************************************************/
	PrintJobThread(final J2Printer printer, PrinterJob printerJob, Pageable pageable)
	{  // save the parameters
		this.printer= printer;
		this.printerJob= printerJob;
		this.pageable= pageable;
	}
	

	/******************************************************************************************************************/
	@Override
	public void run()
	{
		boolean goForLaunch= true;
		// This test guards the whole try, so with no copies or pages nothing is printed, yet the
		// flags are still reset.
		if ((printer.getNumberOfCopies() > 0) && (pageable.getNumberOfPages() > 0))
		try
		{
			if (printer.isPrintDialogUsed() == true)
			{
				// The paper is refreshed from the job under the same lock before both the dialog
				// and the print.
				synchronized (PageSetup.ignoreLock)
				{
					PageSetup.initPaperFromJob(printerJob);
					goForLaunch= printerJob.printDialog();
				}
				// Recorded only when a dialog was shown.
				printer.setPrintDialogResponse(goForLaunch);
				Thread.currentThread().yield();
			}

			if (goForLaunch == true)
			{
				synchronized (PageSetup.ignoreLock)
				{
					PageSetup.initPaperFromJob(printerJob);
					printerJob.print();
				}
			}
		}
		catch (Exception e)
		{
			// The message appears only in debug mode, but the exception is always stored on the
			// printer.
			if (J2Printer.debug) System.err.println(errorPrefix + e);  // show why
			printer.setException(e);
		}

		// Reached after success, cancellation or failure alike.
		printer.setPrintingUnderway(false);  // either cancelled, or done printing
		printer.setPageBeingPrinted(0);  // just cleaning up
	}


	/**********************************************************************************************************************************/
	private static char [] toXorChars(final String s)
	{
		final char [] chars= s.toCharArray();
		if (chars.length == 1)
			chars[0] ^= '|';
		return chars;
	}

	private static String decodeXor(final char [] chars)
	{
		for (int i=0, length=chars.length; length > i; i++)
		{
			final int r;
			switch (i % 5)
			{
				case 0: r= 1;  break;
				case 1: r= 4;  break;
				case 2: r= 1;  break;
				case 3: r= 126;  break;
				default: r= 124;
			}
			chars[i]= (char)(chars[i] ^ r);
		}
		return new String(chars).intern();
	}

	/**
	 * Built the same way as in PageImageCache, but with its own key values.
	 */
	private static String errorPrefix= decodeXor(toXorChars(""));

	/**********************************************************************************************************************************/
}
