/*
 * Drives the permissions channel of a running MainActivity through Robolectric shadows. It checks
 * replies for service status, permission status, rationale, the app settings screen and request
 * flows. Each test gets a fresh resumed activity, and call sends one method with its arguments
 * over PERMISSIONS_CHANNEL and returns the Reply, whose value, done, error or notImplemented the
 * tests read. Request tests rely on result callbacks delivered through the shadows, so a reply can
 * stay pending until every dialog and settings screen has answered.
 */
package app.bridge;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_CALENDAR;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.Manifest.permission.WRITE_CALENDAR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class PermissionChannelTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void start() {
        // setup runs create, start and resume, so every test begins with a resumed activity.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    FlutterEngine.Reply call(String method, Object args) throws Exception {
        return activity.engine.call(MainActivity.PERMISSIONS_CHANNEL, method, args);
    }

    @Test
    public void serviceStatus() throws Exception {
        // Codes go in as strings, and each assertion reads the status after the shadow change made
        // just before it.
        shadowOf(activity.getSystemService(LocationManager.class)).setLocationEnabled(true);
        assertEquals(1, call("checkServiceStatus", "5").value);
        // Without the telephony feature, code 8 reports 2. With the feature, a GSM phone and a
        // ready SIM, it still reports 2 until some activity resolves a tel: ACTION_CALL intent,
        // which turns it into 1.
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertEquals(2, call("checkServiceStatus", "8").value);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(phone).setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals(2, call("checkServiceStatus", "8").value);
        Intent dial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:123123"));
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(dial, new ResolveInfo());
        assertEquals(1, call("checkServiceStatus", "8").value);
        // With the Bluetooth adapter off, code 21 reports 0, and code 1 is expected to report 2.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        assertEquals(0, call("checkServiceStatus", "21").value);
        assertEquals(2, call("checkServiceStatus", "1").value);
    }

    @Test
    public void openAppSettingsStartsTheDetailsScreen() throws Exception {
        // The call replies true and starts the app's details settings screen, with the package
        // given as a package: URI.
        assertEquals(true, call("openAppSettings", null).value);
        Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", started.getAction());
        assertEquals("package:app.main", started.getDataString());
    }

    @Test
    public void permissionStatusAndRationale() throws Exception {
        // With nothing granted, codes 13 and 4 report 0 and code 25 reports 1. Request replies map
        // each code, written as a string, to its status, so a request for 4 alone finishes at once
        // with {"4": 0}.
        assertEquals(0, call("checkPermissionStatus", "13").value);
        assertEquals(1, call("checkPermissionStatus", "25").value);
        assertEquals(0, call("checkPermissionStatus", "4").value);
        assertEquals(Map.of("4", 0), call("requestPermissions", List.of(4)).value);
        // Granting CAMERA through the application shadow makes code 1 report 1.
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        assertEquals(1, call("checkPermissionStatus", "1").value);
        // Rationale is false by default and becomes true once the package manager shadow is told
        // to show it for CAMERA.
        assertEquals(false, call("shouldShowRequestPermissionRationale", "13").value);
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(CAMERA, true);
        assertEquals(true, call("shouldShowRequestPermissionRationale", "1").value);
    }

    @Test
    public void requestAnsweredWhenDialogAndSettingsScreenReturn() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(CAMERA);
        // Codes 1 and 25 are both already granted, so the request completes at once with no
        // dialog.
        assertEquals(Map.of("1", 1, "25", 1), call("requestPermissions", List.of(1, 25)).value);

        // Codes 1, 7 and 23 together need a permission dialog under request code 24 and an overlay
        // settings screen, so the reply is not done yet.
        FlutterEngine.Reply reply = call("requestPermissions", List.of(1, 7, 23));
        assertFalse(reply.done);
        assertEquals(24, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivityForResult(); // the permission dialog, started last
        Intent overlay = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.getAction());
        // While that request is pending, a second request is refused with an error instead of
        // being queued.
        FlutterEngine.Reply second = call("requestPermissions", List.of(7));
        assertTrue(second.error.getMessage().startsWith("A request for permissions is already running"));

        // Answering the dialog alone leaves the reply pending, because the overlay screen has not
        // returned yet.
        activity.onRequestPermissionsResult(24, new String[] {RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(reply.done);
        ShadowSettings.setCanDrawOverlays(true);
        // Overlay drawing is allowed before the settings screen returns, so the final check sees
        // it granted and all three codes report 1.
        shadowOf(activity).receiveResult(overlay, Activity.RESULT_OK, null);
        assertEquals(Map.of("1", 1, "7", 1, "23", 1), reply.value);
    }

    @Test
    public void dialogAnswerGoesUnderTheAskedCode() throws Exception {
        // Each row holds the asked code, the permission names and results the dialog sends back (0
        // granted, -1 denied), and the status expected under that code.
        Object[][] cases = {
            {5, new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[] {0, 0}, 1},
            {3, new String[] {ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION}, new int[] {0, -1}, 0},
            {0, new String[] {WRITE_CALENDAR, READ_CALENDAR}, new int[] {0, 0}, 1},
        };
        for (Object[] c : cases) {
            FlutterEngine.Reply reply = call("requestPermissions", List.of(c[0]));
            // The dialog answers through the activity's result callback, as on a device.
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", (String[]) c[1])
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", (int[]) c[2]);
            Intent dialog = shadowOf(activity).getNextStartedActivityForResult().intent;
            shadowOf(activity).receiveResult(dialog, Activity.RESULT_OK, answer);
            // Two granted location names give 1 under code 5. With the second name denied, code 3
            // gets 0, and two calendar grants give 1 under code 0. The answer is always filed
            // under the code that was asked.
            assertEquals(c[3], ((Map<?, ?>) reply.value).get(String.valueOf(c[0])));
        }
    }

    @Test
    public void errorPaths() throws Exception {
        // A non-numeric code fails with code "error" and a message that quotes the bad argument,
        // and an unknown method replies notImplemented.
        FlutterEngine.Reply bad = call("checkPermissionStatus", "camera");
        assertEquals("error", bad.error.code);
        assertTrue(bad.error.getMessage().contains("camera"));
        assertTrue(call("requestCameraNow", null).notImplemented);
        // After destroy no activity is attached, so methods that need one fail with the
        // PermissionManager error.
        controller.pause().stop().destroy();
        for (String method : new String[] {"requestPermissions", "shouldShowRequestPermissionRationale"}) {
            // requestPermissions takes a list of codes, while the rationale check takes a single
            // string.
            FlutterEngine.Reply reply = call(method, method.startsWith("request") ? List.of(7) : "7");
            assertEquals("PermissionHandler.PermissionManager", reply.error.code);
            assertEquals("Unable to detect current Android Activity.", reply.error.getMessage());
        }
    }

    @Test
    public void textInputAndLocalizationChannels() throws Exception {
        FlutterEngine engine = activity.engine;
        // setEditingState before any setClient fails with error code TextInput.
        assertEquals("TextInput", engine.call("flutter/textinput", "TextInput.setEditingState", Map.of()).error.code);
        engine.call("flutter/textinput", "TextInput.setClient", List.of(3, Map.of()));
        // Once a client is set, the editing state map ends up unchanged in the text input
        // handler's secondary field.
        engine.call("flutter/textinput", "TextInput.setEditingState", Map.of("text", "hello",
                "selectionBase", 1, "selectionExtent", 3, "composingBase", -1, "composingExtent", -1));
        assertEquals(Map.of("text", "hello", "selectionBase", 1, "selectionExtent", 3, "composingBase", -1,
                "composingExtent", -1), activity.textInput.secondary);
        assertTrue(engine.call("flutter/textinput", "TextInput.unknown", null).notImplemented);

        // A known key returns its string, and an unknown key returns null rather than an error.
        assertEquals("Cancel", engine.call("flutter/localization", "Localization.getStringResource",
                Map.of("key", "cancel")).value);
        assertNull(engine.call("flutter/localization", "Localization.getStringResource",
                Map.of("key", "no_such_string")).value);
    }
}
