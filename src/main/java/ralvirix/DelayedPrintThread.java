/*
 * Background thread that sleeps about 100 ms and then queues a DelayedPrintRunnable, so the print
 * call itself happens on the Swing event thread rather than here.
 */
package ralvirix;

import javax.swing.SwingUtilities;

class DelayedPrintThread
extends Thread
{
    final private PrintPreviewDialog preview;

    DelayedPrintThread(PrintPreviewDialog preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(100L);
        }
        catch (Exception exception) {
        }
        SwingUtilities.invokeLater(new DelayedPrintRunnable(this));
    }

    static PrintPreviewDialog getPreview(DelayedPrintThread delayedPrintThread) {
        return delayedPrintThread.preview;
    }
}
