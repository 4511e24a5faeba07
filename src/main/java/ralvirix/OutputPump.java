package ralvirix;

import java.io.OutputStream;

/**
 * Helper thread that hands its {@link OutputStream} to {@link J2Printer14} for output on a separate line of execution.
 *
 * @product J2Printer
 */
class OutputPump extends Thread
{
	private final OutputStream stream;
	private final J2Printer14 printer;



	/******************************************************************************************************************/
	OutputPump(final J2Printer14 printerInstance, final OutputStream streamToReceivePostScriptCode)
	{  // save the parameter
		this.printer= printerInstance;
		this.stream= streamToReceivePostScriptCode;
	}

	/******************************************************************************************************************/
	@Override
	public void run()
	{  // write the printer's output to the stream
		J2Printer14.printPostScriptTo(printer, stream);
	}

	/**********************************************************************************************************************************/
}
