/*
 * Pageable decorator that passes page count and formats straight through to the wrapped Pageable.
 * It wraps each Printable in a PageNotifyingPrintable so the printer stored here is told which
 * page is being printed.
 */
package ralvirix;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;

class PageTrackingPageable
implements Pageable
{
    J2Printer printer;
    Pageable delegate;

    PageTrackingPageable(J2Printer printer, Pageable pageable) {
        this.printer = printer;
        this.delegate = pageable;
    }

    @Override
    public int getNumberOfPages() {
        return this.delegate.getNumberOfPages();
    }

    @Override
    public PageFormat getPageFormat(int pageIndex) {
        return this.delegate.getPageFormat(pageIndex);
    }

    @Override
    public Printable getPrintable(int pageIndex) {
        return new PageNotifyingPrintable(this, this.delegate.getPrintable(pageIndex), pageIndex);
    }
}
