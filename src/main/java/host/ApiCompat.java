/*
 * Builds an empty ResolveInfoFlags, the flags-object form that newer PackageManager query calls
 * take.
 */
package host;

import android.content.pm.PackageManager;

public class ApiCompat {
    public static PackageManager.ResolveInfoFlags resolveInfoFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }
}
