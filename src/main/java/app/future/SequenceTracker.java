/*
 * Hands out numbered pending futures and, on release, completes any still outstanding with the
 * default result given when each was created.
 */
package app.future;

import java.util.HashMap;
import java.util.Map;

public final class SequenceTracker {
    public int next;
    public final Map<Integer, Pending> pending = new HashMap<>();

    public synchronized Pending newPending(Object defaultResult) {
        // Numbers start at 0 and rise by one per call; synchronized, so two callers never get the
        // same number.
        Pending result = new Pending(next++, defaultResult);
        pending.put(result.sequenceNumber, result);
        return result;
    }

    public synchronized void release() {
        for (Pending p : pending.values()) {
            // Each pending future gets its own default; the map is then cleared, so a second
            // release completes nothing.
            p.complete(p.defaultResult);
        }
        pending.clear();
    }

    public static final class Pending extends futures.SettableTask {
        public final int sequenceNumber;
        final Object defaultResult;

        Pending(int sequenceNumber, Object defaultResult) {
            this.sequenceNumber = sequenceNumber;
            this.defaultResult = defaultResult;
        }
    }
}
