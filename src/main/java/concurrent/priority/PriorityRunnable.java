package concurrent.priority;

final class PriorityRunnable implements Runnable {
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }
    private final Runnable runnable;
    private final int priority;

    @Override
    public final void run() {
        // Every task starts at its own thread priority, whatever the thread had before.
        android.os.Process.setThreadPriority(this.priority);
        this.runnable.run();
    }
}
