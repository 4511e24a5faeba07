package ralvirix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.image.ImageProducer;
import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.beans.Beans;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.net.URL;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;

/** Abstract multi-page document whose Flowable content is laid out
across one or more pages.
*/

public abstract class J2Pageable extends JComponent implements Flowable, Pageable{

private static final long serialVersionUID = 1L;

/** Selects the settings for the first page. */
public static final int FIRST = 1;

/** Selects the settings for the pages after the first. */
public static final int REST = 0;

/** Header/footer style: nothing drawn. */
public static final int NONE = 0;

/** Header/footer style: a line. */
public static final int LINE = 1; 

/** Header/footer style: a box. */
public static final int BOX = 2;

/** Orientation constant representing landscape layout. */
public static final int LANDSCAPE = PageFormat.LANDSCAPE; 

/** Orientation constant representing portrait layout. */
public static final int PORTRAIT = PageFormat.PORTRAIT; 

/** Orientation constant representing reverse landscape layout. */
public static final int REVERSE_LANDSCAPE = PageFormat.REVERSE_LANDSCAPE;

/** Alignment constant center. */
public static final int CENTER = 0;

/** Alignment constant left. */
public static final int LEFT = -1;

/** Alignment constant right. */
public static final int RIGHT = 1;

/** Alignment constant top. */
public static final int TOP = -1;

/** Alignment constant bottom. */
public static final int BOTTOM = 1;

/** value 72 points per inch */
public static final int PPI72 = 72;

public static final int GLOBAL = -1;


/**
 * This runs in a field initializer and calls getSerialStamp on this. A subclass override therefore
 * runs before the subclass's own fields are initialized.
 */
PageSetup settings = new PageSetup(this,getSerialStamp());

/** locale set through setLocale */
static Locale locale; 

private transient Image backgroundImage = null;

private int numberOfPages;

private int numberOfPagesHigh;

private int numberOfPagesWide;

private Graphics2D graphics;

/**
 * This is static and shared by all instances.
 */
static int lastPageIndex=0;

private PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

public static int debugMode=0;

private static String[] strings = {
/* 0 */	"rightFooter",
/* 1 */	"Scaled width/height, yPosition: ",
/* 2 */	"Next portion to print is larger than body area of page, remainder of this Flowable skipped",
/* 3 */	"Flowable unable to make progress on page ",
/* 4 */	"Flowable: ",
/* 5 */	"J2RalviRixC32.gif",
/* 6 */	"Serif",
/* 7 */	"leftMargin",
/* 8 */	"http://www.vendor.example1",
/* 9 */	"scale",
/* 10 */ "orientation",
/* 11 */ "footerStyle",
/* 12 */ "\uff81 2009, Example Vendor1",
/* 13 */ "rightMargin",
/* 14 */ "leftFooter",
/* 15 */ "leftHeader",
/* 16 */ "EVALUATION USE ONLY1",
/* 17 */ "gapAboveFooter",
/* 18 */ "centerHeader",
/* 19 */ "bottomMargin",
/* 20 */ "topMargin",
/* 21 */ "headerStyle",
/* 22 */ "rightHeader",
/* 23 */ "headerFont",
/* 24 */ "gapBelowHeader",
/* 25 */ "footerFont",
/* 26 */ "centerFooter"
};

public J2Pageable(){
	// This matches the fixed 32 by 32 size returned by getPreferredSize, getMinimumSize and
	// getMaximumSize.
	setSize(32,32);
}

/** Release the graphics, image and locale held by this object. */
public void dispose(){
	graphics=null;
	backgroundImage=null;
	locale=null;
}

/** Return number of pages needed for the full height of the document.
 * @return number of pages down */
public int getNumberOfPagesHigh(){
	// Every page-count getter runs a full layout pass, so the counts always reflect the current
	// settings and content. The cost grows with document length.
	printPages(null,-1,-1);
	return numberOfPagesHigh;
}

/** Return number of pages needed for the full width of the document.
 * @return number of pages across */
public int getNumberOfPagesWide(){
	printPages(null,-1,-1);
	return numberOfPagesWide;
}

/** Return total number of pages needed for the full width and height
of the document.
 * @return number of pages */
@Override
public int getNumberOfPages(){
	printPages(null,-1,-1);
	return numberOfPages;
}

/** Set maximum number of pages in horizontal and vertical directions.
Values of zero or less mean no limit.  The scale is reset to 1.0 and
then reduced in steps of 0.005 until the document fits. */
public void setMaximumPages(int wideMax, int highMax){
	int debug=debugMode;
	// Zero or negative limits become Integer.MAX_VALUE, so that direction never forces a smaller
	// scale.
	int wide = (wideMax > 0 ? wideMax : Integer.MAX_VALUE);
	int high = (highMax > 0 ? highMax : Integer.MAX_VALUE);
	setScale(1.0);
	// Each step lowers the scale by 0.005 and runs a full layout pass to count pages. Going from
	// 1.0 down to 0.5 takes 100 passes, and each step also fires a scale property change.
	if(debug != 0 || getNumberOfPagesWide() > wide)
		do{setScale(getScale()-0.005);
		}while(getNumberOfPagesWide() > wide);
   	// The height is fitted after the width, at the scale the width loop already reached, so the
   	// final scale meets both limits.
   	if(debug != 0 || getNumberOfPagesHigh() > high)
		do{setScale(getScale()-0.005);
		}while(getNumberOfPagesHigh() > high);
}

/* Lays out the content page by page, counting pages and drawing the one
whose index equals pageIndex.  A null graphics only counts pages. */
private int printPages(Graphics2D pageGraphics, int pageIndex, int maxIndex){
	// With pageGraphics null nothing is drawn and only numberOfPages, numberOfPagesWide and
	// numberOfPagesHigh are recomputed. A pageIndex of -1 never matches, because
	// numberOfPages+columnPages-1 is at least 0.
	int debug = debugMode;	
	boolean again=true;	
	boolean toPrint = false;
	numberOfPages=0;
	numberOfPagesWide=0;
	numberOfPagesHigh=0;
	double scale = settings.getScale();
	int usedHeight;
	// Limits are in unscaled units, so a smaller scale offers more content per page: 468 points at
	// scale 0.5 gives 936.
	int maxWidth = (int)(settings.getDefaultBodyWidth()/scale);
	int maxFirstHeight = (int)(settings.getBodyHeight(FIRST)/scale);
	int maxRestHeight = (int)(settings.getBodyHeight(REST)/scale);
	int columnPages;   
	int maxColumnPages;
	resetFlowable(); 
	// The caller's transform and clip are saved here and restored before every return, so the
	// scaling and translations below leave the caller's Graphics2D unchanged.
	AffineTransform saveTransform = currentTransform(pageGraphics);
	Shape saveClip = currentClip(pageGraphics);
	scaleGraphics(pageGraphics,scale,scale);
	// The translation is applied after scaling, so offsets are divided by scale to land at the
	// right point: a body top of 72 at scale 0.5 becomes 144 scaled units, which is 72 points on
	// paper.
	translateGraphics(pageGraphics,settings.getLeftSpace()/scale,settings.getBodyTop(FIRST)/scale);
	if(debug == 0 && !again){
		restoreTransform(pageGraphics,saveTransform);
		restoreClip(pageGraphics,saveClip);
		if(toPrint){
			usedHeight = lastPageIndex;
			if(!PageSetup.isLicenseValid()) usedHeight++;
		}
		return(toPrint ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE);
	}
	// Each pass of this loop starts a new row of pages. The Flowable is not reset between passes,
	// so layout continues from where the previous row stopped.
	do{
   		usedHeight=0;
   		again=false;
   		maxColumnPages=0;
   		columnPages=0;
		if(debug != 0){
			columnPages++;
			if(numberOfPages+columnPages-1 == pageIndex){
				toPrint=true;
				graphics=pageGraphics;
				if(debug != 0) graphics=null;
			}else graphics=null;
			printFlowable(graphics, maxWidth, maxFirstHeight-usedHeight, maxWidth, maxRestHeight);
			if(usedY() == 0 && !doneY()){
   				if(usedHeight > 0) again = true;
   				if(usedHeight <= 0 || debug != 0){
					System.err.println(strings[3]+(numberOfPages + columnPages));
					System.err.println(strings[2]);
					System.err.println(strings[1]+maxWidth+" "+maxFirstHeight+" "+usedHeight);
					System.err.println(strings[4]+toString());
				}
				if(pageGraphics != null && graphics != null){
					again = false;
					if(debug != 0){
						if(doneX()){
		   					maxColumnPages = Math.max(maxColumnPages,columnPages);
							columnPages = 0; /* start again at left */
		   					usedHeight+=usedY();
		 					double dy = usedY();
							translateGraphics(pageGraphics,0,dy);
							if(debug != 0){
								if(usedHeight > 0){
									numberOfPages+=maxColumnPages;
									numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
									numberOfPagesHigh++;
				   				}
								if(numberOfPagesHigh != 1) continue;
		   						maxFirstHeight = maxRestHeight;
		 						dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
								translateGraphics(pageGraphics,0,dy);
								if(debug == 0) continue;
							}
						}
					}else{
		   				translateGraphics(pageGraphics,0.,-usedHeight);
						if(usedHeight > 0){
							numberOfPages+=maxColumnPages;
							numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
							numberOfPagesHigh++;
				   		}
						if(numberOfPagesHigh != 1) continue;
		   				maxFirstHeight = maxRestHeight;
						double dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
						translateGraphics(pageGraphics,0,dy);
						if(debug == 0) continue;
					}
				}else{
					translateGraphics(pageGraphics,0.,-usedHeight);
					if(usedHeight > 0){
						numberOfPages+=maxColumnPages;
						numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
						numberOfPagesHigh++;
					}
					if(numberOfPagesHigh != 1) continue;
		   			maxFirstHeight = maxRestHeight;
					double dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
					translateGraphics(pageGraphics,0,dy);
					if(debug == 0) continue;
				}
			}else if(doneX()){
		   		maxColumnPages = Math.max(maxColumnPages,columnPages);
				columnPages = 0; /* start again at left */
		   		usedHeight+=usedY();
		 		double dy = usedY();
				translateGraphics(pageGraphics,0,dy);
				if(debug != 0){
					if(usedHeight > 0){
						numberOfPages+=maxColumnPages;
						numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
						numberOfPagesHigh++;
				   	}
					if(numberOfPagesHigh != 1) continue;
		   			maxFirstHeight = maxRestHeight;
		 			dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
					translateGraphics(pageGraphics,0,dy);
					if(debug == 0) continue;
				}
			}
		}
   		// Pages are counted across then down. With a first row 3 pages wide, the next row's first
   		// page has index 3+1-1=3.
   		for(;;){
   			// Reaching this branch means the Flowable is finished. The vertical shift built up on
   			// this page is undone and the row is counted only if it used any height.
   			if(doneX() && doneY()){
 				/* Flowable fully printed for this row */
				translateGraphics(pageGraphics,0.,-usedHeight);
				if(usedHeight > 0){
					numberOfPages+=maxColumnPages;
					numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
					numberOfPagesHigh++;
				}
				// After the first row, later rows use the REST body height and are shifted by the
				// difference between the REST and FIRST body tops.
				if(numberOfPagesHigh != 1) break;
				maxFirstHeight = maxRestHeight;
				double dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
				translateGraphics(pageGraphics,0,dy);
				if(debug == 0) break;
			}else{ 
				/* print the next available portion of the Flowable */
		 		columnPages++;
				// Only the page whose index matches receives real graphics. Every other page is
				// laid out with null graphics so that it is counted without being drawn.
				if(numberOfPages+columnPages-1 == pageIndex){
					toPrint=true;
					graphics=pageGraphics;
					if(debug != 0) graphics=null;
				}else graphics=null;
	    		// The height offered is whatever remains on the page. For example, a first body of
	    		// 648 with 200 already used leaves 448.
	    		printFlowable(graphics, maxWidth, maxFirstHeight-usedHeight, maxWidth, maxRestHeight);
	    		// No vertical progress while content remains means the next portion does not fit
	    		// in the space left.
	    		if(usedY() == 0 && !doneY()){
   					// If part of the page is already used, again starts a new row of pages for the
   					// remainder.
   					if(usedHeight > 0) again = true;
   					// On an empty page nothing can ever fit, so the messages are printed and again
   					// stays false. This ends the layout instead of looping forever.
   					if(usedHeight <= 0 || debug != 0){
						System.err.println(strings[3]+(numberOfPages + columnPages));
						System.err.println(strings[2]);
						System.err.println(strings[1]+maxWidth+" "+maxFirstHeight+" "+usedHeight);
						System.err.println(strings[4]+toString());
					}
    				if(pageGraphics != null && graphics != null){
   						// The requested page has just been drawn, so no further rows are laid out.
   						again = false;
			    		if(debug != 0){
							if(doneX()){
	   							maxColumnPages = Math.max(maxColumnPages,columnPages);
			    				columnPages = 0; /* start again at left */
		   						usedHeight+=usedY();
			 					double dy = usedY();
								translateGraphics(pageGraphics,0,dy);
								if(debug == 0) continue;
								if(usedHeight > 0){
				   					numberOfPages+=maxColumnPages;
									numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
									numberOfPagesHigh++;
								}
								if(numberOfPagesHigh != 1) break;
		   						maxFirstHeight = maxRestHeight;	
					 			dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
								translateGraphics(pageGraphics,0,dy);
								if(debug == 0) break;
							}
						}else{
							translateGraphics(pageGraphics,0.,-usedHeight);
				    		if(usedHeight > 0){
				    			numberOfPages+=maxColumnPages;
								numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
								numberOfPagesHigh++;
							}
							if(numberOfPagesHigh != 1) break;
		   					maxFirstHeight = maxRestHeight;	
							double dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
							translateGraphics(pageGraphics,0,dy);
							if(debug == 0) break;
						}
					}else{
						translateGraphics(pageGraphics,0.,-usedHeight);
						if(usedHeight > 0){
				 			numberOfPages+=maxColumnPages;
							numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
							numberOfPagesHigh++;
						}
						if(numberOfPagesHigh != 1) break;
		   				maxFirstHeight = maxRestHeight;
						double dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
						translateGraphics(pageGraphics,0,dy);
						if(debug == 0) break;
					}
				}else if(doneX()){
	   				maxColumnPages = Math.max(maxColumnPages,columnPages);
			    	columnPages = 0; /* start again at left */
		   			usedHeight+=usedY();
			 		double dy = usedY();
					translateGraphics(pageGraphics,0,dy);
					if(debug == 0) continue;
					if(usedHeight > 0){
				   		numberOfPages+=maxColumnPages;
						numberOfPagesWide=Math.max(numberOfPagesWide,maxColumnPages);
						numberOfPagesHigh++;
					}
					if(numberOfPagesHigh != 1) break;
		   			maxFirstHeight = maxRestHeight;	
					dy = settings.getBodyTop(REST)-settings.getBodyTop(FIRST);
					translateGraphics(pageGraphics,0,dy);
					if(debug == 0) break;
				}
			}
		}
	}while(again);
	restoreTransform(pageGraphics,saveTransform);
	restoreClip(pageGraphics,saveClip);
	// PAGE_EXISTS is returned only if pageIndex was reached during this pass.
	if(toPrint){
		usedHeight = lastPageIndex;
		if(!PageSetup.isLicenseValid()) usedHeight++;
		if(pageGraphics != null) settings.printHeadersAndFooters(pageGraphics,pageIndex,maxIndex);
	}
	return(toPrint ? Printable.PAGE_EXISTS : Printable.NO_SUCH_PAGE);
}

private void translateGraphics(Graphics2D pageGraphics, double x, double y){
	if(pageGraphics != null) pageGraphics.translate(x,y);
}

private void scaleGraphics(Graphics2D pageGraphics, double x, double y){
	if(pageGraphics != null) pageGraphics.scale(x,y);
}
	
private void restoreTransform(Graphics2D pageGraphics, AffineTransform saveTransform){
	if(pageGraphics != null) pageGraphics.setTransform(saveTransform);
}

private AffineTransform currentTransform(Graphics2D pageGraphics){
	return(pageGraphics != null? pageGraphics.getTransform() : null);
}

private void restoreClip(Graphics2D pageGraphics, Shape saveClip){
	if(pageGraphics != null) pageGraphics.setClip(saveClip);
}

private Shape currentClip(Graphics2D pageGraphics){
	return(pageGraphics != null ? pageGraphics.getClip() : null);
}

@Override
public PageFormat getPageFormat(int pageIndex){
	PageFormat pageFormat = new PageFormat();
	Paper paper = new Paper();
	// The imageable area is the whole paper, because printPages places the body itself by
	// translating the graphics. Every pageIndex gets the same format.
	paper.setImageableArea(0,0,PageSetup.getPaperWidth(),PageSetup.getPaperHeight());
	paper.setSize(PageSetup.getPaperWidth(),PageSetup.getPaperHeight());
	pageFormat.setPaper(paper);
	pageFormat.setOrientation(settings.getOrientation());
	return pageFormat;
}

@Override
public Printable getPrintable(int pageIndex){
	return new PagePrintable(this,pageIndex);
}

/**
 * Any exception, such as one from a null component or a null parent, yields false.
 */
boolean isInsideFrame(Component component){
	int debug=debugMode;
	try{
		Container parent=component.getParent();
		if(debug != 0 && parent instanceof Frame) return true;
		do{
			if(parent instanceof JInternalFrame || parent instanceof Frame) return true;
			parent=parent.getParent();
		}while(parent != null);
	}catch(Exception ex) {}
	return false;
}

/**
 * A missing resource makes url null. The resulting exception is caught and null is returned.
 */
private Image loadImage(String name){
	try{
		URL url = this.getClass().getResource(name); 
		return createImage((ImageProducer)url.getContent());
	}catch(Exception ex){
		return null;
	}
}

@Override
public synchronized void paint(Graphics g){
	Graphics2D graphics = (Graphics2D)g;
	// A failed load leaves backgroundImage null, so the load is tried again on every repaint.
	if(backgroundImage == null) backgroundImage =
	loadImage(strings[5]);
	// The image is drawn only at design time. At run time paint draws nothing.
	if(backgroundImage != null && Beans.isDesignTime())
		graphics.drawImage(backgroundImage,0,0,this);
}

long getSerialStamp(){return(2943723732452240L);}

/**
 * index is not used. Each call returns a new plain 10-point font.
 */
Font defaultFont(int index){
	return(new Font(strings[6],Font.PLAIN,10));
}

double getUnitScale(){return(settings.getScale());}

/** Return the current body width of the document. */
public double getBodyWidth(){return(settings.getDefaultBodyWidth());}

/** Return current body height for the first page or the following pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST
@return body height */
public double getBodyHeight(int pageChooser){
	return(settings.getBodyHeight(pageChooser));
}

/** Set the current page format.
@param pageFormat page format to read the settings from */
public void setPageFormat(PageFormat pageFormat){
	settings.readPageFormat(pageFormat);
}

/** Return a PageFormat object built from the current settings.
@return a PageFormat object for this RalviRix */
public PageFormat getPageFormat(){
	return(settings.createPageFormat());
}

@Override
public Dimension getPreferredSize(){
	return(new Dimension(32,32));
}

@Override
public Dimension getMinimumSize(){
	return(getPreferredSize());
}

@Override
public Dimension getMaximumSize(){
	return(getPreferredSize());
}

public void setParam(String licenseKey){
	PageSetup.ignoreText(licenseKey);
}

@Override
public void setLocale(Locale l){locale=l;}

/* methods applying to both FIRST and REST */

/** Set font for page headers at first page and all subsequent pages. 
@param font header type face */
public void setHeaderFont(Font font){
	// Setting both FIRST and REST fires two change events with the same property name.
	setHeaderFont(FIRST,font);
	setHeaderFont(REST,font);
}

/** Return font for page header on the first page.
@return font used for page header on first page */
public synchronized Font getHeaderFont(){return getHeaderFont(FIRST);}

/** Set font for page headers at first page or at subsequent pages. 
@param pageChooser RalviRix.FIRST or RalviRix.REST
@param font header type face */
public void setHeaderFont(int pageChooser, Font font){
	settings.setHeaderFont(pageChooser,font);
	notifyChanged(strings[23]);
}

/** Return font for page header at first page or at subsequent pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST
@return font used for page header on specified page */
public synchronized Font getHeaderFont(int pageChooser){
	return(settings.getHeaderFont(pageChooser));
}

/** Set font for page footers at first page and all subsequent pages. 
@param font footer type face */
public void setFooterFont(Font font){
	setFooterFont(FIRST,font);
	setFooterFont(REST,font);
}

/** Return font for page footer on the first page.
@return font used for page footer */
public synchronized Font getFooterFont(){return getFooterFont(FIRST);}
public synchronized Font getFooterFont(int pageChooser){
	return(settings.getFooterFont(pageChooser));
}

/** Set font for page footers at first page or at subsequent pages. 
@param pageChooser RalviRix.FIRST or RalviRix.REST
@param font footer type face */
public void setFooterFont(int pageChooser, Font font){
	settings.setFooterFont(pageChooser,font);
	notifyChanged(strings[25]);
}

/* methods applying to both FIRST and REST but limited to LEFT position */

/** Set left footer for all pages.
@param content text or icon at corner */
public void setLeftFooter(Object content){
	setLeftFooter(FIRST,content);
	setLeftFooter(REST,content);
}

/** Return left footer of the first page.
@return left footer content */
public synchronized Object getLeftFooter(){return getLeftFooter(FIRST);}
public synchronized Object getLeftFooter(int pageChooser){
	return(settings.getLeftFooter(pageChooser));
}

/** Set left footer for first page or subsequent pages.
@param content text or icon at corner */
public void setLeftFooter(int pageChooser, Object content){
	settings.setLeftFooter(pageChooser,content);
	notifyChanged(strings[14]);
}

/* methods applying to both FIRST and REST but limited to CENTER position */

/** Set center footer for all pages
@param content text or icon at corner */
public void setCenterFooter(Object content){
	setCenterFooter(FIRST,content);
	setCenterFooter(REST,content);
}
/** Return center footer of the first page.
 * @return center footer content */
public synchronized Object getCenterFooter(){return getCenterFooter(FIRST);}
 public synchronized Object getCenterFooter(int pageChooser){
	return(settings.getCenterFooter(pageChooser));
}


/** Set center footer for first page or subsequent pages.
@param content text or icon at corner */
public void setCenterFooter(int pageChooser, Object content){
	settings.setCenterFooter(pageChooser,content);
	notifyChanged(strings[26]);
}

/* methods applying to both FIRST and REST but limited to RIGHT position */

/** Set right footer for all pages
@param content text or icon at corner */
public void setRightFooter(Object content){
	setRightFooter(FIRST,content);
	setRightFooter(REST,content);
}
/** Return right footer of the first page.
 * @return right footer content */
public synchronized Object getRightFooter(){return getRightFooter(FIRST);}

public synchronized Object getRightFooter(int pageChooser){
	return(settings.getRightFooter(pageChooser));
}

/** Set right footer for first page or subsequent pages.
@param content text or icon at corner */
public void setRightFooter(int pageChooser, Object content){
	settings.setRightFooter(pageChooser,content);
	notifyChanged(strings[0]);
}

/* methods applying to both FIRST and REST but limited to LEFT position */

/** Set left header for all pages
@param content text or icon at corner */
public void setLeftHeader(Object content){
	setLeftHeader(FIRST,content);
	setLeftHeader(REST,content);
}

/** Return left header of the first page.
 * @return left header content */
public synchronized Object getLeftHeader(){return getLeftHeader(FIRST);}

public synchronized Object getLeftHeader(int pageChooser){
	return(settings.getLeftHeader(pageChooser));
}

/** Set left header for first page or subsequent pages.
@param content text or icon at corner */
public void setLeftHeader(int pageChooser, Object content){
	settings.setLeftHeader(pageChooser, content);
	notifyChanged(strings[15]);
}

/* methods applying to both FIRST and REST but limited to CENTER position */

/** Set center header for all pages
@param content text or icon at corner */
public void setCenterHeader(Object content){
	setCenterHeader(FIRST,content);
	setCenterHeader(REST,content);
}
/** Return center header of the first page.
 * @return center header content */
public synchronized Object getCenterHeader(){return getCenterHeader(FIRST);}
public synchronized Object getCenterHeader(int pageChooser){
	return(settings.getCenterHeader(pageChooser));
}

/** Set center header for first page or subsequent pages.
@param content text or icon at corner */
public void setCenterHeader(int pageChooser, Object content){
	settings.setCenterHeader(pageChooser, content);
	notifyChanged(strings[18]);
}

/* methods applying to both FIRST and REST but limited to RIGHT position */

/** Set right header for all pages
@param content text or icon at corner */
public void setRightHeader(Object content){
	setRightHeader(FIRST,content);
	setRightHeader(REST,content);
}

/** Return right header of the first page.
 * @return right header content */
public synchronized Object getRightHeader(){return getRightHeader(FIRST);}
public synchronized Object getRightHeader(int pageChooser){
	return(settings.getRightHeader(pageChooser));
}

/** Set right header for first page or subsequent pages.
@param content text or icon at corner */
public void setRightHeader(int pageChooser, Object content){
	settings.setRightHeader(pageChooser, content);
	notifyChanged(strings[22]);
}

/* methods applying to both FIRST and REST */

/** Set page header style for first page and all subsequent pages.
@param headerStyle NONE, LINE or BOX */
public void setHeaderStyle(int headerStyle){
	setHeaderStyle(FIRST,headerStyle);
	setHeaderStyle(REST,headerStyle);
}

/** Return page header style of the first page.
 * @return header style */
public synchronized int getHeaderStyle(){return getHeaderStyle(FIRST);}
public synchronized int getHeaderStyle(int pageChooser){
	return(settings.getHeaderStyle(pageChooser));
}

/** Set page header style for first page or subsequent pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST
@param headerStyle NONE, LINE or BOX */
public void setHeaderStyle(int pageChooser, int headerStyle){
	settings.setHeaderStyle(pageChooser,headerStyle);
	notifyChanged(strings[21]);
}

/** Set page footer style for first page and all subsequent pages.
@param footerStyle NONE, LINE or BOX */
public void setFooterStyle(int footerStyle){
	setFooterStyle(FIRST,footerStyle);
	setFooterStyle(REST,footerStyle);
}

/** Return page footer style of the first page.
 * @return footer style */
public synchronized int getFooterStyle(){return getFooterStyle(FIRST);}
public synchronized int getFooterStyle(int pageChooser){
	return(settings.getFooterStyle(pageChooser));
}

/** Set page footer style for first page or subsequent pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST
@param footerStyle NONE, LINE or BOX */
public void setFooterStyle(int pageChooser, int footerStyle){
	settings.setFooterStyle(pageChooser,footerStyle);
	notifyChanged(strings[11]);
}

/** Clear headers for first page and all subsequent pages. */
public void clearHeaders(){ clearHeaders(FIRST); clearHeaders(REST); };

/** Clear headers for first page or subsequent pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST */
public void clearHeaders(int pageChooser){
	// Each of the three setters fires its own change event.
	setLeftHeader(pageChooser,"");
	setCenterHeader(pageChooser,"");
	setRightHeader(pageChooser,"");
}
 
/** Clear footers for first page and all subsequent pages. */
public void clearFooters(){ clearFooters(FIRST); clearFooters(REST); };

/** Clear footers for first page or subsequent pages.
@param pageChooser RalviRix.FIRST or RalviRix.REST */
public void clearFooters(int pageChooser){
	setLeftFooter(pageChooser,"");
	setCenterFooter(pageChooser,"");
	setRightFooter(pageChooser,"");
}

/** Set left margin for all pages in the document.
A negative value sets all four margins to -1.
@param leftMargin margin size */
public void setLeftMargin(double leftMargin){
	// Any negative value puts all four margins at -1 and fires a single event.
	if(leftMargin < 0.){
		settings.setLeftMargin(-1.);
		settings.setRightMargin(-1.);
		settings.setTopMargin(-1.);
		settings.setBottomMargin(-1.);
		if(debugMode == 0){
			notifyChanged(strings[7]);
			return;
		}
	}
	// The other three margins are read back and clamped to at least 0, so setting one margin
	// clears an earlier all-negative state.
	settings.setLeftMargin(leftMargin);
	settings.setRightMargin(Math.max(getRightMargin(),0.));
	settings.setTopMargin(Math.max(getTopMargin(),0.));
	settings.setBottomMargin(Math.max(getBottomMargin(),0.));
	notifyChanged(strings[7]);
}

/** Return current left margin.
 * @return left margin */
public synchronized double getLeftMargin(){
	return(settings.getLeftMarginInches());
}

/** Set right margin for all pages in the document.
A negative value sets all four margins to -1.
@param rightMargin margin size */
public void setRightMargin(double rightMargin){
	if(rightMargin < 0.){
		settings.setLeftMargin(-1.);
		settings.setRightMargin(-1.);
		settings.setTopMargin(-1.);
		settings.setBottomMargin(-1.);
		if(debugMode == 0){
			notifyChanged(strings[13]);
			return;
		}
	}
	settings.setLeftMargin(Math.max(getLeftMargin(),0.));
	settings.setRightMargin(rightMargin);
	settings.setTopMargin(Math.max(getTopMargin(),0.));
	settings.setBottomMargin(Math.max(getBottomMargin(),0.));
	notifyChanged(strings[13]);
}

/** Return current right margin.
 * @return right margin */
public synchronized double getRightMargin(){
	return(settings.getRightMarginInches());
}

/** Set top margin for all pages in the document.
A negative value sets all four margins to -1.
@param topMargin margin size */
public void setTopMargin(double topMargin){
	if(topMargin < 0.){
		settings.setLeftMargin(-1.);
		settings.setRightMargin(-1.);
		settings.setTopMargin(-1.);
		settings.setBottomMargin(-1.);
		if(debugMode == 0){
			notifyChanged(strings[20]);
			return;
		}
	}
	settings.setLeftMargin(Math.max(getLeftMargin(),0.));
	settings.setRightMargin(Math.max(getRightMargin(),0.));
	settings.setTopMargin(topMargin);
	settings.setBottomMargin(Math.max(getBottomMargin(),0.));
	notifyChanged(strings[20]);
}

/** Return current top margin.
 * @return top margin */
public synchronized double getTopMargin(){
	return(settings.getTopMarginInches());
}

/** Set bottom margin for all pages in the document.
A negative value sets all four margins to -1.
  @param bottomMargin margin size */
public void setBottomMargin(double bottomMargin){
	if(bottomMargin < 0.){
		settings.setLeftMargin(-1.);
		settings.setRightMargin(-1.);
		settings.setTopMargin(-1.);
		settings.setBottomMargin(-1.);
		if(debugMode == 0){
			notifyChanged(strings[19]);
			return;
		}
	}
	settings.setLeftMargin(Math.max(getLeftMargin(),0.));
	settings.setRightMargin(Math.max(getRightMargin(),0.));
	settings.setTopMargin(Math.max(getTopMargin(),0.));
	settings.setBottomMargin(bottomMargin);
	notifyChanged(strings[19]);
}

/** Return current bottom margin.
 * @return bottom margin */
public synchronized double getBottomMargin(){
	return(settings.getBottomMarginInches());
}

/** Set gap between header and start of page data.
 * @param g gap size */
public void setGapBelowHeader(double g){
	settings.setGapBelowHeader(g);
	notifyChanged(strings[24]);
}

/** Return current gap between header and start of page data.
 * @return gap size */
public synchronized double getGapBelowHeader(){
	return(settings.getGapBelowHeaderInches());
}

/** Set gap between footer and bottom of page data.
@param g gap size */
public void setGapAboveFooter(double g){
	settings.setGapAboveFooter(g);
	notifyChanged(strings[17]);
}

/** Return current gap between footer and bottom of page data.
 * @return gap size */
public synchronized double getGapAboveFooter(){
	return(settings.getGapAboveFooterInches());
}

/** Set the orientation of the page.
@param orientation PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE */
public void setOrientation(int orientation){
	settings.setOrientation(orientation);
	notifyChanged(strings[10]);
}

/** Return the orientation of the page.
 * @return PORTRAIT, LANDSCAPE or REVERSE_LANDSCAPE */
public synchronized int getOrientation(){
	return(settings.getOrientationRaw());
}

/** Set the scale factor applied to all printed pages.
@param scale scale factor */
public void setScale(double scale){
	settings.setScale(scale);
	notifyChanged(strings[9]);
}

/** Return the current scale factor.
 * @return scale factor */
public synchronized double getScale(){return(settings.getScaleRaw());}

@Override
public void addPropertyChangeListener(PropertyChangeListener listener){
	propertyChangeSupport.addPropertyChangeListener(listener);
}

@Override
public void removePropertyChangeListener(PropertyChangeListener listener){
	propertyChangeSupport.removePropertyChangeListener(listener);
}

private void notifyChanged(String property){
	// Old and new values are both null, so PropertyChangeSupport always fires. Listeners must call
	// the getters to learn the new value.
	propertyChangeSupport.firePropertyChange(property,null,null);
}

@Override
abstract public int usedY();

@Override
abstract public int usedX();

@Override
abstract public boolean doneY();

@Override
abstract public boolean doneX();

@Override
abstract public void resetFlowable();

@Override
abstract public void printFlowable(Graphics g, int allottedX, int allottedY, int nextAllottedX, int nextAllottedY);

/**
 * This gives code elsewhere in the package a static way to run the private layout pass on a given
 * instance.
 */
static int printPages(J2Pageable pageable, Graphics2D pageGraphics, int pageIndex, int maxIndex){
	return(pageable.printPages(pageGraphics,pageIndex,maxIndex));	
}
}
