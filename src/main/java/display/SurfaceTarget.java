package display;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** Holds a video surface and its frame; tells the attached player callback when either changes. */
public class SurfaceTarget {
    public SurfaceHolder.Callback callback;
    public Surface surface;
    public Rect frame = new Rect();

    public void setSurface(Surface surface, int width, int height) {
        boolean created = this.surface == null && surface != null;
        if (this.surface != null && surface == null && callback != null) callback.surfaceDestroyed(null);
        this.surface = surface;
        frame.set(0, 0, width, height);
        if (surface == null || callback == null) return;
        if (created) callback.surfaceCreated(null);
        callback.surfaceChanged(null, 0, width, height);
    }
}
