/*
 * Keeps the application context of whatever context it gets, never an activity passed in.
 */
package emoji;

import android.content.Context;

public final class FontLoaderConfig {
    public final Context context;

    public FontLoaderConfig(Context context) {
        this.context = context.getApplicationContext();
    }
}
