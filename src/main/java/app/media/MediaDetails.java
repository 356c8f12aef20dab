/*
 * Holds only the current item's uri; ExoPlayerImpl builds a new one whenever the current item
 * object changes.
 */
package app.media;

/** Metadata of the current item. */
public final class MediaDetails {
    public final String uri;

    public MediaDetails(String uri) {
        this.uri = uri;
    }
}
