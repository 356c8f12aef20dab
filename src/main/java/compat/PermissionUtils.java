/*
 * Builds, once at class load, a table from integer permission codes to full Android permission
 * names, then answers two questions with it. One is which of a code's permissions the app's
 * manifest declares; the other is which codes a given permission name belongs to. Several codes
 * share names, so a lookup by name can yield more than one code.
 */
package compat;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Maps the Dart side's permission codes to Android permission names. */
public class PermissionUtils {
    /**
     * LinkedHashMap keeps insertion order, so codesOf lists codes in the order they appear in the
     * string below.
     */
    private static final Map<Integer, List<String>> NAMES = new LinkedHashMap<>();

    static {
        for (String entry : ("37=WRITE_CALENDAR,READ_CALENDAR;0=WRITE_CALENDAR,READ_CALENDAR;1=CAMERA;"
                + "2=READ_CONTACTS,WRITE_CONTACTS;3=ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION;"
                + "4=ACCESS_BACKGROUND_LOCATION;5=ACCESS_FINE_LOCATION,ACCESS_COARSE_LOCATION;"
                + "7=RECORD_AUDIO;8=READ_PHONE_STATE,CALL_PHONE;"
                + "13=SEND_SMS,READ_SMS;15=READ_EXTERNAL_STORAGE,WRITE_EXTERNAL_STORAGE;"
                + "16=REQUEST_IGNORE_BATTERY_OPTIMIZATIONS;17=POST_NOTIFICATIONS;22=MANAGE_EXTERNAL_STORAGE;"
                + "23=SYSTEM_ALERT_WINDOW;24=REQUEST_INSTALL_PACKAGES;27=ACCESS_NOTIFICATION_POLICY;"
                + "34=SCHEDULE_EXACT_ALARM").split(";")) {
            // Each entry has the form code=NAME[,NAME...]; e.g. "2=READ_CONTACTS,WRITE_CONTACTS"
            // gives key 2.
            String[] parts = entry.split("=");
            // Prefixing the whole list and turning every comma into a comma plus the prefix
            // qualifies each name before the split: READ_CONTACTS,WRITE_CONTACTS becomes
            // [android.permission.READ_CONTACTS, android.permission.WRITE_CONTACTS]. Arrays.asList
            // makes fixed-size lists.
            NAMES.put(Integer.parseInt(parts[0]),
                    Arrays.asList(("android.permission." + parts[1].replace(",", ",android.permission.")).split(",")));
        }
    }

    /**
     * The code's Android permissions that the app's manifest declares: null when the code needs no
     * Android permission, empty when the manifest declares none of them.
     */
    public static List<String> getManifestNames(Context context, int permissionCode) {
        List<String> names = NAMES.get(permissionCode);
        if (names == null) {
            return null;
        }
        List<String> declared = new ArrayList<>();
        try {
            // requestedPermissions can be null when the manifest requests nothing, hence the null
            // check inside the loop.
            String[] requested = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            for (String name : names) {
                // Kept names follow the table's order for the code, not the manifest's.
                if (requested != null && Arrays.asList(requested).contains(name)) {
                    declared.add(name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        // If the package lookup throws, nothing has been added yet, so an empty list comes back,
        // the same as for a manifest that declares none.
        return declared;
    }

    /** Every code whose permissions include the name. */
    public static List<Integer> codesOf(String name) {
        // E.g. android.permission.ACCESS_FINE_LOCATION gives [3, 5] and
        // android.permission.READ_CALENDAR gives [37, 0]; an unknown name gives an empty list.
        List<Integer> codes = new ArrayList<>();
        for (Map.Entry<Integer, List<String>> entry : NAMES.entrySet()) {
            if (entry.getValue().contains(name)) {
                codes.add(entry.getKey());
            }
        }
        return codes;
    }
}
