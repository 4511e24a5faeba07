/*
 * Printable wrapper, made by PageTrackingPageable, that reports each page to the tracker's printer
 * just before delegating the drawing.
 */
package ralvirix;

import java.awt.Graphics;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;

class PageNotifyingPrintable
implements Printable
{
    Printable delegate;
    int pageIndex;
    final private PageTrackingPageable tracker;

    PageNotifyingPrintable(PageTrackingPageable tracker, Printable delegate, int pageIndex) {
        this.tracker = tracker;
        this.delegate = delegate;
        this.pageIndex = pageIndex;
    }

    @Override
    public int print(Graphics g, PageFormat pf, int pageIndex) throws PrinterException {
        // Reports a 1-based number, so printing index 0 sets page 1.
        this.tracker.printer.setPageBeingPrinted(pageIndex + 1);
        this.delegate.print(g, pf, pageIndex);
        // Returns PAGE_EXISTS regardless of what the delegate returned.
        return PAGE_EXISTS;
    }
}
