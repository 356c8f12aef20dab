/*
 * Runs as a short-lived activity. It reads from its intent the pid of the process to end and kills
 * it, starts the app's launch activity in a fresh task, then closes itself.
 */
package dev.hotupdate.flutter_hot_update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/** Ends the app's main process and starts the app again from its launcher intent. */
public final class HotUpdateRestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to -1 when the extra is missing, which skips the kill.
        int pid = getIntent().getIntExtra("hot_update_main_pid", -1);
        // Never kills its own process, which still has to start the launch intent and finish.
        if (pid > 0 && pid != Process.myPid()) {
            Process.killProcess(pid);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            // CLEAR_TASK together with NEW_TASK drops the task's old activities before the launch
            // activity starts.
            startActivity(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        }
        finish();
    }
}
