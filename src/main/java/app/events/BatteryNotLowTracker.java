/*
 * Boolean tracker of the battery okay and battery low broadcasts, chosen by type 1 in
 * BroadcastStateTracker.
 */
package app.events;

import android.content.Context;

public class BatteryNotLowTracker extends BroadcastStateTracker<Boolean> {
    public static final String TAG = "BatteryNotLowTracker";

    public BatteryNotLowTracker(Context context) {
        super(context, 1);
    }
}
