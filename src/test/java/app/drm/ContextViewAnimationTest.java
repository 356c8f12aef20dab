/*
 * Checks the listener that ends an ActionBarContextView visibility change. After listener.c() the
 * view is visible; after b() then a() it stays visible; after c() then a() it takes the stored
 * GONE and the view's g0 link is cleared.
 */
package app.drm;

import static org.junit.Assert.*;

import android.view.View;
import androidx.appcompat.widget.ActionBarContextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextViewAnimationTest {
    @Test
    public void endSetsFinalVisibilityUnlessCancelled() {
        ActionBarContextView view = new ActionBarContextView(RuntimeEnvironment.getApplication());
        view.setVisibility(View.INVISIBLE);
        ObjectListBuilder listener = new ObjectListBuilder(0);
        listener.value = view;
        listener.number = View.GONE;
        view.g0 = listener;
        listener.c();
        assertEquals(View.VISIBLE, view.getVisibility());
        listener.b();
        listener.a();
        assertEquals(View.VISIBLE, view.getVisibility());
        listener.c();
        listener.a();
        assertEquals(View.GONE, view.getVisibility());
        assertNull(view.g0);
    }
}
