// Stand-in for the platform-view wrapper frame (outside code).
package io.flutter.plugin.platform;

import android.content.Context;
import android.widget.FrameLayout;

import app.focus.FocusChangeForwarder;

public class j_2 extends FrameLayout {
    public j_2(Context context) {
        super(context);
    }

    public void setOnDescendantFocusChangeListener(l_2 listener) {
        getViewTreeObserver().addOnGlobalFocusChangeListener(new FocusChangeForwarder(this, listener));
    }
}
