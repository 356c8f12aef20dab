/*
 * Runnable dispatching on kind: only kind 22 acts, casting target to ReleaseListener, and any
 * other kind does nothing.
 */
package posting;

public final class ListenerTask implements Runnable {
    public final int kind;
    public final Object target;

    public ListenerTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        if (kind == 22) {
            ((mediautil.ReleaseListener) target).onReleased();
        }
    }
}
