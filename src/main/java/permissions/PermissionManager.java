/*
 * Answers permission queries and tracks one running request until all of its parts come back.
 * checkStatus reads the state of a single code. During a request, results collects statuses,
 * pendingCount counts answers still awaited and openScreens the settings screens among them.
 * onRequestPermissionsResult and onActivityResult each lower the count and call finishIfDone,
 * which sends results once and clears pendingRequest. The constructor also registers this manager
 * on the host activity.
 */
package permissions;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;

import compat.PermissionUtils;
import host.HostActivity;

import java.util.List;
import java.util.Map;

/**
 * Permission statuses (0 denied, 1 granted, 2 not applicable) and the running request: Android
 * permissions asked with request code 24, settings screens with 209-214. The reply goes out when
 * nothing is pending.
 */
public class PermissionManager {
    /**
     * Indexed by requestCode minus 209: for example 211 gives index 2, code 23, and 214 gives code
     * 34.
     */
    private static final int[] SETTINGS_CODES = {16, 22, 23, 24, 27, 34};

    public final Context context;
    public HostActivity activity;
    public PendingRequest pendingRequest;
    public Map<Integer, Integer> results;
    public int pendingCount;
    /** Settings screens of the running request that have not returned yet. */
    public int openScreens;

    public PermissionManager(HostActivity activity) {
        this.activity = activity;
        this.context = activity.getApplicationContext();
        activity.permissionManager = this;
    }

    public Integer checkStatus(int code) {
        List<String> names = PermissionUtils.getManifestNames(context, code);
        int sdk = Build.VERSION.SDK_INT;
        // A null name list counts as granted, and this test precedes the SDK check, so it holds
        // even for code 22.
        if (names == null) {
            return 1;
        }
        if (code == 22 && sdk < Build.VERSION_CODES.R) {
            return 2;
        }
        // An empty name list is reported as denied without asking the system.
        if (names.isEmpty()) {
            return 0;
        }
        boolean granted = true;
        switch (code) {
            case 16:
                granted = context.getSystemService(PowerManager.class).isIgnoringBatteryOptimizations(context.getPackageName());
                break;
            case 22:
                granted = Environment.isExternalStorageManager();
                break;
            case 23:
                granted = Settings.canDrawOverlays(context);
                break;
            case 24:
                granted = context.getPackageManager().canRequestPackageInstalls();
                break;
            case 27:
                granted = context.getSystemService(NotificationManager.class).isNotificationPolicyAccessGranted();
                break;
            case 34:
                // Below S the code treats code 34 as granted without calling
                // canScheduleExactAlarms, which that level introduced.
                granted = sdk < Build.VERSION_CODES.S || context.getSystemService(AlarmManager.class).canScheduleExactAlarms();
                break;
            default:
                for (String name : names) {
                    // Codes without a special check need every listed permission; checkPermission
                    // returns 0 for PERMISSION_GRANTED, so a single denial makes the result 0.
                    granted &= context.checkPermission(name, Process.myPid(), Process.myUid()) == 0;
                }
        }
        return granted ? 1 : 0;
    }

    /** Opens the special settings screen for this app; it is pending until it returns. */
    public void launchSettings(int requestCode, String settingsAction) {
        Intent intent = new Intent(settingsAction);
        // Request code 213 opens its screen without a package URI; every other screen is pointed
        // at this app's package.
        if (requestCode != 213) {
            intent.setData(Uri.parse("package:" + context.getPackageName()));
        }
        activity.startActivityForResult(intent, requestCode);
        // Both counters rise together here, and onActivityResult lowers both.
        pendingCount++;
        openScreens++;
    }

    /** Both calendar permissions are declared in the manifest. */
    public boolean canRequestCalendar() {
        return PermissionUtils.getManifestNames(context, 37).size() == 2;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != 24 || pendingCount == 0) {
            return;
        }
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            int status = grantResults[i] == 0 ? 1 : 0;
            // A code with several permissions is granted only when all of them are.
            for (int code : PermissionUtils.codesOf(permissions[i])) {
                // min merges a code that is already present, so granted 1 and denied 0 give 0; a
                // code not yet present simply takes the status.
                results.merge(code, status, Math::min);
            }
        }
        // The dialog answers all its permissions at once; only settings screens can still be open.
        pendingCount = openScreens;
        finishIfDone();
    }

    public void onActivityResult(int requestCode) {
        if (requestCode < 209 || requestCode > 214 || pendingCount == 0) {
            return;
        }
        int code = SETTINGS_CODES[requestCode - 209];
        // A settings screen returns no grant result, so the status is read again from the system.
        results.put(code, checkStatus(code));
        openScreens--;
        pendingCount--;
        finishIfDone();
    }

    private void finishIfDone() {
        if (pendingCount == 0) {
            pendingRequest.result.success(results);
            pendingRequest = null;
        }
    }
}
