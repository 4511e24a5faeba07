/*
 * Wraps a Pageable so that several source pages share each sheet. The sheet count comes from the
 * source page count and the pages-per-sheet value. Each sheet's Printable is a new
 * NUpPagePrintable bound to this wrapper and the sheet index.
 */
package ralvirix;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Paper;
import java.awt.print.Printable;

class PagesPerSheetPageable implements java.awt.print.Pageable {

  Pageable wrapped = null;
  int pagesPerSheet = 0;
  int sourcePageCount = 0;

  static final int POINTS_PER_INCH = 72;

  public PagesPerSheetPageable(Pageable aSource, int aNUp) {
    wrapped = aSource;
    pagesPerSheet = aNUp;
    sourcePageCount = aSource.getNumberOfPages();
  }

  @Override
  public int getNumberOfPages() {
    int result = -1;
    // The count is read again on every call, so changes to the source's page count are seen.
    sourcePageCount = wrapped.getNumberOfPages();
    // A negative pages-per-sheet value is used by its magnitude. For example, 7 pages at 4 per
    // sheet gives ceil(1.75) = 2 sheets.
    int divisor = pagesPerSheet > 0 ? pagesPerSheet : -pagesPerSheet;
    result = (int) Math.ceil(sourcePageCount / (1d * divisor));
    return result;
  }

  @Override
  public PageFormat getPageFormat(int pageIndex) {
    PageFormat result;
    Paper paper;
    int usePagesPerSheet = pagesPerSheet > 0 ? pagesPerSheet : -pagesPerSheet;
    // Counts of 2, 4, 6, 9 and 16 get a fresh format whose imageable area covers the full
    // PageSetup paper. Any other count reuses the wrapped format for that index.
    switch (usePagesPerSheet) {
      case (2):
      case (4):
      case (6):
      case (9):
      case (16):
        result = new PageFormat();
        paper = new Paper();
        paper.setImageableArea(0, 0, PageSetup.getPaperWidth(), PageSetup.getPaperHeight());
        paper.setSize(PageSetup.getPaperWidth(), PageSetup.getPaperHeight());
        result.setPaper(paper);
        if (usePagesPerSheet == 2 || usePagesPerSheet == 6) {
          result.setOrientation(PageFormat.LANDSCAPE);
          // The landscape format is returned here only when debugMode is zero.
          if (J2Pageable.debugMode == 0) { 
            return result;
          }
        }
        result.setOrientation(PageFormat.PORTRAIT);
        break;
      default:
        result = wrapped.getPageFormat(pageIndex);
        break;
    }
    return result;
  }

  @Override
  public Printable getPrintable(int pageIndex) {
    return (new NUpPagePrintable(this, pageIndex));
  }


}
