/*
 * Runs MainActivity through focus changes and then pause, stop and destroy, and checks the ordered
 * lifecycle strings the engine recorded on the flutter/lifecycle channel.
 */
package app.drm;

import static org.junit.Assert.assertEquals;

import app.MainActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LifecycleChannelTest {
    @Test
    public void eachLifecycleChangeReachesDartOnce() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        activity.onWindowFocusChanged(false);
        // A second loss of focus must add no entry, which is why the expected list holds only one
        // inactive between the two resumed states.
        activity.onWindowFocusChanged(false);
        activity.onWindowFocusChanged(true);
        // The tail of the expected list implies that pause yields inactive, stop yields paused and
        // destroy yields detached, each sent once.
        controller.pause().stop().destroy();
        assertEquals(List.of("resumed", "inactive", "resumed", "inactive", "paused", "detached").stream()
                .map(s -> "AppLifecycleState." + s).toList(), activity.engine.messages("flutter/lifecycle"));
    }
}
