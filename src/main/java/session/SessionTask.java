/*
 * Single-method task that SessionCore runs with a SessionBinder.
 */
package session;

import app.session.SessionBinder;

public interface SessionTask {
    void run(SessionBinder stub);
}
