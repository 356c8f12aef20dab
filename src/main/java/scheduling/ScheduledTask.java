/*
 * Schedules a job to run once after delayMs. Setting cancelled before the delay ends makes the
 * wrapper skip the job, but a job that has already started is not stopped.
 */
package scheduling;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/** A scheduled job and the flag it checks before running. */
public class ScheduledTask {
    public final AtomicBoolean cancelled = new AtomicBoolean();
    public final ScheduledFuture<?> future;

    public ScheduledTask(ScheduledExecutorService executor, Runnable job, long delayMs) {
        future = executor.schedule(() -> {
            if (!cancelled.get()) {
                job.run();
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }
}
