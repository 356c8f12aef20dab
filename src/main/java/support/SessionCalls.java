/*
 * Hands the given session binder stub to a session task by calling the task's run method.
 */
package support;

public final class SessionCalls {
    public static void run(app.session.SessionBinder stub, session.SessionTask task) {
        task.run(stub);
    }
}
