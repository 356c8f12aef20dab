/*
 * Answers only Localization.getStringResource; every other method gets notImplemented. It looks
 * the key up among the platform's own string resources, under the requested locale if one is
 * given, and returns the text or null.
 */
package handlers;

import android.content.res.Configuration;
import android.content.res.Resources;

import channel.MethodCall;
import channel.MethodCallHandler;
import channel.MethodResult;

import java.util.Locale;

/** Kind 24, localization: the platform string with the name "key", in "locale" if given; null if none. */
public class DispatchHandler implements MethodCallHandler {
    public DispatchHandler(int kind, Object owner) {
    }

    @Override
    public void onMethodCall(MethodCall call, MethodResult result) {
        if (!"Localization.getStringResource".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // Resources.getSystem holds only framework resources, which is why the lookup below uses
        // the package android.
        Resources res = Resources.getSystem();
        if (call.argument("locale") != null) {
            // A copy of the configuration gets the locale, and a new Resources over the same
            // assets and metrics applies it without changing the system instance.
            Configuration config = new Configuration(res.getConfiguration());
            // The value is a BCP 47 language tag, e.g. "de-DE".
            config.setLocale(Locale.forLanguageTag((String) call.argument("locale")));
            res = new Resources(res.getAssets(), res.getDisplayMetrics(), config);
        }
        int id = res.getIdentifier((String) call.argument("key"), "string", "android");
        // getIdentifier returns 0 for an unknown key, which becomes a null success rather than an
        // error.
        result.success(id == 0 ? null : res.getString(id));
    }
}
