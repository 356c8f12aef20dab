/*
 * Searches a view tree depth first for a view that satisfies a rule.
 */
package app.ui;

import android.view.*;

public class ViewUtils {
    /** True if the root or a view below it satisfies the rule. */
    public static boolean hasFocusedChild(View root, app.core.Rule rule) {
        boolean found = rule.matches(root);
        // The loop stops at the first match, and a view that is not a ViewGroup is tested on its
        // own only.
        for (int i = 0; !found && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = hasFocusedChild(((ViewGroup) root).getChildAt(i), rule);
        }
        return found;
    }
}
