// Stand-in for the utility library's task wrapper (outside code): kind 8 runs the task, then the next queued one.
package L;

import app.drm.DrmLicenseManager;

public class h_2 implements Runnable {
    private final int kind;
    private final Object owner;
    private final Runnable task;

    public h_2(int kind, Object owner, Runnable task) {
        this.kind = kind;
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        try {
            task.run();
        } finally {
            if (kind == 8) {
                ((DrmLicenseManager) owner).scheduleNext();
            }
        }
    }
}
