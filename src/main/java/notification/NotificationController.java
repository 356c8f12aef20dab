/*
 * Listens for the media notification's broadcast actions on behalf of one WrappedPlayer. The
 * constructor builds a filter from every ACTIONS entry and registers the kind-6 EventReceiver
 * immediately, so the controller is live once built; dismiss is the one-time teardown.
 */
package notification;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import app.events.EventReceiver;
import shared.WrappedPlayer;

/** Receives the media notification's actions for one player (posting the notification itself is left out). */
public class NotificationController {
    public static final String[] ACTIONS = {"play", "pause", "prev", "rewind", "ffwd", "next", "stop", "dismiss"};
    /**
     * Shared counter: each new controller takes its current value as instanceId, so ids start at
     * 0.
     */
    static int nextInstanceId;
    public final Context context;
    public final int instanceId = nextInstanceId++;
    public final EventReceiver receiver = new EventReceiver(6, this);
    public WrappedPlayer player;
    public boolean started;

    public NotificationController(Context context, WrappedPlayer player) {
        this.context = context;
        this.player = player;
        IntentFilter filter = new IntentFilter();
        for (String a : ACTIONS) filter.addAction("androidx.media3.ui.notification." + a);
        // From TIRAMISU the receiver is registered as not exported, so broadcasts from other apps
        // do not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else context.registerReceiver(receiver, filter);
        started = true;
    }

    // The user dismissed the notification: stop taking its actions.
    public void dismiss() {
        // Unregistering a receiver twice throws IllegalArgumentException, so every later call
        // returns here.
        if (!started) return;
        started = false;
        context.unregisterReceiver(receiver);
    }
}
