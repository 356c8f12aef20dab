/*
 * Forwards every global focus change in the view tree to one focus listener, reporting the stored
 * frame and whether a child inside that frame now holds focus, checked with a Rule(8).
 */
package app.focus;

import app.core.Rule;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import io.flutter.plugin.platform.j_2;
import io.flutter.plugin.platform.k;
import io.flutter.plugin.platform.l_2;

import app.ui.ViewUtils;

/** Reports focus changes inside a frame to that frame's focus listener. */
public final class FocusChangeForwarder implements ViewTreeObserver.OnGlobalFocusChangeListener {
  /**
   * Set only by the constructors, 1 for the first and 0 for the second; onGlobalFocusChanged uses
   * it to pick the cast applied to frame.
   */
  public final int kind;
  public final FrameLayout frame;
  public final View.OnFocusChangeListener listener;

  public FocusChangeForwarder(j_2 platformViewHost, l_2 platformFocusListener) {
    this.kind = 1;
    this.frame = platformViewHost;
    this.listener = platformFocusListener;
  }

  public FocusChangeForwarder(k viewFocusListener, FocusableFrame frame) {
    this.kind = 0;
    this.listener = viewFocusListener;
    this.frame = frame;
  }

  @Override
  public final void onGlobalFocusChanged(View oldFocus, View newFocus) {
    // Both branches make the same call and differ only in the cast, which each constructor keeps
    // consistent with its kind; the old and new focused views are ignored and focus is recomputed
    // from the frame.
    switch (this.kind) {
      case 0:
        this.listener.onFocusChange(this.frame, ViewUtils.hasFocusedChild((FocusableFrame) this.frame, new Rule(8)));
        return;
      default:
        this.listener.onFocusChange(this.frame, ViewUtils.hasFocusedChild((j_2) this.frame, new Rule(8)));
        return;
    }
  }
}
