// Stand-in for the platform-views controller's focus listener (outside code): keeps the last report.
package io.flutter.plugin.platform;

import android.view.View;

public class k implements View.OnFocusChangeListener {
    public boolean hasFocus;

    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
