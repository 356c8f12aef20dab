/*
 * Cancellation flag; volatile, so a cancel set on one thread is seen by ResponseCallback running
 * on another.
 */
package app.core;

public final class CancelSignal {
    public volatile boolean cancelled;
}
