/*
 * Carries the change flags of one player update to onEventBatch receivers.
 */
package app.media;

/** The events of one batch, delivered through onEventBatch. */
public final class EventBatch {
    public final EventFlags flags;

    public EventBatch(EventFlags flags) {
        this.flags = flags;
    }
}
