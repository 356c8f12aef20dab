/*
 * Builds the app's object graph when the activity is created and forwards later activity callbacks
 * to the parts that need them. onCreate makes the engine first, because every channel, plugin and
 * key-event handler below is attached to it. It then registers the permission handler, the
 * hot-update plugin, the condition trackers, the player stack, the media session and the
 * background channels. Later callbacks go to the DrmLicenseManager held in lifecycle, to the image
 * picker and to the key-event channel, so onCreate must have set those fields before any of these
 * callbacks runs.
 */
package app;

import android.os.Bundle;

import app.bridge.PlayerBridge;
import app.drm.DrmLicenseManager;
import app.events.*;

import channel.ChannelCodec;
import channel.MethodChannel;

import io.flutter.embedding.engine.FlutterEngine;

import netwatch.ConnectivityMonitor;

import permissions.PermissionManager;

/**
 * The launcher: creates the engine stand-in, registers the project's plugins and channels on it,
 * and creates the app-level parts. Fields are public so tests can reach each part.
 */
public class MainActivity extends J4.e_2 {
    /**
     * Channel name the permission handler is registered under; the Dart side must call the same
     * name to reach it.
     */
    public static final String PERMISSIONS_CHANNEL = "flutter.baseflow.com/permissions/methods";

    public FlutterEngine engine;
    public PlayerBridge textInput;
    public DrmLicenseManager lifecycle;
    public app.hotupdate.HotUpdatePlugin hotUpdate;
    public BroadcastStateTracker<Boolean> charging, batteryNotLow, storageNotLow;
    public NetworkStateTracker network;
    public ConnectivityMonitor connectivity;
    public app.player.session.ExoPlayerImpl player;
    public shared.WrappedPlayer playerBridge;
    public notification.NotificationController notifications;
    public session.SessionCore mediaSession;
    public final app.metrics.PlayerIdentity playerId = new app.metrics.PlayerIdentity();
    public runner.BackgroundRunner background;
    public keys.KeyEventChannel keyEvents;
    public io.flutter.plugins.imagepicker.PickerApi imagePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created first: every channel, plugin and key-event handler below takes this engine.
        engine = new FlutterEngine();

        // Permission handler: a PlayerBridge in its handler role, behind a PlayerBridge dispatcher.
        permissionManager = new PermissionManager(this);
        // The handler gets the application context, while the activity is reached through the
        // permission manager, whose activity field onDestroy clears.
        new MethodChannel(engine, PERMISSIONS_CHANNEL, ChannelCodec.INSTANCE, null)
                .setMethodCallHandler(new PlayerBridge(getApplicationContext(), permissionManager, true));
        // Only the kind-10 bridge is kept in a field; the kind-11 bridge on the next line is
        // created and not stored.
        textInput = new PlayerBridge(engine, 10);
        new PlayerBridge(engine, 11);
        lifecycle = new DrmLicenseManager(engine);

        // Hot-update plugin (engine and activity binding): registered here.
        app.hotupdate.UpdateManager.context = getApplicationContext();
        // UpdateManager.context is set on the line above because UpdateManager needs it for both
        // its preferences and its storage directory, so it has to be set before the plugin can
        // call in.
        hotUpdate = new app.hotupdate.HotUpdatePlugin();
        hotUpdate.onAttachedToEngine(new P4.b_2(engine));
        // The activity binding follows the engine binding; onDestroy undoes the two in reverse
        // order.
        hotUpdate.onAttachedToActivity(new K4.e_2(this));

        // App-level parts
        charging = new BatteryChargingTracker(this);
        batteryNotLow = new BatteryNotLowTracker(this);
        storageNotLow = new StorageNotLowTracker(this);
        network = new NetworkStateTracker(this);
        connectivity = new ConnectivityMonitor(this);
        // All trackers exist before any is started; start registers their receivers, and the
        // network tracker also reads the current state at once.
        charging.start();
        batteryNotLow.start();
        storageNotLow.start();
        network.start();
        connectivity.start();
        // The player, wrapped in its bridge, with the notification controller taking its actions.
        player = new app.player.session.ExoPlayerImpl();
        // The bridge wraps the same player instance that the media session below receives, so both
        // act on one player state.
        playerBridge = new shared.WrappedPlayer(player);
        notifications = new notification.NotificationController(this, playerBridge);
        // Media session (its receiver takes media buttons) and platform metrics for the player.
        mediaSession = new session.SessionCore(this, player);
        // The receiver is kind 5 and is given the session's holder; RECEIVER_EXPORTED lets
        // MEDIA_BUTTON broadcasts sent from outside the app reach it.
        registerReceiver(new EventReceiver(5, mediaSession.holder), new android.content.IntentFilter("android.intent.action.MEDIA_BUTTON"), RECEIVER_EXPORTED);
        // The session task gets the player and the shared PlayerIdentity, whose session id starts
        // as LOG_SESSION_ID_NONE.
        mediaSession.executor.execute(new app.player.session.SessionTask(this, true, player, playerId, 0));
        // Background (OAID, secrets) and image-picker channels; key events go to Dart before the views.
        background = new runner.BackgroundRunner(engine, this);
        imagePicker = new io.flutter.plugins.imagepicker.PickerApi(engine, this);
        // F2.m_2 is built around the window's decor view, the root of this activity's view tree.
        keyEvents = new keys.KeyEventChannel(engine, new F2.m_2(getWindow().getDecorView()));
    }

    @Override
    public boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // The Dart side sees each key event first; normal view dispatch runs only when handleEvent
        // returns false, because || short-circuits.
        return keyEvents.handleEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded without filtering by requestCode.
        imagePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume, pause and stop map to RESUMED, INACTIVE and PAUSED, and each passes along the
        // manager's current flag unchanged.
        lifecycle.updateLifecycleState(S4.c_2.RESUMED, lifecycle.flag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        lifecycle.updateLifecycleState(S4.c_2.INACTIVE, lifecycle.flag);
    }

    @Override
    protected void onStop() {
        super.onStop();
        lifecycle.updateLifecycleState(S4.c_2.PAUSED, lifecycle.flag);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A focus change keeps the state stored in first and passes the new focus as the flag.
        lifecycle.updateLifecycleState((S4.c_2) lifecycle.first, hasFocus);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate: activity binding first, then engine binding, with a new
        // binding object around the same engine.
        hotUpdate.onDetachedFromActivity();
        hotUpdate.onDetachedFromEngine(new P4.b_2(engine));
        // DETACHED is reported after the hot-update plugin has let go of the engine.
        lifecycle.updateLifecycleState(S4.c_2.DETACHED, lifecycle.flag);
        // The permission handler loses its activity; requests are refused from now on.
        permissionManager.activity = null;
        super.onDestroy();
    }
}
