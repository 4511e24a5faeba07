/*
 * Queued onto the Swing event thread by DelayedPrintThread; calls print on the preview's printer.
 */
package ralvirix;

class DelayedPrintRunnable
implements Runnable
{
    final private DelayedPrintThread thread;

    DelayedPrintRunnable(DelayedPrintThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        DelayedPrintThread.getPreview(this.thread).printer.print();
    }
}
