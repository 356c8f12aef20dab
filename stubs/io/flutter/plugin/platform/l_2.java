// Stand-in for the platform-view host's focus listener type (outside code).
package io.flutter.plugin.platform;

import android.view.View;

public interface l_2 extends View.OnFocusChangeListener {
}
