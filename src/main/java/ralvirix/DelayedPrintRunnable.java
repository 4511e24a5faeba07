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
        DelayedPrintThread.getOwner(this.thread).printer.print();
    }
}
