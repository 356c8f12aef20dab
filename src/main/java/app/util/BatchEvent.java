/*
 * Runs one event against a target together with the given EventFlags.
 */
package app.util;

import app.media.EventFlags;

public interface BatchEvent {
    void invoke(Object target, EventFlags flags);
}
