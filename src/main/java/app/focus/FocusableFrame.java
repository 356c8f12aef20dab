/*
 * A FrameLayout that passes focus moves anywhere in its view tree to a listener, through a
 * FocusChangeForwarder; each call adds another global listener.
 */
package app.focus;

import android.content.Context;
import android.widget.FrameLayout;

public class FocusableFrame extends FrameLayout {
    public FocusableFrame(Context context) {
        super(context);
    }

    public void setFocusListener(io.flutter.plugin.platform.k listener) {
        getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeForwarder(listener, this));
    }
}
