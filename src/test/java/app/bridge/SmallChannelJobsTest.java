/*
 * Checks small jobs on the activity's app/background channel, along with the image picker, the
 * OAID providers and key event forwarding. call sends the method and then blocks on a no-op
 * submitted to the background executor. It then idles the main looper, so replies posted there are
 * delivered before the Reply is read. The tests use the activity's engine and background fields
 * directly, and replace background mid-test so that later calls use a new runner.
 */
package app.bridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.*;

import app.MainActivity;
import io.flutter.embedding.engine.FlutterEngine;
import repeackage.com.qiku.id.QikuIdmanager;
import runner.BackgroundRunner;

import java.nio.*;
import java.util.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowSystemProperties;

@RunWith(RobolectricTestRunner.class)
public class SmallChannelJobsTest {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();

    FlutterEngine.Reply call(String method, Object args) throws Exception {
        FlutterEngine.Reply r = a.engine.call("app/background", method, args);
        a.background.executor.submit(() -> 0).get();
        shadowOf(Looper.getMainLooper()).idle();
        return r;
    }

    @Test
    public void imagePickerRepliesListOrError() throws Exception {
        FlutterEngine.Reply pick = new FlutterEngine.Reply(), busy = new FlutterEngine.Reply();
        // Both picks arrive before any result, so the second is refused with already_active while
        // the first waits for the picker.
        a.engine.handlers.get("imagepicker.pickImage").handleMessage(null, pick);
        a.engine.handlers.get("imagepicker.pickImage").handleMessage(null, busy);
        assertEquals("already_active", busy.error.code);
        Intent asked = shadowOf(a).getNextStartedActivityForResult().intent;
        // Result code -1 is Activity.RESULT_OK, and the returned URI reaches the first caller as a
        // one-item list.
        shadowOf(a).receiveResult(asked, -1, new Intent().setData(Uri.parse("content://i/1")));
        assertEquals(List.of("content://i/1"), pick.value);
    }

    @Test
    public void secretIsStoredPerScopeAndUrl() throws Exception {
        // Sixteen bytes are stored under scope s and url u; reading the same pair returns them as
        // a list whose first element, 48, is the character '0'.
        assertNull(call("write", Map.of("scope", "s", "url", "u", "bytes", "0123456789abcdef".getBytes())).error);
        assertEquals(48, ((List) call("read", Map.of("scope", "s", "url", "u")).value).get(0));
        // A read without url returns null, and a 15-byte write with no scope or url fails with
        // "error".
        assertNull(call("read", Map.of("scope", "s")).value);
        assertEquals("error", call("write", Map.of("bytes", new byte[15])).error.code);
    }

    @Test
    public void oaidProviders() throws Exception {
        // The keyguard provider reports unsupported, and getOAID on it still produces a reply.
        assertEquals(false, call("isSupported", "keyguard").value);
        // The platform KeyguardManager has no OAID method: the caller still gets an answer.
        assertEquals("unavailable", call("getOAID", "keyguard").error.code);
        // An unknown provider name fails, and its exception's simple class name becomes the error
        // code.
        assertEquals("NullPointerException", call("isSupported", "other").error.code);
        // With neither the system property nor a service, getOAID is unavailable; once the
        // property is overridden, its value comes back.
        assertEquals("unavailable", call("getOAID", "qiku").error.code);
        ShadowSystemProperties.override(QikuIdmanager.PROPERTY, "id-1");
        assertEquals("id-1", call("getOAID", "qiku").value);
        PackageInfo info = new PackageInfo();
        info.packageName = "com.qiku.id";
        shadowOf(a.getPackageManager()).installPackage(info);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(null, new QikuIdmanager());
        // A fresh BackgroundRunner is built after the package is installed and the service is
        // bindable, and it then reports the provider supported.
        a.background = new BackgroundRunner(a.engine, a);
        assertEquals(true, call("isSupported", "qiku").value);
        assertEquals("id-1", call("getOAID", "qiku").value);
        // A context whose getSystemService returns null makes the keyguard getOAID unavailable.
        a.background = new BackgroundRunner(a.engine, new ContextWrapper(a) {
            public Object getSystemService(String name) {
                return null;
            }
        });
        assertEquals("unavailable", call("getOAID", "keyguard").error.code);
    }

    @Test
    public void keyEventsGoToDartThenBackToViews() {
        List<KeyEvent> seen = new ArrayList<>();
        View view = new View(a);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener((v, c, e) -> seen.add(e));
        a.setContentView(view);
        view.requestFocus();
        // Idling the main looper lets the focus request take effect before keys are dispatched.
        shadowOf(Looper.getMainLooper()).idle();
        // The engine stand-in's Dart side handles no key event.
        a.dispatchKeyEvent(new KeyEvent(0, 5, 0, KeyEvent.KEYCODE_SHIFT_LEFT, 0, KeyEvent.META_SHIFT_ON));
        KeyEvent keyA = new KeyEvent(0, 9, 0, KeyEvent.KEYCODE_A, 0, 0);
        a.dispatchKeyEvent(keyA);
        List<ByteBuffer> out = a.engine.sent.get("flutter/keydata");
        long[] up = new long[7];
        // The second message sent on flutter/keydata is read as seven little-endian longs.
        out.get(1).order(ByteOrder.LITTLE_ENDIAN).asLongBuffer().get(up);
        assertArrayEquals(new long[] {0, 9000, 1, 0x1100000000L, 0x1100000000L | 59, 1, 0}, up);
        // Three messages went out on flutter/keydata for the two dispatched events.
        assertEquals(3, out.size());
        // The view's key listener sees keyA as its second event, after the key came back
        // unhandled.
        assertEquals(keyA, seen.get(1));
        // Two responders: the event goes back once both said unhandled.
        J4.E_2 state = new J4.E_2();
        state.a = 2;
        state.c = keyA;
        state.d = a.keyEvents.redispatcher;
        app.media.OaidProvider first = new app.media.OaidProvider(0), second = new app.media.OaidProvider(0);
        // Both responders share one state object, so they take part in the same decision.
        first.data = second.data = state;
        first.onKeyEventHandled(false);
        second.onKeyEventHandled(false);
        // The event is redispatched once, after the second unhandled answer, which brings seen to
        // 3; answering again on the same state throws.
        assertEquals(3, seen.size());
        assertThrows(IllegalStateException.class, () -> first.onKeyEventHandled(true));
    }
}
