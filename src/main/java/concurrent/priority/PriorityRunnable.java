package concurrent.priority;

final class PriorityRunnable implements Runnable {
    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
    }
    private final Runnable runnable;

    @Override
    public final void run() {
        // Every task starts at thread priority 0, whatever the thread had before.
        android.os.Process.setThreadPriority(0);
        this.runnable.run();
    }
}
