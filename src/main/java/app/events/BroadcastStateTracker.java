/*
 * Keeps the current value of one device condition and notifies listeners when it changes. start
 * registers an EventReceiver of kind 0 for the broadcast actions chosen by type, and setState is
 * the only path that changes the value. Subclasses pick the type, and NetworkStateTracker replaces
 * start with a network callback.
 */
package app.events;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import java.util.ArrayList;
import java.util.Objects;
import java.util.function.Consumer;

/** One condition's current value. type picks the broadcasts: 0 charging, 1 battery not low, other storage not low. */
public class BroadcastStateTracker<T> {
    /**
     * Row order follows type; Math.min in start clamps any type above 2 to the storage row.
     */
    private static final String[][] ACTIONS = {
            {Intent.ACTION_POWER_CONNECTED, Intent.ACTION_POWER_DISCONNECTED, "android.os.action.CHARGING", "android.os.action.DISCHARGING"},
            {Intent.ACTION_BATTERY_OKAY, Intent.ACTION_BATTERY_LOW},
            {Intent.ACTION_DEVICE_STORAGE_OK, Intent.ACTION_DEVICE_STORAGE_LOW}};
    public final Context context;
    public final int type;
    public final ArrayList<Consumer<T>> listeners = new ArrayList<>();
    public T state;

    public BroadcastStateTracker(Context context, int type) {
        // The application context is kept, so a tracker created from an activity does not hold on
        // to that activity.
        this.context = context.getApplicationContext();
        this.type = type;
    }

    /** Listeners hear only real changes. */
    public void setState(T value) {
        // Objects.equals handles null, so the first value after null notifies, and setting the
        // same value twice notifies once.
        if (!Objects.equals(state, value)) {
            state = value;
            // Iterates over a copy, so a listener may add or remove listeners while being notified
            // without a ConcurrentModificationException.
            for (Consumer<T> listener : new ArrayList<>(listeners)) {
                listener.accept(value);
            }
        }
    }

    public void start() {
        // The same receiver instance covers every action in the chosen row.
        register(context, new EventReceiver(0, this), ACTIONS[Math.min(type, 2)]);
    }

    /** Returns the current sticky intent, if any. */
    public static Intent register(Context context, BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // On TIRAMISU and later the receiver is registered as exported; older releases use the
        // overload without flags.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
                : context.registerReceiver(receiver, filter);
    }
}
