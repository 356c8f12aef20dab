/*
 * Launches MainActivity under Robolectric and checks that startup registered the permissions, text
 * input and localization channels. It then checks that one call over the permissions channel comes
 * back with a value.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import io.flutter.embedding.engine.FlutterEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void startRegistersChannelsAndACallComesBack() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Printing the keys puts the registered set in the test output, which helps if the
        // assertion below fails.
        System.out.println("Registered channels: " + activity.engine.handlers.keySet());
        assertTrue(activity.engine.handlers.keySet().containsAll(java.util.List.of(
                MainActivity.PERMISSIONS_CHANNEL, "flutter/textinput", "flutter/localization")));
        // engine.call dispatches the method as an incoming channel call and returns a Reply
        // holding the handler's answer.
        FlutterEngine.Reply reply = activity.engine.call(MainActivity.PERMISSIONS_CHANNEL, "checkServiceStatus", "16");
        assertEquals(1, reply.value);
    }
}
