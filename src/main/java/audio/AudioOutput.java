/*
 * Wraps one AudioTrack and hands its release to a single background thread shared by all
 * instances, created lazily under releaseLock. Each release is counted in pendingReleases and
 * queued as TaskRunnable kind 12, with a main-looper Handler and this instance as the listener.
 * onReleased counts completed releases.
 */
package audio;

import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Tracks are released on a shared thread that lives while releases run. */
public final class AudioOutput implements mediautil.ReleaseListener {
    public static final Object releaseLock = new Object();
    public static int pendingReleases;
    public static ExecutorService releaseExecutor;
    public AudioTrack track;
    public int releasedTracks;

    public AudioOutput(AudioTrack track) {
        this.track = track;
    }

    public void release() {
        // After the first release, track is null, so repeated calls do nothing.
        if (track == null) {
            return;
        }
        synchronized (releaseLock) {
            if (releaseExecutor == null) {
                releaseExecutor = Executors.newSingleThreadExecutor();
            }
            pendingReleases++;
            releaseExecutor.execute(new app.hotupdate.TaskRunnable(track, new Handler(Looper.getMainLooper()), this, 12));
        }
        // Clearing the field leaves the track to the queued task; this instance never touches it
        // again.
        track = null;
    }

    @Override
    public void onReleased() {
        releasedTracks++;
    }
}
