/*
 * Boolean tracker of the device storage okay and storage low broadcasts, chosen by type 2 in
 * BroadcastStateTracker.
 */
package app.events;

import android.content.Context;

public class StorageNotLowTracker extends BroadcastStateTracker<Boolean> {
    public static final String TAG = "StorageNotLowTracker";

    public StorageNotLowTracker(Context context) {
        super(context, 2);
    }
}
