/*
 * Pairs the platform MediaSession with a bridge object; SessionHolder builds it.
 */
package session;

public final class LegacySession {
    public final android.media.session.MediaSession session;
    public final Object bridge;

    LegacySession(android.media.session.MediaSession session, Object bridge) {
        this.session = session;
        this.bridge = bridge;
    }
}
