/*
 * Holds the player's log session id, which starts as LOG_SESSION_ID_NONE.
 */
package app.metrics;

import app.support.ValueHolder;
import android.media.metrics.LogSessionId;

public final class PlayerIdentity {
    public final ValueHolder sessionIdState = new ValueHolder(LogSessionId.LOG_SESSION_ID_NONE);
}
