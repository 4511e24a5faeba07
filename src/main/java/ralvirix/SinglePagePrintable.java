/*
 * Reports exactly one page and draws nothing. Index 0 returns PAGE_EXISTS and every other index
 * returns NO_SUCH_PAGE, so a job printed with it produces one blank page.
 */
package ralvirix;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;

class SinglePagePrintable implements Printable {
  private final PrintThread owner;

  SinglePagePrintable (PrintThread client) {
    owner = client;
  }

  @Override
  public int print (Graphics g, PageFormat pageFormat, int pageIndex) {
    int result;
    if (pageIndex == 0) {
      result = (Printable.PAGE_EXISTS);
    } else {
      result = (Printable.NO_SUCH_PAGE);
    }
    return (result);
  }

}
