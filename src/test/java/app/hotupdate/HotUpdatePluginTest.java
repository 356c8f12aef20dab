/*
 * Runs the hot update plugin over its method channel against a local HTTP server: status and
 * confirm, staging a download with progress events and a sha256 check, cancelling a stalled
 * download, and restart through HotUpdateRestartActivity. Calls go through the test engine and are
 * polled to completion while the main looper is idled, since replies and events are posted back to
 * the main thread. The stall endpoint holds its connection open on the release latch so cancel can
 * be tested mid-download; stop counts the latch down before stopping the server.
 */
package app.hotupdate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import app.MainActivity;
import com.sun.net.httpserver.HttpServer;
import dev.hotupdate.flutter_hot_update.HotUpdateRestartActivity;
import io.flutter.embedding.engine.FlutterEngine.Reply;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotUpdatePluginTest {
    private static final String EVENTS = "flutter_hot_update/events";
    /**
     * A 200,000-byte payload whose digest is computed in the test, so its content does not matter.
     */
    private final byte[] body = new byte[200_000];
    /**
     * Holds the stalled response open until the test finishes; stop counts it down so the handler
     * thread can return.
     */
    private final CountDownLatch release = new CountDownLatch(1);
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Port 0 asks the system for a free port, read back from the server address when URLs are
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/patch", ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        // Sends a first part, then stalls until the test ends.
        server.createContext("/stall", ex -> {
            // Announcing a million bytes but sending only 4096 keeps the client waiting for more,
            // so the download stays in progress.
            ex.sendResponseHeaders(200, 1_000_000);
            OutputStream out = ex.getResponseBody();
            out.write(body, 0, 4096);
            out.flush();
            try {
                release.await(20, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.close();
        });
        // A cached pool lets the stalled handler block without keeping other requests from being
        // served.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
    }

    @After
    public void stop() {
        // The latch is released first, so a stalled handler thread is not left waiting when the
        // server shuts down.
        release.countDown();
        server.stop(0);
    }

    /**
     * Polls the condition every 5 ms, idling the main looper between checks so posted replies and
     * events run; the assertion fails the test once 15 seconds have passed.
     */
    private void until(BooleanSupplier done) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean(); Thread.sleep(5)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts a call without waiting; the returned Reply fills in when the plugin answers.
     */
    private Reply send(String method, Object args) throws Exception {
        return activity.engine.call("flutter_hot_update", method, args);
    }

    private Reply call(String method, Object args) throws Exception {
        Reply r = send(method, args);
        until(() -> r.done);
        return r;
    }

    private Map<String, Object> patch(String path, String id) {
        Map<String, Object> args = new HashMap<>();
        args.put("url", "http://127.0.0.1:" + server.getAddress().getPort() + path);
        args.put("patchId", id);
        return args;
    }

    @Test
    public void statusConfirmAndUnknownMethod() throws Exception {
        Map status = (Map) call("status", null).value;
        assertEquals(true, status.get("releaseMode"));
        assertNull(status.get("pendingPatchId"));
        assertEquals(false, status.get("startupConfirmed"));

        Map<String, Object> ids = new HashMap<>();
        ids.put("compiledPatchId", "p1");
        status = (Map) call("confirm", ids).value;
        assertEquals(true, status.get("startupConfirmed"));
        assertEquals("p1", status.get("compiledPatchId"));
        assertEquals("", status.get("resourcePatchId"));

        assertEquals("invalid_args", call("stage", null).error.code);
        // Not a hot-update failure (no HTTP connection for a file URL): the generic code.
        assertEquals("internal_error", call("stage", Map.of("url", "file:///x", "patchId", "x")).error.code);
        assertTrue(call("bogus", null).notImplemented);
    }

    @Test
    public void stageReportsProgressAndCancelStopsDownload() throws Exception {
        activity.engine.listen(EVENTS, null);
        Map<String, Object> args = patch("/patch", "p2");
        // The expected hash is the SHA-256 of the body written as 64 lowercase hex digits,
        // zero-padded by %064x.
        args.put("sha256", String.format("%064x", new java.math.BigInteger(1, MessageDigest.getInstance("SHA-256").digest(body))));
        Map status = (Map) call("stage", args).value;
        assertEquals("p2", status.get("pendingPatchId"));
        // The staged file in the plugin's storage directory must hold all 200,000 bytes.
        assertEquals(body.length, new File(UpdateManager.storageDir(), "pending.patch").length());
        String events = activity.engine.messages(EVENTS).toString();
        assertTrue(events, events.contains("\"downloading\"") && events.contains("\"staged\""));

        // Remembers the event count so the wait below ends as soon as the stalled download reports
        // anything.
        int seen = activity.engine.messages(EVENTS).size();
        Reply staging = send("stage", patch("/stall", "p3"));
        until(() -> activity.engine.messages(EVENTS).size() > seen);
        // Cancel answers with null; the pending stage call then fails with cancelled, and the
        // earlier staged patch p2 stays pending.
        assertNull(call("cancel", null).value);
        until(() -> staging.done);
        assertEquals("cancelled", staging.error.code);
        assertEquals("p2", ((Map) call("status", null).value).get("pendingPatchId"));
    }

    @Test
    public void restartNeedsConfirmedStagedPatch() throws Exception {
        // With no confirmation and no staged patch, restart is refused.
        assertEquals("restart_not_ready", call("restart", null).error.code);
        call("confirm", new HashMap<>());
        call("stage", patch("/patch", "p4"));
        assertNull(call("restart", null).value);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(HotUpdateRestartActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Process.myPid(), started.getIntExtra("hot_update_main_pid", -1));
        // A second restart while the first is in flight is refused as busy; after seven seconds of
        // looper time the request flag is clear again.
        assertEquals("busy", call("restart", null).error.code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertFalse(activity.hotUpdate.restartRequested);

        // Starting the restart activity with the captured intent makes it launch MainActivity and
        // finish itself.
        HotUpdateRestartActivity restart = Robolectric.buildActivity(HotUpdateRestartActivity.class, started).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(restart).getNextStartedActivity().getComponent().getClassName());
        assertTrue(restart.isFinishing());
    }
}
