// Stand-in for the media library's media item (outside code).
package D0;

public class I_2 {
    public final String uri;
    // Duration in ms; -9223372036854775807L when unknown.
    public final long durationMs;
    public final boolean seekable, live;

    public I_2(String uri, long durationMs, boolean seekable, boolean live) {
        this.uri = uri;
        this.durationMs = durationMs;
        this.seekable = seekable;
        this.live = live;
    }
}
