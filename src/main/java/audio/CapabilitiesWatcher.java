/*
 * Keeps the current OutputCapabilities for one output and tells a listener only when they change.
 * The constructor registers EventReceiver kind 3 for HDMI audio plug broadcasts through
 * BroadcastStateTracker and parses the returned Intent as the starting value.
 * onCapabilitiesChanged then takes each newly computed value.
 */
package audio;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.events.BroadcastStateTracker;
import app.events.EventReceiver;

import java.util.function.Consumer;

/** Reports changed HDMI audio capabilities (EventReceiver kind 3). */
public final class CapabilitiesWatcher {
    public final AudioAttributes attributes;
    public final AudioDeviceInfo outputDevice;
    public final Consumer<OutputCapabilities> listener;
    public OutputCapabilities capabilities;

    /** The sticky broadcast, if any, gives the starting capabilities. */
    public CapabilitiesWatcher(Context context, AudioAttributes attributes, AudioDeviceInfo outputDevice, Consumer<OutputCapabilities> listener) {
        // These fields are set before the receiver is given this, so any callback through it sees
        // them assigned.
        this.attributes = attributes;
        this.outputDevice = outputDevice;
        this.listener = listener;
        capabilities = OutputCapabilities.fromIntent(context, BroadcastStateTracker.register(context,
                new EventReceiver(3, this), AudioManager.ACTION_HDMI_AUDIO_PLUG), attributes, outputDevice);
    }

    public void onCapabilitiesChanged(OutputCapabilities newCapabilities) {
        // Record equality compares the encoding lists element by element along with the channel
        // count, so a repeated broadcast with the same values is not reported. newCapabilities
        // must not be null.
        if (!newCapabilities.equals(capabilities)) {
            capabilities = newCapabilities;
            listener.accept(newCapabilities);
        }
    }
}
