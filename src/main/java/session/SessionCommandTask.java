/*
 * Runnable for a session command: only kind 8 acts, toggling play and pause through the holder's
 * core.
 */
package session;

public final class SessionCommandTask implements Runnable {
    public final SessionHolder holder;
    public final int kind;

    public SessionCommandTask(SessionHolder holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 8) {
            holder.core.togglePlayPause();
        }
    }
}
