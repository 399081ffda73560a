/*
 * Static factory that wraps any executor in a DelegatingExecutor.
 */
package concurrent.executor;

import java.util.concurrent.Executor;

public abstract class ExecutorUtils {
    public static Executor wrap(Executor executor) {
        return new DelegatingExecutor(executor);
    }
}
