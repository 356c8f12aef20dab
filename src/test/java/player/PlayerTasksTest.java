/*
 * Checks player plumbing under Robolectric, where queue updates, source events and audio releases
 * are posted to the main looper and only show up after idle() drains it. The shared fields are one
 * player, one handler on the main looper, one QueueListener bound to both, and two period ids.
 * JUnit builds these fresh for each test. The audio test holds AudioOutput's release lock so it
 * can read the pending count before the shared release thread runs. The layout test checks how
 * much space orientation helpers measure inside padding.
 */
package player;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import analytics.PlaybackAnalytics;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import app.media.MediaItem;
import app.media.PlayerBase;
import app.player.session.ExoPlayerImpl;
import audio.AudioOutput;
import dispatch.EventTarget;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;
import loading.LoadData;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import source.PeriodId;
import tracking.QueueTracker;

@RunWith(RobolectricTestRunner.class)
public class PlayerTasksTest {
    ExoPlayerImpl player = new ExoPlayerImpl();
    Handler handler = new Handler(Looper.getMainLooper());
    QueueListener queue = new QueueListener(player, handler);
    PeriodId a = new PeriodId(0, 1), b = new PeriodId(1, 2);

    /**
     * Runs every task queued on the paused main looper, so the posts made through handler take
     * effect before the assertions that follow.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void queueUpdateResolvesTheCurrentPeriod() {
        player.setMediaItems(List.of(new MediaItem("a", 1000, true, false), new MediaItem("b", 1000, true, false)));
        // Moves the player to the second item before the update, so the update has to resolve b,
        // not a, as the current period.
        player.seekInternal(1, 0, false);
        // b is given as the reading period. Once the looper runs, the tracker should hold both
        // periods in order, keep a as playing, have b as reading and current, and cover 2 entries.
        queue.updateQueue(List.of(a, b), b);
        idle();
        QueueTracker t = player.analytics.queueTracker;
        assertEquals(List.of(a, b), t.queue);
        assertEquals(a, t.playingId);
        assertEquals(b, t.readingId);
        assertEquals(b, t.currentId);
        assertEquals(2, t.covered);
    }

    @Test
    public void sourceEventsReachAnalytics() {
        // Events sent to this target go through the handler, so nothing reaches analytics until
        // idle().
        EventTarget target = new EventTarget(0, a, handler, new EventForwarder(queue));
        Exception error = new Exception("load failed");
        target.send(new LoadData(100));
        target.send(new LoadData(20));
        target.send(error);
        idle();
        PlaybackAnalytics analytics = player.analytics;
        // The two loads add up to 100 + 20 = 120 bytes.
        assertEquals(120, analytics.bytesLoaded);
        // The failure is recorded once, as the same Exception object that was sent.
        assertEquals(List.of(error), analytics.errors);
    }

    /**
     * Builds a small 16-bit stereo PCM track for each AudioOutput to own and later release.
     */
    static AudioTrack track() {
        AudioFormat f = new AudioFormat.Builder().setSampleRate(44100).setEncoding(AudioFormat.ENCODING_PCM_16BIT).setChannelMask(AudioFormat.CHANNEL_OUT_STEREO).build();
        return new AudioTrack.Builder().setAudioFormat(f).setBufferSizeInBytes(4096).build();
    }

    @Test
    public void lastTrackReleaseShutsTheSharedThread() throws Exception {
        AudioOutput one = new AudioOutput(track()), two = new AudioOutput(track());
        ExecutorService shared;
        // While the test holds releaseLock, the release work cannot finish, so both releases are
        // still counted as pending and the shared executor can be captured before it shuts down.
        synchronized (AudioOutput.releaseLock) {
            one.release();
            two.release();
            shared = AudioOutput.releaseExecutor;
            assertEquals(2, AudioOutput.pendingReleases);
        }
        // Once the lock is dropped, finishing the last pending release should shut the shared
        // executor; the wait is bounded at five seconds.
        assertTrue(shared.awaitTermination(5, TimeUnit.SECONDS));
        // After main-looper work runs, the static executor field must be cleared and each output
        // must have released its track exactly once.
        idle();
        assertNull(AudioOutput.releaseExecutor);
        assertEquals(1, one.releasedTracks);
        assertEquals(1, two.releasedTracks);
    }

    @Test
    public void orientationHelperMeasuresItsAxis() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        parent.setPadding(1, 2, 3, 4);
        // Padding is left 1, top 2, right 3, bottom 4, on a 100 by 50 layout.
        parent.layout(0, 0, 100, 50);
        X1.o_2 manager = new X1.o_2(parent);
        // Orientation 0 measures the width inside the horizontal padding: 100 - 1 - 3 = 96.
        assertEquals(96, PlayerBase.createOrientationHelper(manager, 0).getTotalSpace());
        // Orientation 1 measures the height inside the vertical padding: 50 - 2 - 4 = 44.
        assertEquals(44, PlayerBase.createOrientationHelper(manager, 1).getTotalSpace());
        // Orientation 2 is refused with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> PlayerBase.createOrientationHelper(manager, 2));
    }
}
