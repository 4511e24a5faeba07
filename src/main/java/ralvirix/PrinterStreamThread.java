package ralvirix;

import java.io.OutputStream;

class PrinterStreamThread extends Thread {
  private final J2Printer printer;
  private final OutputStream stream;
  private final boolean noFonts;

  /**
   * Writes the printer's output to the given stream on a separate thread.
   */
  PrinterStreamThread (J2Printer client, OutputStream toStream, boolean withoutFonts) {
    printer = client;
    stream = toStream;
    noFonts = withoutFonts;
  }

  @Override
  public void run () {
    J2Printer.privatePrintToPDFFor(printer, stream, noFonts);
  }

}
