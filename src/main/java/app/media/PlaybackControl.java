/*
 * Player operations as one interface, so callers depend on it rather than on the player class;
 * ExoPlayerImpl supplies the behavior.
 */
package app.media;

import java.util.List;

/** The player-control surface that PlayerBridge forwards to the player. */
public interface PlaybackControl {
    boolean checkFlag(int command);
    int getCurrentIndex();
    /**
     * In ExoPlayerImpl this replaces the playlist with the single item at the given position and
     * then prepares it.
     */
    void prepareSource(MediaItem item, long initialSeekPosition);
    void release();
    boolean isPrepared();
    void prepareNow();
    /**
     * In ExoPlayerImpl reset empties the playlist and zeroes the position, while stop keeps both
     * and only returns the player to idle.
     */
    void reset();
    void addAnalytics(FormatInfo listener);
    void clearVideo();
    void setVolume(float volume);
    void setMediaItems(List items);
    void detachSurface();
    void begin();
    void setPitch(float pitch);
    int getRepeatMode();
    void flush();
    void setBufferSize(int size);
    void seek(long positionMs);
    /**
     * Replaces the whole playlist, then selects windowIndex clamped into the new list.
     */
    void seekTo(List items, int windowIndex, long positionMs);
    void setPlayWhenReady(boolean playWhenReady);
    void setRepeatModeValue(int mode);
    void pause();
    void removeMediaSource(MediaItem item);
    boolean isEnded();
    void setScrubbing(boolean scrubbing);
    void reload();
    void addSource(MediaItem item);
    void stop();
    void setPlayer(DeviceDetails details);
    void retry();
    float getVolume();
    void play();
}
