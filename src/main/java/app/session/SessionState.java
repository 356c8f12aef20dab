/*
 * Three independent boolean switches on the session, each set by its own call.
 */
package app.session;

public interface SessionState {
    void setEnabled(boolean enabled);

    void setActive(boolean active);

    void setFlag(boolean flag);
}
