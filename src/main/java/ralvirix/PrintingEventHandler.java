package ralvirix;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class PrintingEventHandler implements java.beans.PropertyChangeListener {
  private int lastPage;

  /** Detect changes to J2Printer beans, and interpret the property change as print-related event. */
  public PrintingEventHandler() {
  }

  /** Default no-op method. Override to receive notice when printing starts.
  */
  public void printingStart() {
  }

  /** Default no-op method. Override to receive notice when printing is done.
  */
  public void printingDone() {
  }

  /** Default no-op method. Override to receive notice when the user confirmed the print dialog.
  */
  public void printDialogOK() {
  }

  /** Default no-op method. Override to receive notice when a pageable document will not be printed,
  because the user canceled the print dialog.
  */
  public void printDialogCanceled() {
  }

  /** Default no-op method. Override to receive notice when the page setup dialog was confirmed.
  */
  public void pageSetupDialogOK() {
  }

  /** Default no-op method. Override to receive notice when the page setup dialog was canceled.
  */
  public void pageSetupDialogCanceled() {
  }

  /** Default no-op method. Override to receive notice when page number aPageNo is just starting to be printed.
  */
  public void pageStart(int aPageNo) {
  }

  /** Default no-op method. Override to receive notice when printing is done on page number aPageNo.
  */
  public void pageDone(int aPageNo) {
  }

  /** Default no-op method. Override to receive notice when a pageable document is just starting to be
  previewed.
  */
  public void printPreviewStart() {
  }

  /** Default no-op method. Override to receive notice when a print preview has been closed.
  */
  public void printPreviewDone() {
  }

  /** Default handler for exception notifications is to print a stack trace for the exception,
  and allow the event handler thread to continue.
  */
  public void exceptionThrown(Exception e) {
    e.printStackTrace();
  }

  @Override
  public void propertyChange(PropertyChangeEvent pce) {
    handleChange(pce);
  }

  private void handleChange(PropertyChangeEvent pce) {
    final int debugMode = J2Pageable.debugMode;
    J2Printer printer = (J2Printer) pce.getSource();
    if (pce.getPropertyName().equals(encodedStrings[6])) {
      if (printer.isPrintPreviewClosed()) {
        printPreviewDone();
        if (debugMode != 0) printPreviewStart();
      } else {
        printPreviewStart();
      }
    }
    if (pce.getPropertyName().equals(encodedStrings[1])) {
      boolean started = false;
      if (printer.isPrintingUnderway()) {
        printingStart();
        lastPage = 0;  // Start with no pages printed
        started = debugMode == 0;
      }
      if (!started && printer.isPrintDialogResponse()) {
        if (lastPage > 0) {
          pageDone(lastPage);
        }
        printingDone();
      }
    }
    if (pce.getPropertyName().equals(encodedStrings[5])) {
      if (printer.isPrintDialogResponse()) {
        printDialogOK();
        if (debugMode != 0) printDialogCanceled();
      } else {
        printDialogCanceled();
      }
    }
    if (pce.getPropertyName().equals(encodedStrings[3])) {
      pageSetupDialogOK();
    }
    if (pce.getPropertyName().equals(encodedStrings[2])) {
      pageSetupDialogCanceled();
    }
    if (pce.getPropertyName().equals(encodedStrings[0])) {
      if (printer.isPrintingUnderway()) {
        int currPage = printer.getPageBeingPrinted();
        if (lastPage > 0 && currPage != lastPage) {
          pageDone(lastPage);
        }
        if (currPage > 0 && currPage != lastPage) {
          pageStart(currPage);
        }
        lastPage = currPage;
      }
    }
    if (pce.getPropertyName().equals(encodedStrings[4])) {
      exceptionThrown(printer.getException());
    }
  }

  private static String[] encodedStrings = new String[]{
    /* 0 */ decodeString(xorChars("")),
	/* 1 */ decodeString(xorChars("")),
	/* 2 */ decodeString(xorChars("")),
	/* 3 */ decodeString(xorChars("")),
	/* 4 */ decodeString(xorChars("")),
	/* 5 */ decodeString(xorChars("")),
	/* 6 */ decodeString(xorChars(""))
  };


  private static char[] xorChars(String encoded) {
    char[] work = encoded.toCharArray();
    if (work.length == 1) {
      work[0] ^= '(';
    }
    return work;
  }

  private static String decodeString(char[] encodedChars) {
    char[] work = encodedChars;
    int len = work.length;
    for (int idx = 0; idx < len; ++idx) {
      byte mask;
      switch (idx % 5) {
        case 0:
          mask = (byte) (106 & 0xff);
          break;
        case 1:
          mask = (byte) (125 & 0xff);
          break;
        case 2:
          mask = (byte) (83 & 0xff);
          break;
        case 3:
          mask = (byte) (108 & 0xff);
          break;
        default: /* 4 */
          mask = (byte) (40 & 0xff);
      }
      work[idx] ^= mask;
    }
    return (new String(work).intern());
  }

}
