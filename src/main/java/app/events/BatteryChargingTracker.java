/*
 * Boolean tracker of the charging broadcasts; type 0 selects the power and charging actions in
 * BroadcastStateTracker.
 */
package app.events;

import android.content.Context;

public class BatteryChargingTracker extends BroadcastStateTracker<Boolean> {
    public static final String TAG = "BatteryChrgTracker";

    public BatteryChargingTracker(Context context) {
        super(context, 0);
    }
}
