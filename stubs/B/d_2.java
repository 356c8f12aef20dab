// Stand-in for the library's posted runnables (outside code): kind 4 ends a restart request, kind 5 hands an update on.
package B;

import app.drm.DrmLicenseManager;
import app.drm.ListenerUpdate;
import app.hotupdate.HotUpdatePlugin;

public class d_2 implements Runnable {
    private final int kind;
    private final Object owner;

    public d_2(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 4) {
            ((HotUpdatePlugin) owner).restartRequested = false;
        } else if (kind == 5) {
            ((ListenerUpdate) ((DrmLicenseManager) owner).second).post();
        }
    }
}
