/*
 * Lets a listener receive broadcast actions by name through an EventReceiver.
 */
package channel;

import android.content.Context;

import app.events.BroadcastStateTracker;
import app.events.EventReceiver;

public interface ActionListener {
    void onAction(String action);

    /** Registers a kind-2 receiver forwarding each of the actions to the listener. */
    static EventReceiver register(Context context, ActionListener listener, String... actions) {
        EventReceiver receiver = new EventReceiver();
        // The target is set before registering, so the receiver already points at the listener
        // once it is registered. The value that BroadcastStateTracker.register returns is not used
        // here.
        receiver.target = listener;
        BroadcastStateTracker.register(context, receiver, actions);
        return receiver;
    }
}
