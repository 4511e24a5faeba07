package ralvirix;

import java.awt.print.Pageable;

import javax.jnlp.PrintService;

class PrintServiceThread
extends Thread
{
    J2PrinterWebStart printService;
    final private J2PrinterWebStart owner;

    PrintServiceThread(J2PrinterWebStart owner, J2PrinterWebStart printService) {
        this.owner = owner;
        this.printService = printService;
    }

    @Override
    public void run() {
        PrintService ps = J2PrinterWebStart.getPrintService(this.printService);
        Pageable pageable = this.owner.getPageable();
        PageTrackingPageable indicatingPageable = new PageTrackingPageable(this.printService, pageable);
        if (indicatingPageable.getNumberOfPages() != 0 && ps != null) {
            synchronized (PageSetup.ignoreLock) {
                ps.print(indicatingPageable);
            }
        }
        this.owner.setPrintingUnderway(false);
        this.owner.setPageBeingPrinted(0);
        J2PrinterWebStart.setPrintThread(this.owner, null);
    }
}
