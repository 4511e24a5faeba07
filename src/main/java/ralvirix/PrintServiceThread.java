/*
 * Background thread that prints the owner's Pageable through the JNLP PrintService of the printer,
 * wrapped so page progress is reported. With no pages or no service nothing prints. In every case
 * the owner is then marked not printing, its page reset to 0 and its print thread cleared.
 */
package ralvirix;

import java.awt.print.Pageable;

import javax.jnlp.PrintService;

class PrintServiceThread
extends Thread
{
    J2PrinterWebStart printer;
    final private J2PrinterWebStart owner;

    PrintServiceThread(J2PrinterWebStart owner, J2PrinterWebStart printer) {
        this.owner = owner;
        this.printer = printer;
    }

    @Override
    public void run() {
        PrintService ps = J2PrinterWebStart.getPrintService(this.printer);
        Pageable pageable = this.owner.getPageable();
        PageTrackingPageable indicatingPageable = new PageTrackingPageable(this.printer, pageable);
        if (indicatingPageable.getNumberOfPages() != 0 && ps != null) {
            // Printing holds PageSetup.ignoreLock, the same lock the other print thread takes.
            synchronized (PageSetup.ignoreLock) {
                ps.print(indicatingPageable);
            }
        }
        this.owner.setPrintingUnderway(false);
        this.owner.setPageBeingPrinted(0);
        J2PrinterWebStart.setPrintThread(this.owner, null);
    }
}
