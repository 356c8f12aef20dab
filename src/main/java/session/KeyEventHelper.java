/*
 * Holds the session and the key event that onMediaButton last accepted.
 */
package session;

public final class KeyEventHelper {
    public final SessionCore session;
    public android.view.KeyEvent event;

    public KeyEventHelper(SessionCore session) {
        this.session = session;
    }
}
