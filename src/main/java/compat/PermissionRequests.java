/*
 * Thin pass-throughs to the activity's permission request and rationale calls.
 */
package compat;

import host.HostActivity;

public class PermissionRequests {
    /** The answer arrives in the activity's onRequestPermissionsResult with requestCode. */
    public static void request(HostActivity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    /**
     * True when the platform suggests explaining why the permission is needed before asking again.
     */
    public static boolean shouldShowRationale(HostActivity activity, String permission) {
        return activity.shouldShowRequestPermissionRationale(permission);
    }
}
