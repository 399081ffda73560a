package concurrent.executor;

import java.util.concurrent.Executor;

/**
 * Hands every command to the executor it wraps.
 */
final class DelegatingExecutor implements Executor {
    private final Executor delegate;

    DelegatingExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable command) {
        delegate.execute(command);
    }
}
