/*
 * Tests a view against a numbered rule; any kind other than 8 never matches, whatever the view's
 * state.
 */
package app.core;

import android.view.View;

/** A view predicate picked by kind; kind 8: the view itself has the focus. */
public class Rule {
    public final int kind;

    public Rule(int kind) {
        this.kind = kind;
    }

    public boolean matches(View view) {
        return kind == 8 && view.isFocused();
    }
}
