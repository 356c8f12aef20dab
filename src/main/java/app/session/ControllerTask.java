/*
 * Work run for one controller against the session with a sequence number, returning its result.
 */
package app.session;

public interface ControllerTask {
    Object execute(SessionImpl service, ControllerRecord controller, int seq);
}
