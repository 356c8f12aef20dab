/*
 * Connects an executor and a trigger to a set of broadcast actions.
 */
package session;

import android.content.Context;

import app.events.BroadcastStateTracker;
import app.events.EventReceiver;

import java.util.concurrent.Executor;

/** EventReceiver kind 4: each broadcast runs onTrigger on executor. */
public final class SessionConnector {
    public final Executor executor;
    public final Runnable onTrigger;

    public SessionConnector(Context context, Executor executor, Runnable onTrigger, String... actions) {
        this.executor = executor;
        this.onTrigger = onTrigger;
        // Registration comes after both fields are set, so a receiver that fires straight away
        // finds them assigned.
        BroadcastStateTracker.register(context, new EventReceiver(4, this), actions);
    }
}
