/*
 * A plain mutable holder: surface starts null and frame starts as an empty Rect.
 */
package display;

import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/** Holds a video surface and its frame, and the player callback to tell when they change. */
public class SurfaceTarget {
    public SurfaceHolder.Callback callback;
    public Surface surface;
    public Rect frame = new Rect();
}
