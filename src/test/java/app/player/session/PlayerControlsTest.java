/*
 * Drives the player of MainActivity through its WrappedPlayer bridge and through notification
 * broadcasts, then checks the playlist, index, position and listener events on ExoPlayerImpl.
 * Actions are sent as broadcasts with an optional INSTANCE_ID extra, and the main looper is idled
 * so the receiver has acted before the assertions. Media items are built with chosen durations,
 * seekability and live flags to check how navigation and seeking respond.
 */
package app.player.session;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.Surface;

import app.MainActivity;
import app.media.EventBatch;
import app.media.EventFlags;
import app.media.MediaDetails;
import app.media.MediaItem;
import app.media.PlayerListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import display.SurfaceTarget;
import shared.WrappedPlayer;

@RunWith(RobolectricTestRunner.class)
public class PlayerControlsTest {
    /**
     * Long.MIN_VALUE + 1, passed below as the duration of the live items.
     */
    static final long UNSET = -9223372036854775807L;
    MainActivity app;
    ExoPlayerImpl player;
    WrappedPlayer bridge;

    /**
     * Each test builds a new activity, so player state from one test does not carry into the next.
     */
    @Before
    public void start() {
        app = Robolectric.buildActivity(MainActivity.class).setup().get();
        player = app.player;
        bridge = app.playerBridge;
    }

    static MediaItem item(String uri, long durationMs, boolean seekable, boolean live) {
        return new MediaItem(uri, durationMs, seekable, live);
    }

    /**
     * The action name gets the notification prefix; a null instance id leaves the extra out, and
     * the tests expect such actions still to be handled.
     */
    void send(String action, Integer instanceId) {
        Intent intent = new Intent("androidx.media3.ui.notification." + action);
        if (instanceId != null) intent.putExtra("INSTANCE_ID", instanceId);
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listenerSeesChangesMadeThroughTheBridge() {
        List<EventBatch> batches = new ArrayList<>();
        List<MediaDetails> metadata = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            public void onEventBatch(EventBatch batch) { batches.add(batch); }
            public void onMetadataStateChanged(MediaDetails m) { metadata.add(m); }
        };
        // Adding the same listener twice must register it only once.
        bridge.addListener(listener);
        bridge.addListener(listener);
        assertEquals(1, player.listeners.size());
        MediaItem a = item("a", 10000, true, false), b = item("b", 8000, true, false);
        MediaItem c = item("c", 6000, true, false), d = item("d", 4000, true, false);
        bridge.setMediaItems(Arrays.asList(a, b));
        // Setting items reports a timeline change and the first item's metadata.
        assertTrue(batches.get(0).flags.contains(EventFlags.TIMELINE));
        assertEquals("a", metadata.get(0).uri);
        bridge.prepareNow();
        bridge.play();
        assertTrue(player.isPlaying());
        bridge.addSource(c);
        // Moving c from index 2 to 0 pushes the playing item a to index 1, so the current index
        // follows the item, not the slot.
        bridge.moveItem(2, 0);
        assertEquals(Arrays.asList(c, a, b), player.items);
        assertEquals(1, bridge.getCurrentIndex());
        // Replacing index 1 replaces the current item, so the last metadata callback reports d.
        bridge.replaceItem(1, d);
        assertEquals("d", metadata.get(metadata.size() - 1).uri);
        // Removing index 0 leaves d current at index 0.
        bridge.removeItemAt(0);
        assertEquals(Arrays.asList(d, b), player.items);
        assertEquals(0, bridge.getCurrentIndex());
        // Asking for 9000 ms in item 1 lands at 8000, the length of b.
        bridge.seekToIndex(9000, 1);
        assertEquals(1, player.getCurrentWindow());
        assertEquals(8000, player.getPosition());
        bridge.pauseInternal();
        assertFalse(player.isPlaying());
        // After removal the listener gets no batch for the volume change.
        int seen = batches.size();
        bridge.removeListener(listener);
        bridge.setVolume(0.5f);
        assertEquals(seen, batches.size());
        assertEquals(0.5f, bridge.getVolume(), 0f);
        bridge.pauseRendering();
        assertTrue(bridge.isEnded());
    }

    @Test
    public void notificationBroadcastsMoveThePlayer() {
        player.setMediaItems(Arrays.asList(item("a", 10000, true, false), item("b", 10000, true, false)));
        // A play action on an unprepared player both prepares it and starts playback.
        send("play", null);
        assertTrue(player.prepared);
        assertTrue(player.isPlaying());
        // Next with the matching instance id moves to b; prev from the start of b returns to a.
        send("next", app.notifications.instanceId);
        assertEquals(1, player.getCurrentIndex());
        send("prev", null);
        assertEquals(0, player.getCurrentIndex());
        // The two steps differ: fast forward takes 0 to 10000, then rewind takes off 5000.
        send("ffwd", null);
        assertEquals(10000, player.getPosition());
        send("rewind", null);
        assertEquals(5000, player.getPosition());
        send("pause", null);
        assertFalse(player.playWhenReady);
        // Stop leaves the playlist empty.
        send("stop", null);
        assertEquals(1, player.d());
        assertTrue(player.items.isEmpty());
    }

    @Test
    public void actionsAreDroppedForOtherInstancesUnavailableCommandsAndAfterDismiss() {
        player.setMediaItems(Arrays.asList(item("a", 10000, false, false), item("b", 10000, true, false)));
        player.seek(4000);
        // An instance id other than the notification's is ignored.
        send("next", app.notifications.instanceId + 1);
        assertEquals(0, player.getCurrentIndex());
        // Item a cannot be sought, so both ffwd and rewind leave the position at 4000.
        send("ffwd", null);
        send("rewind", null);
        assertEquals(4000, player.getPosition());
        send("next", null);
        assertEquals(1, player.getCurrentIndex());
        // After dismiss the notification is stopped, and later actions such as prev no longer
        // reach the player.
        send("dismiss", null);
        assertFalse(app.notifications.started);
        send("prev", null);
        assertEquals(1, player.getCurrentIndex());
    }

    @Test
    public void seekBackAndForwardClampToTheDuration() {
        player.setMediaItems(Arrays.asList(item("a", 12000, true, false)));
        // The expected positions show clamping: from 5000 in a 12000 item the first call stops at
        // 12000, and from 3000 the other call stops at 0.
        player.seek(5000);
        player.H();
        assertEquals(12000, player.getPosition());
        player.seek(3000);
        player.K();
        assertEquals(0, player.getPosition());
        // For the live item the two calls are not clamped to any duration and bring the position
        // to 30000.
        player.setMediaItems(Arrays.asList(item("live", UNSET, true, true)));
        player.H();
        player.H();
        assertEquals(30000, player.getPosition());
    }

    @Test
    public void previousGoesBackOnlyWithinMaxSeekToPrevious() {
        player.setMediaItems(Arrays.asList(item("a", 60000, true, false), item("b", 60000, true, false)));
        // The bridge reports a 3000 ms limit: prev at 2000 goes to the previous item, while at
        // 5000 it restarts b at 0.
        assertEquals(3000, bridge.getMaxSeekToPrevious());
        bridge.seekToIndex(2000, 1);
        send("prev", null);
        assertEquals(0, player.getCurrentIndex());
        bridge.seekToIndex(5000, 1);
        send("prev", null);
        assertEquals(1, player.getCurrentIndex());
        assertEquals(0, player.getPosition());
        // A live window that cannot be sought goes back whatever the position.
        player.setMediaItems(Arrays.asList(item("a", UNSET, false, true), item("b", UNSET, false, true)));
        bridge.seekToIndex(5000, 1);
        send("prev", null);
        assertEquals(0, player.getCurrentIndex());
    }

    @Test
    public void surfaceHolderFeedsTheVideoOutput() {
        SurfaceTarget target = new SurfaceTarget();
        // The frame is 640 by 360; the player is expected to take the surface and its height and
        // to register its own callback on the target.
        target.surface = new Surface(new SurfaceTexture(0));
        target.frame.set(0, 0, 640, 360);
        bridge.setVideoSurfaceHolder(target);
        assertSame(target.surface, player.videoOutput);
        assertEquals(360, player.surfaceHeight);
        assertSame(player.surfaceCallback, target.callback);
        // Clearing the holder drops the output and resets the width to 0.
        bridge.setVideoSurfaceHolder(null);
        assertNull(player.videoOutput);
        assertEquals(0, player.surfaceWidth);
    }

    @Test
    public void navigationFollowsRepeatModeAndSpeedKeepsPitch() {
        player.setMediaItems(Arrays.asList(item("a", 10000, true, false), item("b", 7000, true, false)));
        player.l(1);
        // The reported duration is the 7000 of b, so the current item is now index 1.
        assertEquals(7000, player.getDurationMs());
        // In repeat mode 1 the last item has no next window.
        bridge.setRepeatModeValue(1);
        assertFalse(player.hasNextWindow());
        assertFalse(bridge.checkFlag(9));
        // Repeat mode 2 wraps around, so the following call returns to index 0.
        bridge.setRepeatModeValue(2);
        player.q();
        assertEquals(0, player.getCurrentIndex());
        // Pitch set before the speed change is kept: the parameters end as speed 2 and pitch 1.5.
        bridge.setPitch(1.5f);
        player.b(2f);
        assertEquals(2f, player.u0().a, 0f);
        assertEquals(1.5f, player.u0().b, 0f);
    }
}
