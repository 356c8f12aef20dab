/*
 * Tests OaidProvider in roles chosen by its constructor: a capture monitor that wraps callbacks
 * and keeps one future per pending request, combining and cancelling those futures, a menu
 * callback that closes a popup and reports to the window callback, and a static check of AE mode
 * support that depends on the SDK level. Outcomes are recorded as strings in seen.
 */
package app.media;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.camera2.*;
import android.hardware.camera2.CameraCaptureSession.CaptureCallback;
import android.os.Build;
import android.view.*;
import android.widget.PopupWindow;
import androidx.appcompat.widget.ActionMenuView;
import java.lang.reflect.Proxy;
import java.util.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class CaptureMonitorTest {
    private final List<String> seen = new ArrayList<>();

    /**
     * Builds a callback that records only its name, and only on completion.
     */
    private CaptureCallback recorder(String name) {
        return new CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) { seen.add(name); }
        };
    }

    @Test
    public void monitoredRequestTrackedUntilItCompletes() {
        OaidProvider monitor = new OaidProvider(true);
        // The monitor's listeners list holds one handle per monitored request still pending.
        List handles = (List) monitor.listeners;
        CaptureCallback wrapped = monitor.monitorCaptureCallback(new CaptureCallback() {
            public void onCaptureCompleted(CameraCaptureSession s, CaptureRequest r, TotalCaptureResult t) { seen.add("caller after " + handles); }
        });
        L3.y_2 handle = (L3.y_2) handles.get(0);
        wrapped.onCaptureCompleted(null, null, null);
        assertEquals(List.of("caller after []"), seen); // the request listener runs first
        // The handle completed and had already left the list when the caller's callback ran.
        assertTrue(handle.isDone());

        CaptureCallback plain = recorder("plain");
        // A monitor built with false returns the same callback object and tracks nothing.
        assertSame(plain, new OaidProvider(false).monitorCaptureCallback(plain));
    }

    @Test
    public void combineWaitsForSnapshotAndCancelAllStopsRequests() throws Exception {
        OaidProvider monitor = new OaidProvider(true);
        // With nothing pending, the combined future is already done.
        assertTrue(monitor.combineFutures().isDone());
        CaptureCallback first = monitor.monitorCaptureCallback(recorder("a"));
        CaptureCallback second = monitor.monitorCaptureCallback(recorder("b"));
        // The combination covers only the two requests pending at this moment, not the one added
        // after it.
        L3.y_2 all = monitor.combineFutures();
        monitor.monitorCaptureCallback(recorder("later"));
        // A failed capture settles its own part, but the combination still waits for the second
        // request and then yields null.
        first.onCaptureFailed(null, null, null);
        assertFalse(all.isDone());
        second.onCaptureCompleted(null, null, null);
        assertNull(all.get());

        // The later request is the only one left in data, and cancelAll must cancel it and empty
        // the list.
        L3.y_2 later = (L3.y_2) ((List) monitor.data).get(0);
        monitor.cancelAll();
        assertTrue(later.isCancelled() && ((List) monitor.data).isEmpty());
    }

    @Test
    public void menuCallbackClosesPopupAndReportsToWindow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A proxy window callback that records every method name with its first argument.
        Window.Callback window = (Window.Callback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{Window.Callback.class}, (p, method, args) -> seen.add(method.getName() + " " + args[0]));
        OaidProvider callback = new OaidProvider(0);
        j.G_2 bar = new j.G_2(window);
        callback.data = bar;
        bar.a.a.a = new ActionMenuView(activity);
        bar.a.a.a.u0 = new n.h_2();
        PopupWindow popup = new PopupWindow(activity);
        // The popup must be showing so the test can see it closed.
        popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
        bar.a.a.a.u0.p0 = new m.x_2(popup);
        m.m_2 menu = new m.m_2(activity);
        assertTrue(callback.x(menu));
        callback.c(menu, true);
        assertFalse(popup.isShowing());
        // Opening records onMenuOpened and closing records onPanelClosed, each with the same first
        // argument.
        assertEquals(List.of("onMenuOpened 108", "onPanelClosed 108"), seen);
    }

    @Test
    public void lowLightAeModeNeedsModeSixAboveSdk34() {
        CameraCharacteristics chars = ShadowCameraCharacteristics.newCameraCharacteristics();
        w.j_2 camera = new w.j_2(chars);
        // Empty characteristics list no AE modes, so support is false.
        assertFalse(OaidProvider.isCameraAeModeSupported(camera));
        shadowOf(chars).set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, new int[]{1, 6});
        assertTrue(OaidProvider.isCameraAeModeSupported(camera));
        // With modes 1 and 6 available support holds, but SDK_INT forced to 34 makes the check
        // false again.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 34);
        assertFalse(OaidProvider.isCameraAeModeSupported(camera));
    }
}
