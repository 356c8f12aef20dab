/*
 * Connects a Flutter method channel and event channel to UpdateManager. Calls arrive in
 * onMethodCall: restart and cancel are handled on the calling thread, while status, confirm and
 * stage run as TaskRunnable jobs on the executor. The event sink is kept while Dart listens, and
 * the current activity is tracked through the activity callbacks because restart needs it.
 * Detaching from the engine shuts the executor down, and the next attach creates a fresh one.
 */
package app.hotupdate;

import F2.m_2;

import T4.n_2;
import T4.o_2;
import T4.p_2;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import dev.hotupdate.flutter_hot_update.HotUpdateRestartActivity;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class HotUpdatePlugin implements P4.c_2, n_2, T4.h_2, Q4.a_2 {
    public p_2 channel;
    public m_2 events;
    public ExecutorService executor;

    public J4.e_2 activity = null;
    public T4.g_2 eventSink = null;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public boolean restartRequested = false;
    public boolean attached = false;

    public HotUpdatePlugin() {
        this.executor = Executors.newCachedThreadPool();
    }

    @Override // P4.c_2
    public void onAttachedToEngine(P4.b_2 binding) {
        this.attached = true;
        // The executor is shut down on detach and cannot be reused, so a reattach needs a new
        // pool.
        if (this.executor.isShutdown()) {
            this.executor = Executors.newCachedThreadPool();
        }
        T4.f_2 binaryMessenger = binding.b;
        this.channel = new p_2(binaryMessenger, "flutter_hot_update");
        this.events = new m_2(binaryMessenger, "flutter_hot_update/events");
        this.channel.b(this);
        this.events.K(this);
    }

    @Override // P4.c_2
    public void onDetachedFromEngine(P4.b_2 binding) {
        this.attached = false;
        this.eventSink = null;
        this.channel.b(null);
        this.events.K(null);
        this.executor.shutdown();
    }

    @Override // T4.h_2
    public void r(Object arguments, T4.g_2 sink) {
        // The sink is kept until A() or detaching from the engine clears it.
        this.eventSink = sink;
    }

    @Override // T4.h_2
    public void A() {
        this.eventSink = null;
    }

    @Override // Q4.a_2
    public void onAttachedToActivity(Q4.b_2 binding) {
        activity = ((K4.e_2) binding).a;
    }

    @Override // Q4.a_2
    public void onDetachedFromActivity() {
        activity = null;
    }

    @Override // Q4.a_2
    public void onReattachedToActivityForConfigChanges(Q4.b_2 binding) {
        activity = ((K4.e_2) binding).a;
    }

    @Override // Q4.a_2
    public void onDetachedFromActivityForConfigChanges() {
        activity = null;
    }

    @Override // T4.n_2
    public void onMethodCall(T4.m_2 call, o_2 result) {
        String method = call.a;
        if ("restart".equals(method)) {
            J4.e_2 currentActivity = activity;
            // Restart needs a live activity that has window focus; otherwise it reports
            // restart_unavailable without changing any state.
            if (currentActivity == null || currentActivity.isFinishing() || currentActivity.isDestroyed() || !currentActivity.hasWindowFocus()) {
                ((S4.p_2) result).error("restart_unavailable", "A foreground activity is required", null);
                return;
            }
            // restartRequested blocks a second restart while one is pending; within this method it
            // is reset only in the catch block.
            if (this.restartRequested) {
                ((S4.p_2) result).error("busy", "Restart already requested", null);
                return;
            }
            try {
                Map status = UpdateManager.status();
                // A restart needs release mode, a staged patch id and a confirmed startup;
                // Boolean.TRUE.equals treats a missing or non-Boolean entry as false.
                if (Boolean.TRUE.equals(status.get("releaseMode")) && status.get("pendingPatchId") != null && Boolean.TRUE.equals(status.get("startupConfirmed"))) {
                    if (currentActivity.getPackageManager().getLaunchIntentForPackage(currentActivity.getPackageName()) == null) {
                        ((S4.p_2) result).error("restart_unavailable", "No launcher activity is available", null);
                        return;
                    }
                    this.restartRequested = true;
                    // The restart activity receives this process id under hot_update_main_pid, and
                    // a B.d_2 task for this plugin is posted to the main looper after 7000 ms.
                    currentActivity.startActivity(new Intent(currentActivity, HotUpdateRestartActivity.class).putExtra("hot_update_main_pid", android.os.Process.myPid()));
                    this.mainHandler.postDelayed(new B.d_2(4, this), 7000L);
                    ((S4.p_2) result).success(null);
                    return;
                }
                ((S4.p_2) result).error("restart_not_ready", "A confirmed release with a staged patch is required", null);
                return;
            } catch (Exception e) {
                this.restartRequested = false;
                // The error code comes from an UpdateException when it carries one, and is
                // restart_failed otherwise.
                UpdateException updateException = e instanceof UpdateException ? (UpdateException) e : null;
                String code;
                if (updateException == null || (code = updateException.code) == null) {
                    code = "restart_failed";
                }
                ((S4.p_2) result).error(code, "Unable to restart the application; close and reopen it", null);
                return;
            }
        }
        if ("cancel".equals(method)) {
            // The cancelled flag is set first; the shared connection is read into a local once so
            // the null check and the disconnect use the same object.
            UpdateManager.cancelled.set(true);
            HttpURLConnection connection = UpdateManager.connection;
            if (connection != null) {
                connection.disconnect();
            }
            ((S4.p_2) result).success(null);
            return;
        }
        // These three methods run off the calling thread in a TaskRunnable of kind 0, which gets
        // the call, this plugin and the result; any other name is not implemented.
        if (Arrays.asList("status", "confirm", "stage").contains(method)) {
            this.executor.execute(new TaskRunnable(call, this, (S4.p_2) result, 0));
        } else {
            ((S4.p_2) result).notImplemented();
        }
    }
}
