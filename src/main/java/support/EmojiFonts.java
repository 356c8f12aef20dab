/*
 * Looks up a system app's content provider for the emoji font action and wraps it in a FontConfig
 * for loading.
 */
package support;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.provider.FontRequest;

import emojifont.FontConfig;
import emojifont.FontMetadataLoader;

public final class EmojiFonts {
    /** A system app's content provider answering the emoji font action, or null when there is none. */
    public static FontConfig findProvider(Context context) {
        for (ResolveInfo info : context.getPackageManager().queryIntentContentProviders(
                new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0)) {
            ProviderInfo p = info.providerInfo;
            // Only providers from apps flagged FLAG_SYSTEM qualify, and the first match in query
            // order wins.
            if (p != null && p.applicationInfo != null && (p.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                // The request names the provider's authority and package together with the query
                // "emojicompat-emoji-font".
                return new FontConfig(new FontMetadataLoader(context, new FontRequest(p.authority, p.packageName, "emojicompat-emoji-font")));
            }
        }
        return null;
    }
}
