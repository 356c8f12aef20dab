/*
 * Covers small pieces: barcode frame analysis with duplicate filtering, a scan window and delayed
 * delivery, value converters and an asset-based JNI factory, descendant focus reporting from two
 * containers, and a web view activity that closes on a broadcast. Each test builds its objects
 * directly or through Robolectric and checks what the callbacks received.
 */
package app.hotupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.widget.*;

import C.x0_2;
import c4.f_2;
import io.flutter.plugin.platform.*;
import io.flutter.plugins.urllauncher.WebViewActivity;

import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class SmallLibraryJobsTest {
    @Test
    public void barcodeFrames() throws Exception {
        List<Object[]> got = new ArrayList<>();
        // Each callback records the codes and the image it was given, so later checks can look at
        // both.
        E4.l_2 scanner = new E4.l_2((codes, image, w, h) -> got.add(new Object[] {codes, image}));
        scanner.o = F4.c_2.NO_DUPLICATES;
        x0_2 frame = new x0_2(640, 480, List.of(new f_2("A", new Rect(1, 1, 9, 9)), new f_2("A", null)));
        // The expected outcome is a closed frame with both A entries reported, although they share
        // a value.
        scanner.analyze(frame);
        assertTrue(frame.closed);
        assertEquals(2, ((List) got.get(0)[0]).size());
        // A second frame holding only A again must add no callback, so got keeps one entry until
        // the windowed frame.
        scanner.analyze(new x0_2(640, 480, List.of(new f_2("A", null))));
        // Window 160,120 - 480,360: only B lies inside.
        scanner.n = List.of(0.25, 0.25, 0.75, 0.75);
        scanner.analyze(new x0_2(640, 480, List.of(new f_2("B", new Rect(200, 150, 300, 250)),
                new f_2("C", new Rect(0, 0, 10, 10)), new f_2("D", null))));
        // The reported map holds the raw value and the box as left, top, right, bottom; D, with no
        // box, is left out too.
        assertEquals(List.of(Map.of("rawValue", "B", "box", List.of(200, 150, 300, 250))), got.get(1)[0]);
        // A window with a NaN coordinate must produce no callback, yet the frame is still closed.
        scanner.n = List.of(Float.NaN, 0, 1, 1);
        scanner.analyze(frame = new x0_2(640, 480, List.of(new f_2("E", new Rect(2, 2, 8, 8)))));
        assertTrue(frame.closed);
        assertEquals(2, got.size());
        scanner.n = null;
        // Here delivery is not finished when analyze returns, so the loop waits up to about five
        // seconds for the frame to close.
        scanner.q = true;
        scanner.analyze(frame = new x0_2(640, 480, List.of(new f_2("F", null))));
        for (int i = 0; i < 500 && !frame.closed; i++) {
            Thread.sleep(10);
        }
        assertSame(frame.image, got.get(2)[1]);
    }

    @Test
    public void convertersAndJniFactory() {
        // Two-digit lowercase hex: -1 becomes ff and 10 becomes 0a.
        assertEquals("ff", new ValueConverter(0).b((byte) -1));
        assertEquals("0a", new ValueConverter(2).b((byte) 10));
        assertSame(W.h_2.b, new ValueConverter(1).b(null));
        assertTrue((Integer) new ValueConverter(3).b(null) >= 65536);
        y5.m_2 job = new y5.m_2();
        assertSame(job, new ValueConverter(4).b(job));
        // An object of another type gives null rather than being passed through.
        assertNull(new ValueConverter(4).b(new e5.f_2() { }));
        AssetFlutterJniFactory factory = new AssetFlutterJniFactory(RuntimeEnvironment.getApplication().getAssets());
        // Each p call builds a new object, and each shares the factory's asset manager.
        assertNotSame(factory.p(), factory.p());
        assertSame(factory.assetManager, ((AssetFlutterJni) factory.p()).assetManager);
    }

    @Test
    public void frameFocusIsReported() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        app.focus.FocusableFrame frame = new app.focus.FocusableFrame(activity);
        j_2 host = new j_2(activity);
        // One EditText in each container, so moving focus between them must flip the two listeners
        // in opposite directions.
        EditText inFrame = new EditText(activity), inHost = new EditText(activity);
        frame.addView(inFrame);
        host.addView(inHost);
        LinearLayout root = new LinearLayout(activity);
        root.addView(frame);
        root.addView(host);
        activity.setContentView(root);
        k frameListener = new k();
        frame.setFocusListener(frameListener);
        k hostListener = new k();
        host.setOnDescendantFocusChangeListener(hostListener::onFocusChange);
        inFrame.requestFocus();
        assertTrue(frameListener.hasFocus && !hostListener.hasFocus);
        inHost.requestFocus();
        assertTrue(!frameListener.hasFocus && hostListener.hasFocus);
    }

    @Test
    public void webViewClosesOnCloseAction() {
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class).setup().get();
        // Only the close action finishes the activity; idling runs the receiver before each check.
        web.sendBroadcast(new Intent("other action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(web.isFinishing());
        web.sendBroadcast(new Intent("close action"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(web.isFinishing());
    }
}
