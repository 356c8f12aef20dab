/*
 * Holds a playlist-driven player state and reports each change to listeners. Each mutator takes a
 * snapshot with snap, changes fields, then calls changed with that snapshot. changed rebuilds the
 * timeline when the list differs, refreshes metadata and the offered commands, compares slot by
 * slot and notifies only when some slot differs. snap checks the calling thread, so every mutator
 * that snapshots must run on the looper the player was built on. release sends a final batch and
 * then drops all listeners.
 */
package app.player.session;

import D0.I_2;
import D0.U_2;
import D0.X_2;
import D0.i0_2;
import G3.z0_2;

import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.View;

import app.media.AudioSettings;
import app.media.DeviceDetails;
import app.media.EventFlags;
import app.media.FormatInfo;
import app.media.MediaDetails;
import app.media.MediaItem;
import app.media.PlayerListener;
import app.media.TrackGroupInfo;
import app.media.TrackSelectionSettings;
import app.media.VideoInfo;
import app.metrics.PlayerAnalytics;

import decoder.DecoderStats;
import display.SurfaceTarget;
import player.PlayerEngine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's player: playlist, current item and position, play-when-ready, state (1 idle, 3 ready,
 * 4 ended), repeat/shuffle, volume and speed. Decoding is a stand-in: nothing is played, so the
 * position moves only by seeks. Every change sends one batch to the listeners.
 */
public class ExoPlayerImpl extends PlayerEngine {
    /**
     * Marks a position or duration as not set; resolve turns an unset position into a real one.
     */
    static final long UNSET = -9223372036854775807L;
    /**
     * Copy-on-write set: a listener may remove itself while changed iterates, and adding the same
     * listener twice keeps one entry.
     */
    public final Collection<PlayerListener> listeners = new CopyOnWriteArraySet<>();
    public final List<FormatInfo> analyticsListeners = new ArrayList<>();
    public final PlayerAnalytics analytics = new PlayerAnalytics();
    public final List<I_2> items = new ArrayList<>();
    /**
     * The thread the player was created on; verifyApplicationThread compares against it.
     */
    final Looper looper;
    /**
     * Fixed per instance, so every rebuilt timeline gets the same shuffle seed.
     */
    final long shuffleSeed = System.nanoTime();
    /**
     * Rebuilt by changed whenever items no longer equal the list the timeline was made from.
     */
    i0_2 timeline;
    /**
     * playbackState starts at 1, idle.
     */
    public int index, playbackState = 1, bufferSize, surfaceWidth, surfaceHeight, rendererCount;
    public long positionMs, totalBufferedDuration, totalBuffered, seekBackIncrement;
    public boolean playWhenReady, prepared, released, scrubbing, surfaceHolderActive;
    public float volume = 1f;
    public U_2 parameters = new U_2(1f, 1f);
    public SurfaceTarget surfaceTarget;
    public Object videoOutput;
    public AudioSettings audioSettings = new AudioSettings();
    public DecoderStats decoderStats = new DecoderStats();
    public DeviceDetails deviceDetails = new DeviceDetails();
    public TrackSelectionSettings trackSelector = new TrackSelectionSettings(), videoSize = new TrackSelectionSettings();
    public TrackGroupInfo trackGroups = new TrackGroupInfo();
    public VideoInfo videoComponent = new VideoInfo();
    public FormatInfo audioFormat;
    public MediaDetails metadataState;
    public X_2 commandState;
    /**
     * The item metadataState was last built for, compared by identity.
     */
    I_2 metadataItem;

    // Told when the target's surface is created, resized or destroyed.
    public final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder h) {
            // A newly created surface becomes the video output; its size arrives separately in
            // surfaceChanged.
            setVideoOutput(surfaceTarget.surface);
        }

        public void surfaceChanged(SurfaceHolder h, int format, int width, int height) {
            notifySurfaceSize(width, height);
        }

        public void surfaceDestroyed(SurfaceHolder h) {
            // When the surface goes away the output is cleared and the size reset to 0 by 0.
            setVideoOutput(null);
            notifySurfaceSize(0, 0);
        }
    };

    public ExoPlayerImpl() {
        Looper l = Looper.myLooper();
        // Off a looper thread the main looper is used, so such a player must afterwards be called
        // on the main thread.
        looper = l != null ? l : Looper.getMainLooper();
        // Copied from the inherited i1 once, at construction.
        seekBackIncrement = i1;
        analytics.player = this;
        timeline = new i0_2(items, shuffleSeed);
        // The inherited O0 and commandState are set to the same commands object here and again in
        // each changed.
        O0 = commandState = commands();
    }

    public void verifyApplicationThread() {
        // Every snapshot runs this check first, so a mutator that snapshots fails on the wrong
        // thread before changing anything.
        if (Looper.myLooper() != looper) throw new IllegalStateException("Player is accessed on the wrong thread");
    }

    // Slots match the EventFlags numbers.
    Object[] snap() {
        verifyApplicationThread();
        // Slot 1 is the current item; slots 5 and 6 are the inherited F0_3 and G0_3, the repeat
        // and shuffle positions of EventFlags; slot 9 is the offered command bits.
        return new Object[] {timeline, current(), positionMs, playWhenReady, playbackState, F0_3, G0_3, volume, parameters, O0.bits, metadataState};
    }

    I_2 current() {
        // Relies on index being inside items whenever the list is not empty.
        return items.isEmpty() ? null : items.get(index);
    }

    void changed(Object[] before) {
        // Compared by content, so the timeline is replaced only when the playlist really changed.
        if (!items.equals(timeline.items)) {
            timeline = new i0_2(items, shuffleSeed);
            // A prepared player whose list became empty turns ended (4); one that had no current
            // item and now has one turns ready (3).
            if (prepared && items.isEmpty()) playbackState = 4;
            else if (prepared && before[1] == null) playbackState = 3;
        }
        I_2 item = current();
        // A new details object is made only when the current item object changes, so an unchanged
        // item raises no METADATA flag.
        if (item != metadataItem) metadataState = item == null ? null : new MediaDetails(item.uri);
        metadataItem = item;
        O0 = commandState = commands();
        Object[] after = snap();
        EventFlags flags = new EventFlags();
        // E.g. a volume change from 1.0 to 0.5 differs only in slot 7, giving bits 128 and only
        // the VOLUME flag.
        for (int i = 0; i < after.length; i++) if (!Objects.equals(before[i], after[i])) flags.add(i);
        // When no slot differs, no listener hears anything.
        if (flags.bits == 0) return;
        for (PlayerListener l : listeners) {
            // For each listener the command and metadata callbacks come first, then one call
            // carrying all flags of the batch.
            if (flags.contains(EventFlags.COMMANDS)) new PlayerCallback(this, 0).dispatch(l);
            if (flags.contains(EventFlags.METADATA)) new PlayerCallback(this, 3).dispatch(l);
            new PlayerCallback(this, 0).invoke(l, flags);
        }
    }

    static long bits(int... commands) {
        long b = 0;
        // The 1L keeps shifts above 31 inside the long; e.g. bits(1, 2) is 6.
        for (int c : commands) b |= 1L << c;
        return b;
    }

    // 1 play/pause, 2 prepare, 3 stop, 4 seek to default, 5 seek in item, 6/7 previous item/previous,
    // 8/9 next item/next, 10 seek to item, 11/12 back/forward, 13 speed, 14 shuffle, 15 repeat, 20 edit items, 24 volume.
    X_2 commands() {
        // A released player offers no commands at all.
        if (released) return new X_2(0);
        // Offered even with an empty playlist.
        long c = bits(1, 2, 3, 13, 14, 15, 16, 17, 18, 20, 24);
        if (!items.isEmpty()) {
            boolean seekable = isCurrentWindowSeekable();
            // With items, 4, 7 and 10 are always offered, 5, 11 and 12 only for a seekable item,
            // and 6 only when a previous window exists.
            c |= bits(4, 7, 10) | (seekable ? bits(5, 11, 12) : 0) | (hasPreviousWindow() ? bits(6) : 0);
            // Next is offered when a following window exists; on the last window only 9 is
            // offered, and only for a seekable dynamic item.
            if (hasNextWindow()) c |= bits(8, 9);
            else if (seekable && isCurrentWindowDynamic()) c |= bits(9);
        }
        return new X_2(c);
    }

    // Clamped to the item; the default position is the live edge of a live item, else its start.
    long resolve(long pos) {
        I_2 item = current();
        // With no current item, or an unknown duration, the position is not capped from above.
        long d = item == null ? UNSET : item.durationMs;
        // E.g. a live item of 60000 ms resolves UNSET to 60000, its live edge; a non-live item
        // resolves UNSET to 0.
        if (pos == UNSET) pos = item != null && item.live && d != UNSET ? d : 0;
        // E.g. 90000 on a 60000 ms item gives 60000, and -5 gives 0.
        return Math.max(0, d == UNSET ? pos : Math.min(pos, d));
    }

    @Override
    public void seekInternal(int windowIndex, long positionMs, boolean internal) {
        Object[] b = snap();
        // A negative index, or one past the end of a non-empty list, is ignored with no batch; on
        // an empty list any other index is stored as 0.
        if (windowIndex < 0 || (!items.isEmpty() && windowIndex >= items.size())) return;
        index = items.isEmpty() ? 0 : windowIndex;
        this.positionMs = resolve(positionMs);
        // Seeking inside a non-empty, ended playlist makes it ready again.
        if (playbackState == 4 && !items.isEmpty()) playbackState = 3;
        changed(b);
    }

    public void seek(long positionMs) {
        seekInternal(index, positionMs, false);
    }

    public void begin() {
        // Seeks to the first item's default position: its start, or the live edge of a live item.
        seekInternal(0, UNSET, false);
    }

    public void seekTo(List list, int startIndex, long positionMs) {
        Object[] b = snap();
        items.clear();
        // Each element must be an I_2; any other type throws ClassCastException.
        for (Object o : list) items.add((I_2) o);
        // Clamped into the list, e.g. start 7 on 3 items gives 2; on an empty list the -1 is
        // raised to 0.
        index = Math.max(0, Math.min(startIndex, items.size() - 1));
        this.positionMs = resolve(positionMs);
        // An unprepared player keeps its state.
        if (prepared) playbackState = items.isEmpty() ? 4 : 3;
        changed(b);
    }

    public void setMediaItems(List list) {
        // Starts at the first item's default position.
        seekTo(list, 0, UNSET);
    }

    void insert(int at, List list) {
        // at is clamped, so Integer.MAX_VALUE appends.
        at = Math.max(0, Math.min(at, items.size()));
        List<I_2> added = new ArrayList<>();
        for (Object o : list) added.add((I_2) o);
        // A current item at or after the insertion point rises by the added count and stays
        // current; e.g. index 2 with 3 items inserted at 1 becomes 5.
        if (!items.isEmpty() && index >= at) index += added.size();
        items.addAll(at, added);
    }

    void remove(int from, int to) {
        // from is not clamped; a negative from makes subList throw.
        to = Math.min(to, items.size());
        items.subList(from, to).clear();
        // A current item after the range moves down by the removed count; e.g. index 5 after
        // removing 1..3 becomes 3.
        if (index >= to) {
            index -= to - from;
        } else if (index >= from) {
            // When the current item itself was removed, the item now at from becomes current, or
            // the last item if from is past the end, at its default position.
            index = Math.max(0, Math.min(from, items.size() - 1));
            positionMs = resolve(UNSET);
        }
        // An emptied list resets the position to 0.
        if (items.isEmpty()) positionMs = 0;
    }

    public void insertAll(int at, List list) {
        Object[] b = snap();
        insert(at, list);
        changed(b);
    }

    public void addSource(MediaItem item) {
        // Appends through the clamp in insert.
        insertAll(Integer.MAX_VALUE, Collections.singletonList(item));
    }

    public void removeRange(int from, int to) {
        Object[] b = snap();
        remove(from, to);
        changed(b);
    }

    public void removeMediaSource(MediaItem item) {
        // indexOf uses equals, so the first equal item is removed; with no match nothing changes
        // and no batch is sent.
        int i = items.indexOf(item);
        if (i >= 0) removeRange(i, i + 1);
    }

    public void replaceRange(int from, int to, List list) {
        Object[] b = snap();
        to = Math.min(to, items.size());
        // Inserting after the range first leaves from..to on the old items for remove to delete,
        // and keeps the current item when it lies outside the range.
        insert(to, list);
        remove(from, to);
        changed(b);
    }

    public void moveRange(int from, int to, int newIndex) {
        Object[] b = snap();
        to = Math.min(to, items.size());
        int n = to - from;
        // Capped so the moved block still fits at the end of the list.
        newIndex = Math.min(newIndex, items.size() - n);
        // Checked after the snapshot but before any change, so a bad range throws without sending
        // a batch.
        if (from < 0 || n < 0 || newIndex < 0) throw new IndexOutOfBoundsException("move " + from + ".." + to);
        List<I_2> moved = new ArrayList<>(items.subList(from, to));
        items.subList(from, to).clear();
        items.addAll(newIndex, moved);
        if (index >= from && index < to) {
            // A current item inside the block moves with it; e.g. moving 0..2 to 3 takes index 1
            // to 4.
            index += newIndex - from;
        } else {
            // Otherwise the index first drops past the removed block, then rises if it lands at or
            // after the new position; e.g. moving 0..2 to 3 takes index 5 to 3 and back to 5.
            if (index >= to) index -= n;
            if (index >= newIndex) index += n;
        }
        changed(b);
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        Object[] b = snap();
        // Setting the value it already has changes no slot and sends nothing.
        this.playWhenReady = playWhenReady;
        changed(b);
    }

    public void play() {
        setPlayWhenReady(true);
    }

    public void pause() {
        setPlayWhenReady(false);
    }

    public void prepareNow() {
        Object[] b = snap();
        // Only an idle player that is not released prepares; otherwise nothing is sent, though the
        // thread check in snap has already run.
        if (playbackState != 1 || released) return;
        prepared = true;
        // An empty playlist goes straight to ended (4), any other to ready (3).
        playbackState = items.isEmpty() ? 4 : 3;
        changed(b);
    }

    public void prepareSource(MediaItem item, long initialSeekPosition) {
        // Sends two batches: one for the new single-item list and one for preparing.
        seekTo(Collections.singletonList(item), 0, initialSeekPosition);
        prepareNow();
    }

    public void retry() {
        // Has an effect only when the state is idle, e.g. after stop or reset.
        prepareNow();
    }

    public void reload() {
        // stop returns the player to idle first, which is what lets prepareNow run.
        stop();
        prepareNow();
    }

    public void stop() {
        Object[] b = snap();
        playbackState = 1;
        prepared = false;
        // The playlist and position stay; only the buffered totals are cleared.
        flush();
        changed(b);
    }

    public void flush() {
        // The buffered totals are not snapshot slots, so flush alone sends no batch.
        totalBuffered = totalBufferedDuration = 0;
    }

    public void reset() {
        Object[] b = snap();
        playbackState = 1;
        prepared = false;
        // changed then sees the emptied list and rebuilds the timeline.
        items.clear();
        index = 0;
        positionMs = 0;
        changed(b);
    }

    public void release() {
        Object[] b = snap();
        // Set before changed, so the final batch reports the empty command set.
        released = true;
        playbackState = 1;
        prepared = false;
        removeSurfaceCallbacks();
        changed(b);
        // Listeners are dropped only after they have heard the release batch.
        listeners.clear();
    }

    public void setRepeatModeValue(int mode) {
        Object[] b = snap();
        F0_3 = mode;
        changed(b);
    }

    public void setVolume(float volume) {
        Object[] b = snap();
        // Clamped, e.g. 1.5 gives 1.0 and -0.2 gives 0.0.
        this.volume = Math.max(0f, Math.min(1f, volume));
        changed(b);
    }

    public void setPitch(float pitch) {
        // Keeps field a of the current parameters, replaces the other value with pitch, and sends
        // the change through N0.
        N0(new U_2(parameters.a, pitch));
    }

    public void setBufferSize(int size) {
        // This setter and the three below snapshot nothing, so they neither check the thread nor
        // notify listeners.
        bufferSize = size;
    }

    public void setScrubbing(boolean scrubbing) {
        this.scrubbing = scrubbing;
    }

    public void setTrackSelector(TrackSelectionSettings settings) {
        trackSelector = settings;
    }

    public void setPlayer(DeviceDetails details) {
        deviceDetails = details;
    }

    public void addAnalytics(FormatInfo listener) {
        analyticsListeners.add(listener);
    }

    public void removeListener(PlayerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addListener(W.d_2 listener) {
        // The cast needs a PlayerListener; any other W.d_2 throws ClassCastException.
        listeners.add((PlayerListener) listener);
    }

    public void removeSurfaceCallbacks() {
        // The target's callback is unhooked before the target is dropped, so it no longer refers
        // to this player.
        if (surfaceTarget != null) surfaceTarget.callback = null;
        surfaceTarget = null;
        surfaceHolderActive = false;
    }

    public void setVideoOutput(Object output) {
        videoOutput = output;
    }

    public void notifySurfaceSize(int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
    }

    public void clearVideo() {
        // Unlike detachSurface, this also unhooks the surface target.
        removeSurfaceCallbacks();
        detachSurface();
    }

    public void detachSurface() {
        setVideoOutput(null);
        notifySurfaceSize(0, 0);
    }

    public boolean checkFlag(int command) {
        // Delegates the command number to the inherited A.
        return A(command);
    }

    public int getCurrentIndex() {
        return index;
    }

    public int getCurrentWindow() {
        return l0();
    }

    public int getCurrentPeriod() {
        // Periods match items one to one, so the period index is the item index.
        return index;
    }

    public int getPeriodCount() {
        return items.size();
    }

    // Items still to play once prepared; nothing is loaded ahead.
    public int getBufferedCount() {
        // E.g. 5 items with index 2 give 3; an unprepared player gives 0.
        return prepared ? items.size() - index : 0;
    }

    public long getPosition() {
        // Position, content position and buffered position all return positionMs through n0.
        return n0();
    }

    public long getContentPosition() {
        return n0();
    }

    public long getBufferedPosition() {
        return n0();
    }

    public long getDuration() {
        // Comes from the inherited getDurationMs, through s0.
        return s0();
    }

    public int getRepeatMode() {
        return F0_3;
    }

    public long getMaxSeekToPrevious() {
        return k1;
    }

    public boolean isEnded() {
        return playbackState == 4;
    }

    public boolean isReady() {
        return playbackState == 3;
    }

    public MediaDetails getMediaMetadata() {
        return metadataState;
    }

    public TrackGroupInfo getTrackGroups() {
        return trackGroups;
    }

    public TrackSelectionSettings getVideoSize() {
        return videoSize;
    }

    public FormatInfo getAudioFormat() {
        return audioFormat;
    }

    // The library's names for the same player.
    public void U0() {
        // Only checks the calling thread.
        verifyApplicationThread();
    }

    public void j(z0_2 list, int startIndex, long positionMs) {
        // The library-style calls route to the same playlist methods, so they also snapshot and
        // notify.
        seekTo(list, startIndex, positionMs);
    }

    public void M(z0_2 list) {
        setMediaItems(list);
    }

    public i0_2 p0() {
        return timeline;
    }

    public boolean z0() {
        return false;
    }

    public int l0() {
        return index;
    }

    public long n0() {
        return positionMs;
    }

    public int d() {
        return playbackState;
    }

    public boolean o() {
        return playWhenReady;
    }

    public int C() {
        return 0;
    }

    public long s0() {
        return getDurationMs();
    }

    public U_2 u0() {
        return parameters;
    }

    public void N0(U_2 parameters) {
        // Every parameter change passes through here and raises PARAMETERS when the new value is
        // not equal to the old.
        Object[] b = snap();
        this.parameters = parameters;
        changed(b);
    }

    public void k(boolean playWhenReady) {
        setPlayWhenReady(playWhenReady);
    }

    // Layout members of PlayerBase do not apply to a player.
    public Object createEntry(Object key) {
        // Every layout query here answers null or 0.
        return null;
    }

    public int getStartAfterPadding() {
        return 0;
    }

    public int getEndAfterPadding() {
        return 0;
    }

    public int getTotalSpace() {
        return 0;
    }

    public int getViewStart(View view) {
        return 0;
    }

    public int getViewEnd(View view) {
        return 0;
    }
}
