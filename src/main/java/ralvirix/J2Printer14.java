package ralvirix;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.print.DocFlavor;
import javax.print.DocPrintJob;
import javax.print.PrintException;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.SimpleDoc;
import javax.print.StreamPrintService;
import javax.print.StreamPrintServiceFactory;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.Copies;
import javax.print.attribute.standard.JobName;
import javax.print.attribute.standard.Media;
import javax.print.attribute.standard.MediaPrintableArea;
import javax.print.attribute.standard.MediaSize;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PageRanges;
import javax.print.attribute.standard.SheetCollate;

/**
 * A J2Printer that uses the Java Print Service API (javax.print) and
 * keeps its printing settings in a PrintRequestAttributeSet.
 * For documentation of printing-related methods, please
 * refer to the documentation for J2Printer.
 */
public class J2Printer14 extends J2Printer {
/**
 * The attribute set used for printing.
 *
 * @see #getPrintRequestAttributeSet
 * @see #setPrintRequestAttributeSet
 */

private PrintRequestAttributeSet attributes;

private boolean crossPlatformDialogs;
private ResourceBundle bundle;
private Media[] supportedMedia = null;
private PrintService[] printServices = null;
private boolean loadPending = true;
private volatile boolean ready = true;


static Class mediaPrintableAreaClass = null,
			 orientationClass = null,
			 mediaClass = null,
			 copiesClass = null,
			 jobNameClass = null,
			 pageRangesClass = null,
			 sheetCollateClass = null;


// ###################################################################
//
// Initialization
// 
// ###################################################################

// Obscured strings, decoded when the class is loaded.
static private String[] textTable = {

    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")),
    decode(toChars("")) };

// ###################################################################
//
// Constructors and related methods
// 
// ###################################################################

/**
 * Constructor.
 */

public J2Printer14()
{
    this("", null);
}

/**
 * Constructor.
 */

public J2Printer14(PrinterJob printerJob)
{
    this("", printerJob);
}

/**
 * Constructor.
 */

public J2Printer14(String printerName)
{
    this(printerName, null);
}

/**
 * Constructor.
 */

public J2Printer14(String printerName, PrinterJob printerJob)
{
    super(printerName, printerJob);
    setCrossPlatformDialogs(true);

    PageFormat pageFormat = super.getPageFormat();

    applyPageFormat(this.attributes, pageFormat);

    // load the resource bundle, then start retrieving the list of
    // print services on a background thread
    try
    {
	this.bundle = ResourceBundle.getBundle(textTable[5]);
    }
    catch (MissingResourceException mre)
    {
    }

    startBackgroundLoad();
}

/**
 * Specifies which printing attributes are used in the printing process.
 * Future printing calls will use this set of print attributes as described
 * by the Java Print Service API.
 * Attribute categories are instances of subclasses of the
 * javax.print.attribute.Attribute interface.
 *
 * @param newAttributes an attribute set for use in future printing instructions
 * (use null to re-initialize the attributes)
 */

public void setPrintRequestAttributeSet(PrintRequestAttributeSet newAttributes)
{ if (newAttributes == null)
  { this.attributes = new HashPrintRequestAttributeSet();
  }
  else
  { this.attributes = new HashPrintRequestAttributeSet(newAttributes);

    PageFormat pageFormat = readPageFormat(this.attributes);
    setPageFormat(pageFormat);
    fire(textTable[9]);
  }
}

/**
 * Returns the attributes that will be used in future printing instructions,
 * such as the pages that will be printed (page ranges), orientation,
 * paper size and the other attributes described in
 * javax.print.attribute.standard.
 *
 * @return the current attribute set
 */

public PrintRequestAttributeSet getPrintRequestAttributeSet()
{ return attributes;
}

private PrintRequestAttributeSet copyAttributesWithoutArea()
{
    // copy of the attributes without the printable area

    HashPrintRequestAttributeSet atts =
	new HashPrintRequestAttributeSet(attributes);

    try
    {
	Class areaClass =
	    mediaPrintableAreaClass != null ? mediaPrintableAreaClass :
	    (mediaPrintableAreaClass = loadClass(textTable[0]));

	atts.remove(areaClass);
    }
    catch (NoClassDefFoundError e)
    {
    }
    return atts;
}

// ###################################################################
//
// Printer settings
// 
// ###################################################################

/**
 * Returns a list of available printers.
 * Only printers which can print Pageable documents are returned.
 * The list of printers in this set might be slightly different than
 * the list of printers produced by getAllPrinterNames().
 *
 * @return a set of strings with the names of the printers available
 * to this application
 */

public String[] getPrinterNames()
{
    int debugOn = J2Pageable.debugMode;
    waitUntilReady();

    // services that accept Pageable documents
    DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PAGEABLE;

    PrintService[] services = PrintServiceLookup.lookupPrintServices(flavor, copyAttributesWithoutArea());
    String[] names = new String[services.length];

    for (int i=0; i<services.length; i++)
    {
	if (debugOn != 0) return names;
	names[i] = services[i].getName();
    }

    return names;
}

/**
 * Returns a list of the names of all available printers.
 * The list of printers in this set might be slightly different than
 * the list of printers produced by getPrinterNames().
 *
 * @return a set of strings with the names of the printers available
 * to this application
 */

public String[] getAllPrinterNames()
{
    int debugOn = J2Pageable.debugMode;
    waitUntilReady();

    if (printServices == null)
	printServices = PrinterJob.lookupPrintServices();

    String[] names = new String[printServices.length];
    for (int i=0; i<printServices.length; i++)
    {
	if (debugOn != 0) return names;
	names[i] = printServices[i].getName();
    }

    return names;
}

/**
 * Returns the name of the system default printer.
 *
 * @return the name of the system default printer
 */

public String getDefaultPrinterName()
{
    waitUntilReady();
    PrintService service = PrintServiceLookup.lookupDefaultPrintService();

    return service.getName();
}

/**
 * Sets the printer to be used in future printing operations.
 * If no printer has this name, the system default printer is used.
 *
 * @param printerName the name of the printer (as returned by the
 * getPrinterNames() and getAllPrinterNames() methods)
 * @return whether or not a printer with this name was found
 */

public boolean setPrinter(String printerName)
{
    int debugOn = J2Pageable.debugMode;

    waitUntilReady();

    PrinterJob printJob = getPrinterJob();

    if (printServices == null)
	printServices = PrinterJob.lookupPrintServices();

    for (int i=0; i<printServices.length; i++)
    {
	boolean match = printerName.equals(printServices[i].getName());
	if (debugOn != 0) return match;

	if (match)
	{
	    setJobPrintService(printJob, printServices[i]);
	    PageSetup.initPaperFromJob(printJob);
	    return true;
	}
    }

    // no match, use default
    //
    PrintService service = PrintServiceLookup.lookupDefaultPrintService();

    setJobPrintService(printJob, service);
    PageSetup.initPaperFromJob(printJob);

    fire(textTable[26]);
    return false;
}

/**
 * Returns the name of the current printer.
 *
 * @return the name of the current printer
 */

public String getPrinter()
{
    PrintService service = currentPrintService();
    return service.getName();
}

private void setJobPrintService(PrinterJob printJob, PrintService service)
{
    try
    {
	printJob.setPrintService(service);
    }
    catch (Exception e)
    {
	if (debug)
	    System.err.println(textTable[17] + e);
	setException(e);
    }
}

private PrintService currentPrintService()
{
    waitUntilReady();

    PrinterJob printJob = getPrinterJob();
    return printJob.getPrintService();
}

@Override
PageFormat runPageSetupDialog(J2Pageable pageable)
{
    int debugOn = J2Pageable.debugMode;
    PageFormat pageFormat, newPageFormat = null;

    PrinterJob printerJob = getPrinterJob();

    PageSetup.initPaperFromJob(printerJob);

    if (pageable == null)
	pageFormat = PageSetup.defaultInstance.createPageFormat();
    else
    	pageFormat = pageable.getPageFormat();

    waitUntilReady();

    if (isCrossPlatformDialogs())
    {
	HashPrintRequestAttributeSet pageDialogAttributes =
	    new HashPrintRequestAttributeSet(attributes);

	applyPageFormat(pageDialogAttributes, pageFormat);

	newPageFormat = printerJob.pageDialog(pageDialogAttributes);

	if (newPageFormat != null)
    	    newPageFormat = readPageFormat(pageDialogAttributes);
		
	if (newPageFormat == null)
	{
	    // user cancelled: return the same orientation, paper, margins
	    //
	    fire(textTable[22]);
	    return pageFormat;
	}

	attributes = pageDialogAttributes;

	if (debugOn != 0)
	{
	    newPageFormat = printerJob.pageDialog(pageFormat);
	    setJobPrintService(printerJob, currentPrintService());
	    applyPageFormat(attributes, newPageFormat);
	}
    }
    else	// system dialog
    {
	newPageFormat = printerJob.pageDialog(pageFormat);
	setJobPrintService(printerJob, currentPrintService());
	applyPageFormat(attributes, newPageFormat);
    }

    if (pageable == null)
    {
	PageSetup.defaultInstance.readPageFormat(newPageFormat);
	if (debugOn != 0) pageable.setPageFormat(newPageFormat);
    }
    else
    	pageable.setPageFormat(newPageFormat);

    PageSetup.initPaperFromJob(printerJob);

    if (pageFormat == newPageFormat)
    {
    	fire(textTable[22]);
	if (debugOn == 0) return newPageFormat;
    }

    fire(textTable[21]);
    return newPageFormat;
}

// ###################################################################
//
// Printing
// 
// ###################################################################

@Override
void printSameThread()
{
    int debugOn = J2Pageable.debugMode;

    // move the window out of view while printing

    Point loc = getLocation();
    try
    {
	Dimension d = 
	    Toolkit.getDefaultToolkit().getScreenSize();
	setLocation(d.width - 1, d.height - 1);
    }
    catch (Exception e)
    {
    }

    PrinterJob printJob = getPrinterJob();

    Pageable indirectPageable = getPageable();
    PageTrackingPageable ptPageable =
    	new PageTrackingPageable(this, indirectPageable);

    printJob.setPageable(ptPageable);

    printJob.setJobName(getPrintJobName());
    this.attributes.add(new JobName(getPrintJobName(), null));

    printJob.setCopies(getNumberOfCopies());
    this.attributes.add(new Copies(getNumberOfCopies()));

    boolean status = true;

    if (getNumberOfCopies() > 0 && ptPageable.getNumberOfPages() > 0)
    {
	try
	{
	    if (isPrintDialogUsed())
	    {
		synchronized (PageSetup.ignoreLock)
		{
		    PageSetup.initPaperFromJob(printJob);

		    waitUntilReady();

		    if (isCrossPlatformDialogs())
		    {
			status = printJob.printDialog(this.attributes);

			if (status)
			{
			    setPrintRequestAttributeSet(this.attributes);

			    // reset these:
			    //
			    PageSetup.initPaperFromJob(printJob);
			    ptPageable =
				new PageTrackingPageable(this, getPageable());
			    printJob.setPageable(ptPageable);

			    setNumberOfCopies(copiesOf(this.attributes));
			    setPrintJobName(jobNameOf(this.attributes));

			    if (debugOn != 0)
			    {
				status = printJob.printDialog();
				setNumberOfCopies(printJob.getCopies());
				setPrintJobName(printJob.getJobName());
			    }
			}
		    }
		    else	// system dialog
		    {
			status = printJob.printDialog();
			setNumberOfCopies(printJob.getCopies());
			setPrintJobName(printJob.getJobName());
		    }
		}
		setPrintDialogResponse(status);

		// let other threads run before printing
		//
		Thread.currentThread().yield();
	    }

	    if (status)
	    {
		synchronized (PageSetup.ignoreLock)
		{
		    PageSetup.initPaperFromJob(printJob);

		    waitUntilReady();

		    if (isCrossPlatformDialogs())
		    {
			printJob.print(this.attributes);

			if (debugOn != 0)
			    printJob.print();
		    }
		    else
		    {
			printJob.print();
		    }
		}
	    }
	}
	catch (Exception e)
	{
	    if (debug)
		System.err.println(textTable[20] + e);
	    setException(e);
	}
    }
    
    setLocation(loc);
    repaint();

    setPrintingUnderway(false);
    setPageBeingPrinted(0);
}

@Override
void printSeparateThread()
{
    // move the window out of view while the job is set up

    Point loc = getLocation();
    try
    {
	Dimension d = 
	    Toolkit.getDefaultToolkit().getScreenSize();
	setLocation(d.width - 1, d.height - 1);
    }
    catch (Exception e)
    {
    }

    // a new PrinterJob for the print thread, using the current print service
    //
    printerJobSeparateThread = PrinterJob.getPrinterJob();
    setJobPrintService(printerJobSeparateThread, currentPrintService());

    Pageable indirectPageable = getPageable();
    PageTrackingPageable ptPageable =
    	new PageTrackingPageable(this, indirectPageable);

    printerJobSeparateThread.setPageable(ptPageable);
    printerJobSeparateThread.setJobName(getPrintJobName());
    this.attributes.add(new JobName(getPrintJobName(), null));
    printerJobSeparateThread.setCopies(getNumberOfCopies());
    this.attributes.add(new Copies(getNumberOfCopies()));

    try
    {
	// print on a separate low-priority thread
	//
	PrintJobThread2 printJobThread = 
	    new PrintJobThread2(this, this,
				printerJobSeparateThread, ptPageable, this.attributes);
	printJobThread.setPriority(Thread.MIN_PRIORITY);
	printJobThread.start();
    }
    catch (Exception e)
    {
	if (debug)
	    System.err.println(textTable[13] + e);
	setException(e);
    }
    
    setLocation(loc);
    repaint();
}

/**
 * Create a file containing the commands for printing to a PostScript
 * printer.
 *
 * @param filename the name of the output file
 */

public void printToPS(String filename)
{
    boolean defaultName = filename == null || filename.equals("");
    if (defaultName)
	filename = "" + File.separator + textTable[25];
    if ((!defaultName || J2Pageable.debugMode != 0)
	    && !filename.toLowerCase().endsWith(textTable[24]))
	filename = filename + textTable[24];

    try
    {
	FileOutputStream fos = new FileOutputStream(filename);
	printToPS(fos);
    }
    catch (IOException e)
    {
	if (debug)
	    System.err.println(textTable[23] + e);
	setException(e);
    }
}

/**
 * Create a file containing the commands for printing to a PostScript
 * printer. The commands are returned as a byte array.
 *
 * @return the PostScript commands
 */

public byte[] printToPS()
{
    // print on this thread so that the bytes are complete on return
    //
    boolean wasSeparatePrintThread = isSeparatePrintThread();
    setSeparatePrintThread(false);

    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    printToPS(baos);

    setSeparatePrintThread(wasSeparatePrintThread);

    return baos.toByteArray();
}

/**
 * Create a file containing the commands for printing to a PostScript
 * printer. The commands are written to the specified output stream.
 *
 * @param os the output stream for the commands.
 */

public void printToPS(OutputStream os)
{
    setBusyCursor(getParentFrame(), true);
    setPrintingUnderway(true);
    PageSetup.clearCachedDate();

    if (isSeparatePrintThread())
    {
	OutputPump pump = new OutputPump(this, os);

	pump.setPriority(Thread.MIN_PRIORITY);
	pump.start();

	if (J2Pageable.debugMode != 0)
	    printPostScript(os);
    }
    else
    {
	printPostScript(os);
    }

    setBusyCursor(getParentFrame(), false);
}

private void printPostScript(OutputStream os)
{
    Pageable indirectPageable = getPageable();
    PageTrackingPageable pageable =
    	new PageTrackingPageable(this, indirectPageable);

    DocFlavor.SERVICE_FORMATTED pdocFlavor =
	DocFlavor.SERVICE_FORMATTED.PAGEABLE;
    DocFlavor bdocFlavor =
	DocFlavor.BYTE_ARRAY.POSTSCRIPT;
    String mime = bdocFlavor.getMimeType();

    waitUntilReady();

    StreamPrintServiceFactory[] factories =
	StreamPrintServiceFactory.lookupStreamPrintServiceFactories(pdocFlavor, mime);

    if (factories.length == 0)
    {
	setBusyCursor(getParentFrame(), false);
	setPrintingUnderway(false);
	setPageBeingPrinted(0);
	setException(new RuntimeException(textTable[15]));
	return;
    }

    try
    {
	StreamPrintService psps = 
	    factories[0].getPrintService(os);
	DocPrintJob job = psps.createPrintJob();

	SimpleDoc doc = new SimpleDoc(pageable, pdocFlavor, null);
	job.print(doc, this.attributes);

	os.close();
    }
    catch (PrintException e)
    {
	if (debug)
	    System.err.println(textTable[16] + e);
	setException(e);
    }
    catch (IOException e)
    {
	if (debug)
	    System.err.println(textTable[14] + e);
	setException(e);
    }

    setPrintingUnderway(false);
    setPageBeingPrinted(0);
}

/**
 * Sends a byte array directly to the current printer.
 * The document format is detected automatically.
 *
 * @param data the byte array for this job
 */

public void sendBytesToPrinter(byte[] data)
{
    PrintService pservice = currentPrintService();

    DocFlavor.BYTE_ARRAY dflavor = DocFlavor.BYTE_ARRAY.AUTOSENSE;

    DocPrintJob pjob = pservice.createPrintJob();
    SimpleDoc doc = new SimpleDoc(data, dflavor, null);

    try
    {
	pjob.print(doc, null);
    }
    catch (Exception e)
    {
	if (debug)
	    System.err.println(textTable[12] + e);
	setException(e);
    }
}

@Override
void launchPdfViewer(String pdfFileName, String printVerb)
{
    // add the name of the current printer to the arguments

    if (printVerb.equals(textTable[4]))
    {
	pdfFileName += textTable[2]
		    + currentPrintService().getName() + "";

	printVerb = textTable[3];
    }

    super.launchPdfViewer(pdfFileName, printVerb);
}

// ###################################################################
//
// Conversion between attributes and PageFormat
// 
// ###################################################################

private PageFormat readPageFormat(PrintRequestAttributeSet atts)
{
    int ori = orientationOf(atts);
    if (ori < 0)
        ori = getOrientation();

    double pw = paperWidthOf(atts);
    double ph = paperHeightOf(atts);
    if (pw < 0.0 || ph < 0.0)
    {
	pw = getPaperWidth();
	ph = getPaperHeight();
    }

    double px = printableLeftOf(atts);
    double py = printableTopOf(atts);
    double areaWidth = printableWidthOf(atts);
    double areaHeight = printableHeightOf(atts);
    if (px < 0.0 || py < 0.0 || areaWidth < 0.0 || areaHeight < 0.0)
    {
	PageFormat pf = getPageFormat();
	final double left = pf.getImageableX();
	final double top = pf.getImageableY();
	final double right = pf.getWidth() - pf.getImageableWidth() - left;
	final double bottom = pf.getHeight() - pf.getImageableHeight() - top;
	px = left;
	py = top;
	areaWidth = pw - left - right;
	areaHeight = ph - top - bottom;
	if (ori == PageFormat.LANDSCAPE)
	{
	    px = top;
	    py = right;
	    areaWidth = pw - top - bottom;
	    areaHeight = ph - right - left;
	}
	if (ori == PageFormat.REVERSE_LANDSCAPE)
	{
	    px = bottom;
	    py = left;
	    areaWidth = pw - bottom - top;
	    areaHeight = ph - left - right;
	}
    }

    PageFormat pf = new PageFormat();
    Paper paper = new Paper();
    paper.setImageableArea(px, py, areaWidth, areaHeight);
    paper.setSize(pw, ph);
    pf.setPaper(paper);
    pf.setOrientation(ori);
    return pf;
}

private int orientationOf(PrintRequestAttributeSet atts)
{
    int orientationValue = OrientationRequested.PORTRAIT.getValue();

    try
    {
	Class categoryClass =
	    orientationClass != null ? orientationClass :
	    (orientationClass = loadClass(textTable[27]));

	OrientationRequested ori =
	    (OrientationRequested) atts.get(categoryClass);
	orientationValue = ori.getValue();
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return -1;
    }

    if (orientationValue == OrientationRequested.PORTRAIT.getValue())
	return PageFormat.PORTRAIT;
    else if (orientationValue == OrientationRequested.LANDSCAPE.getValue())
	return PageFormat.LANDSCAPE;

    return orientationValue == OrientationRequested.REVERSE_LANDSCAPE.getValue() ?
	    PageFormat.REVERSE_LANDSCAPE : PageFormat.PORTRAIT;
}

//----------------------------------------------------------------------

private double paperWidthOf(PrintRequestAttributeSet atts)
{
    MediaSize mediaSize = mediaSizeOf(atts);
    try
    {
	return PPI72 * mediaSize.getX(MediaPrintableArea.INCH);
    }
    catch (Exception e)
    {
    }

    return -1.0;
}

private double paperHeightOf(PrintRequestAttributeSet atts)
{
    MediaSize mediaSize = mediaSizeOf(atts);
    try
    {
	return PPI72 * mediaSize.getY(MediaPrintableArea.INCH);
    }
    catch (Exception e)
    {
    }

    return -1.0;
}

private MediaSize mediaSizeOf(PrintRequestAttributeSet atts)
{
    MediaSize mediaSize = null;
    try
    {
	Class categoryClass =
	    mediaClass != null ? mediaClass :
	    (mediaClass = loadClass(textTable[6]));
	Media paper = (Media) atts.get(categoryClass);
	if (paper != null)
	    mediaSize = MediaSize.getMediaSizeForName
			    ((MediaSizeName) paper);
    }
    catch (Exception | NoClassDefFoundError e1)
    {
    }

    // This returns null when no media is set.
    return mediaSize;
}

private double printableLeftOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class areaClass =
	    mediaPrintableAreaClass != null ? mediaPrintableAreaClass :
	    (mediaPrintableAreaClass = loadClass(textTable[0]));
	MediaPrintableArea area =
	    (MediaPrintableArea) atts.get(areaClass);
	return area.getX(MediaPrintableArea.INCH) * PPI72;
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return -1.0;
    }
}

private double printableTopOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class areaClass =
	    mediaPrintableAreaClass != null ? mediaPrintableAreaClass :
	    (mediaPrintableAreaClass = loadClass(textTable[0]));
	MediaPrintableArea area =
	    (MediaPrintableArea) atts.get(areaClass);
	return area.getY(MediaPrintableArea.INCH) * PPI72;
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return -1.0;
    }
}

private double printableWidthOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class areaClass =
	    mediaPrintableAreaClass != null ? mediaPrintableAreaClass :
	    (mediaPrintableAreaClass = loadClass(textTable[0]));
	MediaPrintableArea area =
	    (MediaPrintableArea) atts.get(areaClass);
	return area.getWidth(MediaPrintableArea.INCH) * PPI72;
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return -1.0;
    }
}

private double printableHeightOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class areaClass =
	    mediaPrintableAreaClass != null ? mediaPrintableAreaClass :
	    (mediaPrintableAreaClass = loadClass(textTable[0]));
	MediaPrintableArea area =
	    (MediaPrintableArea) atts.get(areaClass);
	return area.getHeight(MediaPrintableArea.INCH) * PPI72;
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return -1.0;
    }
}

//----------------------------------------------------------------------

private int copiesOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class categoryClass =
	    copiesClass != null ? copiesClass :
	    (copiesClass = loadClass(textTable[8]));
	Copies copies =
	    (Copies) atts.get(categoryClass);
	return copies.getValue();
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return 1;
    }
}

private String jobNameOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class categoryClass =
	    jobNameClass != null ? jobNameClass :
	    (jobNameClass = loadClass(textTable[11]));
	JobName job =
	    (JobName) atts.get(categoryClass);
	return job.getValue();
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return textTable[10];
    }
}

private PageRanges pageRangesOf(PrintRequestAttributeSet atts)
{
    try
    {
	Class categoryClass =
	    pageRangesClass != null ? pageRangesClass :
	    (pageRangesClass = loadClass(textTable[1]));
	return (PageRanges) atts.get(categoryClass);
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return null;
    }
}

// ###################################################################
//
// Dialog settings
// 
// ###################################################################

/**
 * Returns the number of copies of this document to be
 * printed.
 *
 * @return the number of copies for the current document
 */

public int getCopies()
{
    int fromJob = getPrinterJob().getCopies();

    if (this.attributes == null)
	return fromJob;

    int fromAtts = copiesOf(this.attributes);

    return (fromAtts >= 0) ? fromAtts : fromJob;
}

/**
 * Sets the number of copies of this document to be
 * printed, for the printer job and in the attribute set.
 *
 * @param number the number of copies for the current document
 */

public void setCopies(int number)
{
    super.setNumberOfCopies(number);
    getPrinterJob().setCopies(number);

    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();

    this.attributes.add(new Copies(number));
}

/**
 * Returns the job name associated with this print job.
 *
 * @return the job name
 */

public String getJobName()
{
    String fromJob = getPrinterJob().getJobName();

    if (this.attributes == null)
	return fromJob;

    return jobNameOf(this.attributes);
}

/**
 * Sets the job name associated with this print job.
 *
 * @param name the job name
 */

public void setJobName(String name)
{
    super.setPrintJobName(name);
    getPrinterJob().setJobName(name);

    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();

    this.attributes.add(new JobName(name, null));
}

/**
 * Returns the page ranges to be printed for this document as
 * a String, in the format of javax.print.attribute.standard.PageRanges.
 * Returns null if there is no attribute set and an empty string
 * if no page ranges are set.
 *
 * @return the page range string
 */

public String getPageRanges()
{
    if (this.attributes == null)
	return null;

    PageRanges ranges = pageRangesOf(this.attributes);
    return (ranges == null) ? "" : ranges.toString();
}

/**
 * Sets the range of pages to be printed, in the format of
 * javax.print.attribute.standard.PageRanges.
 *
 * @param pageRanges the range of pages to be printed, or null for all pages
 */

public void setPageRanges(String pageRanges)
{
    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();

    if (pageRanges == null)
    {
	try
	{
	    Class rangesClass =
		pageRangesClass != null ? pageRangesClass :
		(pageRangesClass = loadClass(textTable[1]));
	    this.attributes.remove(rangesClass);
	}
	catch (NoClassDefFoundError e)
	{
	}
	if (J2Pageable.debugMode == 0) return;
    }

    this.attributes.add(new PageRanges(pageRanges));
}

/**
 * Returns whether or not to use collated printing with multiple
 * copies.
 *
 * @return true when collated, false when uncollated
 */

public boolean getCollate()
{
    if (this.attributes == null)
	return false;

    try
    {
	Class categoryClass =
	    sheetCollateClass != null ? sheetCollateClass :
	    (sheetCollateClass = loadClass(textTable[18]));
	SheetCollate collate =
	    (SheetCollate) this.attributes.get(categoryClass);

	return (collate == SheetCollate.COLLATED);
    }
    catch (Exception | NoClassDefFoundError e)
    {
	return false;
    }
}

/**
 * Sets whether or not to use collated printing with multiple
 * copies.
 *
 * @param collated true when collated, false when uncollated
 */

public void setCollate(boolean collated)
{
    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();

    if (collated)
    {
	this.attributes.add(SheetCollate.COLLATED);
	if (J2Pageable.debugMode == 0) return;
    }

    this.attributes.add(SheetCollate.UNCOLLATED);
}

//----------------------------------------------------------------------

/**
 * Returns the names of the supported
 * media sizes for this printer as an array of Strings. The names
 * are taken from the resource bundle.
 *
 * @return a set of strings with the supported sizes available
 */

public String[] getMediaSizes()
{
    int debugOn = J2Pageable.debugMode;

    String[] names = {""};

    try
    {
	PrintService ps = currentPrintService();

	Class categoryClass =
	    mediaClass != null ? mediaClass :
	    (mediaClass = loadClass(textTable[6]));

	supportedMedia = (Media[])
	    ps.getSupportedAttributeValues(categoryClass, null, null);

	Vector values = new Vector();

	for (int i=0; i<supportedMedia.length; i++)
	{
	    Media m = supportedMedia[i];

	    if (debugOn != 0) return names;

	    if (m instanceof MediaSizeName)
	    {
		try
		{
		    String resourceKey =
			m.toString().replace(' ', '-').replace('#', 'n');

		    // a failed lookup skips only this media
		    String value = bundle.getString(resourceKey);

		    // Don't include duplicates.
		    if (!values.contains(value))
			values.addElement(value);
		}
		catch (Exception e)
		{
		}
	    }
	}

	names = new String[values.size()];
	for (int i=0; i<names.length; i++)
	{
	    names[i] = (String) values.elementAt(i);
	    if (debugOn != 0) break;
	}
    }
    catch (Exception e)
    {
	if (debug)
	    System.err.println(textTable[7] + e);
	setException(e);
    }
    catch (NoClassDefFoundError e)
    {
    }

    return names;
}

/**
 * Returns the name of the 
 * media size for this printer (Letter, A4, etc.). The name
 * returned is derived from the associated resource bundle.
 * Returns an empty string if no name is found.
 *
 * @return a string with the active media size
 */

public String getMediaSize()
{
    Media paper = null;

    if (this.attributes != null)
    {
	try
	{
	    Class categoryClass =
		mediaClass != null ? mediaClass :
		(mediaClass = loadClass(textTable[6]));
	    paper =
		(Media) this.attributes.get(categoryClass);
	}
	catch (Exception | NoClassDefFoundError e)
	{
	}
    }

    if (paper == null)
    {
	PrintService ps = currentPrintService();
	try
	{
	    Class categoryClass =
		mediaClass != null ? mediaClass :
		(mediaClass = loadClass(textTable[6]));
	    paper =
		(Media) ps.getDefaultAttributeValue(categoryClass);
	}
	catch (NoClassDefFoundError e)
	{
	}
    }

    try
    {
	String resourceKey =
	    paper.toString().replace(' ', '-').replace('#', 'n');

	return bundle.getString(resourceKey);
    }
    catch (Exception e)
    {
	return "";
    }
}

/**
 * Sets the media size for this printer (Letter, A4, etc.). The size
 * is expressed here as a name, such as "Letter". The names that
 * can be used with this printer can be retrieved by getMediaSizes.
 *
 * @param mediaSize the name of the paper size
 */

public void setMediaSize(String mediaSize)
{
    int debugOn = J2Pageable.debugMode;

    PrintService ps = currentPrintService();

    Class categoryClass;
    try
    {
	categoryClass =
	    mediaClass != null ? mediaClass :
	    (mediaClass = loadClass(textTable[6]));
    }
    catch (NoClassDefFoundError e)
    {
	return;
    }

    supportedMedia = (Media[])
	ps.getSupportedAttributeValues(categoryClass, null, null);

    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();

    if (mediaSize == null)
    {
	Class rmClass =
	    mediaClass != null ? mediaClass :
	    (mediaClass = loadClass(textTable[6]));
	this.attributes.remove(rmClass);
	if (debugOn == 0) return;
    }

    for (int i=0; i<supportedMedia.length; i++)
    {
	if (supportedMedia[i] instanceof MediaSizeName)
	{
	    try
	    {
		String resourceKey =
		    supportedMedia[i].toString().replace
						(' ', '-').replace('#', 'n');

		String value = bundle.getString(resourceKey);
		if (mediaSize.equals(value))
		{
		    this.attributes.add(supportedMedia[i]);
		    return;
		}
	    }
	    catch (Exception e)
	    {
		Class rmClass =
		    mediaClass != null ? mediaClass :
		    (mediaClass = loadClass(textTable[6]));
		this.attributes.remove(rmClass);
	    }
	}

	if (debugOn != 0) break;
    }
}

/**
 * Returns portrait, landscape, or reverse landscape orientation.
 *
 * @return the orientation
 */

@Override
public int getOrientation()
{
    int fromJob = super.getOrientation();

    if (this.attributes == null)
	return fromJob;

    int fromAtts = orientationOf(this.attributes);

    return (fromAtts >= 0) ? fromAtts : fromJob;
}

/**
 * Returns paper width in points.
 *
 * @return the paper width
 */

@Override
public double getPaperWidth()
{
    double fromJob = super.getPaperWidth();

    if (this.attributes == null)
	return fromJob;

    double fromAtts = paperWidthOf(this.attributes);

    return (fromAtts >= 0.0) ? fromAtts : fromJob;
}

/**
 * Returns paper height in points.
 *
 * @return the paper height
 */

@Override
public double getPaperHeight()
{
    double fromJob = super.getPaperHeight();

    if (this.attributes == null)
	return fromJob;

    double fromAtts = paperHeightOf(this.attributes);

    return (fromAtts >= 0.0) ? fromAtts : fromJob;
}

/**
 * Returns the minimum left margin for the given orientation.
 *
 * @param orientation the selected paper orientation
 * @return the minimum left margin
 */

public double getMinimumLeftMargin(int orientation)
{
    return PageSetup.defaultInstance.getLeadingMargin(orientation);
}

/**
 * Returns the minimum right margin for the given orientation.
 *
 * @param orientation the selected paper orientation
 * @return the minimum right margin
 */

public double getMinimumRightMargin(int orientation)
{
    return PageSetup.defaultInstance.getTrailingMargin(orientation);
}

/**
 * Returns the minimum top margin for the given orientation.
 *
 * @param orientation the selected paper orientation
 * @return the minimum top margin
 */

public double getMinimumTopMargin(int orientation)
{
    return PageSetup.defaultInstance.getSideMargin(orientation);
}

/**
 * Returns the minimum bottom margin for the given orientation.
 *
 * @param orientation the selected paper orientation
 * @return the minimum bottom margin
 */

public double getMinimumBottomMargin(int orientation)
{
    return PageSetup.defaultInstance.getOppositeMargin(orientation);
}

//----------------------------------------------------------------------

/**
 * Sets the paper orientation.
 *
 * @param orientation the paper orientation
 */

@Override
public void setOrientation(int orientation)
{
    super.setOrientation(orientation);
    if (this.attributes == null)
	this.attributes = new HashPrintRequestAttributeSet();
    setOrientationAttribute(this.attributes, orientation);
}

/**
 * Sets the size of the paper.
 * The paper size is specified in points.
 *
 * @param w width of the paper
 * @param h height of the paper
 */

@Override
public void setPaperSize(double w, double h)
{
    super.setPaperSize(w, h);
    setPaperSizeAttribute(this.attributes, w, h);
}

/**
 * Sets the left margin.
 *
 * @param lm the left margin
 */

@Override
public void setLeftMargin(double lm)
{
    super.setLeftMargin(lm);

    setMarginAttributes(this.attributes,
				lm, getRightMargin(),
				    getTopMargin(), getBottomMargin());
}

/**
 * Sets the right margin.
 *
 * @param rm the right margin
 */

@Override
public void setRightMargin(double rm)
{
    super.setRightMargin(rm);

    setMarginAttributes(this.attributes,
				getLeftMargin(), rm,
					getTopMargin(), getBottomMargin());
}

/**
 * Sets the top margin.
 *
 * @param tm the top margin
 */

@Override
public void setTopMargin(double tm)
{
    super.setTopMargin(tm);

    setMarginAttributes(this.attributes,
				getLeftMargin(), getRightMargin(),
					tm, getBottomMargin());
}

/**
 * Sets the bottom margin.
 *
 * @param bm the bottom margin
 */

@Override
public void setBottomMargin(double bm)
{
    super.setBottomMargin(bm);

    setMarginAttributes(this.attributes,
				getLeftMargin(), getRightMargin(),
					getTopMargin(), bm);
}

/**
 * Sets the PageFormat object that describes the current margins,
 * orientation, and paper.
 *
 * @param pageFormat the page format for this document
 */

@Override
public void setPageFormat(PageFormat pageFormat)
{
    super.setPageFormat(pageFormat);
    applyPageFormat(this.attributes, pageFormat);
}

/**
 * Sets the margins for all four borders.
 *
 * @param left left margin
 * @param right right margin
 * @param top top margin
 * @param bottom bottom margin
 */

public void setMargins(double left, double right, double top, double bottom)
{
    super.setLeftMargin(left);
    super.setRightMargin(right);
    super.setTopMargin(top);
    super.setBottomMargin(bottom);

    setMarginAttributes(this.attributes,
				left, getRightMargin(),
					getTopMargin(), getBottomMargin());
}

private void applyPageFormat(PrintRequestAttributeSet atts, PageFormat pageFormat)
{
    setOrientationAttribute(atts, pageFormat.getOrientation());

    Paper paper = pageFormat.getPaper();
    setPaperSizeAttribute(atts, paper.getWidth(), paper.getHeight());

    double left = pageFormat.getImageableX();
    double top = pageFormat.getImageableY();
    double right = pageFormat.getWidth() - pageFormat.getImageableWidth() - left;
    double bottom = pageFormat.getHeight() - pageFormat.getImageableHeight() - top;

    // margins in inches
    setMarginAttributes(atts, 
			left/PPI72, right/PPI72,
				top/PPI72, bottom/PPI72);
}

//----------------------------------------------------------------------

private void setOrientationAttribute(PrintRequestAttributeSet atts, int orientation)
{
   int debugOn = J2Pageable.debugMode;

	   if (orientation == PageFormat.LANDSCAPE)
	   { atts.add(OrientationRequested.LANDSCAPE);
	     if (debugOn == 0) return;
	   }

	   if (orientation == PageFormat.REVERSE_LANDSCAPE)
	   { atts.add(OrientationRequested.REVERSE_LANDSCAPE);
	     if (debugOn == 0) return;
	   }

     atts.add(OrientationRequested.PORTRAIT);
}

private void setPaperSizeAttribute(PrintRequestAttributeSet atts, double w, double h)
{
    double oldPw = paperWidthOf(atts);
    double oldPh = paperHeightOf(atts);

    MediaSizeName msn = 
	MediaSize.findMedia((float) (w/PPI72),
				(float) (h/PPI72),
					MediaPrintableArea.INCH);

    atts.add(msn);

    double px = printableLeftOf(atts);
    if (px < 0.0) return;

    double py = printableTopOf(atts);
    if (py < 0.0) return;

    double pw = printableWidthOf(atts);
    if (pw < 0.0) return;

    double ph = printableHeightOf(atts);
    if (ph < 0.0) return;

    boolean keepMargins = true;
    if (oldPw < 0.0 || oldPh < 0.0)		// old paper size unavailable:
    {						// clip the printable area
	pw = Math.min(pw, w - px);
	ph = Math.min(ph, h - py);
	keepMargins = J2Pageable.debugMode != 0;
    }

    if (keepMargins)
    {
	// keep the old right and bottom margins on the new paper
	double right = oldPw - pw - px;
	double bottom = oldPh - ph - py;

	pw = w - px - right;
	ph = h - py - bottom;
    }

    atts.add(new MediaPrintableArea((float) (px/PPI72),
					(float) (py/PPI72),
						(float) (pw/PPI72),
							(float) (ph/PPI72),
							        MediaPrintableArea.INCH));
}

private void setMarginAttributes(PrintRequestAttributeSet atts,
			         double left, double right, double top, double bottom)
{
    // margins are given in inches

    double oldPw = paperWidthOf(atts);
    double oldPh = paperHeightOf(atts);
    if (oldPw < 0.0)		// probably not set yet, use paper size instead
    {
	oldPw = getPaperWidth();
	oldPh = getPaperHeight();
    }

    double leftPoints = left * PPI72;
    double topPoints = top * PPI72;
    double rightPoints = right * PPI72;
    double bottomPoints = bottom * PPI72;
    double px = leftPoints;
    double py = topPoints;
    double pw = oldPw - leftPoints - rightPoints;
    double ph = oldPh - topPoints - bottomPoints;

    int orientation = orientationOf(atts);
    if (orientation < 0) orientation = getOrientation();

	    if (orientation == PageFormat.LANDSCAPE)
	    {
		// rotate the margins for landscape
		//
		px = topPoints;
		py = rightPoints;
		pw = oldPw - topPoints - bottomPoints;
		ph = oldPh - rightPoints - leftPoints;
	    }

	    if (orientation == PageFormat.REVERSE_LANDSCAPE)
	    {
		// rotate the margins for reverse landscape
		//
		px = bottomPoints;
		py = leftPoints;
		pw = oldPw - bottomPoints - topPoints;
		ph = oldPh - leftPoints - rightPoints;
	    }

    atts.add(new MediaPrintableArea((float) (px/PPI72),
					(float) (py/PPI72),
						(float) (pw/PPI72),
							(float) (ph/PPI72),
							        MediaPrintableArea.INCH));
}

// ###################################################################
//
// Miscellaneous methods
// 
// ###################################################################

private void startBackgroundLoad()
{
    if (this.loadPending)
    {
	// load the print services on a background thread;
	// callers wait for it in waitUntilReady()
	//
	this.ready = false;

	this.loadPending = false;

	PrintThread pt = new PrintThread(this);
	pt.setPriority(Thread.MIN_PRIORITY);
	pt.start();
    }
}

private void waitUntilReady()
{ int debugOn = J2Pageable.debugMode;
  // wait up to 30 seconds for the background load
  for (int i=0; i<120; i++)
  { if (debugOn != 0) break;
    if (this.ready) return;
    try
    { Thread.currentThread().sleep(250);
    }
    catch (Exception e)
    { }
  }

  this.ready = true;
}

/**
 * Specifies whether or not to use cross-platform
 * dialogs for page setup and printing. Default: true.
 *
 * @param yes whether or not to use Java dialogs (cross-platform)
 */

public void setCrossPlatformDialogs(boolean yes)
{ this.crossPlatformDialogs = yes;
  fire(textTable[19]);
}

/**
 * Returns whether or not to use cross-platform
 * dialogs for page setup and printing.
 *
 * @return whether or not to use Java dialogs (cross-platform)
 */

@Override
public synchronized boolean isCrossPlatformDialogs()
{ return this.crossPlatformDialogs;
}

// ###################################################################
//
// Support methods
// 
// ###################################################################

static Class loadClass(String s)
{ try
  { return Class.forName(s);
  }
  catch (ClassNotFoundException cnfe)
  { throw new NoClassDefFoundError(cnfe.getMessage());
  }
}

static void awaitReady(J2Printer14 printer)
{ printer.waitUntilReady();
}

static int readCopies(J2Printer14 printer, PrintRequestAttributeSet atts)
{ return printer.copiesOf(atts);
}

static String readJobName(J2Printer14 printer, PrintRequestAttributeSet atts)
{ return printer.jobNameOf(atts);
}

static PrintService serviceOf(J2Printer14 printer)
{ return printer.currentPrintService();
}

static void setJobService(J2Printer14 printer, PrinterJob printJob, PrintService service)
{ printer.setJobPrintService(printJob, service);
}

static void printPostScriptTo(J2Printer14 printer, OutputStream os)
{ printer.printPostScript(os);
}

static boolean setReady(J2Printer14 printer, boolean ready)
{
    printer.ready = ready;
    return ready;
}

/**
 * First step of restoring an obscured String.
 */
private static char[] toChars(String s)
{
    final int LIMIT = 2;
    char[] a = s.toCharArray();

    if (a.length == LIMIT - 1) a[0] ^= 3;

    return a;
}

/**
 * Restores an obscured String by a repeating XOR key.
 */
private static String decode(char[] a)
{
    final byte[] B = new byte[]{0x36, 0x5f, 0x29, 0x46, 0x03};
    final int l = a.length;

    for (int i = 0; l > i; i++)
    {
	a[i] ^= (char) B[i % B.length];
    }

    String s = new String(a);
    return s.intern();
}

}
