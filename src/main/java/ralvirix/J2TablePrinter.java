package ralvirix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.lang.reflect.Method;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.UIManager;

/**
 * J2TablePrinter is a J2Pageable that prints a JTable, together with its
 * column header and row header, across one or more pages.
 */

public class J2TablePrinter extends J2Pageable {
  private JTable             table = null;


  /** Default constructor, creates a new instance. */
  public J2TablePrinter() {
    super();
    setTable(new JTable());
    initDefaults();
  }

  /** Creates a new instance with the table provided. */
  public J2TablePrinter(JTable table) {
    super();
    setTable(table);
    initDefaults();
  }

  /**
   * Sets the default values of all flags.
   */
  private void initDefaults() {
    setColumnHeaderPrinting(ALL_PAGES);
    setRowHeaderPrinting(ALL_PAGES);
    setHorizontalAlignment(CENTER);
    setVerticalAlignment(TOP);
    setOutsideLines(true);
    setPrintArea(-1, -1, -1, -1);
    setMaximumPaginationGap(0.20);
    setHorizontalPageRule(BREAK_ON_COLUMNS);
    setVerticalPageRule(BREAK_ON_ROWS);
    setHorizontalBreakColor(table.getGridColor());
    setVerticalBreakColor(table.getGridColor());
    setOverlap(true);
    setAutomaticRecalculation(true);
    setBreakOnColorIncrement(1);
  }

  /**
   * Releases the table, the helper frame and all cached data.
   */
  @Override
  public void dispose() {
    super.dispose();
    table = null;
    if (frame != null) {
      frame.setVisible(false);
      frame.dispose();
      frame = null;
    }
    sizeDirty = true;
    currentCell = null;
    pageStartCell = null;
    verticalBreakColor = null;
    horizontalBreakColor = null;
    rowHeights = null;
    columnWidths = null;
    verticalBreakCosts = null;
    horizontalBreakCosts = null;
    scratchImage = null;
    scratchGraphics = null;
  }

  private JFrame frame = null;
  private boolean sizeDirty = true;
  // Whether the intercell spacing is added to column widths and row heights.
  private boolean spacingIncluded = System.getProperties().get(decodedStrings[4]) instanceof String value && value.startsWith(decodedStrings[5]);

  /*
   * currentCell holds the column and row at which the next page starts;
   * pageStartCell holds the matching pixel position within the table.
   */
  private Point currentCell;
  private Point pageStartCell;
  // Pixel position of the first printed cell.
  private Point nextPageCell;
  private int carryX;
  private int carryY;

  private int[] rowHeights;
  private int[] columnWidths;

  /* Parameters of the reflective call made by readRowHeight(). */
   Class[]  invokeParamTypes = { int.class };
   Object[] invokeArgs = new Object[1];
   private long[] horizontalBreakCosts;
   private long[] verticalBreakCosts;
   private static BufferedImage scratchImage;
   private static Graphics2D scratchGraphics;

  /* Space used by the last page and whether the table is done in each
   * direction; returned by usedX(), usedY(), doneX() and doneY().
   */
  private int usedXValue = 0;
  private int usedYValue = 0;
  private boolean doneXFlag = false;
  private boolean doneYFlag = false;
  private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


  /**
   * Shrinks the table so that it fits on the page.
   */
  public static final int SHRINK_TO_FIT = 0;

  /**
   * Vertical breaks occur at row boundaries.
   */
  public static final int BREAK_ON_ROWS = 5;

  /**
   * Horizontal breaks occur at column boundaries.
   */
  public static final int BREAK_ON_COLUMNS = 5;

  /**
   * Breaks occur where the printed table is closest to the break color.
   */
  public static final int BREAK_ON_COLOR = 4;

  private int columnHeaderPrinting;
  private int rowHeaderPrinting;

  /** Do not print the header. */
  public static final int NO_PAGES = 0;

  /** Print the column header only on pages that start at the first printed row. */
  public static final int TOP_PAGES = 1;

  /** Print the row header only on pages that start at the first printed column. */
  public static final int LEFT_PAGES = 1;

  /** Print the header on every page. */
  public static final int ALL_PAGES = 2;

  /* Alignment of the table on the page: -1 keeps it at the origin, 0 centers it,
   * 1 moves it to the far edge.
   */
  private int horizontalAlignment;
  private int verticalAlignment;

  private int horizontalPageRule;
  private int verticalPageRule;

  private boolean unusedFlag;
  private boolean outsideLines;
  // Area in the table to be printed.
  private int printAreaX;
  private int printAreaY;
  private int printAreaWidth;
  private int printAreaHeight;
  private double maximumPaginationGap;
  private Color horizontalBreakColor;
  private Color verticalBreakColor;
  private boolean overlap;
  private boolean automaticRecalculation;
  private int breakOnColorIncrement;


  /**
   * Prints the next part of the table.
   * @param g the Graphics object to print on, or null to only measure.
   * @param maxWidth the maximum width of the print area.
   * @param maxHeight the maximum height of the print area.
   * @param pageWidth the width of the page.
   * @param pageHeight the height of the page.
   */
  @Override
  public void printFlowable(Graphics g, int maxWidth, int maxHeight, int pageWidth, int pageHeight) {
    // A table that is not laid out yet is placed in a frame at the screen's corner.
    if (sizeDirty && !isInsideFrame(table)) {
      if (frame == null) {
        try {
          frame = new JFrame(decodedStrings[15]);
          Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
          frame.setLocation(screenSize.width-1, screenSize.height-1);
          frame.getContentPane().removeAll();
          frame.getContentPane().add(new JScrollPane(table), BorderLayout.CENTER);
          frame.pack();
          // Make the frame wide enough for every column.
          int scrollBarSize = frame.getWidth() - frame.getContentPane().getSize().width;
          frame.setSize(sumColumnWidths(0, table.getColumnCount()-1)+scrollBarSize+2, pageHeight);
        } catch (Exception e) { }
      }
      table.setSize(table.getPreferredSize());
    }
    sizeDirty = false;

    // Height of the table's column header.
    int columnHeaderHeight = 0;
    try {
      columnHeaderHeight = table.getTableHeader().getHeight();
    } catch (Exception e) { columnHeaderHeight = 0; }

    // Width of the row header.
    JViewport rowHeader;
    try {
      rowHeader = 
	((JScrollPane) table.getParent().getParent()).getRowHeader();
    } catch (Exception e) { rowHeader = null; }
    int rowHeaderWidth = 0;
    int gridOffset; 
    if (rowHeader != null) {
      rowHeaderWidth = rowHeader.getSize().width;
    }

    // Drop the row margin from the header height when the property matches.
    int rowMargin = table.getRowMargin();
    if (System.getProperties().get(decodedStrings[4]) instanceof String value && value.equals(decodedStrings[16])) {
      columnHeaderHeight -= rowMargin;
    }

    // Headers that are not printed on this page take no space.
    if (columnHeaderPrinting == NO_PAGES) { columnHeaderHeight = 0; }
    if (columnHeaderPrinting == TOP_PAGES && pageStartCell.y > nextPageCell.y) { columnHeaderHeight = 0; }
    if (rowHeaderPrinting == NO_PAGES) { rowHeaderWidth = 0; }
    if (rowHeaderPrinting == LEFT_PAGES && pageStartCell.x > nextPageCell.x) { rowHeaderWidth = 0; }

    boolean doColumnHeader = columnHeaderHeight > 0 && 
      (columnHeaderPrinting == ALL_PAGES || 
       (columnHeaderPrinting == TOP_PAGES && currentCell.y == printStartRow()));

    boolean doRowHeader = rowHeader != null &&
      (rowHeaderPrinting == ALL_PAGES ||
       (rowHeaderPrinting == LEFT_PAGES && currentCell.x == printStartColumn()));

    // Last column and row printed on this page.
    int endCol = currentCell.x;
    int endRow = currentCell.y;
    int tableWidth = 
      sumColumnWidths(printStartColumn(), printEndColumn());
    int tableHeight = 
      sumRowHeights(printStartRow(), printEndRow());

    // Nothing to print: report the table as done.
    if (tableWidth == 0 || (tableHeight == 0 && columnHeaderPrinting == NO_PAGES)) {
      usedXValue = 0; usedYValue = 0;
      doneXFlag = true; doneYFlag = true;
      return;
    }

    // Scale applied when the table is shrunk to fit.
    double   scaleFactor = 1.0;
    int      xShiftFactor = 0;
    int      yShiftFactor = 0; 
    int      xFinishFactor = 0; 
    int      yFinishFactor = 0; 
    int nextCarryX = 0;
    int nextCarryY = 0;

    if (horizontalPageRule == SHRINK_TO_FIT) {
      xShiftFactor = sumColumnWidths(0, printStartColumn()-1);
      xFinishFactor = tableWidth+rowHeaderWidth;
      if (xFinishFactor > maxWidth) {
	// Allow the gapFactor to dictate if printing is worthwhile or not.
	int gapRemaining = (int) (getMaximumPaginationGap()*pageWidth);
	if (maxWidth <= gapRemaining) { 
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return; 
	}
	double paginationTestFactor = 1.0;
	if (xFinishFactor > maxWidth) { paginationTestFactor = ((double) maxWidth)/xFinishFactor; }
	scaleFactor = paginationTestFactor;
	maxWidth = (int) (maxWidth/paginationTestFactor);
	maxHeight = (int) (maxHeight/paginationTestFactor);
      }
    }

    if (verticalPageRule == SHRINK_TO_FIT) {
      yShiftFactor = sumRowHeights(0, printStartRow()-1);
      yFinishFactor = tableHeight+columnHeaderHeight;
      if (yFinishFactor > maxHeight) {
	// Allow the gapFactor to dictate if printing is worthwhile or not.
	int gapRemaining = (int) (getMaximumPaginationGap()*pageHeight);
	if (maxHeight <= gapRemaining) { 
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return; 
	}
	double paginationTestFactor = 1.0;
	if (yFinishFactor > maxHeight) { paginationTestFactor = ((double) maxHeight)/yFinishFactor; }
	scaleFactor *= paginationTestFactor;
	maxWidth = (int) (maxWidth/paginationTestFactor);
	maxHeight = (int) (maxHeight/paginationTestFactor);
      }
    }

    if (horizontalPageRule == BREAK_ON_COLUMNS) {
      xShiftFactor = pageStartCell.x;
      xFinishFactor = rowHeaderWidth - carryX;
      // Add whole columns while they fit.
      for (int i = currentCell.x; i <= printEndColumn(); i++) {
	xFinishFactor += columnWidths[i];
	endCol = i;
	if (xFinishFactor > maxWidth) {
	  xFinishFactor -= columnWidths[i];
	  endCol--;
	  break;
	}
      }
      // More columns remain for later pages.
      if (endCol < printEndColumn()) {
        int baseWidth = (int) (getMaximumPaginationGap()*pageWidth);
	int extraWidth = maxWidth-xFinishFactor;
	if (extraWidth > baseWidth) {
	  // The unused space is too large; fill the page with part of the next column.
	  nextCarryX = extraWidth;
	  xFinishFactor = maxWidth;
	} else if (endCol < currentCell.x) {
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return;
	}
      }
    } else if (horizontalPageRule == BREAK_ON_COLOR) {
      xShiftFactor = pageStartCell.x;
      xFinishFactor = nextPageCell.x+tableWidth+rowHeaderWidth-pageStartCell.x;
      // Only search for a break if the rest does not fit.
      if (xFinishFactor > maxWidth) {
	int gapRemaining = (int) (getMaximumPaginationGap()*pageWidth);
	if (maxWidth <= gapRemaining) { 
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return; 
	}
        computeBreakCosts();
	// Find break cost minimum.
	int minCostColumn = -1;
	long minCost = Integer.MAX_VALUE;
        int minColumn = Math.max(0, maxWidth-rowHeaderWidth-gapRemaining);
	for (int i = maxWidth-rowHeaderWidth-1; i >= minColumn; i--) {
	  if (horizontalBreakCosts[xShiftFactor+i] < minCost) {
	    minCost = horizontalBreakCosts[xShiftFactor+i];
	    minCostColumn = i;
	  }
	}
	xFinishFactor = (rowHeaderWidth+minCostColumn)+1;
      }
    }

    if (verticalPageRule == BREAK_ON_ROWS) {
      yShiftFactor = pageStartCell.y;
      yFinishFactor = columnHeaderHeight-carryY;
      // Add whole rows while they fit.
      for (int i = currentCell.y; i <= printEndRow(); i++) {
	yFinishFactor += rowHeights[i];
	endRow = i;
	if (yFinishFactor > maxHeight) {
	  yFinishFactor -= rowHeights[i];
	  endRow--;
	  break;
	}
      }
      // More rows remain for later pages.
      if (endRow < printEndRow()) {
        int baseHeight = (int) (getMaximumPaginationGap()*pageHeight);
	int extraHeight = maxHeight-yFinishFactor;
	if (extraHeight > baseHeight) {
	  // The unused space is too large; fill the page with part of the next row.
	  nextCarryY = extraHeight;
	  yFinishFactor = maxHeight;
	} else if (endRow < currentCell.y) {
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return;
	}
      }
    } else if (verticalPageRule == BREAK_ON_COLOR) {
      yShiftFactor = pageStartCell.y;
      yFinishFactor = nextPageCell.y+tableHeight+columnHeaderHeight-pageStartCell.y;
      // Only search for a break if the rest does not fit.
      if (yFinishFactor > maxHeight) {
	int gapRemaining = (int) (getMaximumPaginationGap()*pageHeight);
	if (maxHeight <= gapRemaining) { 
	  usedXValue = 0; usedYValue = 0;
	  doneXFlag = false; doneYFlag = false;
	  return; 
	}
        computeBreakCosts();
	// Find break cost minimum.
	int minCostRow = -1;
	long minCost = Integer.MAX_VALUE;
        int minRow = Math.max(0, maxHeight-columnHeaderHeight-gapRemaining);
	for (int i = maxHeight-columnHeaderHeight-1; i >= minRow; i--) {
	  if (verticalBreakCosts[yShiftFactor+i] < minCost) {
	    minCost = verticalBreakCosts[yShiftFactor+i];
	    minCostRow = i;
	  }
	}
	yFinishFactor = (columnHeaderHeight+minCostRow)+1;
      } 
    }

    double horizontalSliver = 0.0;
    if (horizontalAlignment == CENTER) {
      horizontalSliver = Math.ceil((maxWidth-xFinishFactor)/2.0);
    } else if (horizontalAlignment == RIGHT) {
      horizontalSliver = maxWidth-xFinishFactor;
    } 

    double verticalSliver = 0.0;
    if (verticalAlignment == CENTER) {
      verticalSliver = Math.ceil((maxHeight-yFinishFactor)/2.0);
    } else if (verticalAlignment == BOTTOM) {
      verticalSliver = maxHeight-yFinishFactor;
    }

    int theTableHeight = yFinishFactor-columnHeaderHeight;
    int theTableWidth = xFinishFactor-rowHeaderWidth;
    // Option to add one pixel on each side of the clipping rectangle.
    int spacingFixOffset = (overlap) ? 1: 0;

    //
    // (1) DRAW TABLE
    //
    Graphics2D g2D;
    if (g != null && (((theTableWidth > 0) || (xFinishFactor <= maxWidth && table.getColumnCount() == 0)) && 
        ((theTableHeight > 0) || (yFinishFactor <= maxHeight && table.getRowCount() == 0)))) {
      g2D = (Graphics2D) g;
      AffineTransform g2DXForm = g2D.getTransform();
      g2D.scale(scaleFactor, scaleFactor);
      // Move to the aligned position of the table on the page.
      g2D.translate(horizontalSliver, verticalSliver);
      // If we are printing exterior lines, we shift the printing down and to the right
      // by one pixel so that they may be drawn in.
      if (outsideLines) { g2D.translate(1, 1); }
      g2D.translate(rowHeaderWidth, columnHeaderHeight);
      // Offset printing to the part of the table printed on this page.
      g2D.translate(-xShiftFactor, -yShiftFactor);
      g2D.setClip(xShiftFactor-spacingFixOffset, yShiftFactor-spacingFixOffset, 
                  theTableWidth+spacingFixOffset, theTableHeight+spacingFixOffset);
      try {
        table.print(g2D);
      } catch (Exception e) {
        System.err.println(decodedStrings[17]);
	e.printStackTrace();
      }
      if (outsideLines) { g2D.translate(-1, -1); }

      // Draw the left and top border of the table where no header covers it.
      if (outsideLines && table.getRowCount() > 0) {
	g2D.setClip(xShiftFactor-1, yShiftFactor-1, 
                    theTableWidth+2, theTableHeight+2);
	g2D.setColor(table.getGridColor());
	if (rowHeaderWidth == 0) {
	  g2D.drawLine(0, yShiftFactor, 
                       0, yShiftFactor+theTableHeight);
	}
	if (columnHeaderHeight == 0) {
	  g2D.drawLine(xShiftFactor, 0, 
                       xShiftFactor+theTableWidth, 0);
	}
      }

      //
      // (2) DRAW COLUMN HEADER
      //
      if (doColumnHeader) {
	// Reset back to canvas coordinates.
	g2D.setTransform(g2DXForm);
	g2D.scale(scaleFactor, scaleFactor);
	g2D.translate(horizontalSliver, verticalSliver);
	if (outsideLines) { g2D.translate(1, 1); }
	g2D.translate(rowHeaderWidth, 0);
	g2D.translate(-xShiftFactor, 0);
	g2D.setClip(xShiftFactor-spacingFixOffset, -spacingFixOffset, 
                    theTableWidth+spacingFixOffset, columnHeaderHeight+spacingFixOffset);
	table.getTableHeader().print(g2D);
	if (outsideLines) {
	  g2D.setColor(table.getGridColor());
	  g2D.setClip(xShiftFactor-2, -1, 
		      theTableWidth+3, columnHeaderHeight+2);
	  g2D.drawLine(-1, 0, -1, columnHeaderHeight-1);
	  g2D.drawLine(xShiftFactor, 0, xShiftFactor+theTableWidth-1, 0);
	}
      }

      //
      // (3) DRAW ROW HEADER
      //
      if (doRowHeader) {
	// Reset back to canvas coordinates.
	g2D.setTransform(g2DXForm);
	g2D.scale(scaleFactor, scaleFactor);
	g2D.translate(horizontalSliver, verticalSliver);
	if (outsideLines) { g2D.translate(1, 1); }
	g2D.translate(0, columnHeaderHeight);
	g2D.translate(0, -yShiftFactor);
	gridOffset = rowHeader.getViewPosition().y;
	g2D.translate(0, gridOffset);
	g2D.setClip(-1, -gridOffset+yShiftFactor-1, 
                    rowHeaderWidth+2, theTableHeight+1);
	rowHeader.print(g2D);
	g2D.translate(0, -gridOffset);
	if (outsideLines) {
	  g2D.setColor(table.getGridColor());
	  g2D.setClip(-2, yShiftFactor-1, 
		      rowHeaderWidth+2, theTableHeight+1);
	  if (columnHeaderHeight == 0) {
	    // Top border of the row header.
	    g2D.drawLine(0, yShiftFactor-1, 
                         rowHeaderWidth-1, yShiftFactor-1);
	  }
	  g2D.drawLine(-1, yShiftFactor,
                       -1, yShiftFactor+theTableHeight);
	}
      }

      //
      // (4) DRAW CORNER HEADER
      //
      if (doColumnHeader && doRowHeader) {
	// Reset back to canvas coordinates.
	g2D.setTransform(g2DXForm);
	g2D.scale(scaleFactor, scaleFactor);
	g2D.translate(horizontalSliver, verticalSliver);
	if (outsideLines) { g2D.translate(1, 1); }
	g2D.setClip(-2, -1, rowHeaderWidth+2, columnHeaderHeight+1);
	// Use the header of the row header table when there is one.
	JTable rowHeaderTable;
	try {
	  rowHeaderTable = (JTable) 
	    ((JScrollPane) table.getParent().getParent()).getRowHeader().getView();
	} catch (Exception e) { rowHeaderTable = null; }
	if (rowHeaderTable != null && rowHeaderTable.getTableHeader() != null) {
	  rowHeaderTable.getTableHeader().print(g2D);
	} else { // Brute-force method as last resort.
	  JLabel tableHeaderCorner = new JLabel();
	  tableHeaderCorner.setSize(rowHeaderWidth, columnHeaderHeight);
	  tableHeaderCorner.setOpaque(true);
	  tableHeaderCorner.setBorder(UIManager.getBorder(decodedStrings[18]));
	  tableHeaderCorner.setBackground(table.getTableHeader().getBackground());
	  tableHeaderCorner.print(g2D);
	}
	if (outsideLines) {
	  g2D.setColor(table.getGridColor());
	  g2D.drawLine(-1, 0, -1, columnHeaderHeight);
	  g2D.drawLine(-1, 0, rowHeaderWidth-1, 0);
	}
      }
      g2D.setTransform(g2DXForm);
    }

    // Exit condition when no table points were plotted.
    if (((theTableWidth > 0) || (xFinishFactor <= maxWidth && table.getColumnCount() == 0)) &&
        ((theTableHeight > 0) || (yFinishFactor <= maxHeight && table.getRowCount() == 0))) {
      doneXFlag = (pageStartCell.x-nextPageCell.x+theTableWidth) >= tableWidth;
      doneYFlag = (pageStartCell.y-nextPageCell.y+theTableHeight) >= tableHeight;

      usedXValue = (horizontalAlignment == LEFT)?
        xFinishFactor+(outsideLines?1:0):
        maxWidth;

      usedYValue = (verticalAlignment == TOP)?
        yFinishFactor+(outsideLines?1:0):
        maxHeight;

      // Advance to the next page across.
      pageStartCell.x += theTableWidth;
      currentCell.x = endCol + 1;
      carryX = nextCarryX;

      // At the right end: go back to the first column and on to the next page down.
      if (doneXFlag) { 
        pageStartCell.x = sumColumnWidths(0, printStartColumn()-1);
        currentCell.x = printStartColumn();
        carryX = 0;
        pageStartCell.y += theTableHeight;
        currentCell.y = endRow + 1;
        carryY = nextCarryY;
      }
      usedXValue *= scaleFactor;
      usedYValue *= scaleFactor;
      return;
    }
    doneXFlag = false; doneYFlag = false;
    usedXValue = 0; usedYValue = 0;
  }

  private void ensureRowHeights() {
    int rowCount = table.getRowCount();
    if (rowHeights != null && rowHeights.length == rowCount) { return; }
    rowHeights = new int[rowCount];
    for (int i = 0; i < rowCount; i++) {
      rowHeights[i] = rowHeight(i);
    }
  }

  private void ensureColumnWidths() {
    int columnCount = table.getColumnCount();
    if (columnWidths != null && columnWidths.length == columnCount) { return; }
    columnWidths = new int[columnCount];
    for (int i = 0; i < columnCount; i++) {
      columnWidths[i] = columnWidth(i);
    }
  }

  private int printStartColumn() {
    if (printAreaX <= 0) { return 0; }
    return (printAreaX >= table.getColumnCount())?0:printAreaX;
  }

  private int printStartRow() {
    if (printAreaY <= 0) { return 0; }
    return (printAreaY >= table.getRowCount())?0:printAreaY;
  }

  private int printEndColumn() {
    return (printAreaWidth <= 0) ? (table.getColumnCount()-1) :
      Math.min(table.getColumnCount()-1, printStartColumn()+printAreaWidth-1);
  }

  private int printEndRow() {
    return (printAreaHeight <= 0) ? (table.getRowCount()-1) :
      Math.min(table.getRowCount()-1, printStartRow()+printAreaHeight-1);
  }

  private int columnWidth(int columnIndex) {
    int width = table.getColumnModel().getColumn(columnIndex).getWidth();
    return (spacingIncluded) ? width+table.getIntercellSpacing().width: width;
  }

  private int rowHeight(int rowIndex) {
    if (spacingIncluded) {
      return table.getRowHeight()+table.getRowMargin();
    }
    return readRowHeight(rowIndex);
  } 

  private int sumColumnWidths(int start, int end) {
    if (end < start) return 0;
    ensureColumnWidths();
    int total = 0;
    for (int i = start; i <= end; i++) {
      total += columnWidths[i];
    }
    return total;
  }

  private int sumRowHeights(int start, int end) {
    if (end < start) return 0;
    ensureRowHeights();
    int total = 0;
    for (int i = start; i <= end; i++) {
      total += rowHeights[i];
    }
    return total;
  }

  private int readRowHeight(int rowIndex) {
    try {
      Method method = table.getClass().getMethod(decodedStrings[10], invokeParamTypes); 
      invokeArgs[0] = new Integer(rowIndex);
      return (Integer) method.invoke(table, invokeArgs);
    } catch (Exception e) { 
      return table.getRowHeight(); 
    }
  }

  private void computeBreakCosts() {
    // Costs are computed again only after resetFlowable() has cleared them.
    if (((horizontalBreakCosts == null && horizontalPageRule == BREAK_ON_COLOR) ||
	 (verticalBreakCosts == null && verticalPageRule == BREAK_ON_COLOR))) {
      int argb = 0;
      int tableWidth = table.getPreferredSize().width;
      int tableHeight = table.getPreferredSize().height;
      if (horizontalPageRule == BREAK_ON_COLOR) {
	horizontalBreakCosts = new long[tableWidth];
	for (int pass = 0; pass < tableWidth; horizontalBreakCosts[pass++] = 0);
      } 
      if (verticalPageRule == BREAK_ON_COLOR) {
	verticalBreakCosts = new long[tableHeight];
	for (int pass = 0; pass < tableHeight; verticalBreakCosts[pass++] = 0);
      }
      int SCRATCH_BLOCK_SIZE = 600;
      scratchImage = new BufferedImage(SCRATCH_BLOCK_SIZE, SCRATCH_BLOCK_SIZE, BufferedImage.TYPE_INT_RGB);
      scratchGraphics = scratchImage.createGraphics();
      // Colors against which the pixels are compared.
      int testRed     = getVerticalBreakColor().getRed();
      int testGreen   = getVerticalBreakColor().getGreen();
      int testBlue    = getVerticalBreakColor().getBlue();
      int testHRed    = getHorizontalBreakColor().getRed();
      int testHGreen  = getHorizontalBreakColor().getGreen();
      int testHBlue   = getHorizontalBreakColor().getBlue();
      int testStepSize = getBreakOnColorIncrement();
      int x = -SCRATCH_BLOCK_SIZE;
      int y = -SCRATCH_BLOCK_SIZE;
      // Print the table block by block into the scratch image.
      for (int i = 0; i < tableWidth; i += SCRATCH_BLOCK_SIZE) {
	x += SCRATCH_BLOCK_SIZE;
        int blockWidth = Math.min(SCRATCH_BLOCK_SIZE, tableWidth-x);
	for (int j = 0; j < tableHeight; j += SCRATCH_BLOCK_SIZE) {
	  y += SCRATCH_BLOCK_SIZE;
	  int blockHeight = Math.min(SCRATCH_BLOCK_SIZE, tableHeight-y);
	  scratchGraphics.translate(-x, -y);
	  scratchGraphics.setClip(x, y, blockWidth, blockHeight);
	  table.print(scratchGraphics);
	  scratchImage.flush();
	  scratchGraphics.translate(x, y);
	  // Sum each row's squared distance to the vertical break color.
	  if (verticalPageRule == BREAK_ON_COLOR) {
	    for (int k = 0; k < blockHeight; k++) { 
	      for (int l = 0; l < blockWidth; l += testStepSize) {
		argb = scratchImage.getRGB(l, k);
		argb = argb | 0xFF000000;
		int redDelta   = ((argb|0xFF000000)>>16 & 0xFF)-testRed;
		int greenDelta = ((argb|0xFF000000)>> 8 & 0xFF)-testGreen;
		int blueDelta  = ((argb|0xFF000000)     & 0xFF)-testBlue;
		// Accumulate.
		verticalBreakCosts[y+k] += 
		  (long) (redDelta*redDelta+greenDelta*greenDelta+blueDelta*blueDelta);
	      }
	    }
	  } 
	  // Sum each column's squared distance to the horizontal break color.
	  if (horizontalPageRule == BREAK_ON_COLOR) {
	    for (int m = 0; m < blockWidth; m++) {
	      for (int n = 0; n < blockHeight; n += testStepSize) {
		argb = scratchImage.getRGB(m, n);
		argb = argb | 0xFF000000;
		int redDelta   = ((argb|0xFF000000)>>16 & 0xFF)-testHRed;
		int greenDelta = ((argb|0xFF000000)>> 8 & 0xFF)-testHGreen;
		int blueDelta  = ((argb|0xFF000000)     & 0xFF)-testHBlue;
		// Accumulate.
		horizontalBreakCosts[x+m] += 
		  (long) (redDelta*redDelta+greenDelta*greenDelta+blueDelta*blueDelta);
	      }
	    }
	  } 
	}
	y = -SCRATCH_BLOCK_SIZE;
      }

      scratchGraphics.dispose();
      scratchGraphics = null;
      scratchImage = null;
    } 
  }

  /**
   * Returns the width used by the last call to printFlowable().
   */
  @Override
  public int usedX() { return usedXValue; }

  /**
   * Returns the height used by the last call to printFlowable().
   */
  @Override
  public int usedY() { return usedYValue; }

  /** 
   * Returns whether the table has been printed completely across.
   */
  @Override
  public boolean doneX() { 
    return doneXFlag;
  }

  /** 
   * Returns whether the table has been printed completely down.
   */
  @Override
  public boolean doneY() {
    return doneYFlag;
  }

  /**
   * Restarts printing at the beginning of the print area.
   */
  @Override
  public void resetFlowable() {
    if (isAutomaticRecalculation() || sizeDirty) {
      columnWidths = null;
      rowHeights = null;
      horizontalBreakCosts = null;
      verticalBreakCosts = null;
    }

    // Reset the current cursor.
    int startColumn = printStartColumn();
    int startRow = printStartRow(); 
    // Setup the internal indices.
    currentCell = new Point(startColumn, startRow);
    int usedX = sumColumnWidths(0, startColumn-1);
    int usedY = sumRowHeights(0, startRow-1);
    pageStartCell = new Point(usedX, usedY);
    nextPageCell = new Point(usedX, usedY);
    carryY = 0; 
    carryX = 0;
    doneYFlag = false;
    doneXFlag = false;
    usedYValue = 0; 
    usedXValue = 0;
  }

  /**
   * Returns the serial stamp of this class.
   */
  @Override
  final long getSerialStamp() { return 2943723732452240L; }

  private final long hashKey() { return 2943723732452240L; }

  final Object titleFor(int pageIndex) { return decodedStrings[26]; }

  final Object footerFor(int pageIndex) { return decodedStrings[8]; }

  final Object subtitleFor(int pageIndex) { return decodedStrings[25]; }

  /**
   * Returns the default font of the flowable.
   */
  @Override
  final Font defaultFont(int pageIndex) { return new Font(decodedStrings[13], Font.PLAIN, 10); }

  /**
   * Prepares the renderer of every cell of the table.
   */
  public void prepareRenderer() {
    JTable table = getTable();
    for (int i = 0; i < table.getRowCount(); i++) {
      for (int j = 0; j < table.getColumnCount(); j++) {
        table.prepareRenderer(table.getCellRenderer(i,j),i,j);
      }
    }
  }

  /**
   * Set the table to print.
   */
  public void setTable(JTable table) {
    if (table == null) {
      this.table = new JTable();
    } else {
      this.table = table;
    }
    // The frame holds the old table; a new one is laid out in a new frame.
    if (frame != null) { frame.dispose(); }
    frame = null;
    sizeDirty = true;
    fireChange(decodedStrings[19]);
  }

  /**
   * Get the table to print.
   */
  public synchronized JTable getTable() {
    return table;
  }

  /**
   * When does printing of the column header occur.
   */
  public void setColumnHeaderPrinting(int columnHeaderPrinting) {
    this.columnHeaderPrinting = columnHeaderPrinting;
    fireChange(decodedStrings[21]);
  }

  /**
   * When does printing of the column header occur.
   */
  public synchronized int getColumnHeaderPrinting() {
    return columnHeaderPrinting;
  }


  /**
   * When does printing of the row header occur.
   */
  public void setRowHeaderPrinting(int rowHeaderPrinting) {
    this.rowHeaderPrinting = rowHeaderPrinting;
    fireChange(decodedStrings[11]);
  }

  /**
   * When does printing of the row header occur.
   */
  public synchronized int getRowHeaderPrinting() {
    return rowHeaderPrinting;
  }

  /**
   * Sets the horizontal alignment: -1 (default), 0 (center) or 1 (right).
   */
  public void setHorizontalAlignment(int horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
    fireChange(decodedStrings[9]);
  }  

  /**
   * Gets the current value of alignment.
   */
  public synchronized int getHorizontalAlignment() {
    return horizontalAlignment;
  }  

  /**
   * Sets the vertical alignment: -1 (default), 0 (center) or 1 (bottom).
   */
  public void setVerticalAlignment(int verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
    fireChange(decodedStrings[3]);
  }  

  /**
   * Gets the current value of alignment.
   */
  public synchronized int getVerticalAlignment() {
    return verticalAlignment;
  }  

  // Whether a border is drawn around the printed table.
  public void setOutsideLines(boolean outsideLines) {
    this.outsideLines = outsideLines;
    fireChange(decodedStrings[1]);
  }

  public synchronized boolean isOutsideLines() {
    return outsideLines;
  }

  public void setPrintArea(int printAreaX, int printAreaY, int printAreaWidth, int printAreaHeight) {
    this.printAreaX = printAreaX;
    this.printAreaY = printAreaY;
    this.printAreaWidth = printAreaWidth;
    this.printAreaHeight = printAreaHeight;
    fireChange(decodedStrings[20]);
  }

  public void setPrintArea(Rectangle rectangle) {
    setPrintArea(rectangle.x, rectangle.y, rectangle.width, rectangle.height);
  }

  public Rectangle getPrintArea() {
    return new Rectangle(printAreaX, printAreaY, printAreaWidth, printAreaHeight);
  }

  /*
   * How the table is broken horizontally.
   */ 
  public void setHorizontalPageRule(int horizontalPageRule) {
    this.horizontalPageRule = horizontalPageRule;
    fireChange(decodedStrings[12]);
  }

  public synchronized int getHorizontalPageRule() {
    return horizontalPageRule;
  }

  /*
   * How the table is broken vertically.
   */ 
  public void setVerticalPageRule(int verticalPageRule) {
    this.verticalPageRule = verticalPageRule;
    fireChange(decodedStrings[24]);
  }

  public synchronized int getVerticalPageRule() {
    return verticalPageRule;
  }

  /*
   * Whether the clipping rectangle of the table and headers is widened by one pixel.
   */
  public void setOverlap(boolean overlap){
    this.overlap = overlap;
    fireChange(decodedStrings[0]);
  }

  public synchronized boolean isOverlap(){
    return overlap;
  }

  public void setHorizontalBreakColor(Color horizontalBreakColor){
    this.horizontalBreakColor = horizontalBreakColor;
    fireChange(decodedStrings[23]);
  }

  public synchronized Color getHorizontalBreakColor(){
    return horizontalBreakColor;
  }

  public void setVerticalBreakColor(Color verticalBreakColor) {
    this.verticalBreakColor = verticalBreakColor;
    fireChange(decodedStrings[7]);
  }

  public synchronized Color getVerticalBreakColor() {
    return verticalBreakColor;
  }

  public synchronized void setMaximumPaginationGap(double maximumPaginationGap) {
    this.maximumPaginationGap = maximumPaginationGap;
    if (this.maximumPaginationGap >= 1.0) { this.maximumPaginationGap = 0.99; }
    fireChange(decodedStrings[6]);
  }

  public synchronized double getMaximumPaginationGap() {
    return maximumPaginationGap;
  }

  public void setAutomaticRecalculation(boolean automaticRecalculation) {
    this.automaticRecalculation = automaticRecalculation;
    fireChange(decodedStrings[22]);
  }

  public synchronized boolean isAutomaticRecalculation(){
    return automaticRecalculation;
  }

  /*
   * Pixel step used when computing color break costs; larger values are faster
   * but less exact.
   */
  public void setBreakOnColorIncrement(int breakOnColorIncrement) {
    this.breakOnColorIncrement = Math.max(1, breakOnColorIncrement);
    fireChange(decodedStrings[2]);
  }

  public synchronized int getBreakOnColorIncrement() {
    return breakOnColorIncrement;
  }

  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.addPropertyChangeListener(listener);
  }

  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener) {
    changeSupport.removePropertyChangeListener(listener);
  }

  private void fireChange(String key) {
    changeSupport.firePropertyChange(key, null, null);
  }

    // Decodes the scrambled string constants.
    private static char[] xorChars(String charString) {
      char[] charArray = charString.toCharArray();
      if (charArray.length == 1) { charArray[0] = (char) ((int)charArray[0] ^ (int)'1'); }
      return charArray;
    }

    private static String unscramble(char[] charArray) {
      int maskCount = 5;
      byte[] masks = new byte[maskCount];
      masks[0] = '\t'; masks[1] = ','; masks[2] = '}'; masks[3] = 'G'; masks[4] = '1';
      for (int i = 0, n = charArray.length; i < n; i++) {
	charArray[i] = (char) ((int)charArray[i] ^ masks[i % maskCount]);
      }
      return new String(charArray).intern();
    } 

    private static String[] decodedStrings = {
	  unscramble(xorChars("")),unscramble(xorChars("")),
		unscramble(xorChars("")),unscramble(xorChars("")),
				unscramble(xorChars("")),unscramble(xorChars("")),
						unscramble(xorChars("")),unscramble(xorChars("")),
								unscramble(xorChars("")),unscramble(xorChars("")),
    unscramble(xorChars("")),unscramble(xorChars("")),
	  unscramble(xorChars("")),unscramble(xorChars("")),
		unscramble(xorChars("")),unscramble(xorChars("")),
				unscramble(xorChars("")),unscramble(xorChars("")),
                			unscramble(xorChars("")),unscramble(xorChars("")),
                					unscramble(xorChars("")),unscramble(xorChars("")),
    unscramble(xorChars("")),unscramble(xorChars("")),
	  unscramble(xorChars("")),unscramble(xorChars("")),
		unscramble(xorChars(""))
    };    

}
