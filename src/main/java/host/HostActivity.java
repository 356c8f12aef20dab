/*
 * The permissionManager field must be set before any result arrives, because both callbacks
 * dereference it.
 */
package host;

import android.app.Activity;
import android.content.Intent;

import permissions.PermissionManager;

/** Hands the answers to permission requests and settings screens to the PermissionManager. */
public class HostActivity extends Activity {
    public PermissionManager permissionManager;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is passed on; the result code and data are dropped.
        permissionManager.onActivityResult(requestCode);
    }
}
