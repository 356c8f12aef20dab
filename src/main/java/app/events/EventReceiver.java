/*
 * Routes broadcast intents to one of several handlers chosen by the kind fixed at construction,
 * casting the untyped target to the type that kind expects. Some kinds act on the target at once:
 * battery and storage trackers, a media-button bridge, a notification player or an activity. Kinds
 * 1 and 4 only queue a task on an executor, so their work runs after onReceive returns. The kind
 * and the target's type must agree, or the cast inside onReceive throws a ClassCastException.
 */
package app.events;

import mediautil.ExecutorSource;
import mediautil.Util;

import player.PlayerEngine;

import session.SessionHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import io.flutter.plugins.urllauncher.WebViewActivity;

import ui.ExecutorHolder;

import java.util.Objects;

import logging.Logger;

import notification.NotificationController;

import app.media.PlayerBase;

import sessioncompat.ControllerBridge;

import shared.WrappedPlayer;

import channel.ActionListener;

import audio.CapabilitiesWatcher;
import audio.OutputCapabilities;

import session.ConnectorTask;
import session.SessionConnector;

import common.QueuedTask;

public final class EventReceiver extends BroadcastReceiver {
    /**
     * Receiver-specific object whose runtime type must match kind; it is not final, and the
     * no-argument constructor leaves it null.
     */
    public Object target;
    /**
     * Selects the branch of onReceive: values 0 through 7 each have their own branch, and any
     * other value reaches the ExecutorHolder default.
     */
    public final int kind;

    public EventReceiver() {
        // The no-argument form is fixed to kind 2, the ActionListener branch, so target must be
        // assigned before a broadcast arrives or the listener call throws a NullPointerException.
        this.kind = 2;
    }

    public EventReceiver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        switch (this.kind) {
            case 0: {
                BroadcastStateTracker tracker = (BroadcastStateTracker) this.target;
                // tracker.type picks the family of actions to watch: 0 for charging, 1 for battery
                // level, anything else for storage level. Each family maps its good action to TRUE
                // and its bad one to FALSE, and unrelated actions leave the state untouched.
                switch (tracker.type) {
                    case 0: {
                        String action = intent.getAction();
                        // An intent without an action has nothing to map, so it is dropped before
                        // anything is logged.
                        if (action == null) {
                            return;
                        }
                        Logger.getInstance().log(BatteryChargingTracker.TAG, "Received " + action);
                        switch (action) {
                            // Both the power-connection actions and the charging/discharging
                            // actions are accepted, so either broadcast updates the same state.
                            case "android.intent.action.ACTION_POWER_DISCONNECTED":
                            case "android.os.action.DISCHARGING":
                                tracker.setState(Boolean.FALSE);
                                return;
                            case "android.intent.action.ACTION_POWER_CONNECTED":
                            case "android.os.action.CHARGING":
                                tracker.setState(Boolean.TRUE);
                                return;
                            default:
                                return;
                        }
                    }
                    case 1: {
                        if (intent.getAction() == null) {
                            return;
                        }
                        Logger.getInstance().log(BatteryNotLowTracker.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action) {
                                case "android.intent.action.BATTERY_OKAY":
                                    tracker.setState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.BATTERY_LOW":
                                    tracker.setState(Boolean.FALSE);
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                    default: {
                        if (intent.getAction() == null) {
                            return;
                        }
                        Logger.getInstance().log(StorageNotLowTracker.TAG, "Received " + intent.getAction());
                        String action = intent.getAction();
                        if (action != null) {
                            switch (action) {
                                case "android.intent.action.DEVICE_STORAGE_OK":
                                    tracker.setState(Boolean.TRUE);
                                    return;
                                case "android.intent.action.DEVICE_STORAGE_LOW":
                                    tracker.setState(Boolean.FALSE);
                                    return;
                                default:
                                    return;
                            }
                        }
                        return;
                    }
                }
            }
            // Only enqueues a QueuedTask of kind 15 carrying this receiver and the context; the
            // real handling runs later on the source's executor.
            case 1:
                ((ExecutorSource) this.target).executor.execute(new QueuedTask(15, this, context));
                return;
            case 2: {
                // The action is passed through unchanged, even when null, and the listener decides
                // what it means.
                String action = intent.getAction();
                ActionListener listener = (ActionListener) this.target;
                listener.onAction(action);
                return;
            }
            case 3: {
                // Registering for a sticky broadcast delivers its last value immediately; skipping
                // that replay means only changes after registration reach the watcher.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                CapabilitiesWatcher watcher = (CapabilitiesWatcher) this.target;
                // Capabilities are rebuilt from the intent together with the watcher's current
                // attributes and output device, so those fields must already be set.
                watcher.onCapabilitiesChanged(OutputCapabilities.fromIntent(context, intent, watcher.attributes, watcher.outputDevice));
                return;
            }
            case 4: {
                SessionConnector connector = (SessionConnector) this.target;
                // ConnectorTask kind 2 is queued on the connector's own executor instead of
                // running on the broadcast callback.
                connector.executor.execute(new ConnectorTask(connector, 2));
                return;
            }
            case 5:
                // Only media-button intents that carry a key event extra are forwarded; other
                // actions and a missing event are ignored.
                if (Objects.equals(intent.getAction(), "android.intent.action.MEDIA_BUTTON")) {
                    KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
                    // The key event reaches the session's legacy controller through the holder's
                    // bridge.
                    if (keyEvent != null) {
                        ((androidx.media3.session.legacy.a_2) ((ControllerBridge) ((SessionHolder) this.target).legacySession.bridge).controller).a.dispatchMediaButtonEvent(keyEvent);
                        return;
                    }
                    return;
                }
                return;
            case 6: {
                NotificationController controller = (NotificationController) this.target;
                WrappedPlayer player = controller.player;
                if (player == null) {
                    return;
                }
                // Actions are accepted only while the controller has a player and has been
                // started.
                if (controller.started) {
                    int instanceId = controller.instanceId;
                    // The extra defaults to the controller's own id, so an intent without
                    // INSTANCE_ID counts as addressed to it. With instanceId 5, an intent carrying
                    // 3 is ignored and one carrying no extra is handled.
                    if (intent.getIntExtra("INSTANCE_ID", instanceId) == instanceId) {
                        String action = intent.getAction();
                        if ("androidx.media3.ui.notification.play".equals(action)) {
                            // Play goes through Util.play with no check here, whereas pause, prev,
                            // rewind, ffwd, next and stop are each gated on isCommandAvailable.
                            Util.play(player);
                            return;
                        }
                        if ("androidx.media3.ui.notification.pause".equals(action)) {
                            if (player.isCommandAvailable(1)) {
                                player.pauseInternal();
                                return;
                            }
                            return;
                        }
                        // For the remaining actions, availability is queried on the inner engine
                        // while the commands themselves are sent through the wrapper.
                        PlayerBase playerBase = (PlayerEngine) player.inner;
                        if ("androidx.media3.ui.notification.prev".equals(action)) {
                            if (playerBase.isCommandAvailable(7)) {
                                player.seekToPrevious();
                                return;
                            }
                            return;
                        }
                        if ("androidx.media3.ui.notification.rewind".equals(action)) {
                            if (playerBase.isCommandAvailable(11)) {
                                player.rewind();
                                return;
                            }
                            return;
                        }
                        if ("androidx.media3.ui.notification.ffwd".equals(action)) {
                            if (playerBase.isCommandAvailable(12)) {
                                player.fastForward();
                                return;
                            }
                            return;
                        }
                        if ("androidx.media3.ui.notification.next".equals(action)) {
                            if (playerBase.isCommandAvailable(9)) {
                                player.seekToNext();
                                return;
                            }
                            return;
                        } else if ("androidx.media3.ui.notification.stop".equals(action)) {
                            // Stop and clear are checked separately, so the items are cleared even
                            // when stopping is unavailable, and the reverse.
                            if (playerBase.isCommandAvailable(3)) {
                                player.stop();
                            }
                            if (playerBase.isCommandAvailable(20)) {
                                player.clearMediaItems();
                                return;
                            }
                            return;
                        } else {
                            // Dismiss needs no command check and goes to the controller rather
                            // than to the player.
                            if ("androidx.media3.ui.notification.dismiss".equals(action)) {
                                controller.dismiss();
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
                return;
            }
            case 7:
                // Only the exact action "close action" finishes the activity; any other action is
                // ignored.
                if ("close action".equals(intent.getAction())) {
                    ((WebViewActivity) this.target).finish();
                    return;
                }
                return;
            // Every kind outside 0 to 7 ends here and only signals a change to the holder,
            // ignoring the intent's contents.
            default:
                ((ExecutorHolder) this.target).onChange();
                return;
        }
    }
}
