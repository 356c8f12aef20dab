/*
 * Checks variants of TaskRunnable, each picked by the trailing integer passed to the constructor,
 * that forward camera work to a collaborator: a capture result or error to a callback target, an
 * observer to the state of one camera, a choice between two runnables, a request config
 * submission, a map entry dispatch and a surface prepared notification. Each test records calls in
 * seen and checks their order at the end.
 */
package app.hotupdate;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;
import androidx.lifecycle.D_2;
import androidx.lifecycle.E_2;
import cameras.*;
import capture.*;
import common.*;
import concurrency.ResultCompleter;
import deferred.ProcessorHandle;
import java.util.*;
import java.util.concurrent.ExecutionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CameraTasksTest {
    /**
     * Shared record of callbacks; JUnit gives each test a fresh instance, so no clearing is
     * needed.
     */
    private final List<Object> seen = new ArrayList<>();

    @Test
    public void captureResultGoesToTargetAndErrorWins() {
        CaptureCallbackAdapter adapter = new CaptureCallbackAdapter(new CaptureCallbackAdapter.Target() {
            public void onFailure(CaptureError error) { seen.add(error.getMessage()); }
            public void onCompleted(List results) { seen.add(results); }
        });
        // A null error passes the results list on; a non-null error is reported instead, and its
        // message reaches onFailure.
        new TaskRunnable(null, adapter, List.of(1, 2), 6).run();
        new TaskRunnable(new CaptureError("lost"), adapter, List.of(3), 6).run();
        assertEquals(List.of(List.of(1, 2), "lost"), seen);
    }

    @Test
    public void observerAttachedToStateOfCameraWithId() {
        D_2 front = new D_2(), back = new D_2();
        back.setValue("OPEN");
        ArrayList<CameraEntry> cameras = new ArrayList<>(List.of(new CameraEntry("0", front), new CameraEntry("1", back)));
        // Id 1 matches the back camera, whose current OPEN value is delivered at once; id 9
        // matches no entry, so nothing is attached.
        new TaskRunnable(cameras, (E_2) seen::add, "1", 7).run();
        new TaskRunnable(cameras, (E_2) seen::add, "9", 7).run();
        // Only the back camera's later change reaches the observer; the front camera's change is
        // never observed.
        front.setValue("CLOSED");
        back.setValue("CLOSING");
        assertEquals(List.of("OPEN", "CLOSING"), seen);
    }

    @Test
    public void processorPicksRunnableAndSubmitsConfig() throws Exception {
        RequestProcessor processor = new RequestProcessor(seen::add);
        processor.enabled = true;
        Runnable main = () -> seen.add("main"), fallback = () -> seen.add("fallback");
        // An enabled processor runs the main runnable; a handle whose call throws falls back to
        // the second one.
        new TaskRunnable(processor, main, fallback, 13).run();
        ProcessorHandle handle = new ProcessorHandle(c -> { throw new IllegalStateException("closed"); });
        new TaskRunnable(handle, main, fallback, 17).run();
        RequestConfig config = new RequestConfig();
        ResultCompleter done = new ResultCompleter(), failed = new ResultCompleter();
        // The processor passes the config on and completes done with null; the throwing handle
        // fails its completer with that exception as the cause.
        new TaskRunnable(processor, config, done).run();
        new TaskRunnable(handle, config, failed).run();
        assertEquals(List.of("main", "fallback", config), seen);
        assertTrue(done.isDone());
        assertNull(done.get());
        assertEquals("closed", assertThrows(ExecutionException.class, failed::get).getCause().getMessage());
    }

    @Test
    public void mapEntryDispatchedAndSurfacePrepared() {
        CaptureTarget target = new CaptureTarget();
        Map.Entry<String, Integer> entry = Map.entry("exposure", 3);
        // The dispatcher receives the target and the entry together in a single call.
        new TaskRunnable((shared.EntryDispatcher) (t, e) -> seen.add(List.of(t, e)), target, entry, 15).run();
        // A surface over texture 0, used only as an identity to check that the same object comes
        // back.
        Surface surface = new Surface(new SurfaceTexture(0));
        new TaskRunnable(new camerastate.StateCallbacks(new CameraCaptureSession.StateCallback() {
            public void onConfigured(CameraCaptureSession s) { }
            public void onConfigureFailed(CameraCaptureSession s) { }
            public void onSurfacePrepared(CameraCaptureSession s, Surface prepared) { seen.add(prepared); }
        }), null, surface, 23).run();
        assertEquals(List.of(List.of(target, entry), surface), seen);
    }
}
