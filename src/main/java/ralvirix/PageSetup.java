package ralvirix;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 *  This class captures the font, margin, and header/footer properties used
 *  by a J2Pageable print job.  An instance is supplied when you construct a new
 *  J2Pageable object, and the settings can be changed with the methods
 *  provided in this class.  Listeners are notified of every change.
 */

class PageSetup {

 /**
  * Header or footer is to be printed on the first page.
  */
 public static final int FIRST = 1;
 
 /**
  * Header or footer is to be printed on the remaining pages.
  */
 public static final int REST = 0;

 /**
  * Box style with no decoration.
  */
 public static final int NONE  = 0;

 /**
  * Box style drawn as lines.
  */
 public static final int LINE  = 1;

 /**
  * Box style drawn as a box.
  */
 public static final int BOX   = 2;

 /**
  * Orientation is landscape.
  */
 public static final int LANDSCAPE = 0;
  
 /**
  * Orientation is portrait
  */
 public static final int PORTRAIT  = 1;

 /**
  * Orientation is reverse landscape.
  */
 public static final int REVERSE_LANDSCAPE = 2;

 // Default PageSetup specifies defaults for other instances of PageSetup.
 // All PageSetup instances inherit values from this instance if they are
 // not specified, so you can specify margins, etc., once and have these
 // values prevail universally.

 static PageSetup defaultInstance = new PageSetup();
 
 static Object ignoreLock = new Object();
 
 private static double defaultLeftMargin, defaultRightMargin;
 private static double defaultTopMargin, defaultBottomMargin;
 private static double paperWidth;
 private static double paperHeight;
 private static boolean legacyMode;
 
 // cached date
 
 static Date cachedDate = null;

 static String[] digits = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "", "", "", "", "", ""};

 static Hashtable lookupTable = new Hashtable();
 
 /**
  *  The value "GLOBAL" equals -1.
  *  <br><br>
  *  This value has special meaning when used for setting footer styles.
  */
 public static final int GLOBAL = -1;

 private double leftMargin, rightMargin;
 private double topMargin, bottomMargin;
 private double gapBelowHeader, gapAboveFooter;
 private int orientation;
 private double scale;
 private Object[] leftHeader;
 private Object[] centerHeader;
 private Object[] rightHeader;
 private Object[] leftFooter;
 private Object[] centerFooter;
 private Object[] rightFooter;
 private int []   headerStyle;
 private int []   footerStyle;
 private Font[]   headerFont;	
 private Font[]   footerFont;
 private J2Pageable pageable;
	
 // String pool used by this class.

 private static String [] strings = {
  "rightFooter",
  "|||",
  "footerFont",
  "java.version",
  "",
  "1.2",
  "footerStyle",
  "rightMargin",
  "leftFooter",
  "centerFooter",
  "gapAboveFooter",
  "",
  "topMargin",
  "gapBelowHeader",
  "scale",
  "###",
  "@@@",
  "Please adjust your top or bottom margins, headers or footers, or page size.",
  " is below bottom margin of body: ",
  "Top margin of body: ",
  "Can't find string resources for locale: ",
  "",
  "page",
  ", will substitute English",
  "Page ### of @@@",
  "",
  "bottomMargin",
  "java.awt.print.PrinterJob",
  "getPrintService",
  "javax.print.PrintService",
  "Error in PageSetup setPrintService ",
  "setPrintService",
  "orientation",
  "leftMargin",
  "headerFont",
  "leftHeader",
  "centerHeader",
  "rightHeader",
  "headerStyle" };

 static {
  defaultInstance.bottomMargin = 
   defaultInstance.topMargin = 
   defaultInstance.rightMargin = 
   defaultInstance.leftMargin = 0;
  defaultInstance.gapAboveFooter =
   defaultInstance.gapBelowHeader = 9;
  defaultInstance.scale = 1;
  defaultInstance.orientation = PORTRAIT;
  defaultInstance.leftHeader[FIRST] = 
   defaultInstance.leftHeader[REST] = fromXorChars(toXorChars(
				      ""
				      ));
  defaultInstance.centerHeader[FIRST] = 
   defaultInstance.centerHeader[REST] = fromXorChars(toXorChars(
				      ""
				      ));
  defaultInstance.rightHeader[FIRST] = 
   defaultInstance.rightHeader[REST] = fromXorChars(toXorChars(
				      ""
				      ));
  defaultInstance.leftFooter[FIRST] = 
   defaultInstance.leftFooter[REST] = null;
  defaultInstance.centerFooter[FIRST] = 
   defaultInstance.centerFooter[REST] = null;
  defaultInstance.rightFooter[FIRST] =  
   defaultInstance.rightFooter[REST] = null;
  defaultInstance.headerStyle[FIRST] = BOX;
  defaultInstance.headerStyle[REST] = BOX;
  defaultInstance.footerStyle[FIRST] = BOX;
  defaultInstance.footerStyle[REST] = BOX;
  defaultInstance.headerFont[REST] = 
   defaultInstance.headerFont[FIRST] = 
   new Font(fromXorChars(toXorChars(
					"")
),
    Font.PLAIN,10);
  defaultInstance.footerFont[REST] = 
   defaultInstance.footerFont[FIRST] = 
   new Font(fromXorChars(toXorChars(
					"")
),
    Font.PLAIN,10);
	 
  // Legacy mode depends on a system property and on the Java version.

  {
   String systemValue = System.getProperties().getProperty(fromXorChars(toXorChars(
				""
				)));
   String version = System.getProperty(strings[3]);
   boolean flag = (version.startsWith(strings[5]) || version.equals(strings[4]));
   if (systemValue != null && systemValue.startsWith(fromXorChars(toXorChars(
				""))) 
       && flag) {
    legacyMode = true;
   } else {
    legacyMode = false;
   }
  }
  
  // default printer margins in points
  
  defaultLeftMargin = 18;
  defaultRightMargin = 18;
  defaultTopMargin = 18;
  defaultBottomMargin = 15.12;
 }

 /**
  * Utility to aid generation of string pool.
  */

 public static void main(String []args) {
  for (int i = 0; i < strings.length; i++) {
   System.out.print (
      "\""
      + strings[i]
      + "\""
      + ","
      );
  }
 }
 
 PageSetup() {
	
	leftMargin = -1;
	rightMargin = -1;
	topMargin = -1;
	bottomMargin = -1;
	gapBelowHeader = -1;
	gapAboveFooter = -1;
	orientation = -1;
	scale = -1;
	leftHeader = new Object[2];
	centerHeader = new Object[2];
	rightHeader = new Object[2];
	leftFooter = new Object[2];
	centerFooter = new Object[2];
	rightFooter = new Object[2];
        headerStyle = new int[] { -1, -1 };
        footerStyle = new int[] { -1, -1 };
	headerFont = new Font[2];	
	footerFont = new Font[2];
	label = new JLabel();  // this label is a utility object for calculations
	changeSupport = new PropertyChangeSupport(this);

 }
 
 PageSetup(J2Pageable pageable, long seed) {
  this();
  this.pageable = pageable;
  applyLicenseKey(seed);
 }

 // Utility routine to throw away unwanted text.
 
 static void ignoreText(String s) {

 }

 static boolean isLicensed() {
  long seed = getLicenseSeed();
  if ((getLicenseConstant() % seed) == 0 && seed > 1) {
   return true;
  }
  return false;
 }

 // Sets a fixed license key; the seed is not used.
 
 private static void applyLicenseKey(long seed) {
  setLicenseKey(2943723732452240L);
 }

 static boolean isLicenseValid() {
  if (isLicensed() && getLicenseKey() == getLicenseConstant()) return true;
  return false;
 }

 static long getLicenseConstant() {
  return 4372065782707694171L;
 }

 static long mixSeeds(long o, long n) {
  return 0;
 }

 private static long licenseSeed = 1;
 private static long licenseKey = 4372065782707694171L;

 static long getLicenseSeed() {
  return licenseSeed;
 }

 static void setLicenseSeed(long l) {
  licenseSeed = l;
 }

 static long getLicenseKey() {
  return licenseKey;
 }

 static void setLicenseKey(long l) {
  licenseKey = l;
 }
 
 /**
  * Read the page format specified: margins, orientation and paper size
  * are copied into this PageSetup.
  */
 void readPageFormat(PageFormat pageFormat) {
  leftMargin = pageFormat.getImageableX();
  topMargin = pageFormat.getImageableY();
  rightMargin = pageFormat.getWidth() 
   - pageFormat.getImageableWidth()
   - leftMargin;
  bottomMargin = pageFormat.getHeight() 
   - pageFormat.getImageableHeight()
   - topMargin;
  int orientation = pageFormat.getOrientation();
  setOrientation(orientation);
  Paper paper = pageFormat.getPaper();
  setPaperSize(paper.getWidth(), paper.getHeight());
 }
 
 static synchronized void setPaperSize(double w, double h) {
  paperWidth = w;
  paperHeight = h;
 }
 
 
 static double getPaperWidth() {
  return paperWidth;
 }
 
 
 static double getPaperHeight() {
  return paperHeight;
 }
	 
 
 PageFormat createPageFormat() {
  PageFormat pf = new PageFormat();
  Paper paper = new Paper();
  int orientation = resolveOrientation();

  double left = getLeftMargin();
  double right = getRightMargin();
  double top = getTopMargin();
  double bottom = getBottomMargin();
  double imageableLeft = left;
  double imageableRight = right;
  double imageableTop = top;
  double imageableBottom = bottom;
  if (orientation == LANDSCAPE) {
   imageableLeft = top;
   imageableRight = bottom;
   imageableTop = right;
   imageableBottom = left;
  }
  if (orientation == REVERSE_LANDSCAPE) {
   imageableLeft = bottom;
   imageableRight = top;
   imageableTop = left;
   imageableBottom = right;
  }
  // never go below the printer's minimal margins
  imageableTop = Math.max(defaultTopMargin,imageableTop);
  imageableLeft = Math.max(defaultLeftMargin,imageableLeft);
  imageableRight = Math.max(defaultRightMargin,imageableRight);
  imageableBottom = Math.max(defaultBottomMargin,imageableBottom);
  paper.setImageableArea(imageableLeft,imageableTop,
   getPaperWidth()
   - imageableLeft
   - imageableRight,
   getPaperHeight()
   - imageableTop 
   - imageableBottom);
  paper.setSize(getPaperWidth(), getPaperHeight());
  pf.setPaper(paper);
  pf.setOrientation(orientation);
  return pf;
 }
 
 double getLeftSpace() {
  return computeLeftSpace();
 }
  
 double getBodyTop(int pageNumber) {
  double bodyTop = computeHeaderStart();
  if (getHeaderHeight(pageNumber) > 0) {
   bodyTop = bodyTop + getHeaderHeight(pageNumber) + getGapBelowHeader() + 1;
  }
  return bodyTop;
 }
 
 double getDefaultBodyWidth() {
  return computeBodyWidth();
 }
 
 double getBodyHeight(int pageNumber) {
  double result = getBodyBottom(pageNumber) - getBodyTop(pageNumber);
  if (result < 0) {
   System.err.println(
      strings[19] +
      getBodyTop(pageNumber) + strings[18] + getBodyBottom(pageNumber)
      );
   System.err.println(strings[17]);
   return 0;
  }
  return result;
 }
 
 private double getBodyBottom(int pageNumber) {
  // make sure space for bottom of footer
  double bodyBottom = computeUsableHeight();
  if (getFooterHeight(pageNumber) > 0) {
   bodyBottom = bodyBottom - getFooterHeight(pageNumber) - getGapAboveFooter();
  }
  return bodyBottom;
 }
 
 private double computeUsableHeight() {
  int orientation = resolveOrientation();
  double result = getPageHeight(orientation)
   - Math.max(
	      getOppositeMargin(orientation),
	      getBottomMargin());
  result -= 1;  // leave one point of slack
  return result;
 }
	
 private double computeLeftSpace() {
  int debugMode = J2Pageable.debugMode;
  int orientation = resolveOrientation();
  double left = 
   Math.max(getLeadingMargin(orientation),getLeftMargin());
  if (isLegacyMode()) {
   if (orientation == PORTRAIT) {
    left -= defaultLeftMargin;
    if (debugMode == 0) {
     left += 1.0;
     return left;
    }
   }
   if (orientation == LANDSCAPE) {
			left += defaultTopMargin;
			if (debugMode != 0) {
			 left -= defaultTopMargin;
			}
	 } else {
			left -= defaultTopMargin;
	 }
  }
  left += 1.0;
  return left;
 }
  
 private double computeHeaderStart() {
  int debugMode = J2Pageable.debugMode;
  int orientation = resolveOrientation();
  double top = Math.max(getSideMargin(orientation),getTopMargin());
  if (isLegacyMode()) {
   if (orientation == PORTRAIT) {
    top -= defaultTopMargin;
    if (debugMode == 0) {
     top += 2.0;
     return top;
    }
   }
   if (orientation == LANDSCAPE) {
			top -= defaultLeftMargin;
			if (debugMode != 0) {
			 top += defaultRightMargin;
			}
	 } else {
			top += defaultRightMargin;
	 }
  }
  top += 2.0;
  return top;
 }
 
 private double computeBodyWidth() {
  int orientation = resolveOrientation();
  double result = getPageWidth(orientation) -
   Math.max(getLeadingMargin(orientation),getLeftMargin()) -
   Math.max(getTrailingMargin(orientation),getRightMargin());
  result -= 1;  // leave one point of slack
  return result;
 }

 int getOrientation() {
  return resolveOrientation();
 }
  
 double getScale() {
  return resolveScale();
 }

 /* Reset the default margins and, unless running on an old Java
    version, ask the printer job for its minimal margins and paper size. */
 
 static synchronized void initPaperFromJob(PrinterJob pj) {
  defaultLeftMargin = defaultRightMargin =
   defaultTopMargin = defaultBottomMargin = 18;
  if (pj != null 
      && ! System.getProperty(strings[3]).startsWith(strings[5])
      && ! System.getProperty(strings[3]).startsWith(strings[4])
      ) {
	  PageFormat pageFormat = new PageFormat();
	  Paper paper = new Paper();

	  double width = getPaperWidth();
	  double height = getPaperHeight();

	  paper.setImageableArea(0,0,width,height);
	  paper.setSize(width,height);
	  pageFormat.setPaper(paper);
	  pageFormat.setOrientation(PORTRAIT);

	  pageFormat = pj.validatePage(pageFormat);
		
	  defaultLeftMargin = pageFormat.getImageableX();
	  defaultTopMargin = pageFormat.getImageableY();
	  defaultRightMargin = pageFormat.getWidth() 
	   - pageFormat.getImageableWidth()
	   - defaultLeftMargin;

	  defaultBottomMargin = pageFormat.getHeight() 
	   - pageFormat.getImageableHeight()
	   - defaultTopMargin;

			paperHeight = pageFormat.getHeight();
			paperWidth = pageFormat.getWidth();
	 }
 }

 /**
  * Copy the print service of fromPJ to toPJ.
  */
 
 static void copyPrintService(PrinterJob toPJ, PrinterJob fromPJ) {
  try {
	  Class printerJobClass = Class.forName(strings[27]);
			
	  Method m = printerJobClass.getMethod(strings[28],
	   new Class[] {});
	  Object value = m.invoke(fromPJ, new Object[] {});
				
			Class serviceClass = Class.forName(strings[29]);

	  m = printerJobClass.getMethod(strings[31], new Class[] { serviceClass });
	  m.invoke(toPJ, new Object[] { value });
	 } catch (Exception e) {
	  System.err.println(strings[30] + e);
	  e.printStackTrace();
	 }
 }
		
 private static int printMode = 1;
	
 static void setPrintMode (int pmode) {
	 printMode = pmode;
 }
	
 static int getPrintMode () {
	 return printMode;
 }

 private boolean isString(Object o) {
  return o instanceof String;
 }
  
 private boolean isLabel(Object o) {
  return o instanceof JLabel;
 }
  
 private boolean isTextComponent(Object o) {
  return o instanceof JTextComponent;
 }
  
 private String asString(Object o) {
  return (String) o;
 }
  
 private JLabel asLabel(Object o) {
  return (JLabel) o;
 }

 private JTextComponent asTextComponent(Object o) {
  return (JTextComponent) o;
 }
	 
 private int getHeaderHeight(int pageNumber) {
  FontMetrics metrics = label.getFontMetrics(
   headerFontAt(pageNumber));
  return metrics.getAscent() + metrics.getDescent();
 }
	 
 private int getFooterHeight(int pageNumber) {
  int result = 0;
  FontMetrics metrics = label.getFontMetrics(footerFontAt(pageNumber));
  int h = metrics.getAscent() + metrics.getDescent();
  if (isString(leftFooterAt(pageNumber)) && asString(leftFooterAt(pageNumber)).length() > 0) {
   result = Math.max(result,h+4);
  }
  if (isLabel(leftFooterAt(pageNumber))) {
   result = Math.max(result,asLabel(leftFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  if (isTextComponent(leftFooterAt(pageNumber))) {
   result = Math.max(result,asTextComponent(leftFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  if (isString(centerFooterAt(pageNumber)) && asString(centerFooterAt(pageNumber)).length() > 0) {
   result = Math.max(result,h+4);
  }
  if (isLabel(centerFooterAt(pageNumber))) {
   result = Math.max(result,asLabel(centerFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  if (isTextComponent(centerFooterAt(pageNumber))) {
   result = Math.max(result,asTextComponent(centerFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  if (isString(rightFooterAt(pageNumber)) && asString(rightFooterAt(pageNumber)).length() > 0) {
   result = Math.max(result,h+4);
  }
  if (isLabel(rightFooterAt(pageNumber))) {
   result = Math.max(result,asLabel(rightFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  if (isTextComponent(rightFooterAt(pageNumber))) {
   result = Math.max(result,asTextComponent(rightFooterAt(pageNumber)).getPreferredSize().height+4);
  }
  return result;
 }

 static void clearCachedDate() {
  cachedDate = null;
 }

 /**
  * Draw the headers and footers of a page, in page coordinates: FIRST on
  * page index 0, REST on the others; "###" counts from the page's index in
  * the whole job.  Headers run down from the header start, footers end at
  * the usable bottom, both across the body width.
  */
 void printHeadersAndFooters(Graphics2D pageGraphics, int pageIndex, int jobIndex) {
  int page = pageIndex == 0 ? FIRST : REST;
  Graphics2D g = (Graphics2D) pageGraphics.create();
  g.setColor(Color.black);
  double left = getLeftSpace();
  double width = getDefaultBodyWidth();
  Object[] headers = { leftHeaderAt(page), centerHeaderAt(page), rightHeaderAt(page) };
  if (hasContent(headers)) {
   printRow(g, headers, headerFontAt(page), jobIndex, left, computeHeaderStart(),
    width, getHeaderHeight(page), headerStyleAt(page), true);
  }
  int footerHeight = getFooterHeight(page);
  if (footerHeight > 0) {
   Object[] footers = { leftFooterAt(page), centerFooterAt(page), rightFooterAt(page) };
   printRow(g, footers, footerFontAt(page), jobIndex, left,
    computeUsableHeight() - footerHeight, width, footerHeight, footerStyleAt(page), false);
  }
  g.dispose();
 }

 private boolean hasContent(Object[] items) {
  for (int i = 0; i < items.length; i++) {
   if (isLabel(items[i]) || isTextComponent(items[i])
       || (isString(items[i]) && asString(items[i]).length() > 0)) {
    return true;
   }
  }
  return false;
 }

 // Left, center and right items of one header or footer row, then its
 // LINE (under a header, over a footer) or BOX.

 private void printRow(Graphics2D g, Object[] items, Font font, int pageIndex,
   double left, double top, double width, int height, int style, boolean isHeader) {
  for (int i = 0; i < items.length; i++) {
   Object item = items[i];
   if (isString(item) && asString(item).length() > 0) {
    String text = substituteTokens(asString(item), pageIndex);
    g.setFont(font);
    FontMetrics metrics = g.getFontMetrics();
    double x = alignedX(i, left, width, metrics.stringWidth(text));
    double y = top + (height - metrics.getAscent() - metrics.getDescent()) / 2.0
     + metrics.getAscent();
    g.drawString(text, (float) x, (float) y);
   } else if (isLabel(item) || isTextComponent(item)) {
    JComponent component = (JComponent) item;
    component.setSize(component.getPreferredSize());
    Graphics2D cg = (Graphics2D) g.create();
    cg.translate(alignedX(i, left, width, component.getWidth()),
     top + (height - component.getHeight()) / 2.0);
    component.print(cg);
    cg.dispose();
   }
  }
  if (style == LINE) {
   double y = isHeader ? top + height : top;
   g.draw(new Line2D.Double(left, y, left + width, y));
  } else if (style == BOX) {
   g.draw(new Rectangle2D.Double(left, top, width, height));
  }
 }

 private double alignedX(int position, double left, double width, double itemWidth) {
  double inset = 2;
  if (position == 0) {
   return left + inset;
  }
  if (position == 1) {
   return left + (width - itemWidth) / 2;
  }
  return left + width - itemWidth - inset;
 }

 /**
  * Replace "###" by the page number, "@@@" by the page count and a pattern
  * between "|||" marks by the date of this print in that pattern.
  */
 static String substituteTokens(String text, int pageIndex) {
  String result = text.replace(strings[15], String.valueOf(getStartingPageNumber() + pageIndex))
   .replace(strings[16], String.valueOf(J2Pageable.lastPageIndex));
  int mark = strings[1].length();
  int start = result.indexOf(strings[1]);
  int end = start < 0 ? -1 : result.indexOf(strings[1], start + mark);
  while (end >= 0) {
   if (cachedDate == null) {
    cachedDate = new Date();
   }
   String date = new SimpleDateFormat(result.substring(start + mark, end), getLocale())
    .format(cachedDate);
   result = result.substring(0, start) + date + result.substring(end + mark);
   start = result.indexOf(strings[1], start + date.length());
   end = start < 0 ? -1 : result.indexOf(strings[1], start + mark);
  }
  return result;
 }

 // The number printed on the first page.

 private static int startingPageNumber = 1;

 static void setStartingPageNumber(int number) {
  startingPageNumber = number;
 }

 static int getStartingPageNumber() {
  return startingPageNumber;
 }
	 
 /**
  *  Return resolved leftMargin.  That is, return the default instance's
  *  margin if no margin is currently set.
  */

 private double getLeftMargin() {
  return leftMargin >= 0 ? leftMargin : defaultInstance.leftMargin;
 }

 /**
  *  Return resolved rightMargin.  That is, return the default instance's
  *  margin if no margin is currently set.
  */
 
 private double getRightMargin() {
  return rightMargin >= 0 ? rightMargin : defaultInstance.rightMargin;
 }

 /**
  *  Return resolved topMargin.  That is, return the default instance's
  *  margin if no margin is currently set.
  */

 private double getTopMargin() {
  return topMargin >= 0 ? topMargin : defaultInstance.topMargin;
 }

 /**
  *  Return resolved bottomMargin.  That is, return the default instance's
  *  margin if no margin is currently set.
  */

 private double getBottomMargin() {
  return bottomMargin >= 0 ? bottomMargin : defaultInstance.bottomMargin;
 }

 /**
  *  Return resolved gap below header.  That is, return the default instance's
  *  gap if no gap is currently set.
  */

 private double getGapBelowHeader() {
  return gapBelowHeader >= 0 ? gapBelowHeader : defaultInstance.gapBelowHeader;
 }

 /**
  *  Return resolved gap above footer.  That is, return the default instance's
  *  gap if no gap is currently set.
  */

 private double getGapAboveFooter() {
  return gapAboveFooter >= 0 ? gapAboveFooter : defaultInstance.gapAboveFooter;
 }

 private int resolveOrientation() {
  return orientation >= 0 ? orientation : defaultInstance.orientation;
 }

 private double resolveScale() {
  return scale >= 0 ? scale : defaultInstance.scale;
 }

 //
 // Find appropriate fonts
 //

 private Font headerFontAt(int pageNumber) {
  return headerFont[pageNumber] != null ? headerFont[pageNumber] :
   defaultInstance.headerFont[pageNumber];
 }

 private Object leftHeaderAt(int pageNumber) {
  return leftHeader[pageNumber] != null ? leftHeader[pageNumber] :
   defaultInstance.leftHeader[pageNumber];
 }

 private Object centerHeaderAt(int pageNumber) {
  return centerHeader[pageNumber] != null ? centerHeader[pageNumber] :
   defaultInstance.centerHeader[pageNumber];
 }

 private Object rightHeaderAt(int pageNumber) {
  return rightHeader[pageNumber] != null ? rightHeader[pageNumber] :
   defaultInstance.rightHeader[pageNumber];
 }

 private int headerStyleAt(int pageNumber) {
  return headerStyle[pageNumber] >= 0 ? headerStyle[pageNumber] :
   defaultInstance.headerStyle[pageNumber];
 }

 private int footerStyleAt(int pageNumber) {
  return footerStyle[pageNumber] >= 0 ? footerStyle[pageNumber] :
   defaultInstance.footerStyle[pageNumber];
 }

 private Object leftFooterAt(int pageNumber) {
  return leftFooter[pageNumber] != null ? leftFooter[pageNumber] : defaultLeftFooter(pageNumber);
 }

 private Object centerFooterAt(int pageNumber) {
  return centerFooter[pageNumber] != null ? centerFooter[pageNumber] :
   defaultCenterFooter(pageNumber);
 }

 private Object rightFooterAt(int pageNumber) {
  return rightFooter[pageNumber] != null ? rightFooter[pageNumber] :
   defaultRightFooter(pageNumber);
 }

 private Font footerFontAt(int pageNumber) {
  return footerFont[pageNumber] != null ? footerFont[pageNumber] : 
   defaultInstance.footerFont[pageNumber];
 }

 double getLeadingMargin(int orientation) {
  return orientation==PORTRAIT ? defaultLeftMargin : 
        orientation==LANDSCAPE ? defaultBottomMargin : defaultTopMargin;
 }
	 
 double getTrailingMargin(int orientation) {
  return orientation==PORTRAIT ? defaultRightMargin : 
        orientation==LANDSCAPE ? defaultTopMargin : defaultBottomMargin;
 }
	 
 double getSideMargin(int orientation) {
	 return orientation==PORTRAIT ? defaultTopMargin : 
	  orientation==LANDSCAPE ? defaultLeftMargin : defaultRightMargin;
 }
	 
 double getOppositeMargin(int orientation) {
  return orientation==PORTRAIT ? defaultBottomMargin : 
        orientation==LANDSCAPE ? defaultRightMargin : defaultLeftMargin;
 }
	 
 private double getPageWidth(int orientation) {
  return orientation==PORTRAIT ? paperWidth : paperHeight;
 }
	 
 private double getPageHeight(int orientation) {
  return orientation==PORTRAIT ? paperHeight : paperWidth;
 }
	 
 static Object defaultLeftFooter(int pageNumber) {
  if (defaultInstance.leftFooter[pageNumber] != null) {
   return defaultInstance.leftFooter[pageNumber];
  } else {
   DateFormat dateFormat =
    DateFormat.getDateInstance(DateFormat.FULL,getLocale());
   return strings[1]
    + ((SimpleDateFormat) dateFormat).toPattern()
    + strings[1];
  }
 }

 /*
  The default center footer is read from a resource bundle for the
  current locale, with '###' and '@@@' as substitution tokens.  If no
  bundle is found, an English text is used.
  */
 
 static Object defaultCenterFooter(int pageNumber) {
  if (defaultInstance.centerFooter[pageNumber] != null) {
   return defaultInstance.centerFooter[pageNumber];
  } else {
   String str;
   try {
    ResourceBundle bundle = ResourceBundle.getBundle(strings[21],getLocale());
    str = stripQuotes(bundle.getString(strings[22]))
     + strings[15]
     + stripQuotes(bundle.getString(strings[25]))
     + strings[16];
   } catch (Exception e) {
    if (J2Printer.debug) {
     System.err.println(strings[20]
         + getLocale()
         + strings[23]);
    }
    str = strings[24];
   }
   return str;
  }
 }

 static Object defaultRightFooter(int pageNumber) {
  if (defaultInstance.rightFooter[pageNumber] != null) {
   return defaultInstance.rightFooter[pageNumber];
  } else {
   DateFormat timeFormat =
    DateFormat.getTimeInstance(DateFormat.FULL,getLocale());
   return strings[1]
    + ((SimpleDateFormat) timeFormat).toPattern()
    + strings[1];
  }
 }

 private static Locale getLocale() {
  Locale locale = J2Pageable.locale;
  if (locale == null) {
   locale = Locale.getDefault();
  }
  return locale;
 }

 private static String stripQuotes(String string) {
  String result = string;
  if (string.startsWith("\"") && string.endsWith("\"")) {
   result = string.substring(1,string.length() - 1);
  }
  return result;
 }
	 
 synchronized boolean isLegacyMode() {
   return legacyMode;
 }

 synchronized double getDefaultBottomMarginInches() {
  return PageSetup.defaultBottomMargin / 72;
 }

 synchronized double getDefaultRightMarginInches() {
  return PageSetup.defaultRightMargin / 72;
 }

 synchronized double getDefaultTopMarginInches() {
  return PageSetup.defaultTopMargin / 72;
 }

 synchronized double getDefaultLeftMarginInches() {
  return PageSetup.defaultLeftMargin / 72;
 }

 /**
  *  Set the header font for FIRST and REST.
  */

 void setHeaderFont(Font font) {
  setHeaderFont(FIRST,font);
  setHeaderFont(REST,font);
 }
 /**
  * Return the header font for FIRST.
  */

 synchronized Font getHeaderFont() {
  return getHeaderFont(FIRST);
 }

 /**
  *  Set the header font for FIRST or REST.
  */

 void setHeaderFont(int pageChooser, Font font) {
  headerFont[pageChooser] = font;
  fireChange(strings[34]);
 }

 /**
  * Return the header font for FIRST or REST.
  */

 synchronized Font getHeaderFont(int pageChooser) {
  return headerFont[pageChooser];
 }

 /**
  *  Set font for left, center, and right footers.
  */

 void setFooterFont(Font font) {
  setFooterFont(FIRST,font);
  setFooterFont(REST,font);
 }

 /**
  *  Get footer font
  */

 synchronized Font getFooterFont() {
  return getFooterFont(FIRST);
 }

 /**
  *  Set footer font for FIRST or REST, specified by the chooser.
  */

 void setFooterFont(int pageChooser,Font font) {
  footerFont[pageChooser] = font;
  fireChange(strings[2]);
 }

 /**
  *  Get the footer font for FIRST or REST, specified by the chooser.
  */

 synchronized Font getFooterFont(int pageChooser) {
  return footerFont[pageChooser];
 }

 /**
  *  Set the left footer for FIRST and REST.
  */

 void setLeftFooter(Object leftFooter) {
  setLeftFooter(FIRST,leftFooter);
  setLeftFooter(REST,leftFooter);
 }

 /**
  * Get the left footer for FIRST.
  */

 synchronized Object getLeftFooter() {
  return getLeftFooter(FIRST);
 }

 /**
  * Set the left footer for FIRST or REST.
  */

 void setLeftFooter(int pageChooser,Object leftFooter) {
  this.leftFooter[pageChooser] = leftFooter;
  fireChange(strings[8]);
 }

 /**
  * Get the left footer for FIRST or REST.
  */

 synchronized Object getLeftFooter(int pageChooser) {
  return leftFooter[pageChooser];
 }

 /**
  *  Set the center footer for FIRST and REST.
  */

 void setCenterFooter(Object centerFooter) {
  setCenterFooter(FIRST,centerFooter);
  setCenterFooter(REST,centerFooter);
 }

 /**
  * Get the center footer for FIRST.
  */

 synchronized Object getCenterFooter() {
  return getCenterFooter(FIRST);
 }

 /**
  * Set the center footer for FIRST or REST.
  */

 void setCenterFooter(int pageChooser,Object centerFooter) {
  this.centerFooter[pageChooser] = centerFooter;
  fireChange(strings[9]);
 }

 /**
  * Get the center footer for FIRST or REST.
  */

 synchronized Object getCenterFooter(int pageChooser) {
  return centerFooter[pageChooser];
 }

 /**
  *  Create a PageSetup whose right footer is set for FIRST and REST.
  */

 PageSetup(Object rightFooter) {
  this();
  setRightFooter(FIRST,rightFooter);
  setRightFooter(REST,rightFooter);
 }

 /**
  * Get the right footer for FIRST.
  */

 synchronized Object getRightFooter() {
  return getRightFooter(FIRST);
 }

 /**
  * Set the right footer for FIRST or REST.
  */

 void setRightFooter(int pageChooser,Object rightFooter) {
  this.rightFooter[pageChooser] = rightFooter;
  fireChange(strings[0]);
 }

 /**
  * Get the right footer for FIRST or REST.
  */

 synchronized Object getRightFooter(int pageChooser) {
  return rightFooter[pageChooser];
 }

 /**
  *  Set the left header for FIRST and REST.
  */

 void setLeftHeader(Object leftHeader) {
  setLeftHeader(FIRST,leftHeader);
  setLeftHeader(REST,leftHeader);
 }

 /**
  * Get the left header for FIRST.
  */

 synchronized Object getLeftHeader() {
  return getLeftHeader(FIRST);
 }

 /**
  * Set the left header for FIRST or REST.
  */

 void setLeftHeader(int pageChooser,Object leftHeader) {
  this.leftHeader[pageChooser] = leftHeader;
  fireChange(strings[35]);
 }

 /**
  * Get the left header for FIRST or REST.
  */

 synchronized Object getLeftHeader(int pageChooser) {
  return leftHeader[pageChooser];
 }

 /**
  *  Set the center header for FIRST and REST.
  */

 void setCenterHeader(Object centerHeader) {
  setCenterHeader(FIRST,centerHeader);
  setCenterHeader(REST,centerHeader);
 }

 /**
  * Get the center header for FIRST.
  */

 synchronized Object getCenterHeader() {
  return getCenterHeader(FIRST);
 }

 /**
  * Set the center header for FIRST or REST.
  */

 void setCenterHeader(int pageChooser,Object centerHeader) {
  this.centerHeader[pageChooser] = centerHeader;
  fireChange(strings[36]);
 }

 /**
  * Get the center header for FIRST or REST.
  */

 synchronized Object getCenterHeader(int pageChooser) {
  return centerHeader[pageChooser];
 }

 /**
  *  Set the right header for FIRST and REST.
  */

 void setRightHeader(Object rightHeader) {
  setRightHeader(FIRST,rightHeader);
  setRightHeader(REST,rightHeader);
 }

 /**
  * Get the right header for FIRST.
  */

 synchronized Object getRightHeader() {
  return getRightHeader(FIRST);
 }

 /**
  * Set the right header for FIRST or REST.
  */

 void setRightHeader(int pageChooser,Object rightHeader) {
  this.rightHeader[pageChooser] = rightHeader;
  fireChange(strings[37]);
 }

 /**
  * Get the right header for FIRST or REST.
  */

 synchronized Object getRightHeader(int pageChooser) {
  return rightHeader[pageChooser];
 }

 /**
  *  Set the header style for FIRST and REST.
  */

 void setHeaderStyle(int headerStyle) {
  setHeaderStyle(FIRST,headerStyle);
  setHeaderStyle(REST,headerStyle);
 }

 /**
  * Get the header style for FIRST.
  */

 synchronized int getHeaderStyle() {
  return getHeaderStyle(FIRST);
 }

 /**
  * Set the header style for FIRST or REST.
  */

 void setHeaderStyle(int pageChooser,int headerStyle) {
  this.headerStyle[pageChooser] = headerStyle;
  fireChange(strings[38]);
 }

 /**
  * Get the header style for FIRST or REST.
  */

 synchronized int getHeaderStyle(int pageChooser) {
  return headerStyle[pageChooser];
 }

 /**
  *  Set the footer style for FIRST and REST.
  */

 void setFooterStyle(int footerStyle) {
  setFooterStyle(FIRST,footerStyle);
  setFooterStyle(REST,footerStyle);
 }

 /**
  *  Get the footer style for FIRST.
  */

 synchronized int getFooterStyle() {
  return getFooterStyle(FIRST);
 }

 /**
  * Set the footer style for FIRST or REST; GLOBAL selects BOX.
  */

 void setFooterStyle(int pageChooser,int footerStyle) {
  this.footerStyle[pageChooser] = 
   footerStyle == GLOBAL ? BOX : footerStyle;
  fireChange(strings[6]);
 }

 /**
  * Get the footer style for FIRST or REST.
  */

 synchronized int getFooterStyle(int pageChooser) {
  return footerStyle[pageChooser];
 }

 /**
  *  Set the left margin in inches.
  */

 void setLeftMargin(double leftMargin) {
  this.leftMargin = 72 * leftMargin;
  fireChange(strings[33]);
 }

 /**
  * Get the left margin in inches.
  */

 synchronized double getLeftMarginInches() {
  return leftMargin / 72;
 }

 /**
  *  Set the right margin in inches.
  */

 void setRightMargin(double rightMargin) {
  this.rightMargin = 72 * rightMargin;
  fireChange(strings[7]);
 }

 /**
  *  Get the right margin in inches.
  */

 synchronized double getRightMarginInches() {
  return rightMargin / 72;
 }

 /**
  *  Set the top margin in inches.
  */

 void setTopMargin(double topMargin) {
  this.topMargin = 72 * topMargin;
  fireChange(strings[12]);
 }

	
 /**
  *  Get the top margin in inches.
  */
 
 synchronized double getTopMarginInches() {
  return topMargin / 72;
 }

 /**
  *  Set the bottom margin in inches.
  */
 
 void setBottomMargin(double bottomMargin) {
  this.bottomMargin = 72 * bottomMargin;
  fireChange(strings[26]);
 }

 /**
  *  Get the bottom margin in inches.
  */
 
 synchronized double getBottomMarginInches() {
  return bottomMargin / 72;
 }
 
 /**
  *  Set the gap below the header in inches.
  */
 
 void setGapBelowHeader(double gapBelowHeader) {
  this.gapBelowHeader = 72 * gapBelowHeader;
  fireChange(strings[13]);
 }

 /**
  *  Get the gap below the header in inches.
  */
 
 synchronized double getGapBelowHeaderInches() {
  return gapBelowHeader / 72;
 }

 /**
  *  Set the gap above the footer in inches.
  */
 
 void setGapAboveFooter(double gapAboveFooter) {
  this.gapAboveFooter = 72 * gapAboveFooter;
  fireChange(strings[10]);
 }

 /**
  *  Get the gap above the footer in inches.
  */
 
 synchronized double getGapAboveFooterInches() {
  return gapAboveFooter / 72;
 }

 /**
  *  Set the scale factor when printing a Pageable.
  *  The default scale factor is 1.0.
  */

 void setScale(double scale) {
  this.scale = scale;
  fireChange(strings[14]);
 }

 /**
  *  Get the scale factor as set on this instance.
  */

 synchronized double getScaleRaw() {
  return scale;
 }
	
	void setOrientation(int orientation) {
		this.orientation = orientation;
		fireChange(strings[32]);
	}
	
	synchronized int getOrientationRaw() {
		return orientation;
	}
	
	void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
 
 private JLabel label;
	
 private PropertyChangeSupport changeSupport;
	
 private void fireChange(String property) {
		changeSupport.firePropertyChange(property,null,null);
 }
	
 // string processing for xor-encoded strings
 
 private static final char [] toXorChars(String s) {
  char [] chars = s.toCharArray();
  if (chars.length == 1) {
   chars[0] ^= 35;
  }
  return chars;
 }
	
 private static final String fromXorChars(char [] chars) {
  char [] decoded = chars;
  for (int i = 0, l = chars.length; i < l; i++) {
   int mask = 35;
   switch (i % 5) { 
    case 0: mask = 122;
     break;
    case 1: mask = 91;
     break;
    case 2: mask = 18;
     break;
    case 3: mask = 70;
     break;
    default: mask = 35;
   }
   decoded[i] = (char) ((int) chars[i] ^ mask);
  }
  return (new String(decoded)).intern();
 }
	
}
