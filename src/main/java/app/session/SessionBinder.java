/*
 * Owns the single ConnectedControllers instance that SessionImpl queries for connection state.
 */
package app.session;

public final class SessionBinder {
    public final ConnectedControllers controllers = new ConnectedControllers();
}
