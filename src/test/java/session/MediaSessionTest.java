/*
 * Drives the session layer of a fully set-up MainActivity under Robolectric, using the session
 * core and player the activity created. Session work is posted to the main looper, so every test
 * calls idle() after acting. The listener added in start() records, in order, each argument and
 * flag change the player bridge reports into told. The tests cover one-time assignment of the
 * metrics session id, media-button handling, controller commands before and after release, futures
 * for state changes (including cancellation and failure), and delivery of dismissed notifications
 * through the connected-controllers bookkeeping.
 */
package session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.media.metrics.LogSessionId;
import android.os.Looper;
import android.view.KeyEvent;
import app.MainActivity;
import app.data.CommandArgument;
import app.future.SequenceTracker;
import app.media.PlayerListener;
import app.metrics.MetricsApi;
import app.player.session.ArgumentCommandAction;
import app.player.session.BooleanCommandAction;
import app.session.CommandResult;
import app.session.ConnectedControllers;
import futures.SettableTask;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import sessioncompat.RemoteCaller;

@RunWith(RobolectricTestRunner.class)
public class MediaSessionTest {
    MainActivity app;
    SessionCore s;
    /**
     * A controller record for another package with a null callback; the tests use it as a caller
     * the session has not connected.
     */
    ControllerRecord other = new ControllerRecord(new RemoteCaller("other.app", 1), null);
    /**
     * Each argument or flag change the bridge reports, in the order it arrived.
     */
    List<Object> told = new ArrayList<>();

    @Before
    public void start() {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        s = app.mediaSession;
        // Drains the work posted during activity setup before the listener is added, so changes
        // made during setup never appear in told.
        idle();
        app.playerBridge.addListener(new PlayerListener() {
            public void onArgumentChanged(CommandArgument a) { told.add(a); }
            public void onFlagChanged(boolean f) { told.add(f); }
        });
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void metricsSessionIdIsAssignedOnce() {
        // Setup should leave exactly one analytics listener and a set LogSessionId in the player
        // id's state.
        assertEquals(1, app.player.analytics.listeners.size());
        assertFalse(MetricsApi.isUnset((LogSessionId) app.playerId.sessionIdState.value));
        // A second SessionTask for the same player id must throw, because the session id can be
        // assigned only once.
        assertThrows(IllegalStateException.class, new app.player.session.SessionTask(app, false, app.player, app.playerId, 0)::run);
    }

    @Test
    public void mediaKeysMoveThePlayer() {
        // A play/pause key sent as a media-button broadcast should reach the player and set
        // playWhenReady to true.
        app.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)));
        idle();
        assertTrue(app.player.playWhenReady);
        // another app's controller: play/pause whatever the key
        s.onMediaButton(other, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_PLAY));
        idle();
        // A PLAY key from that controller still toggles playback, so it stops, and no key event is
        // left held in s.keys.
        assertFalse(app.player.playWhenReady);
        assertNull(s.keys.event);
    }

    @Test
    public void controllerTasksApplyArgumentsUntilRelease() throws Exception {
        CommandArgument speed = new CommandArgument("speed", 2f);
        // systemController is connected, so this command applies: speed becomes 2 and listeners
        // hear it once.
        s.run(s.systemController, new ArgumentCommandAction(1, speed));
        idle();
        assertEquals(2f, s.arguments.get("speed"));
        assertEquals(List.of(speed), told);
        // Executing directly for the unconnected controller returns a finished task with code
        // -100, and speed stays 2.
        Object unconnected = new ArgumentCommandAction(0, new CommandArgument("speed", 4f)).execute(s, other, 0);
        assertEquals(-100, ((CommandResult) ((SettableTask) unconnected).get()).code());
        // After release the session ignores commands, so the speed of 3 below is never applied.
        s.release();
        s.run(s.systemController, new ArgumentCommandAction(2, new CommandArgument("speed", 3f)));
        idle();
        assertEquals(2f, s.arguments.get("speed"));
    }

    @Test
    public void stateChangesCompleteTheirFutures() throws Exception {
        // Three changes are queued before the looper runs. The one cancelled before idle() must
        // not take effect, so flag stays false and listeners hear only false and then true.
        SettableTask off = s.apply(new BooleanCommandAction(3, false));
        s.apply(new BooleanCommandAction(2, true));
        SettableTask cancelled = s.apply(new BooleanCommandAction(1, true));
        cancelled.cancel(false);
        idle();
        assertFalse(s.active);
        // A change that completes resolves its task with result code 0.
        assertEquals(0, ((CommandResult) off.get()).code());
        assertTrue(s.enabled);
        assertTrue(cancelled.isCancelled());
        assertFalse(s.flag);
        assertEquals(List.of(false, true), told);
        // A change that throws completes its task exceptionally; get() wraps the
        // IllegalStateException in an ExecutionException.
        SettableTask failed = s.apply(t -> { throw new IllegalStateException("refused"); });
        idle();
        ExecutionException e = assertThrows(ExecutionException.class, failed::get);
        assertTrue(e.getCause() instanceof IllegalStateException);
    }

    @Test
    public void dismissedNoticeReachesLiveControllers() {
        ConnectedControllers controllers = s.stub.controllers;
        app.session.ControllerRecord c = s.systemController;
        int[] after = {0};
        s.notificationDismissed(c, () -> after[0]++);
        s.notificationDismissed(c, () -> after[0]++);
        idle();
        SequenceTracker tracker = controllers.getSequenceTracker(c);
        // Both dismissals for the live controller ran their callbacks and advanced its sequence
        // tracker to 2, leaving no task pending.
        assertEquals(2, after[0]);
        assertEquals(2, tracker.next);
        assertTrue(controllers.tasks.isEmpty());
        // A controller without callback has no tracker; that null is kept.
        controllers.addController(other);
        assertNull(controllers.getSequenceTracker(other));
        // The controller is still registered, because its key exists in the state map even though
        // its tracker is null.
        assertTrue(((Map) controllers.state).containsKey(other));
        // After release the callback still runs, bringing the count to 3, but the controller is
        // disconnected and its tracker holds no pending work.
        s.release();
        s.notificationDismissed(c, () -> after[0]++);
        idle();
        assertEquals(3, after[0]);
        assertFalse(s.isConnected(c));
        assertTrue(tracker.pending.isEmpty());
    }
}
