/*
 * Prints through the JNLP PrintService instead of a java.awt PrinterJob. The constructor looks up
 * the service once and copies its default page size and orientation into the printer. Page setup
 * and printing both ask lookupPrintService, which caches the service in a static field shared by
 * every instance. Printing either runs inline through a PageTrackingPageable or is handed to a
 * PrintServiceThread. That thread is kept in printThread so cancelPrinting can stop it. The
 * job-related setters do nothing and their getters return fixed values, because the service owns
 * those choices.
 */
package ralvirix;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

import javax.jnlp.PrintService;
import javax.jnlp.ServiceManager;
import javax.jnlp.UnavailableServiceException;

public class J2PrinterWebStart extends J2Printer {
  /**
   * Static, so one successful lookup serves all instances; it stays null while the service is
   * unavailable.
   */
  private static PrintService printService;
  /**
   * Background print thread, set by printSeparateThread or setPrintThread and cleared by
   * cancelPrinting.
   */
  private PrintServiceThread printThread;

  
  public J2PrinterWebStart() {
    this("");
  }
  
  public J2PrinterWebStart(String name) {
    // The boolean passed here is interpreted by J2Printer.
    super(name, true);
    printService = lookupPrintService();
    if ( printService != null ) {
      PageFormat fmt = printService.getDefaultPage();
      double w = fmt.getWidth();
      double h = fmt.getHeight();
      setPaperSize(w, h);
      setOrientation(fmt.getOrientation());
      // Called only after a service was found, so the default page setup picks up the paper just
      // set.
      PageSetup.initPaperFromJob((PrinterJob) null);
    }
  }

  private PrintService lookupPrintService() {
    // Returns the cached service without a second lookup.
    if ( printService != null )
      return(printService);
    try {
      // The service name comes from slot 1 of the decoded strings table.
      printService = (PrintService)ServiceManager.lookup(strings[1]);
    }
    catch (UnavailableServiceException | ClassCastException ex) {
      printService = null;
      String msg = strings[0] + ex;
      if ( debug ) {
	System.err.println(msg);
      }
      // The failure is recorded through setException as well as logged in debug mode, and null is
      // returned.
      setException(ex);
    }
    return(printService);
  }
  
  @Override
  PageFormat runPageSetupDialog(J2Pageable pageable) {
    PrintService ps = lookupPrintService();
    PageFormat pageFormat;
    // With a pageable, its own format is edited; otherwise a format is built from the default
    // PageSetup.
    if ( pageable != null ) {
      pageFormat = pageable.getPageFormat();
    } else {
      pageFormat = PageSetup.defaultInstance.createPageFormat();
    }
    // without the service the format stays as it was
    PageFormat newPageFormat = ps == null ? pageFormat : ps.showPageFormatDialog(pageFormat);
    if ( pageable == null ) {
      // The chosen format becomes the new default page setup.
      PageSetup.defaultInstance.readPageFormat(newPageFormat);
      if ( J2Pageable.debugMode != 0 ) {
	pageable.setPageFormat(newPageFormat);
      }
    } else {
      // The dialog's result is stored back into the pageable as well as returned.
      pageable.setPageFormat(newPageFormat);
    }
    return(newPageFormat);
  }
  
  @Override
  void printSameThread() {
    Point p = getLocation();
    try {
      Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
      // Moves the component to the bottom-right screen pixel while printing, e.g. (1919, 1079) on
      // a 1920x1080 screen, and restores it afterwards; a failure such as having no screen just
      // leaves it in place.
      int vx = (ds.width - 1);
      int vy = (ds.height - 1);
      setLocation(vx, vy);
    }
    catch (Exception ex) {
    }
    PrintService ps = lookupPrintService();
    Pageable pager = getPageable();
    // Wraps the pageable, passing this printer so pages can be tracked as they print.
    PageTrackingPageable tracker = new PageTrackingPageable(this, pager);
    int numberOfPages = tracker.getNumberOfPages();
    // Nothing is sent when there are no pages or no service, but the cleanup below still runs.
    if (numberOfPages != 0 && ps != null) {
      // Holds PageSetup.ignoreLock for the whole print call.
      synchronized (PageSetup.ignoreLock) {
	ps.print(tracker);
      }
    }
    setLocation(p);
    repaint();
    // Resets the printing state for both the printed and the skipped case.
    setPrintingUnderway(false);
    setPageBeingPrinted(0);
  }
  
  @Override
  public void cancelPrinting() {
    // Reads the field once so a concurrent clear cannot cause a null dereference between the test
    // and the stop call.
    PrintServiceThread pt = printThread;
    if (pt != null) {
      pt.stop();
      printThread = null;
    }
  }
    
  // prints on a separate thread
  @Override
  void printSeparateThread() {
    Point p = getLocation();
    try {
      Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
      int vx = (ds.width - 1);
      int vy = (ds.height - 1);
      setLocation(vx, vy);
    }
    catch (Exception ex) {
    }
    try {
      // The printer is passed twice to the thread's constructor.
      PrintServiceThread pt = new PrintServiceThread(this, this);
      // Stored before start so cancelPrinting can reach the thread as soon as it runs.
      printThread = pt;
      pt.start();
    }
    catch (Exception ex) {
      if ( debug ) {
	String msg = strings[2] + ex;
	System.err.println(msg);
      }
      // The stack trace is printed whether or not debug is on; only the short message depends on
      // debug.
      ex.printStackTrace();
    }
    // The location is restored right after the thread starts, not after printing ends.
    setLocation(p);
    repaint();
  }
  
  @Override
  public void setPrinterJob(PrinterJob job) {
  }
  
  @Override
  public synchronized PrinterJob getPrinterJob() {
    // The JNLP service exposes no PrinterJob, so null is returned.
    return(null);
  }
  
  @Override
  public void setPrintJobName(String name) {
  }

  @Override
  public synchronized String getPrintJobName() {
    return(null);
  }
  
  @Override
  public void setNumberOfCopies(int num) {
  }
  
  @Override
  public synchronized int getNumberOfCopies() {
    // Always one copy, since setNumberOfCopies ignores its argument.
    return(1);
  }
  
  @Override
  public void setPrintDialogUsed(boolean used) {
  }
  
  @Override
  public synchronized boolean isPrintDialogUsed() {
    // Reported as true because the service shows its own dialog.
    return(true);
  }
  
  /**
   * Static access lets the print thread share the cached service lookup.
   */
  static PrintService getPrintService(J2PrinterWebStart printer) {
    return(printer.lookupPrintService());
  }
  
  /**
   * Returns its argument so a caller can assign and use the thread in one expression.
   */
  static PrintServiceThread setPrintThread(J2PrinterWebStart printer, PrintServiceThread t) {
    printer.printThread = t;
    return(t);
  }

  // single-character strings get an extra XOR before decoding
  private static char[] xorChars(String str) {
    // Returns a fresh array, which xorDecode overwrites in place.
    char[] rv = str.toCharArray();
    if (rv.length == 1) {
      rv[0] ^= '[';
    }
    return(rv);
  }

  // XORs each character with a key that repeats every five positions
  private static String xorDecode(char[] cary) {
    int len = cary.length;
    for (int i = 0; len > i; i++) {
      // The key is chosen by position modulo 5; for example, character 9 uses the default key.
      int keyi = (i % 5);
      int key;
      switch (keyi) {
      case 0:
	key = 'a';
	break;
      case 1:
	key = 'l';
	break;
      case 2:
	key = '9';
	break;
      case 3:
	key = 'A';
	break;
      default:
	key = '[';
	break;
      }
      char ch = cary[i];
      char ch2 = (char)(ch ^ key);
      cary[i] = ch2;
    }
    String rv = new String(cary).intern();
    return(rv);
  }

  /**
   * Slot 0 prefixes lookup errors, slot 1 is the service name, and slot 2 prefixes thread-start
   * errors.
   */
  private static String strings[] = {
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
    xorDecode(xorChars("")),
  };
  
}
