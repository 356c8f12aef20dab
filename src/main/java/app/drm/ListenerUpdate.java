/*
 * Posts a listener notification through the given handler, so it runs on that handler's thread and
 * not on the caller's.
 */
package app.drm;

import G0.I_2;
import M0.z_2;

/** Delivers the updates that DrmLicenseManager.postUpdate posts to the listener on its own looper. */
public final class ListenerUpdate implements Runnable {
    private final I_2 handler;
    private final z_2 listener;

    public ListenerUpdate(DrmLicenseManager owner, I_2 handler, z_2 listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void post() {
        handler.c(this);
    }

    @Override
    public void run() {
        // Each run calls the listener's a() once, so posting the same update twice calls it twice.
        listener.a();
    }
}
