package ralvirix;

import java.awt.print.Pageable;
import java.awt.print.PrinterJob;

import javax.print.attribute.PrintRequestAttributeSet;

class PrintJobThread2 
extends Thread
{
    private static String logPrefix = fromXorChars(toXorChars(""));
    J2Printer14 printerRef;
    PrinterJob printerJob;
    PrintRequestAttributeSet attributes;
    Pageable pageable;
    final private J2Printer14 owner;

    PrintJobThread2(J2Printer14 owner, J2Printer14 printer, PrinterJob printerJob, Pageable pageable, PrintRequestAttributeSet attributes) {
        this.owner = owner;
        this.printerRef = printer;
        this.printerJob = printerJob;
        this.pageable = pageable;
        this.attributes = attributes;
    }

    @Override
    public void run() {
        int debugMode = J2Pageable.debugMode;
        boolean proceed = true;
        if (this.owner.getNumberOfCopies() <= 0 || this.pageable.getNumberOfPages() <= 0) {
            this.owner.setPrintingUnderway(false);
            this.owner.setPageBeingPrinted(0);
            return;
        }
        try {
            if (this.owner.isPrintDialogUsed()) {
                synchronized (PageSetup.ignoreLock) {
                    PageSetup.initPaperFromJob(this.printerJob);
                    J2Printer14.awaitReady(this.owner);
                    if (this.owner.isCrossPlatformDialogs()) {
                        proceed = this.printerJob.printDialog(this.attributes);
                        if (proceed) {
                            this.owner.setPrintRequestAttributeSet(this.attributes);
                            PageSetup.initPaperFromJob(this.printerJob);
                            this.printerJob.setPageable(new PageTrackingPageable(this.printerRef, this.owner.getPageable()));
                            this.owner.setNumberOfCopies(J2Printer14.readCopies(this.owner, this.attributes));
                            this.owner.setPrintJobName(J2Printer14.readJobName(this.owner, this.attributes));
                            if (debugMode != 0) {
                                proceed = this.printerJob.printDialog();
                                this.owner.setNumberOfCopies(this.printerJob.getCopies());
                                this.owner.setPrintJobName(this.printerJob.getJobName());
                            }
                        }
                    } else {
                        proceed = this.printerJob.printDialog();
                        this.owner.setNumberOfCopies(this.printerJob.getCopies());
                        this.owner.setPrintJobName(this.printerJob.getJobName());
                    }
                    J2Printer14.setJobService(this.owner, this.owner.getPrinterJob(), J2Printer14.serviceOf(this.owner));
                }
                this.owner.setPrintDialogResponse(proceed);
                Thread.yield();
            }
            if (proceed) {
                synchronized (PageSetup.ignoreLock) {
                    PageSetup.initPaperFromJob(this.printerJob);
                    J2Printer14.awaitReady(this.owner);
                    if (this.owner.isCrossPlatformDialogs()) {
                        this.printerJob.print(this.attributes);
                        if (debugMode != 0) {
                            this.printerJob.print();
                        }
                    } else {
                        this.printerJob.print();
                    }
                }
            }
        }
        catch (Exception e) {
            if (J2Printer.debug) {
                System.err.println(logPrefix + e);
            }
            this.owner.setException(e);
        }
        this.owner.setPrintingUnderway(false);
        this.owner.setPageBeingPrinted(0);
    }

    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            char first = '\u0000';
            chars[first] = (char)(chars[first] ^ 69);
        }
        return chars;
    }

    // Decodes an obfuscated string constant with a five-byte XOR key.
    private static String fromXorChars(char[] chars) {
        int length = chars.length;
        char[] buffer = chars;
        int limit = length;
        int index = 0;
        while (limit > index) {
            char key;
            int position = index++;
            char original = buffer[position];
            switch (position % 5) {
                case 0: {
                    key = '\u0071';
                    break;
                }
                case 1: {
                    key = '^';
                    break;
                }
                case 2: {
                    key = '`';
                    break;
                }
                case 3: {
                    key = 'O';
                    break;
                }
                default: {
                    key = 'E';
                }
            }
            buffer[position] = (char)(original ^ key);
        }
        return new String(buffer).intern();
    }
}
