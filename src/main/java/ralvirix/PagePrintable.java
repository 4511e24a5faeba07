/*
 * Adapts a J2Pageable to Printable. Each call blanks the whole page to white and then passes the
 * drawing and the Printable return code to J2Pageable.printPages, using the stored first-page
 * offset.
 */
package ralvirix;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterGraphics;

class PagePrintable implements Printable {
  private final J2Pageable source;

  int pageOffset = 0;
  int lastPage = 0;

  PagePrintable (J2Pageable pg, int aFirstPageNo) {
    source = pg;
    lastPage = 0;
    pageOffset = aFirstPageNo;
  }

  // Clears the page to white before the pages are drawn onto it.
  @Override
  public int print (Graphics g, PageFormat pageFormat, int pageIndex) {
    if (g instanceof PrinterGraphics) {
      // On real printer output, the paper settings are refreshed from the job before anything is
      // drawn.
      PageSetup.initPaperFromJob(((PrinterGraphics)g).getPrinterJob());
    }
    Graphics2D g2d = (Graphics2D) g;
    g2d.translate(0, 0);
    g2d.setColor(Color.white);
    g2d.fillRect(0, 0, (int) pageFormat.getWidth(), (int) pageFormat.getHeight());
    return J2Pageable.printPages(source, g2d, pageOffset, pageIndex);
  }

}
