/*
 * Checks that a PriorityRunnable run through the wrapped main-thread executor is posted instead of
 * run inline. It also checks that the runnable runs on the main looper with the thread priority it
 * was given.
 */
package concurrent.priority;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;

import concurrent.executor.ExecutorUtils;
import concurrent.executor.MainThreadExecutor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PriorityRunnableTest {
    @Test
    public void taskRunsLaterOnTheMainThreadThroughAWrapperAtItsPriority() {
        List<Integer> priorities = new ArrayList<>();
        Executor executor = ExecutorUtils.wrap(MainThreadExecutor.INSTANCE);
        // Resetting to 0 means an observed priority of 10 can only come from the runnable.
        Process.setThreadPriority(0);
        executor.execute(new PriorityRunnable(() -> {
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            priorities.add(Process.getThreadPriority(Process.myTid()));
        }, 10));
        // Queued even when called on the main thread.
        assertTrue(priorities.isEmpty());
        // Idling runs the posted task, which records the priority it saw.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(10), priorities);
    }
}
