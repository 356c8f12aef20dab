/*
 * Passes the uri, duration, seekable and live values straight to the superclass constructor and
 * adds nothing of its own.
 */
package app.media;

/** A playlist entry; the same thing as the library's media item. */
public class MediaItem extends D0.I_2 {
    public MediaItem(String uri, long durationMs, boolean seekable, boolean live) {
        super(uri, durationMs, seekable, live);
    }
}
