/*
 * Collects Pageables, merges them into one Book, and sends the result to a PrinterJob, a print
 * preview dialog, page images or a PDF stream, while acting as a Swing bean whose settings fire
 * property changes. Layout settings such as margins, headers, footers, orientation, scale and
 * paper size are not stored here but passed to PageSetup's default instance or its static members,
 * so every instance shares them. Each output path rebuilds its pages through getPageable, which
 * merges the pageables vector and may wrap it for several pages per sheet. The printer jobs, the
 * debug flag and currentInstance are static and shared by all instances.
 */
package ralvirix;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageEncoder;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.ImageProducer;
import java.awt.print.Book;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.RootPaneContainer;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * Draws nothing outside a bean builder's design mode, and its size is fixed at 32 by 32. Every
 * public setter follows one pattern: store or forward a value, then call fire with the matching
 * property name taken from resourceStrings.
 */
public class J2Printer extends JComponent {
    private static final long serialVersionUID = 1L;
    /**
     * Set by initialize to whichever instance was constructed last and cleared by dispose; as a
     * static field it holds one value for the whole class, not one per instance.
     */
    static J2Printer currentInstance = null;
    private transient Image designTimeImage;
    /**
     * Pageables in print order. getPageable merges them fresh on every call, so pages added later
     * show up in the next print or preview but not in a pageable already built. clearPageable
     * swaps in a new Vector instead of emptying this one.
     */
    private Vector pageables = new Vector();
    private String printJobName; 
    /**
     * Copied from the printer job by setPrinterJob and applied to each job before printing;
     * printSameThread skips printing entirely when it is zero or negative.
     */
    private int numberOfCopies; 
    private boolean printDialogUsed; 
    private boolean separatePrintThread;
    /**
     * This flag and the two below are observable state rather than settings: each has a
     * package-private setter that fires a property change and yields the thread, so listeners can
     * follow a print run.
     */
    private boolean printingUnderway = false; 
    private boolean printDialogResponse = true; 
    private boolean printPreviewClosed = true; 
    /**
     * Last exception caught by a print, PDF, JPEG or viewer-launch path; a later successful run
     * does not reset it to null.
     */
    private Exception exception = null;
    /**
     * Reset to 0 at the end of printSameThread and privatePrintToPDF.
     */
    private int pageBeingPrinted = 0;
    /**
     * Pages per sheet. initialize sets 1, and any other value makes buildPageable wrap the merged
     * pages in a PagesPerSheetPageable.
     */
    private int nup = 0;
    private double printPreviewScale;
    private Dialog printPreviewPageSetupDialog;
    private int printPreviewPageNumber;
    private boolean printPreviewTwoPageDisplay;
    /**
     * initialize sets it to WAIT; this class only stores and fires the value, with no range check.
     */
    private int printPreviewCloseOnPrint;
    /**
     * Owner for the busy cursor in print, page setup and PDF calls, and the default preview
     * parent; when null, setBusyCursor returns at once and the preview falls back to a new JFrame.
     */
    private Component parentFrame = null;
    /**
     * Static and true by default, so caught exceptions print a message and, through setException,
     * a stack trace to System.err for every instance unless setDebug(false) is called.
     */
    static boolean debug = true; 
    /**
     * Shared by all instances: each public constructor overwrites it through setPrinterJob,
     * cancelPrinting cancels it, and dispose sets it to null, after which getPrinterJob returns
     * null for every instance.
     */
    protected static PrinterJob printerJob = null; 
    /**
     * Replaced by a fresh job on every printSeparateThread call, so cancelPrinting can reach only
     * the most recently started background job.
     */
    protected static PrinterJob printerJobSeparateThread = null; 
    /**
     * fire passes null for both old and new values, and PropertyChangeSupport only suppresses
     * events whose old and new values are equal and non-null, so every fire reaches the listeners.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this); 
    
    /**
     * Returned by getVersion and shown in the window built by main.
     */
    private static String version = "5.0EVAL";
    private static String releaseDate = "March 6";
    private static String releaseYear = "2009";
 
    // Class objects looked up by name and cached.
    static Class outputStreamClass;
    /**
     * Filled by classForName the first time showPrintPreview needs java.awt.Frame;
     * outputStreamClass above is filled the same way in privatePrintToPDF.
     */
    static Class frameClass;
    	
    /**
     * Page choosers for the header, footer and font settings passed to PageSetup. The setters
     * without a chooser apply their value to FIRST and then REST, while the getters without one
     * read FIRST only.
     */
    public static final int FIRST = 1; 
    public static final int REST = 0; 
    /**
     * Style values passed to PageSetup by setHeaderStyle and setFooterStyle.
     */
    public static final int NONE = 0; 
    public static final int LINE = 1; 
    public static final int BOX = 2; 
    public static final int PLAIN = 0; 
    public static final int OUTLINE = 1; 
    public static final int SHADOW = 2; 
    /**
     * These values equal PageFormat.LANDSCAPE, PORTRAIT and REVERSE_LANDSCAPE, so the constructor
     * can pass defaultPage.getOrientation() straight to setOrientation and privatePrintToPDF can
     * compare a page's orientation with PORTRAIT.
     */
    public static final int LANDSCAPE = 0;
    public static final int PORTRAIT = 1;
    public static final int REVERSE_LANDSCAPE = 2;
    /**
     * Alignment values: CENTER is 0, LEFT and TOP are both -1, RIGHT and BOTTOM are both 1, so a
     * stored value alone does not tell horizontal from vertical.
     */
    public static final int CENTER = 0; 
    public static final int LEFT = -1; 
    public static final int RIGHT = 1; 
    public static final int TOP = -1;
    public static final int BOTTOM = 1;
    /**
     * Values for setPrintPreviewCloseOnPrint; WAIT is the default set by initialize.
     */
    public static final int BEFORE = 0;
    public static final int WAIT = 1;
    public static final int NEVER = 2;
    public static final int PPI72 = 72; // 72 pixels per inch

    /**
     * Shares -1 with LEFT and TOP; the style setters map it to BOX, value 2, before storing.
     */
    public static final int GLOBAL = -1;
    
    public static int launchFlag;
    	
    /**
     * Lookup table of property names, messages, HTML fragments and class and method names for
     * reflection, always read by position; inserting or removing an entry shifts every later
     * index, so new strings belong at the end. Each setter's fire call names its property through
     * an index into this array.
     */
    private static String[] resourceStrings = {
        "topMargin",                                                 // 0
        "pageSetupDialogOK",                                         // 1
        "pageSetupDialogCanceled",                                   // 2
        "orientation",                                               // 3
        "headerFont",                                                // 4
        "leftMargin",                                                // 5
        "J2RalviRixC32.gif",                                     // 6
        "printPreviewScale",                                         // 7
        "footerStyle",                                               // 8
        "printPreviewTwoPageDisplay",                                // 9
        "Error in J2Printer saveImageToJPEG: ",                      // 10
        "rightHeader",                                               // 11
        "J2RalviRix http://www.samplevendor.example",            // 12
        "centerFooter",                                              // 13
        "leftFooter",                                                // 14
        "printingUnderway",                                          // 15
        "footerFont",                                                // 16
        "printDialogUsed",                                           // 17
        "pageBeingPrinted",                                          // 18
        "<br><font face=sansserif size=-1>",                         // 19
        "SansSerif",                                                 // 20
        ",",                                                         // 21
        "<br>Sample Vendor Inc<br>All rights reserved</font>",       // 22
        "<br><br>(C) Copyright ",                                    // 23
        "J2PrinterWorks",                                            // 24
        "</b></font>",                                               // 25
        "<br><br><font face=monospaced>http://www.samplevendor.example</font></html>", // 26
        "<html><font face=sansserif size=+0><b>J2RalviRix ",     // 27
        "rightMargin",                                               // 28
        "separatePrintThread",                                       // 29
        "nup",                                                       // 30
        "startingPageNumber",                                        // 31
        "printPreviewCloseOnPrint",                                  // 32
        "close",                                                     // 33
        "com.lowagie.text.pdf.PdfWriter",                            // 34
        "createGraphicsShapes",                                      // 35
        "Error in J2Printer print in privatePrintToPDF: ",           // 36
        "createGraphics",                                            // 37
        "com.lowagie.text.Document",                                 // 38
        "setHeight",                                                 // 39
        "setPageSize",                                               // 40
        "getDirectContent",                                          // 41
        "getInstance",                                               // 42
        "open",                                                      // 43
        "Error invoking iText library during printToPDF: iText library missing? PDF file already open? PDF generation error?", // 44
        "createTemplate",                                            // 45
        "com.lowagie.text.Rectangle",                                // 46
        "com.lowagie.text.pdf.PdfTemplate",                          // 47
        "addTemplate",                                               // 48
        "newPage",                                                   // 49
        "com.lowagie.text.pdf.PdfContentByte",                       // 50
        "setWidth",                                                  // 51
        "DocumentException in J2Printer privatePrintToPDF: ",        // 52
        "java.io.OutputStream",                                      // 53
        "Error in J2Printer printToPDF: ",                           // 54
        "out.pdf",                                                   // 55
        ".pdf",                                                      // 56
        "gapAboveFooter",                                            // 57
        "debug",                                                     // 58
        "pageable",                                                  // 59
        "Try printing without cloning, e.g., if using J2TextPrinter, call setCloningUsed(false).", // 60
        "Java is unable to make a copy of this object as presently defined.", // 61
        "serializing the following object:",                         // 62
        "java.io.NotSerializableException detected by J2Printer.clone(Object) method when ", // 63
        "printDialogResponse",                                       // 64
        "/s",                                                        // 65
        "gapBelowHeader",                                            // 66
        "Error in J2Printer printToPDFNoFonts: ",                    // 67
        "leftHeader",                                                // 68
        "\uffbf 2009, Sample Vendor Inc",                            // 69
        "printJobName",                                              // 70
        "exception",                                                 // 71
        "</body></html>",                                            // 72
        "</font></td></tr>",                                         // 73
        ".html\" target=\"_self>",                                   // 74
        "<frame SRC=\"",                                             // 75
        ".html\" target=\"page\">",                                  // 76
        ".html",                                                     // 77
        "<tr><td><img src=\"",                                       // 78
        "<html><head><title>J2RalviRix HTML file</title></head>", // 79
        "</title></head><body>",                                     // 80
        "Page1.html\" name=\"page\">",                               // 81
        "</frameset></html>",                                        // 82
        "<html><head><title>J2RalviRix slide show</title></head>", // 83
        "<table cellspacing=0 cellpadding=0 cols=1 width=100%>",     // 84
        "Page",                                                      // 85
        "TOC.html\" name=\"list\">",                                 // 86
        "<html><head><title>J2RalviRix slide show Page ",        // 87
        ".jpg",                                                      // 88
        "<table cellpadding=5 cols=1>",                              // 89
        "<html><head><title>J2RalviRix slide show TOC</title></head><body>", // 90
        "<frameset COLS=\"60,*\">",                                  // 91
        "Page ",                                                     // 92
        "<img src=\"",                                               // 93
        "index.html",                                                // 94
        "<tr><td><font size=-1>",                                    // 95
        ".jpg\" border=0></a>",                                      // 96
        "Error in J2Printer privatePrintImageToHTML: ",              // 97
        ".jpg\"></td></tr>",                                         // 98
        "TOC.html",                                                  // 99
        "<a href=\"",                                                // 100
        "</a> ",                                                     // 101
        "</table></body></html>",                                    // 102
        "scale",                                                     // 103
        "centerHeader",                                              // 104
        "java.awt.Frame",                                            // 105
        "printPreviewPageSetupDialog",                               // 106
        "printPreviewPageNumber",                                    // 107
        "bottomMargin",                                              // 108
        "os.name",                                                   // 109
        "Windows",                                                   // 110
        "C:\\Program Files\\Acrobat Reader\\acrord32.exe",           // 111
        "os.version",                                                // 112
        "Printing or display of PDF document using Adobe Acrobat Reader failed", // 113
        "command.com /c start acrord32 ",                            // 114
        "command.com /c start \"",                                   // 115
        "Windows 95",                                                // 116
        "cmd.exe /c start acrord32 ",                                // 117
        "Printing or display of PDF document currently supported on Windows only", // 118
        "start ",                                                    // 119
        "4.0",                                                       // 120
        "\"",                                                        // 121
        "printPreviewClosed",                                        // 122
        "printerJob",                                                // 123
        "J2RalviRix print document",                             // 124
        "Error in J2Printer printSameThread:",                       // 125
        "rightFooter",                                               // 126
        "Error in J2Printer printSeparateThread:",                   // 127
        "/p /h",                                                     // 128
        "/p",                                                        // 129
        "numberOfCopies",                                            // 130
        "paperSize",                                                 // 131
        "headerStyle"                                                // 132
    };
    
    // J2Printer constructors.
    public J2Printer() {
    	// Delegates with an empty program name and, through the next constructors, a null job, so
    	// a default PrinterJob is obtained.
    	this("");
    }
    
    /**
     * Uses the given job, whose copies and job name setPrinterJob copies into this instance.
     */
    public J2Printer(final PrinterJob printerJobArg) {
    	this("", printerJobArg);
    }
    
    public J2Printer(String programName) {
    	this(programName, null);
    }
    
    /**
     * setPrinterJob has to run first because the rest of the constructor reads the static job back
     * through getPrinterJob. Paper size and orientation come from that job's default page, and
     * initialize then resets pageables and the bean and preview defaults.
     */
    public J2Printer(String programName, PrinterJob printerJobArg) {
    	// Use the given printer job, or a new one if none is given.
    	setPrinterJob(printerJobArg);
    	
    	// Reads the static field, so with several instances this is the job most recently stored
    	// by any of them.
    	PrinterJob printJob = getPrinterJob();
    	
    	// Initialize paper size and orientation from the default page format.
    	PageFormat defaultPage = printJob.defaultPage();
    	// Width and height are in PageFormat units of 1/72 inch, for example 612 by 792 for US
    	// Letter in portrait.
    	PageSetup.setPaperSize(defaultPage.getWidth(),
    			defaultPage.getHeight());
		setOrientation(defaultPage.getOrientation());
		
		// Called with the same job once paper and orientation have been set.
		PageSetup.initPaperFromJob(printJob);
    	// A null pageable makes initialize clear the pageables vector.
    	initialize(programName, (Pageable) null);
    }

    /**
     * Package-private constructor that leaves the static printer job untouched, so getPrinterJob
     * returns whatever an earlier instance stored, or null. The pageable list then holds a single
     * empty Book, which mergePageables turns into a new empty Book.
     */
    J2Printer(String programName, boolean noPrinterJob) {
    	initialize(programName, (Pageable) null);
    	setPageable(new Book());
    }
    
    /**
	 * Initialization which is common to J2Printer constructors.
	 */
    private void initialize(String programName, Pageable pageable) {
    	// Published before any setter runs. No listener can be registered yet, so the fire calls
    	// made by the setters below reach nobody.
    	currentInstance = this; 
		
		setParam(programName);
		
		if (pageable == null) {
			 clearPageable();
			 if(J2Pageable.debugMode != 0){
				 setPageable(pageable);
			 }
		 }
		 else {
			 setPageable(pageable);
		 }
		 
		// Set default Beans size and designTimeImage.
		setSize(32, 32); 
		// Left null so paint loads the icon lazily on its first call.
		designTimeImage = null;  
		
		// A nup of 1 lets buildPageable return the merged Book without wrapping.
		setNup(1);
		setStartingPageNumber(1);
		
		// Set print preview properties to default values.
		setPrintPreviewScale(1.0);
		setPrintPreviewPageSetupDialog(null);
		setPrintPreviewPageNumber(1);
		setPrintPreviewTwoPageDisplay(false);
		setPrintPreviewCloseOnPrint(WAIT);
		
		// Set printDialogUsed to default value.
    	setPrintDialogUsed(true);
    	
    	// Set separatePrintThread to default value.
    	setSeparatePrintThread(true);
    	
    	setLocale(null);
    }
    
        
    /**
     * Passes the given string to PageSetup.
     */
    public void setParam(String programName) {
    	// Only forwards the text; nothing is stored in this instance and no property change is
    	// fired.
    	PageSetup.ignoreText(programName);
    }
    
		/**
	     * Set the printer job, copying its job name and number of copies.
	     * If null, a new printer job is obtained.
	     */
	    public void setPrinterJob(PrinterJob printerJob) {
	    	// The parameter shadows the static field of the same name, hence the J2Printer
	    	// qualifier on each assignment. With no job given, a default job is fetched and this
	    	// instance uses one copy and the fixed name at resourceStrings[124]; otherwise copies
	    	// and name come from the given job.
	    	if (printerJob == null) { 
	    		J2Printer.printerJob = PrinterJob.getPrinterJob();
	    		setNumberOfCopies(1);
	            setPrintJobName(resourceStrings[124]);
	            if(J2Pageable.debugMode != 0){
	            	J2Printer.printerJob = printerJob;
	            	setNumberOfCopies(printerJob.getCopies());
	            	setPrintJobName(printerJob.getJobName());
	            }
	    	}
	    	else { 
	    		J2Printer.printerJob = printerJob;
	    		setNumberOfCopies(printerJob.getCopies());
	            setPrintJobName(printerJob.getJobName());
	    	}
    	// Fired in both cases, even when the same job is set again.
    	fire(resourceStrings[123]);    	
	    }

		/**
	     * Return the printer job, as a PrinterJob.
	     *
	     * @return The PrinterJob.
	     */
	    public synchronized PrinterJob getPrinterJob() {
	    	// Returns the static job shared by all instances; it is null after dispose until
	    	// setPrinterJob runs again.
	    	return printerJob;
	    }
	    
	    /**
		 * Return a single Pageable that includes, in order, the pages in the
		 * specified pageables.
		 */
	    public Pageable mergePageables(Vector pageables) {
	    	// Copies each pageable's printable and page format references, page by page and in
	    	// vector order, into a new Book; the printables themselves are not copied. For
	    	// pageables of 2 and 3 pages the Book has 5 entries: pages 0 and 1 of the first, then
	    	// 0 to 2 of the second. The parameter shadows the field, and each element must be a
	    	// non-null Pageable because its page count is read unguarded.
	    	Pageable pageable;
	    	int numberOfPages;
	    	int index;
	    	int debugMode = J2Pageable.debugMode;
	    	int size = pageables.size();
	    	
	    	// An empty vector gives a new empty Book, not null, so callers can always ask for the
	    	// page count.
	    	if(size == 0){
	    		return new Book();
	    	}
	    	Book book = new Book();
	    	
	    	for (index = 0; debugMode != 0 || index < pageables.size(); index++) {
	    		pageable = (Pageable) pageables.elementAt(index);
	    		numberOfPages = pageable.getNumberOfPages();
	    		int pageNumber = 0;
	    		if(debugMode != 0){
	    			book.append(pageable.getPrintable(pageNumber),
	    			pageable.getPageFormat(pageNumber));
	    			pageNumber++;
	    		}
	    		// Appends pages 0 through numberOfPages - 1 of the current pageable.
	    		while (pageNumber < numberOfPages || debugMode != 0) {
	    			if(pageNumber < numberOfPages){
	    				book.append(pageable.getPrintable(pageNumber),
	    				pageable.getPageFormat(pageNumber));
	    			}
	    			pageNumber++;
	    		}
	    	}
	    	return book;
	    }
	    
		/**
		 * Join two Pageables. If either has no pages, the other is returned.
		 */
		public Pageable joinPageables(Pageable first, Pageable second)  {
			// Returns one of the arguments itself, not a copy, when the other has no pages.
			// Otherwise builds a Book of first's pages followed by second's, so 2 and 3 pages give
			// 5 entries. Neither argument may be null.
			int debugMode = J2Pageable.debugMode;
			Book newPageable;
			int numberOfPages;
			int pageNumber;
			// Checked in this order, so two empty pageables yield second.
			if (first.getNumberOfPages() == 0) {
				return second;
			} 
			if (second.getNumberOfPages() == 0) {
				return first;
			}
			newPageable = new Book();
			numberOfPages = first.getNumberOfPages();
			pageNumber = 0;
			if(debugMode != 0){
				newPageable.append(first.getPrintable(pageNumber), first
						.getPageFormat(pageNumber));
				pageNumber++;
			}
			while (pageNumber < numberOfPages || debugMode != 0) {
				if(pageNumber < numberOfPages){
					newPageable.append(first.getPrintable(pageNumber), first
							.getPageFormat(pageNumber));
				}
				pageNumber++;
			}
			// Second's pages follow all of first's, with its own indices restarting at 0.
			numberOfPages = second.getNumberOfPages();
			for (pageNumber = 0; numberOfPages > pageNumber; ++pageNumber) {
				newPageable.append(second.getPrintable(pageNumber),
						second.getPageFormat(pageNumber));
			}
			return newPageable;			
		}

		/**
	     * Show the page setup dialog for the default page format.
	     *
	     * @return The page format returned by the dialog.
	     */
	    public PageFormat showPageSetupDialog() {
	    	// The null pageable makes the dialog edit and store the shared default PageSetup
	    	// format.
	    	return showPageSetupDialog((J2Pageable) null);
	    }
	    
       	/**
	     * Show the page setup dialog for the given pageable's page format,
	     * or for the default page format if it is null.
	     *
	     * @return The page format returned by the dialog.
	     */
	    public PageFormat showPageSetupDialog(J2Pageable pageable) {
			// The busy cursor is shown on the stored parentFrame, if any, for as long as the
			// dialog is open.
			setBusyCursor(getParentFrame(), true);
	    	PageFormat pageFormat = runPageSetupDialog(pageable);
			setBusyCursor(getParentFrame(), false);
			return pageFormat;
	    }
	    
	    /**
		 * Invoke page setup dialog and store the resulting page format.
		 * Fires pageSetupDialogCanceled if the dialog returned the
		 * original page format, pageSetupDialogOK otherwise.
		 */
	    PageFormat runPageSetupDialog(J2Pageable pageable) {
	    	// Edits either the pageable's format or one built from PageSetup's default instance,
	    	// and writes the result back to that same source. PageSetup is refreshed from the job
	    	// before and after the dialog, and a property change reports whether the user
	    	// confirmed.
	    	int debugMode = J2Pageable.debugMode;
	    	PageFormat newPageFormat;
	    	PrinterJob printJob = getPrinterJob();
			PageSetup.initPaperFromJob(printJob);
	        
	        PageFormat pageFormat = pageable == null ? PageSetup.defaultInstance.createPageFormat() :
	        	pageable.getPageFormat();
	        // PrinterJob.pageDialog blocks until the user closes the dialog and throws
	        // HeadlessException when no display is available.
	        newPageFormat = printJob.pageDialog(pageFormat);

	        // Passes the job as both source and target of copyPrintService.
	        PageSetup.copyPrintService(printJob, printJob);
	        if(pageable == null){
	        	// With no pageable the new format becomes the shared default, changing the margins
	        	// and orientation seen by every instance.
	        	PageSetup.defaultInstance.readPageFormat(newPageFormat);
	        	if(debugMode != 0){
	        		pageable.setPageFormat(newPageFormat);
	        	}
	        }
	        else{
	        	// Only this pageable receives the format; the shared default stays as it was.
	        	pageable.setPageFormat(newPageFormat);
	        }
	        
			PageSetup.initPaperFromJob(printJob);
	        
			// The dialog returns the same PageFormat object when canceled.
			if(pageFormat == newPageFormat){
		        // Canceling fires pageSetupDialogCanceled and confirming fires pageSetupDialogOK,
		        // both names taken from resourceStrings.
		        fire(resourceStrings[2]);
		        if(debugMode != 0){
		        	 fire(resourceStrings[1]);
		        }
			}
			else{
	        	fire(resourceStrings[1]);
			}

	        // After a cancel this is the same object that was passed in.
	        return newPageFormat;
	    }
	    
	    /**
	     * Print the given pageable.
	     */
	    public void print(Pageable pageable) {
	    		// Replaces every queued pageable with this one before printing.
	    		setPageable(pageable);
	    		print();
	    }
	    
	    /**
	     * Print the current pageables, in a separate thread if so configured.
	     */
	    public void print() {
			// The busy cursor and printingUnderway are set before the work starts. In same-thread
			// mode the whole print, including any dialog, finishes before the cursor is cleared;
			// in separate-thread mode this method returns soon after starting the thread, and
			// printSameThread's reset of printingUnderway is not on that path.
			setBusyCursor(getParentFrame(), true);
			setPrintingUnderway(true);
			// The cached date is cleared before either print path calls getPageable.
			PageSetup.clearCachedDate();

	        if(this.isSeparatePrintThread()){
	        	printSeparateThread();
	        	if(J2Pageable.debugMode != 0){
	        		printSameThread();
	        	}
	        }
	        else{
	        	printSameThread();
	        }
			setBusyCursor(getParentFrame(), false);
	    }
	    	    
	    /**
	     * Cancel print job, if any.
	     */
	    public void cancelPrinting(){
	       	// Both static jobs are cancelled, whichever instance started them; PrinterJob.cancel
	       	// does nothing when no print is in progress.
	       	if(printerJob != null){
	    		printerJob.cancel();
	    	}
	       	if(printerJobSeparateThread != null){
	    		printerJobSeparateThread.cancel();
	    	}	
	    }
	    
	    /**
	     * Print in the calling thread.
	     */
	    void printSameThread() {
	    	// Move the component to the screen's bottom-right corner while printing.
	        Point currentLocation = getLocation();
			// Builds a fresh merged pageable and hands it to the shared job with this instance's
			// name and copy count. The optional print dialog and the print itself run in the
			// calling thread, each holding PageSetup.ignoreLock, and any exception is stored
			// rather than thrown. Afterwards location, printingUnderway and pageBeingPrinted are
			// restored.
			try {
                // getScreenSize throws HeadlessException without a display; the empty catch then
                // leaves the component where it was.
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                setLocation((d.width -1), (d.height -1));
            } catch (Exception e) {
            }
			
            // This local shadows the static field and reads it through getPrinterJob.
            PrinterJob printerJob = getPrinterJob();
           
            // Built now, so the pages reflect the pageables and nup as they stand at this call.
            Pageable pageable = getPageable();
            PageTrackingPageable ptPageable = new PageTrackingPageable(this,
            	pageable);
            printerJob.setPageable(ptPageable);
            // Job name and copies come from this instance's properties, which may differ from what
            // the job held when setPrinterJob copied them.
            printerJob.setJobName(getPrintJobName());
            printerJob.setCopies(getNumberOfCopies());
        
            // Only go if there is something to print.
            if (getNumberOfCopies() > 0
            		&& ptPageable.getNumberOfPages() > 0) {
            	// Stays true when no dialog is shown, so the job prints straight away.
            	boolean go = true;
                try {
               		if (isPrintDialogUsed()) { 
               			// The lock is held from setting PageSetup's job until the dialog or print
               			// returns, so another holder of PageSetup.ignoreLock cannot swap that job in
               			// between.
               			synchronized(PageSetup.ignoreLock){
                			PageSetup.initPaperFromJob(printerJob);
               				// printDialog returns false when the user cancels, which stops the
               				// print below and is recorded by setPrintDialogResponse.
               				go = printerJob.printDialog();
               			}
               			setPrintDialogResponse(go);
						Thread.currentThread().yield();
               		}
               		if(go) {
              			synchronized(PageSetup.ignoreLock){
	                		PageSetup.initPaperFromJob(printerJob);
      						// print blocks until the job has been handed to the print system, so
      						// the lock is held for that whole time.
      						printerJob.print();
      					}
            		}
                } catch (Exception e) {
                	if(debug){
                		System.err.println(
	                       resourceStrings[125] + e); 
                	}
                	// The exception is stored and fired, so the caller of print sees no throw.
                	setException(e);
                }
            }
	        
            // Set the location back to where it was.
            setLocation(currentLocation);
            repaint();
            setPrintingUnderway(false);
            // Reset after the print returns, so a listener sees 0 once the run is over.
            setPageBeingPrinted(0);
	    }
	    
	    /**
	     * Start printing in a separate, low priority thread.
	     */
	    void printSeparateThread() {
	    	// Move the component to the screen's bottom-right corner while printing.
	        Point currentLocation = getLocation();
			// Prints on a new minimum-priority PrintJobThread with a freshly obtained job rather
			// than the shared printerJob, and shows no dialog itself. The pageable is merged here,
			// in the calling thread, before the thread starts; the component's location is
			// restored right after the start, not when the print ends.
			try {
                Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
                setLocation((d.width -1), (d.height -1));
            } catch (Exception e) {
            }
			
            // A new job per call; the one from an earlier call stays reachable only through the
            // thread running it.
            printerJobSeparateThread = PrinterJob.getPrinterJob();
           
            // Merged before the thread starts, so later changes to the pageables do not affect
            // this job.
            Pageable pageable = getPageable();
            PageTrackingPageable ptPageable = new PageTrackingPageable(this,
            	pageable);
            printerJobSeparateThread.setPageable(ptPageable);
            printerJobSeparateThread.setJobName(getPrintJobName());
            printerJobSeparateThread.setCopies(getNumberOfCopies());
            try{
            	PrintJobThread printJobThread = 
            	    new PrintJobThread(this, printerJobSeparateThread, ptPageable);
            	printJobThread.setPriority(Thread.MIN_PRIORITY);
            	printJobThread.start();
            }
            catch(Exception e) {
            	if(debug){
            		System.err.println(
                        resourceStrings[127] + e); 
            	}
            	setException(e);
            }
            // Set the location back to where it was.
            setLocation(currentLocation);
            repaint();
	    }
	    
	    /**
	     * Set pageable and show print preview dialog.
	     */
	    public void showPrintPreviewDialog(Container parentFrame, Pageable pageable) {
	    	// Replaces the queued pageables, so the preview and any later print use only this one.
	    	setPageable(pageable);
	    	showPrintPreviewDialog(parentFrame);
	    }
	    
	    /**
	     * Display print preview dialog.
	     * @param parentFrame
	     */
	    public void showPrintPreviewDialog(Component parentFrame) {
			// The busy cursor goes on the given parent rather than the stored parentFrame, and is
			// cleared once showPrintPreview returns.
			setBusyCursor(parentFrame, true);
	    	showPrintPreview(parentFrame, getPageable());
			setBusyCursor(parentFrame, false);
	    }
	    
	    /**
	     * Display print preview dialog.
	     */
	    public void showPrintPreviewDialog() {
	    	// Uses the stored parentFrame; when it is null the preview gets a new, never-shown
	    	// JFrame as owner.
	    	showPrintPreviewDialog(getParentFrame());
	    }
	    
        /**
         * Set pageable and show print preview dialog.
         */
        public void showPrintPreviewDialog(Pageable pageable) {
        	setPageable(pageable);
        	showPrintPreviewDialog();
        }
        /**
         * Show print preview dialog owned by the given component's Frame,
         * or by a new JFrame if there is none.
         */
        private void showPrintPreview(Component parent, Pageable pageable) {
          	// printPreviewClosed is false for the whole time the dialog is shown. The owner is the
          	// parent itself when it is a Frame, otherwise its nearest Frame ancestor;
          	// SwingUtilities.getAncestorOfClass returns null for a null parent or when no Frame
          	// encloses it, and then a new JFrame is used.
          	setPrintPreviewClosed(false);
          	Frame frame = parent instanceof Frame ? (Frame) parent : (Frame) SwingUtilities
    				.getAncestorOfClass(frameClass == null ? (frameClass = classForName(resourceStrings[105]))
   						: frameClass, parent);
            if (frame == null) {
            	frame = new JFrame();
            }
            PrintPreviewDialog printPreviewDialog =
            	new PrintPreviewDialog(frame, this, pageable);
            // releaseImages, dispose and the closed flag run only once setVisible returns.
            printPreviewDialog.setVisible(true);
            printPreviewDialog.releaseImages();
            printPreviewDialog.dispose();
            printPreviewDialog = null;
            frame = null;
          	setPrintPreviewClosed(true);
        }
        
        public void changePrintPreviewLookAndFeel(boolean lookAndFeelEnabled) {
			// Static call, so the setting is not tied to this instance.
			PrintPreviewDialog.setLookAndFeelEnabled(lookAndFeelEnabled);
        }

        /**
         * Get access to print preview tool bar.
         */
        public JToolBar getPrintPreviewToolBar(){
        	// Calls PrintPreviewDialog.createToolBar with this instance each time and returns
        	// whatever it yields.
        	return PrintPreviewDialog.createToolBar(this);
        }
        
        public void refreshPrintPreviewDialog(){
        	PrintPreviewDialog.refreshPreview();
        }
        
        /**
         * Show or hide the page setup button in the print preview dialog.
         */
        public void showPrintPreviewPageSetupButton(boolean visible){
        	// createToolBar runs first so the static pageSetupButton and separator2 fields are
        	// read after it; the visibility set here is on those static components, not per
        	// instance.
        	PrintPreviewDialog.createToolBar(this);
        	PrintPreviewDialog.pageSetupButton.setVisible(visible);
        	PrintPreviewDialog.separator2.setVisible(visible);
        }
        
        /**
         * Set the icon image used in print preview dialogs.
         */
        public void setPrintPreviewIconImage(Image image){
        	PrintPreviewDialog.setPreviewIcon(image);
        }
        
        /**
         * Set a label used in the print preview dialog.
         */
        public void setPrintPreviewString(String intsAndStringPairs,
			 							  String label){
        	// Static call taking this instance; the pairs string and label are passed on
        	// unchanged.
        	PrintPreviewDialog.setLabel(this, intsAndStringPairs, label);
        }
        
        /**
         * Get a label used in the print preview dialog.
         * @param intsAndStringPairs
         * @return String
         */
        public String getPrintPreviewString(String intsAndStringPairs){
        	return PrintPreviewDialog.getLabel(this, intsAndStringPairs);
        }
        
	    /**
	     * Set or clear the wait cursor on a window and its glass pane.
	     * Does nothing unless the component is a RootPaneContainer.
	     */
	    public static void setBusyCursor(Component parentFrame, boolean busy){
	    	// Null and any component that is not a RootPaneContainer are ignored, so a plain AWT
	    	// Frame never gets the wait cursor. Otherwise the cursor goes on both the window and
	    	// its glass pane, and the glass pane is shown while busy so its cursor covers the
	    	// whole content area; calling with false hides the glass pane even if something else
	    	// had shown it.
	    	if(parentFrame == null){
	    		return;
	    	}
		    if ((parentFrame instanceof RootPaneContainer)) {
		    	RootPaneContainer frame = (RootPaneContainer) parentFrame;
		        Component glassPane = frame.getGlassPane();
		    	Cursor cursor = busy ? Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)
		    			 				    	: Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
		    	parentFrame.setCursor( cursor );
		    	glassPane.setCursor( cursor );
		    	glassPane.setVisible(busy);
		    }
		    }
	    
	    /**
	     * Set the component which owns the dialogs and the wait cursor.
	     */
	    public void setParentFrame(Component parentFrame){
	    	// Only stored; nothing is fired, unlike the other setters.
	    	this.parentFrame = parentFrame;
	    }
	    public Component getParentFrame(){
	        return parentFrame;
	    }
   
	    /**
	     *  Return an image of the given page at scale 1.0.
	     */
	    public BufferedImage getPageImage(int pageNumber){
	        // Single page at scale 1.0, with grayscale true, which the Pageable overload turns
	        // into frame option 1.
	        return getPageImage(pageNumber, 1.0, true, false);
	    }

	    /**
	     * Merges the current pageables on each call, then renders through the Pageable overload.
	     */
	    public BufferedImage getPageImage(int pageNumber, double theScale,
	    	boolean is8BitGrayScale, boolean twoPageView){
	    	Pageable pageable = getPageable();
	        return getPageImage(pageable, pageNumber, theScale,
	                is8BitGrayScale, twoPageView);
	    }
	    
	    public BufferedImage getPageImage(Pageable pageable, int pageNumber, double theScale,
		    	boolean is8BitGrayScale, boolean twoPageView){
	        // true maps to frame option 1 and false to 0, the values the int overloads take.
	        return PageImageCache.renderPage(this, pageable, pageNumber, theScale,
	                (is8BitGrayScale == true ? 1 : 0), twoPageView);
	    }
	    
	    public BufferedImage getPageImage(int pageNumber, double theScale, int frameOption,
	            boolean twoPageView){
	    	// Merges the current pageables on each call, like the boolean overload above.
	    	Pageable pageable = getPageable();
	        return getPageImage(pageable, pageNumber, theScale,
	                frameOption, twoPageView);
	    }
	    
	    public BufferedImage getPageImage(Pageable pageable, int pageNumber, double theScale, int frameOption,
	            boolean twoPageView){	    	
	        // Every getPageImage overload ends in PageImageCache.renderPage.
	        return PageImageCache.renderPage(this, pageable, pageNumber,
	   	         theScale, frameOption, twoPageView);
	    }
	    
         public void setNumberOfPageImageBuffers(int numberOfPageImagesDesired){
        	// Static cache settings, shared by every instance; the two methods below are static
        	// calls as well.
        	PageImageCache.setCacheSize(numberOfPageImagesDesired);
         }
        
         public void disposePageImageBuffers(){
        	PageImageCache.clearCache();
         }
         
         public void setPageImagesMonochrome(boolean is8BitGrayScale){
 	       	 PageImageCache.setGrayScale(is8BitGrayScale);
         }
         
         /**
          * Sets zoom levels for print preview dialog.
          */
         public void setPrintPreviewDialogZoomLevels(int[] zoomLevels){
        	 PrintPreviewDialog.setZoomLevels(zoomLevels);
         }
         
	    /**
	     * Save an image to a JPEG file.
	     */
	    public void saveImageToJPEG(BufferedImage image, String outputFileName){
 	        // FileOutputStream creates or truncates the file, and the try-with-resources block
 	        // closes it whether or not encoding succeeds. An IOException, including a path that
 	        // cannot be opened, is stored through setException instead of being thrown.
 	        try (FileOutputStream out = new FileOutputStream(outputFileName)) {
				JPEGImageEncoder encoder = JPEGCodec.createJPEGEncoder(out);
				encoder.encode(image);
	        }
	        catch(IOException e){
	        	if(debug){
	        		System.err.println(
		        		resourceStrings[10] + e); 
	        	}
	        	setException(e);
	        }
	    }
	    
	    /**
	     * Print to a PDF file using the iText library.
	     * An empty or null name means out.pdf in the current directory.
	     */
	    public void printToPDF(String pdfFileName){
	         // A null or empty name becomes out.pdf in the current directory. Any other name
	         // without a .pdf ending, compared in lower case, gets .pdf appended: report becomes
	         // report.pdf, while Report.PDF is kept as it is.
	         if(pdfFileName == null || pdfFileName.equals("") ){
	         	pdfFileName = "." + File.separator +
	         		resourceStrings[55];
	         }
	         // Make sure PDF filename ends with ".pdf" in any case.
	         else if(! pdfFileName.toLowerCase().endsWith( resourceStrings[56] ) ){
	        	 pdfFileName += resourceStrings[56];
	         }
	         try {
				// A path that cannot be opened throws FileNotFoundException, an IOException
				// handled below; otherwise the open stream is passed to the OutputStream overload.
				FileOutputStream out = new FileOutputStream(pdfFileName);
				printToPDF(out);
	        }
	        catch(IOException e){
	        	if(debug){
	        		System.err.println(
		        		resourceStrings[54] + e); 
	        	}
	        	setException(e);
	        }
	    }
	    
	    /**
	     * Print to PDF in the calling thread and return the bytes.
	     */
	    public byte[] printToPDF(){
	    	// Forces same-thread mode so the PDF is complete in outputStream before its bytes are
	    	// copied, then puts the previous mode back; if it was true, it is false only for the
	    	// length of this call.
	    	boolean wasSeparatePrintThread = isSeparatePrintThread();
	    	setSeparatePrintThread(false);
	    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	printToPDF(outputStream);
	    	setSeparatePrintThread(wasSeparatePrintThread);	    	
	    	return outputStream.toByteArray();
	    }

  	    /**
  	     * Print to PDF using the iText library, in a separate thread if so configured.
	     */
       	 public void printToPDF(OutputStream outputStream){
      	    // In separate-thread mode a minimum-priority PrinterStreamThread writes the PDF and
      	    // this method returns after starting it, clearing the busy cursor at once; otherwise
      	    // privatePrintToPDF runs here and the cursor clears when it is done. The false
      	    // argument selects normal font output.
      	    setBusyCursor(getParentFrame(), true);
		    setPrintingUnderway(true);
 			PageSetup.clearCachedDate();
	    	if( ! isSeparatePrintThread() ||
	    				J2Pageable.debugMode != 0 ){
	    		privatePrintToPDF(outputStream, false);
	    	}
	    	else{
	    		PrinterStreamThread printStreamThread = 
	 				new PrinterStreamThread(this, outputStream, false);
	 			printStreamThread.setPriority(Thread.MIN_PRIORITY);
	 			printStreamThread.start();
	    	}
		    setBusyCursor(getParentFrame(), false);

         }

  	    /**
  	     * Print to a PDF file, drawing text as shapes.
  	     * An empty or null name means out.pdf in the current directory.
  	     */
       	 public void printToPDFNoFonts(String pdfFileName){
	         // Same name rules as printToPDF(String): null or empty gives out.pdf in the current
	         // directory, and a missing .pdf ending is appended.
	         if(pdfFileName == null || pdfFileName.equals("") ){
	         	pdfFileName = "." + File.separator +
	         		resourceStrings[55];
	         }
	         // Make sure PDF filename ends with ".pdf" in any case.
	         else if(! pdfFileName.toLowerCase().endsWith( resourceStrings[56] ) ){
	        	 pdfFileName += resourceStrings[56];
	         }
	         try {
				FileOutputStream out = new FileOutputStream(pdfFileName);
				printToPDFNoFonts(out);
	        }
	        catch(IOException e){
	        	if(debug){
	        		System.err.println(
		        		resourceStrings[67] + e); 
	        	}
	        	setException(e);
	        }
       	 }
      
	    /**
	     * Print to PDF without fonts in the calling thread and return the bytes.
	     */
	    public byte[] printToPDFNoFonts(){
	    	// Same-thread mode is forced for the call so the byte array holds the whole PDF, and
	    	// the previous mode is restored afterwards.
	    	boolean wasSeparatePrintThread = isSeparatePrintThread();
	    	setSeparatePrintThread(false);
	    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
	    	printToPDFNoFonts(outputStream);
	    	setSeparatePrintThread(wasSeparatePrintThread);	    	
	    	return outputStream.toByteArray();
	    }

	    /**
	     * Mirrors printToPDF(OutputStream) with true for noFonts, so text is drawn as shapes.
	     */
	    public void printToPDFNoFonts(OutputStream outputStream){
      	    	setBusyCursor(getParentFrame(), true);
		    setPrintingUnderway(true);
 			PageSetup.clearCachedDate();

	    	if(this.isSeparatePrintThread()){
	    		PrinterStreamThread printStreamThread = 
	 				new PrinterStreamThread(this, outputStream, true);
	 			printStreamThread.setPriority(Thread.MIN_PRIORITY);
	 			printStreamThread.start();
	    		if(J2Pageable.debugMode != 0){
	    			privatePrintToPDF(outputStream, true);
           		}
	    	}
	    	else{
	    		privatePrintToPDF(outputStream, true);
            }
	    	
		    setBusyCursor(getParentFrame(), false);
	     }

	    // Writes every page to a PDF document through the iText library, loaded by reflection.
	    private void privatePrintToPDF(OutputStream outputStream, boolean noFonts){
	    	 // Loads the iText classes by name, so a missing library surfaces as
	    	 // ClassNotFoundException in the outer catch. It builds portrait and landscape page
	    	 // rectangles from the shared paper size, sets the first page's size, opens a
	    	 // PdfWriter on the stream, then draws each page into a template, adds it at the
	    	 // origin and starts a new page. The document is closed even when page drawing fails,
	    	 // and the progress fields are reset at the end.
	    	 int debugMode = J2Pageable.debugMode;
	         Pageable pageable = getPageable();
	         PageTrackingPageable ptPageable = new PageTrackingPageable(this, pageable);
	         try{
	           // Rectangle(float, float) takes width and height in points, the same 1/72 inch unit
	           // as PageFormat, so paper sizes pass through unconverted.
	           Class float_size_class = Class.forName(resourceStrings[46]);
	           Class[] floatType = new Class[2];
	           floatType[0] = float.class;
	           floatType[1] = float.class;

	           Constructor float_size = float_size_class.getConstructor(floatType);

	           Object[] floatArgs = new Object[2];
	           // Boxed because Constructor.newInstance takes Object arguments and unboxes them to
	           // float.
	           floatArgs[0] = new Float((float) getPaperWidth());
	           floatArgs[1] = new Float((float) getPaperHeight());
	           Object portraitSize = float_size.newInstance(floatArgs);

	           Object[] floatArgsInvert = new Object[2]; 		//for landscape orientation
	           // Width and height swapped: a 612 by 792 paper gives a 792 by 612 landscape
	           // rectangle.
	           floatArgsInvert[0] = new Float((float) getPaperHeight());
	           floatArgsInvert[1] = new Float((float) getPaperWidth()); 	
	           Object landscapeSize = float_size.newInstance(floatArgsInvert);
	           
	           Class document_class = Class.forName(resourceStrings[38]);
	           Constructor document = document_class.getConstructor();

	           Object document_instance = document.newInstance();
	           // The first page's size has to be set before open(). J2Printer.PORTRAIT has the
	           // same value as PageFormat.PORTRAIT, so the page's own orientation can be compared
	           // directly.
	           Method setSizeFirstPage;
	           // Page size of the first page follows its orientation.
	           if (ptPageable.getPageFormat(0).getOrientation() != J2Printer.PORTRAIT) {
		           // REVERSE_LANDSCAPE takes this branch too, as does any orientation other than
		           // PORTRAIT.
		           setSizeFirstPage = document_class.getMethod(resourceStrings[40],
	                          				   float_size_class);
		           setSizeFirstPage.invoke(document_instance, landscapeSize);
		           if(debugMode != 0){
		        	   setSizeFirstPage = document_class.getMethod(resourceStrings[40],
			                          				   float_size_class);
				       setSizeFirstPage.invoke(document_instance, portraitSize);
		           }
	           }
	           else {
	        	   setSizeFirstPage = document_class.getMethod(resourceStrings[40],
	        	   		   				   float_size_class);
	               setSizeFirstPage.invoke(document_instance, portraitSize);
	           }

	           try {
		           	Class pdf_writer_class = Class.forName(resourceStrings[34]);
		           	    Class[] pdfState = new Class[2];
		           	    pdfState[0] = document_class;
		           	    // Filled on first use; the exact parameter types let getMethod match
		           	    // PdfWriter.getInstance(Document, OutputStream).
		           	    pdfState[1] = (outputStreamClass != null ? outputStreamClass :
		           	    	(outputStreamClass = classForName(resourceStrings[53])));
		           	    Method getWriterInstance = pdf_writer_class.getMethod(resourceStrings[42],
		           							   pdfState);
		
		           	    // getInstance is static, so Method.invoke ignores the document passed as
		           	    // the receiver; only the two trailing arguments matter.
		           	    Object writer = getWriterInstance.invoke(document_instance, document_instance, outputStream);
		           	    Method openDoc = document_class.getMethod(resourceStrings[43]);
		           	    // open follows getInstance and the first setPageSize, which is why the
		           	    // first page's size is chosen before this point.
		           	    openDoc.invoke(document_instance);

		 	           int pageNumber = 0;
		 	           // Zero pages skip the loop, so only the close below runs and the PDF gets
		 	           // no page content.
		 	           if(debugMode != 0 || pageNumber < ptPageable.getNumberOfPages()){
		 	           do{
		 	           	PageFormat pageFormat = ptPageable.getPageFormat(pageNumber);
		 	           	Printable printable = ptPageable.getPrintable(pageNumber);
		
		 	           	// Page size is truncated to whole units, so 595.28 becomes 595 while 612
		 	           	// stays 612.
		 	           	int width = (int) pageFormat.getWidth();
		 	           	int height = (int) pageFormat.getHeight();
		 	           	
		 				// Draw each page on a template of the direct content.
		 		   		Float wid = new Float((float) width);
		 		   		Float hgt = new Float((float) height);
		 		   		// The reflective lookups inside the loop are repeated for every page.
		 		   		Method getDirectContent = pdf_writer_class.getMethod( resourceStrings[41] );
		 		   		Object cb = getDirectContent.invoke(writer);
		 		   		Class pdf_content_byte_class = Class.forName( resourceStrings[50] );
		
		     	           Method createTemplate = pdf_content_byte_class.getMethod( resourceStrings[45],
		     	        		   float.class, float.class );
		
		     	           Object template_object = createTemplate.invoke(cb, wid, hgt );
		
		     	           Class pdf_graphics_template_class = Class.forName( resourceStrings[47] ) ;
		     	           Method createGraphics;
		     	           // createGraphicsShapes draws text as outlines, so the PDF needs no
		     	           // embedded fonts; createGraphics keeps text as text.
		     	           if(noFonts){
			     	           createGraphics = pdf_graphics_template_class.getMethod( resourceStrings[35],
			     	        		   float.class, float.class );
		     	        	   if(debugMode != 0){
				     	           createGraphics = pdf_graphics_template_class.getMethod( resourceStrings[37],
				     	        		   float.class, float.class );
		     	        	   }
		     	           }
		     	           else{
			     	           createGraphics = pdf_graphics_template_class.getMethod( resourceStrings[37],
			     	        		   float.class, float.class );
		     	           }
		
		     	           Graphics2D graphics = (Graphics2D) createGraphics.invoke(template_object, wid, hgt );
		     	          
		     	           Method setWidthMethod = pdf_graphics_template_class.getMethod( resourceStrings[51],
		     	   		                                                            float.class );
		     	           // Template width and height are set to the page size after the graphics
		     	           // object is made.
		     	           setWidthMethod.invoke( template_object, wid );
		
		     	           Method setHeightMethod = pdf_graphics_template_class.getMethod( resourceStrings[39],
		     	   		                                                            float.class );
		     	           setHeightMethod.invoke( template_object, hgt );
		
		     	           // Shifts the origin by the imageable X and Y, so the printable's 0,0
		     	           // sits at the corner of the imageable area rather than of the paper.
		     	           graphics.translate(pageFormat.getImageableX(), pageFormat.getImageableY());
		
				               	try {
	    		                    // The return value is not checked; an exception here is stored
	    		                    // and the loop goes on to the next page.
	    		                    printable.print(graphics, pageFormat, pageNumber);
	    		                }
	    		                catch(Exception e){
			               			if(debug){
			       		           		System.err.println(
			       		           			resourceStrings[36] + e); 
			               			}
				       				setException(e);
			                    }
			               	// Disposed before the template is placed on the page.
			               	graphics.dispose();
		
			               	Method addTemplate = pdf_content_byte_class.getMethod( resourceStrings[48],
			               			pdf_graphics_template_class, float.class, float.class );
			               	// Placed at 0,0, and since the template matches the page size it
			               	// covers the whole page.
			               	addTemplate.invoke(cb, template_object, new Float(0.0F), new Float(0.0F) );
			               	// Page size of the next page follows its orientation.
				       		if(pageNumber < (ptPageable.getNumberOfPages() -1) && 
				       				ptPageable.getPageFormat(pageNumber + 1).getOrientation() !=
				       					J2Printer.PORTRAIT){
				       			// iText applies a new page size at the next newPage, so the
				       			// following page's size is chosen here, before newPage is called.
				       			setSizeFirstPage = document_class.getMethod(resourceStrings[40],
				                          				   float_size_class);
				       			setSizeFirstPage.invoke(document_instance, landscapeSize);
				       			if(debugMode != 0){
				       				setSizeFirstPage = document_class.getMethod(resourceStrings[40],
									                          				   float_size_class);
									setSizeFirstPage.invoke(document_instance, portraitSize);
				       			}
				       		}
				       		else{
				       			// Also taken after the last page, where there is no next page to
				       			// check.
				       			setSizeFirstPage = document_class.getMethod(resourceStrings[40],
				       					   				   float_size_class);
				       			setSizeFirstPage.invoke(document_instance, portraitSize);
				           	}
				         
		               		Method newPage = document_class.getMethod(resourceStrings[49]);
		               		newPage.invoke(document_instance);
		
		               		pageNumber++;
		        	   }while(pageNumber < ptPageable.getNumberOfPages());
		 	           }
		           }
		           catch (Exception m) {
		        	   // Errors after open land here, so the document is still closed below.
		        	   if(debug){
		        		   System.err.println(
		        			   resourceStrings[52] + m); 
		        	   }
			           m.printStackTrace();
		        	   setException(m);
		           }
		           Method closeDoc = document_class.getMethod(resourceStrings[33]);
		           closeDoc.invoke(document_instance);
	        }
	        catch (Exception e) {
        		// Reached for class lookup failures, reflection errors or a failed close; the
        		// fixed message at resourceStrings[44] is printed without the exception text,
        		// followed by the stack trace.
        		if(debug){
	          		System.err.println(
	          				resourceStrings[44]);
        		}
	           	e.printStackTrace();
       			setException(e);
	        }
	    	// Reset after either catch block, since both fall through to here.
	    	setPrintingUnderway(false);
	    	setPageBeingPrinted(0);
	    }
   
	    public void printPDFFile(String pdfFileName){
			// The absolute path is wrapped in double quotes so a path with spaces stays one
			// argument on the command line.
			String pdfFileArgument = 
				"\"" + 
				new File(pdfFileName).getAbsolutePath() + 
				"\"" ;
	    	// The verb depends on isPrintDialogUsed: resourceStrings[129] with the dialog, [128]
	    	// without.
	    	String printVerb = (isPrintDialogUsed() ? resourceStrings[129] :
	    		resourceStrings[128] );
	    	launchPdfViewer(pdfFileArgument, printVerb);
	    }

	    public void displayPDFFile(String pdfFileName){
			String pdfFileArgument = 
				"\"" + 
				new File(pdfFileName).getAbsolutePath() + 
				"\"" ;
	    	// Uses the display verb at resourceStrings[65] instead of a print verb.
	    	String printVerb = resourceStrings[65];
	    	launchPdfViewer(pdfFileArgument, printVerb);
	    }

	    /**
	     * Start Adobe Acrobat Reader on the given file with the given options.
	     * Supported on Windows only.
	     */
	    void launchPdfViewer(String pdfFileName, String printVerb){
	    	// Acts only when os.name starts with Windows; elsewhere it prints a notice when debug
	    	// is set and stores no exception. For os.name exactly Windows 95 with os.version 4.0
	    	// it starts the reader at a fixed path through command.com if that file exists, else
	    	// opens the file with start; other Windows 95 versions use command.com, and any other
	    	// Windows, such as os.name Windows 10, uses cmd.exe. Runtime.exec returns without
	    	// waiting for the viewer.
	    	int debugMode = J2Pageable.debugMode;
	    	if(System.getProperty(resourceStrings[109]).
	    			startsWith(resourceStrings[110])){
	    		try{
	    			if(System.getProperty(resourceStrings[109]).equals(
	    				resourceStrings[116])){
	    				if(System.getProperty(resourceStrings[112]).
	    					equals(resourceStrings[120])){
	    					String pathToAdobeReader = resourceStrings[111];
	    					if((new File(pathToAdobeReader)).exists()){
	    						Runtime.getRuntime().exec(
			    						resourceStrings[115] + pathToAdobeReader +
		    							resourceStrings[121] +
		    							printVerb + " " + pdfFileName );
	    						if(debugMode == 0){
	    							return;
	    						}
	    					}
	    					Runtime.getRuntime().exec(
	    						resourceStrings[119] + pdfFileName);
	    					if(debugMode == 0){
	    						return;
	    					}
	    				}
	    				Runtime.getRuntime().exec(
	    					resourceStrings[114] + printVerb + " " +
							pdfFileName );
	    				if(debugMode == 0){
	    					return;
	    				}
	    			}
	    			Runtime.getRuntime().exec(
	    					resourceStrings[117] + printVerb + " " + pdfFileName );
	    			return;
	    		}
	    		catch(IOException e){
        		    // An exec failure is stored and the method returns, so the non-Windows notice
        		    // below is not printed.
        		    if(debug){
           			System.err.println(
           				resourceStrings[113] );
        		    }
           	    setException(e);
           	    return;
    			}
	    	}
	    	if(debug){
	    		System.err.println(
	    				resourceStrings[118]);
	    	}
	    }
	    
        /**
         *  Loads an image resource, or returns null on failure.
         */
        private Image loadImage( String name ) {
            // Looks the name up relative to this class's package. A missing resource gives a null
            // URL whose getContent call throws; that and any other failure, including content that
            // is not an ImageProducer, return null.
            Image image = null;
            try {
                URL url = this.getClass().getResource( name );
                Object o = url.getContent();
                ImageProducer producer = (ImageProducer)o;
                image = this.createImage(producer);
            } catch(Exception e) { 
            	return null; 
            }
            return image;
        }
            
        /**
         * The icon is loaded on demand, and a failed load leaves designTimeImage null, so every
         * later paint tries again; outside design time nothing is drawn.
         */
        @Override
        public synchronized void paint( Graphics g ) {
            try {
                Graphics2D g2d = (Graphics2D)g;
                if ( designTimeImage == null ) {
                    designTimeImage = loadImage(resourceStrings[6]);
                }
                if ((designTimeImage != null) && Beans.isDesignTime()) {
                    g2d.drawImage( designTimeImage, 0,0, this );
                }
            } catch (Exception e) {
                // This component will just not paint itself.
            }      
        }
    
        @Override
        public Dimension getPreferredSize() {
            // Returns a new Dimension each time, so callers may change it; minimum and maximum
            // return the same size, keeping layout managers at 32 by 32.
            return new Dimension(32,32);
        }
    
        @Override
        public Dimension getMinimumSize() {
            return getPreferredSize();
        }
    
        @Override
        public Dimension getMaximumSize() {
            return getPreferredSize();
        }
    	
        /**
	     * Copy an object by serializing and deserializing it.
	     * Throws CloneException if that fails.
	     */
    	public static Object clone(Object original){
              // Makes a deep copy by serializing to a byte array and reading it back, so every
              // object reachable from original must be Serializable. Any failure becomes an
              // unchecked CloneException whose message joins the exception text, original's
              // toString and the fixed hints at resourceStrings[60] to [63]. A null original is
              // written and read back as null.
              try {
                 // Write the object out to a byte array
                 ByteArrayOutputStream bos = new ByteArrayOutputStream();
                 ObjectOutputStream out = new ObjectOutputStream(bos);
                 out.writeObject(original);
                 out.flush();
                 // Bytes are taken after flush so the buffered stream content has reached the
                 // array.
                 byte[] buf = bos.toByteArray();
                 out.close();

                 // Make an input stream from the byte array and read
                 // a copy of the object back in.
                 ObjectInputStream in = new ObjectInputStream(
                       new ByteArrayInputStream(buf));
                 Object obj = in.readObject();
                 in.close();
                 return obj;
              }
              catch(Exception e){
                  throw new CloneException(
                		  e.toString() +
                		  resourceStrings[63] +
                		  resourceStrings[62] +
	            	        original.toString() +
	            	        resourceStrings[61] +
	            	        resourceStrings[60]);
              }
        }
	    
	    public void setPageFormat(PageFormat pageFormat){
			// Stored in the shared default PageSetup, so it changes the format every instance
			// uses; nothing is fired.
			PageSetup.defaultInstance.readPageFormat(pageFormat);
	    }

	    public PageFormat getPageFormat(){
	    	// Builds a new PageFormat from the shared default on each call; changing the result
	    	// does not affect PageSetup.
	    	return PageSetup.defaultInstance.createPageFormat();
	    }

	    /**
	     * Returns a panel sized to the page body.
	     */
	    public JPanel makePagePanel(int resolution){
	    	// Width and height are truncated to ints, so 468.5 becomes 468. Both setSize and
	    	// setPreferredSize are used so the size holds with or without a layout manager.
	    	JPanel container = new JPanel();
	        int w = (int) PageSetup.defaultInstance.getDefaultBodyWidth();
	        int h = (int) PageSetup.defaultInstance.getBodyHeight(resolution);
	        Dimension d = new Dimension(w, h);
	        container.setSize(d);
	        container.setPreferredSize(d);
	        return container;
	    }

	    public double getBodyWidth(){
	    	return PageSetup.defaultInstance.getDefaultBodyWidth();
	    }
	    
	    public double getBodyHeight(int resolution){
	    	return PageSetup.defaultInstance.getBodyHeight(resolution);
	    }
        
        public synchronized boolean isCrossPlatformDialogs(){
        	 // Fixed to false.
        	 return false;
        }

        /**
         *  Release print preview resources and the printer jobs.
         */
        public void dispose(){
       	  // Clears static state shared by every instance, not just this one: afterwards
       	  // getPrinterJob returns null everywhere until setPrinterJob is called. Pageables and
       	  // listeners are left in place.
       	  PrintPreviewDialog.releaseAll();
          currentInstance = null;
            printerJob = null;
            printerJobSeparateThread = null;
        }
        
        /**
         * Replace the pageables with the given one.
         * @see #addPageable(java.awt.print.Pageable)
         * @see #clearPageable()
         */
        public void setPageable(Pageable pageable){
        	// Fires once, through addPageable; clearPageable itself fires nothing.
        	clearPageable();
        	addPageable(pageable);
        }
        
        /**
         * Removes all pageables.
         * @see #setPageable(java.awt.print.Pageable)
         * @see #addPageable(java.awt.print.Pageable)
         */
        public void clearPageable(){
        	// A new Vector replaces the old one rather than being emptied.
        	pageables = new Vector();
        }
        
        /**
         * Adds a pageable after the existing ones.
         * @see #setPageable(java.awt.print.Pageable)
         * @see #clearPageable()
         */
        public void addPageable(Pageable pageable){pageables.addElement(pageable);
        	// Each added pageable must be non-null by the time pages are built, since
        	// mergePageables reads every element's page count.
        	fire(resourceStrings[59]);
        }
        
        /**
         * @return the pageables merged into a single pageable
         */
    	public synchronized Pageable getPageable(){
    		// Builds a new merged pageable on every call, so callers needing the same pages across
    		// several steps should keep the returned object.
    		return buildPageable();
    	}

        /**
         * Build a single pageable from the pageables, wrapped for
         * several pages per sheet when nup is not 1.
         * @return merged pageables as a single pageable
         */
        synchronized Pageable buildPageable(){
        	// Records the merged page count before any nup wrapping: 5 merged pages store 5 in
        	// J2Pageable.lastPageIndex even when nup is 2.
        	Pageable pageable = mergePageables(pageables);
    		J2Pageable.lastPageIndex = pageable.getNumberOfPages();
    		// The test is only for inequality with 1, so 0 or a negative nup also gets the
    		// wrapper.
    		if(nup != 1){
        		pageable = new PagesPerSheetPageable(pageable, nup);
        	}
        	return pageable;
        }
        
        public void setDebug(boolean isDebug){
        	// Static, so this switches the messages for every instance at once.
        	debug = isDebug;
        	fire(resourceStrings[58]);
        }
        
    	/**
         * Return a debug property.
         *
         * @return the debug value.
         */
        public synchronized boolean isDebug() {
            return debug;
        }        
        
        public void setPrintJobName(String text){
        	printJobName = text;
        	fire(resourceStrings[70]);
        }
        
    	/**
         * Return a printJobName property.
         *
         * @return the printJobName value.
         */
        public synchronized String getPrintJobName() {
            return printJobName;
        }        
        
        public void setNumberOfCopies(int copies){
        	// No range check; zero or negative makes printSameThread skip printing.
        	numberOfCopies = copies;
        	fire(resourceStrings[130]);
        }
        
    	/**
         * Return a numberOfCopies property.
         *
         * @return the numberOfCopies value.
         */
        public synchronized int getNumberOfCopies() {
            return numberOfCopies;
        }        
        
        public void setPrintDialogUsed(boolean printDialogUsed) {
        	this.printDialogUsed = printDialogUsed;
        	fire(resourceStrings[17]);
        }

        /**
         * Return a printDialogUsed property.
         */
        public synchronized boolean isPrintDialogUsed() {
            return printDialogUsed;
        }        
        
        public void setSeparatePrintThread(boolean separatePrintThread){
        	this.separatePrintThread = separatePrintThread;
        	fire(resourceStrings[29]);
        }
        
        /**
         * Return a separatePrintThread property.
         */
        public synchronized boolean isSeparatePrintThread() {
        	return separatePrintThread;
        }        
        
     	 void setPrintingUnderway(boolean isPrintingUnderway){
    		 printingUnderway = isPrintingUnderway;
    		 fire(resourceStrings[15]);
 			 // yield gives other threads, such as a background print thread, a chance to run after
 			 // the change has been fired.
 			 Thread.currentThread().yield();
     	 }

         /**
          * Return the printingUnderway flag.
          *
          * @return the printingUnderway value.
          */
         public synchronized boolean isPrintingUnderway() {
             return printingUnderway;
         }        
     
      	 void setPageBeingPrinted(int page){
      		 // Package-private; the print paths reset it to 0 when done.
      		 pageBeingPrinted = page;
      		 fire(resourceStrings[18]);
 			 Thread.currentThread().yield();
      	 }

           /**
           * Return a page being printed.
           *
           * @return the pageBeingPrinted value.
           */
          public synchronized int getPageBeingPrinted() {
              return pageBeingPrinted;
          }        
      
     	 void setPrintDialogResponse(boolean printDialogResponse){
     		 // printSameThread calls this only when the dialog was shown, so otherwise the value
     		 // from the last dialog stays, true before any dialog.
     		 this.printDialogResponse = printDialogResponse;
     		 fire(resourceStrings[64]);
			 Thread.currentThread().yield();
     	 }
     	 
         /**
          * Return isPrintDialogResponse flag.
          *
          * @return the value returned by the print dialog
          */
         public synchronized boolean isPrintDialogResponse() {
             return printDialogResponse;
         }        
     
         void setPrintPreviewClosed(boolean printPreviewClosed){
        	 this.printPreviewClosed = printPreviewClosed;
        	 fire(resourceStrings[122]);
        	 Thread.currentThread().yield();
          }
        	 
          /**
           * Return whether the print preview has been closed.
           */
          public synchronized boolean isPrintPreviewClosed() {
              return printPreviewClosed;
          }        

     	 void setException(Exception exception){
     		 // With debug on, the stack trace is printed here, so catch blocks that also print a
     		 // message produce both. The new exception replaces any earlier one.
     		 this.exception = exception;
      		 if(debug){
      			 exception.printStackTrace();
      		 }
     		 fire(resourceStrings[71]);
      		 Thread.currentThread().yield();
     	 }
     	 
         /**
          * Return the last exception.
          */
         public synchronized Exception getException() {
             return exception;
         }
         
        public void setPrintPreviewScale(double printPreviewScale) {
        	this.printPreviewScale = printPreviewScale;
        	fire(resourceStrings[7]);
        }
        
    	/**
         * Return a printPreviewScale property.
         *
         * @return the printPreviewScale value.
         */
        public synchronized double getPrintPreviewScale() {
            return printPreviewScale;
        }
        
    	/**
         * Return the scale currently used by the print preview.
         *
         * @return the current printPreviewScale value.
         */
        public synchronized double getCurrentPrintPreviewScale() {
            // Reads the live value from PrintPreviewDialog rather than the field set by
            // setPrintPreviewScale.
            return PrintPreviewDialog.getZoomScale();
        }
        
        public void setPrintPreviewPageNumber(int printPreviewPageNumber){
        	this.printPreviewPageNumber = printPreviewPageNumber;
        	fire(resourceStrings[107]);
        }
        
    	/**
         * Return a printPreviewPageNumber property.
         *
         * @return the printPreviewPageNumber value.
         */
        public synchronized int getPrintPreviewPageNumber() {
            return printPreviewPageNumber;
        }
        
        /**
         * Return the page number currently shown by the print preview.
         *
         * @return the current printPreviewPageNumber value.
         */
        public synchronized int getCurrentPrintPreviewPageNumber() {
            // Reads the live value from PrintPreviewDialog rather than the field set by
            // setPrintPreviewPageNumber.
            return PrintPreviewDialog.getPageNumber();
        }
        
        public void setPrintPreviewTwoPageDisplay(boolean printPreviewTwoPageDisplay){
        	this.printPreviewTwoPageDisplay = printPreviewTwoPageDisplay;
        	fire(resourceStrings[9]);
        }
        
    	/**
         * Return a printPreviewTwoPageDisplay property.
         *
         * @return the printPreviewTwoPageDisplay value.
         */
        public synchronized boolean isPrintPreviewTwoPageDisplay() {
            return printPreviewTwoPageDisplay;
        }        
        
        /**
         * Return whether the print preview currently shows two pages.
         *
         * @return the current printPreviewTwoPageDisplay value.
         */
        public synchronized boolean isCurrentPrintPreviewTwoPageDisplay() {
            // Reads the live value from PrintPreviewDialog rather than the field set by
            // setPrintPreviewTwoPageDisplay.
            return PrintPreviewDialog.isTwoPageView();
        }        
        
        public void setPrintPreviewPageSetupDialog(Dialog printPreviewPageSetupDialog){
        	this.printPreviewPageSetupDialog = printPreviewPageSetupDialog;
        	fire(resourceStrings[106]);
        }


    	/**
         * Return a printPreviewPageSetupDialog property.
         *
         * @return the printPreviewPageSetupDialog value.
         */
        public synchronized Dialog getPrintPreviewPageSetupDialog() {
            return printPreviewPageSetupDialog;
        }
        
        public void setPrintPreviewCloseOnPrint(int printPreviewCloseOnPrint){
        	this.printPreviewCloseOnPrint = printPreviewCloseOnPrint;
        	fire(resourceStrings[32]);
        }
        
    	/**
         * Return a printPreviewCloseOnPrint property.
         *
         * @return the printPreviewCloseOnPrint value.
         */
        public synchronized int getPrintPreviewCloseOnPrint() {
            return printPreviewCloseOnPrint;
        }
        
        public void setStartingPageNumber(int startingPageNumber) {
        	// Stored in PageSetup's static state, so the starting page is shared by every
        	// instance.
        	PageSetup.setStartingPageNumber(startingPageNumber);
        	fire(resourceStrings[31]);
        }
        
    	/**
         * Return a startingPageNumber property.
         *
         * @return the startingPageNumber value.
         */
        public synchronized int getStartingPageNumber() {
            return PageSetup.getStartingPageNumber();
        }        
        
        public void setNup(int nup) {
        	// No range check; any value other than 1 makes buildPageable wrap the pages.
        	this.nup = nup;
        	fire(resourceStrings[30]);
        }
        
    	/**
         * Return a nup property.
         *
         * @return the nup value.
         */
        public synchronized int getNup() {
            return nup;
        }        
        
        public void setHeaderFont(Font headerFont){
        	// Sets FIRST then REST, firing headerFont twice; the no-argument getter reads only
        	// FIRST, so after setHeaderFont(REST, f) it still returns the FIRST font. The other
        	// no-chooser setters below work the same way.
        	setHeaderFont(FIRST, headerFont);
        	setHeaderFont(REST, headerFont);
        }

        /**
         * Return a headerFont property -- uses FIRST pageFormat only.
         *
         * @return the headerFont value.
         */
        public synchronized Font getHeaderFont() {
            return getHeaderFont(FIRST);
        }
        
        public void setHeaderFont(int pageChooser, Font headerFont){
			PageSetup.defaultInstance.setHeaderFont(pageChooser, headerFont);
        	fire(resourceStrings[4]);
        }

        public synchronized Font getHeaderFont(int pageChooser) {
            return PageSetup.defaultInstance.getHeaderFont(pageChooser);
        }        
        
        public void setFooterFont(Font footerFont){
        	setFooterFont(FIRST, footerFont);
        	setFooterFont(REST, footerFont);
        }

        /**
         * Return a footerFont property -- uses FIRST pageFormat only.
         *
         * @return the footerFont value.
         */
        public synchronized Font getFooterFont() {
            return getFooterFont(FIRST);
        }
        
        public void setFooterFont(int pageChooser, Font footerFont){
        	PageSetup.defaultInstance.setFooterFont(pageChooser, footerFont);
        	fire(resourceStrings[16]);
       }

       public synchronized Font getFooterFont(int pageChooser) {
           return PageSetup.defaultInstance.getFooterFont(pageChooser);
       }        
        
        public void setLeftFooter(Object leftFooter){
        	setLeftFooter(FIRST, leftFooter);
        	setLeftFooter(REST, leftFooter);
        }

        /**
         * Return a leftFooter property -- uses FIRST pageFormat only.
         *
         * @return the leftFooter value.
         */
        public synchronized Object getLeftFooter() {
            return getLeftFooter(FIRST);
        }
        
        public void setLeftFooter(int pageChooser, Object leftFooter){
        	PageSetup.defaultInstance.setLeftFooter(pageChooser, leftFooter);
        	fire(resourceStrings[14]);
        }
            
        public synchronized Object getLeftFooter(int pageChooser) {
            return PageSetup.defaultInstance.getLeftFooter(pageChooser);
        }
        
        public void setCenterFooter(Object centerFooter){
        	setCenterFooter(FIRST, centerFooter);
        	setCenterFooter(REST, centerFooter);
        }

        /**
         * Return a centerFooter property -- uses FIRST pageFormat only.
         *
         * @return the centerFooter value.
         */
        public synchronized Object getCenterFooter() {
            return getCenterFooter(FIRST);
        }
        
        public void setCenterFooter(int pageChooser, Object centerFooter){
        	PageSetup.defaultInstance.setCenterFooter(pageChooser, centerFooter);
        	fire(resourceStrings[13]);
        }
        
        public synchronized Object getCenterFooter(int pageChooser) {
            return PageSetup.defaultInstance.getCenterFooter(pageChooser);
        }
        
        public void setRightFooter(Object rightFooter){
        	setRightFooter(FIRST, rightFooter);
        	setRightFooter(REST, rightFooter);
        }

        /**
         * Return a rightFooter property -- uses FIRST pageFormat only.
         *
         * @return the rightFooter value.
         */
        public synchronized Object getRightFooter() {
            return getRightFooter(FIRST);
        }
       
        public void setRightFooter(int pageChooser, Object rightFooter){
        	PageSetup.defaultInstance.setRightFooter(pageChooser, rightFooter);
        	fire(resourceStrings[126]);
        }
        
        public synchronized Object getRightFooter(int pageChooser) {
            return PageSetup.defaultInstance.getRightFooter(pageChooser);
        }
        
        public void setLeftHeader(Object leftHeader){
        	setLeftHeader(FIRST, leftHeader);
        	setLeftHeader(REST, leftHeader);
        }

        /**
         * Return a leftHeader property -- uses FIRST pageFormat only.
         *
         * @return the leftHeader value.
         */
        public synchronized Object getLeftHeader() {
            return getLeftHeader(FIRST);
        }
        
        public void setLeftHeader(int pageChooser, Object leftHeader){
        	// A null left header is replaced by the fixed string at resourceStrings[69]; center
        	// and right headers have their own null defaults below, while the footer setters pass
        	// null through.
        	PageSetup.defaultInstance.setLeftHeader(pageChooser, (leftHeader == null ? resourceStrings[69] : leftHeader));
        	fire(resourceStrings[68]);
        }
            
        public synchronized Object getLeftHeader(int pageChooser) {
            return PageSetup.defaultInstance.getLeftHeader(pageChooser);
        }
        
        public void setCenterHeader(Object centerHeader){
        	setCenterHeader(FIRST, centerHeader);
        	setCenterHeader(REST, centerHeader);
        }

        /**
         * Return a centerHeader property -- uses FIRST pageFormat only.
         *
         * @return the centerHeader value.
         */
        public synchronized Object getCenterHeader() {
            return getCenterHeader(FIRST);
        }
        
        public void setCenterHeader(int pageChooser, Object centerHeader){
        	// Null becomes an empty string.
        	PageSetup.defaultInstance.setCenterHeader(pageChooser, (centerHeader == null ? "" : centerHeader));
        	fire(resourceStrings[104]);
        }
        
        public synchronized Object getCenterHeader(int pageChooser) {
            return PageSetup.defaultInstance.getCenterHeader(pageChooser);
        }
        
        public void setRightHeader(Object rightHeader){
        	setRightHeader(FIRST, rightHeader);
        	setRightHeader(REST, rightHeader);
        }

        /**
         * Return a rightHeader property -- uses FIRST pageFormat only.
         *
         * @return the rightHeader value.
         */
        public synchronized Object getRightHeader() {
            return getRightHeader(FIRST);
        }
       
        public void setRightHeader(int pageChooser, Object rightHeader){
        	// A null right header is replaced by the fixed string at resourceStrings[12].
        	PageSetup.defaultInstance.setRightHeader(pageChooser, (rightHeader == null ?
        		J2Printer.resourceStrings[12] :
        		rightHeader));
        	fire(resourceStrings[11]);
        }
        
        public synchronized Object getRightHeader(int pageChooser) {
            return PageSetup.defaultInstance.getRightHeader(pageChooser);
        }
        
        public void setHeaderStyle(int headerStyle){
        	setHeaderStyle(FIRST, headerStyle);
        	setHeaderStyle(REST, headerStyle);
        }

        /**
         * Return headerStyle property -- uses FIRST pageFormat only.
         *
         * @return the headerStyle value.
         */
        public synchronized int getHeaderStyle() {
            return getHeaderStyle(FIRST);
        }
            
        public void setHeaderStyle(int pageChooser, int headerStyle){
        	// GLOBAL selects BOX.
        	PageSetup.defaultInstance.setHeaderStyle(pageChooser,  (headerStyle == GLOBAL ? 
        			BOX : headerStyle));
        	fire(resourceStrings[132]);
        }
        
        public synchronized int getHeaderStyle(int pageChooser) {
            return PageSetup.defaultInstance.getHeaderStyle(pageChooser);
        }
        
        public void setFooterStyle(int footerStyle){
        	setFooterStyle(FIRST, footerStyle);
        	setFooterStyle(REST, footerStyle);
        }

        /**
         * Return footerStyle property -- uses FIRST pageFormat only.
         *
         * @return the footerStyle value.
         */
        public synchronized int getFooterStyle() {
            return getFooterStyle(FIRST);
        }
           
        public void setFooterStyle(int pageChooser, int footerStyle){
        	// GLOBAL selects BOX.
        	PageSetup.defaultInstance.setFooterStyle(pageChooser,  (footerStyle == GLOBAL ? 
        			BOX : footerStyle));
        	fire(resourceStrings[8]);
        }
        
        public synchronized int getFooterStyle(int pageChooser) {
            return PageSetup.defaultInstance.getFooterStyle(pageChooser);
        }
        
        /**
         * Clears all page headers in a single operation.
         */
        public void clearHeaders(){
        	// Sets empty strings rather than null, so the null defaults of the header setters are
        	// not applied; six property changes fire in all, three per chooser.
        	clearHeaders(FIRST);
        	clearHeaders(REST);
        }
        
        /**
         * Clears the page headers for the given pages.
         */
        public void clearHeaders(int pageChooser){
        	setLeftHeader(pageChooser, "");
        	setCenterHeader(pageChooser, "");
        	setRightHeader(pageChooser, "");
        }
        
        /**
         * Clears all page footers in a single operation.
         */
        public void clearFooters(){
        	// Same as clearHeaders but for footers: empty strings for left, center and right on
        	// both choosers.
        	clearFooters(FIRST);
        	clearFooters(REST);
        }
        
        /**
         * Clears the page footers for the given pages.
         */
        public void clearFooters(int pageChooser){
        	setLeftFooter(pageChooser, "");
        	setCenterFooter(pageChooser, "");
        	setRightFooter(pageChooser, "");
        }
        public void setLeftMargin(double leftMargin){
        	// The value is passed on unchanged, while the getter reads it back through
        	// getLeftMarginInches; the other margin and gap setters follow the same pattern.
        	PageSetup.defaultInstance.setLeftMargin( leftMargin);
        	fire(resourceStrings[5]);
        }
        
        /**
         * Return a leftMargin property.
         *
         * @return the leftMargin value.
         */
		public synchronized double getLeftMargin() {
           		return PageSetup.defaultInstance.getLeftMarginInches();
        }
        
        public void setRightMargin(double rightMargin){
        	PageSetup.defaultInstance.setRightMargin( rightMargin);
        	fire(resourceStrings[28]);
        }
        
        /**
         * Return a rightMargin property.
         *
         * @return the rightMargin value.
         */
		public synchronized double getRightMargin() { 
           		return PageSetup.defaultInstance.getRightMarginInches(); 
		}
        
        public void setTopMargin(double topMargin){
	        	PageSetup.defaultInstance.setTopMargin( topMargin);
	        	fire(resourceStrings[0]);
        }

	        /**
         * Return a topMargin property.
         *
         * @return the topMargin value.
         */
		public synchronized double getTopMargin() {
           		return PageSetup.defaultInstance.getTopMarginInches(); 
        }
        
        public void setBottomMargin(double bottomMargin){
        	PageSetup.defaultInstance.setBottomMargin( bottomMargin);
        	fire(resourceStrings[108]);
        }
        
        /**
         * Returns bottom print margin.
         * @return the bottomMargin value.
         */
		public synchronized double getBottomMargin() {
           		return PageSetup.defaultInstance.getBottomMarginInches();
        }
        
        public void setGapBelowHeader(double gapBelowHeader){
        	PageSetup.defaultInstance.setGapBelowHeader( gapBelowHeader);
        	fire(resourceStrings[66]);
        }
        
        /**
         * Returns gap below header.
         * @return the gapBelowHeader value.
         */
		public synchronized double getGapBelowHeader() {
           		return PageSetup.defaultInstance.getGapBelowHeaderInches();
        }
        
        public void setGapAboveFooter(double gapAboveFooter){
        	PageSetup.defaultInstance.setGapAboveFooter( gapAboveFooter);
        	fire(resourceStrings[57]);
        }
        
        /**
         * Returns gap above footer.
         * @return the gapAboveFooter value.
         */
		public synchronized double getGapAboveFooter() {
           		return PageSetup.defaultInstance.getGapAboveFooterInches();
        }
        
        /**
         * Sets body scale.
         */
        public void setScale(double scale) {
        	PageSetup.defaultInstance.setScale(scale);
        	fire(resourceStrings[103]);
        }

        public synchronized double getScale() {
            return PageSetup.defaultInstance.getScaleRaw();
        }
        
        /**
         * Sets page orientation.
         */
        public void setOrientation(int orientation){
        	// Takes the same numbers as the PageFormat orientation constants, which the
        	// constructor relies on.
        	PageSetup.defaultInstance.setOrientation(orientation);
        	fire(resourceStrings[3]);
        }
            
        /**
         * Return an orientation property.
         *
         * @return the orientation value.
         */
		public synchronized int getOrientation() {
           		return PageSetup.defaultInstance.getOrientationRaw(); 
        }
        
        /**
       	 * Sets paper size.
         */
        public synchronized void setPaperSize(double width, double height){
        	// Paper size is static in PageSetup, so it applies to every instance;
        	// privatePrintToPDF reads it through getPaperWidth and getPaperHeight to size PDF
        	// pages.
        	PageSetup.setPaperSize(width, height);
        	fire(resourceStrings[131]);
        }

		/**
         * Return the paper width.
         *
         * @return the paper width.
         */
        public double getPaperWidth() {
           		return PageSetup.getPaperWidth();
        }
       
		/**
         * Return the paper height.
         *
         * @return the paper height.
         */
        public double getPaperHeight() {
           		return PageSetup.getPaperHeight();
        }
        
        @Override
        public void addPropertyChangeListener(PropertyChangeListener l) {
            // Overridden so listeners land in this class's own changeSupport, which fire uses.
            // Component's own bound properties, such as font or border changes, go through the
            // superclass support and do not reach listeners added here, and the named-property
            // form of addPropertyChangeListener is not overridden, so it never receives fire
            // events.
            changeSupport.addPropertyChangeListener(l);
        }

        @Override
        public void removePropertyChangeListener(PropertyChangeListener l) {
            changeSupport.removePropertyChangeListener(l);
        }

        /**
         * Notifies all registered listeners that the property changed.
         *
         * @param property  the name of the property.
         */
        protected void fire(String property) {
        	// Both values null, so PropertyChangeSupport always delivers the event; listeners
        	// learn which property changed and must call its getter for the value.
        	changeSupport.firePropertyChange(property, null, null);
        }

        /**
         * Returns version
         */
        public static String getVersion(){
        	return version;
        }
        
        /**
         * Shows a window with product and version information.
         */
        public static void main(String[] arguments){
        	// Shows a fixed-size window with an HTML label built from resourceStrings and the
        	// version strings, centered on the screen, and adds an ExitOnCloseListener to it.
        	int debugMode = J2Pageable.debugMode;
        	
	        JFrame frame = new JFrame(resourceStrings[24]);
	        JLabel label = new JLabel();
	        label.setFont(new Font(resourceStrings[20], Font.PLAIN, 11));
	        label.setForeground(Color.black);
	        label.setText(resourceStrings[27] +
	        		version +
					resourceStrings[25] +
					resourceStrings[19] +
				    releaseDate +
				    resourceStrings[21] +
	        	    releaseYear +
	        	    resourceStrings[23] +
	        	    releaseYear +
	        	    resourceStrings[22] +				
					resourceStrings[26]);
	        label.setBorder(new EmptyBorder(10, 10, 10, 10));
	        frame.getContentPane().add(label);
	        frame.pack();
	        // setSize after pack replaces the packed size with 225 by 210.
	        frame.setSize(225, 210);
	        Dimension frameSize = frame.getSize();
	        // For a 1920 by 1080 screen the 225 by 210 frame lands at 847, 435, integer division
	        // dropping the half pixel.
	        Dimension screenSize = frame.getToolkit().getScreenSize();
	        // Center the window on the screen.
	        frame.setLocation(
	        ((screenSize.width - frameSize.width) / 2),
	            	 	((screenSize.height - frameSize.height) / 2));
	        frame.getContentPane().setBackground(Color.white);
	    	frame.setResizable(false);
			frame.setVisible(true);
			frame.addWindowListener(new ExitOnCloseListener());
            if(launchFlag != 0){
	        	debugMode++;
				J2Pageable.debugMode = debugMode;
            }
        }

		/**
		 * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so callers
		 * need no try block and their catch (Exception) blocks do not catch it.
		 */
		static Class classForName(String className){
			try {
				return Class.forName(className);
			}
			catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
		    }
		}
		
		static void privatePrintToPDFFor(J2Printer j2Printer, OutputStream outputStream, boolean noFonts){
			// Static, package-level way for other classes in this package to run the private PDF
			// writer for a given instance.
			j2Printer.privatePrintToPDF(outputStream, noFonts);
		}	     
}
