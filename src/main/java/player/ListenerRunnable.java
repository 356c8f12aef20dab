/*
 * Runnable that passes each element of targets to change in iteration order; SessionCore uses it
 * with a one-element list.
 */
package player;

import app.util.ValueConsumer;

public final class ListenerRunnable implements Runnable {
    public final Iterable<?> targets;
    public final ValueConsumer change;

    public ListenerRunnable(Iterable<?> targets, ValueConsumer change) {
        this.targets = targets;
        this.change = change;
    }

    @Override
    public void run() {
        targets.forEach(change::accept);
    }
}
