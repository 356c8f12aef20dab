/*
 * Exercises background pieces inside a Robolectric application: broadcast trackers and the network
 * monitor of MainActivity, receivers that forward to an owner, task runners and the work
 * processor, file, scheduling, layout, observer and database helpers behind PlayerBridge, and the
 * counter and serial queue of DrmLicenseManager. Most tests record observations in the shared seen
 * list and compare it once, in order, at the end. Broadcasts are delivered by sending and then
 * idling the main looper, so receiver work posted to the main thread runs before the assertions.
 */
package app.events;

import static android.media.AudioManager.*;
import static android.net.NetworkCapabilities.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.*;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.work.impl.WorkDatabase_Impl;

import app.MainActivity;
import app.bridge.*;
import app.config.Options;
import app.core.*;
import app.drm.DrmLicenseManager;
import app.hotupdate.TaskRunnable;
import app.tasks.*;
import audio.*;
import bounds.BoundFlags;
import channel.ActionListener;
import emoji.FontLoaderConfig;
import layout.LayoutHelper;
import mediautil.ExecutorSource;
import observers.*;
import scheduling.ScheduledTask;
import session.SessionConnector;
import support.LoadCallback;
import ui.ExecutorHolder;
import work.*;
import workfutures.SettableResult;

import java.io.*;
import java.nio.file.Files;
import java.time.Duration;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowNetworkCapabilities;

@RunWith(RobolectricTestRunner.class)
public class InfraJobsTest {
    /**
     * The application context; the receivers and system services in these tests are obtained
     * through it, so broadcasts sent on it reach them.
     */
    final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Collects callbacks in arrival order; JUnit creates a new test object for each method, so
     * every test starts with an empty list.
     */
    final List<Object> seen = new ArrayList<>();

    /**
     * Robolectric queues broadcast delivery on the main looper, so the send is followed by idle(0)
     * to run pending receivers before the caller asserts.
     */
    void send(Intent intent) {
        ctx.sendBroadcast(intent);
        idle(0);
    }

    /**
     * Advances the paused main looper's clock by ms and runs everything due by then; idle(0) runs
     * only what is already due and leaves delayed posts for later calls.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void trackersAndMonitorFollowBroadcastsAndNetworkCallbacks() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        a.charging.listeners.add(seen::add);
        // The listener is attached after setup, so only these broadcasts reach it: connected then
        // disconnected give true and false.
        for (String action : new String[] {Intent.ACTION_POWER_CONNECTED, "android.os.action.CHARGING",
                Intent.ACTION_POWER_DISCONNECTED, Intent.ACTION_BATTERY_LOW, Intent.ACTION_DEVICE_STORAGE_OK}) {
            send(new Intent(action));
        }
        assertEquals(List.of(true, false), seen); // CHARGING changed nothing: not told
        // Battery low sets the not-low tracker to false, and storage ok sets its tracker to true.
        assertEquals(false, a.batteryNotLow.state);
        assertEquals(true, a.storageNotLow.state);

        // The shadow connectivity manager lets the test install capabilities and call the
        // registered callbacks directly, in place of the system.
        var cm = shadowOf(ctx.getSystemService(ConnectivityManager.class));
        Network n = a.connectivity.provider.manager.getActiveNetwork();
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        shadowOf(caps).addCapability(NET_CAPABILITY_INTERNET);
        shadowOf(caps).addTransportType(TRANSPORT_WIFI);
        cm.setNetworkCapabilities(n, caps);
        cm.getNetworkCallbacks().forEach(cb -> cb.onAvailable(n)); // the monitor reads the manager
        idle(0);
        assertEquals(List.of("wifi"), a.connectivity.types);
        // The same caps object is changed and passed again, so the next callback sees both
        // transports.
        shadowOf(caps).addTransportType(TRANSPORT_ETHERNET);
        cm.getNetworkCallbacks().forEach(cb -> cb.onCapabilitiesChanged(n, caps));
        idle(0);
        assertTrue(a.network.state.connected());
        assertEquals(List.of("wifi", "ethernet"), a.connectivity.types);
        // After the loss, connected turns false at once, while the types list keeps its old value
        // for 500 ms of looper time: 499 ms is not enough, and one more millisecond publishes
        // none.
        cm.setDefaultNetworkActive(false);
        cm.getNetworkCallbacks().forEach(cb -> cb.onLost(n));
        assertFalse(a.network.state.connected());
        idle(499);
        assertEquals(List.of("wifi", "ethernet"), a.connectivity.types);
        idle(1);
        assertEquals(List.of("none"), a.connectivity.types);
    }

    /**
     * Builds an HDMI audio plug intent with plug state 1, the given encodings and a maximum
     * channel count, the extras CapabilitiesWatcher is given below.
     */
    static Intent hdmi(int channels, int... encodings) {
        return new Intent(ACTION_HDMI_AUDIO_PLUG).putExtra(EXTRA_AUDIO_PLUG_STATE, 1)
                .putExtra(EXTRA_ENCODINGS, encodings).putExtra(EXTRA_MAX_CHANNEL_COUNT, channels);
    }

    @Test
    public void receiversHandWorkToTheirOwners() {
        // A direct executor runs handed-off work on the delivering thread, so each owner callback
        // lands in seen during its own send.
        Executor direct = Runnable::run;
        new ExecutorSource(ctx, direct, c -> seen.add("source"), "a.1");
        ActionListener.register(ctx, seen::add, "a.2");
        new SessionConnector(ctx, direct, () -> seen.add("connector"), "a.4");
        new ExecutorHolder(ctx, direct, () -> seen.add("holder"), "a.8");
        // Each action is sent once and in this order, so seen must show one entry per receiver in
        // the same order; ActionListener passes the received action string itself.
        for (int i : new int[] {1, 2, 4, 8}) {
            send(new Intent("a." + i));
        }
        ctx.sendStickyBroadcast(hdmi(6, 2, 5));
        var watcher = new CapabilitiesWatcher(ctx, null, null, seen::add);
        send(hdmi(2, 2)); // the sticky broadcast is skipped, this one is reported
        assertEquals(List.of("source", "a.2", "connector", "holder", new OutputCapabilities(List.of(2), 2)), seen);
        // The watcher keeps the last reported value, two channels with encoding 2, not the
        // six-channel sticky one.
        assertEquals(new OutputCapabilities(List.of(2), 2), watcher.capabilities);
    }

    @Test
    public void tasksDispatchDeliverRetireAndFail() {
        // The nested map a to {b to 2} is expected to reach the listener once as prefix t:, key
        // a.b and value 2, giving t:a.b2.
        var map = new LinkedHashMap<>(Map.of("a", new LinkedHashMap<>(Map.of("b", 2))));
        new TaskRunner("t:", new Options(), map, new Dispatcher(Runnable::run), (Listener) (t, k, v) -> seen.add(t + k + v), 0).run();
        var result = new SettableResult();
        var bridge = new BridgeHandle(() -> seen.add("response"));
        var delivered = new AtomicBoolean();
        var signal = new CancelSignal();
        for (int i = 0; i < 3; i++) { // the second is already delivered, the third cancelled
            // The first two runs share the delivered flag, so only the first may respond; the
            // third has a fresh flag but meets the signal cancelled at the end of the second pass.
            new TaskRunner(bridge, (TaskFactory) () -> result, i < 2 ? delivered : new AtomicBoolean(), signal, new AtomicBoolean(), 1).run();
            result.complete(null);
            signal.cancelled = i == 1;
        }
        // Work runs on the calling thread, and each finished work reports its id with its
        // reschedule flag: w1 returning false gives w1false.
        var processor = new WorkProcessor(Runnable::run);
        processor.listeners.add((id, reschedule) -> seen.add(id.workSpecId + reschedule));
        processor.startWork(new WorkWrapper("w1", 0, () -> false));
        processor.startWork(new WorkWrapper("w2", 1, () -> {
            throw new IOException(); // a failed run is rescheduled
        }));
        // Once w2 has failed and been reported, no wrapper remains for it.
        assertNull(processor.getWrapper("w2"));
        // A pool with no core threads and a one-second keep-alive; the runnable is expected to
        // shut it down, which isShutdown checks.
        var executor = new ThreadPoolExecutor(0, 1, 1, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
        // In the test environment the callback gets the failure whose message is listed last in
        // seen.
        new TaskRunnable(new FontLoaderConfig(ctx), new LoadCallback() {
            public void onLoaded(Object uri) {}
            public void onFailed(Throwable t) { seen.add(t.getMessage()); }
        }, executor, 22).run();
        assertTrue(executor.isShutdown());
        assertEquals(List.of("t:a.b2", "response", "w1false", "w2true",
                "EmojiCompat font provider not available on this device."), seen);
    }

    /**
     * Writes text through the atomic stream and closes it with try-with-resources before reading
     * the target back; the .bak file beside it serves as the backup.
     */
    static String write(File file, String text) throws IOException {
        try (OutputStream out = new PlayerBridge(file, new File(file + ".bak"), true).openAtomicFile()) {
            out.write(text.getBytes());
        }
        return Files.readString(file.toPath());
    }

    @Test
    public void bridgeJobs() throws IOException {
        File base = new File(ctx.getFilesDir(), "a");
        Files.writeString(base.toPath(), "old");
        // The first write over existing content leaves that content in base.bak, as the later
        // check on the backup shows.
        assertEquals("new", write(base, "new"));
        assertEquals("newer", write(base, "newer")); // the backup already present is kept
        assertEquals("old", Files.readString(new File(base + ".bak").toPath()));
        // A target under the missing directories x/y is still written, so the parents are created
        // as needed.
        assertEquals("z", write(new File(ctx.getFilesDir(), "x/y/f"), "z"));

        // A real scheduler with a one-minute delay keeps the task from running before the cancel
        // calls.
        var executor = Executors.newSingleThreadScheduledExecutor();
        var task = new ScheduledTask(executor, () -> seen.add("ran"), 60000);
        var bridge = new PlayerBridge(task, null, true);
        // Cancelling twice must not fail; afterwards both the flag and the future are cancelled.
        bridge.cancelScheduled();
        bridge.cancelScheduled();
        assertTrue(task.cancelled.get() && task.future.isCancelled());
        executor.shutdownNow();

        // A 100-wide parent with children spanning -20 to 10, 20 to 60 and 90 to 130: only the
        // middle child lies fully inside, and the outer two cross an edge.
        FrameLayout parent = new FrameLayout(ctx);
        parent.layout(0, 0, 100, 50);
        for (int[] edges : new int[][] {{-20, 10}, {20, 60}, {90, 130}}) {
            View child = new View(ctx);
            parent.addView(child);
            child.layout(edges[0], 0, edges[1], 50);
        }
        bridge = new PlayerBridge(new LayoutHelper(parent, false));
        assertSame(parent.getChildAt(1), bridge.findChild(0, 3, BoundFlags.FULLY_VISIBLE, BoundFlags.PARTLY_VISIBLE));
        assertSame(parent.getChildAt(0), bridge.findChild(2, -1, 0, BoundFlags.PARTLY_VISIBLE));

        // Two entries under distinct keys; unregistering through the bridge built with the first
        // key must remove only value 1.
        var registry = new ListenerRegistry();
        var key = new ObserverKey();
        registry.entries.put(key, 1);
        registry.entries.put(new ObserverKey(), 2);
        new PlayerBridge(key, registry, true).unregisterObserver(new Observation());
        assertEquals(List.of(2), new ArrayList<>(registry.entries.values()));

        // Rows are (work, prerequisite) pairs, so b and c depend on a while d depends on x, and
        // the lookup for a must return exactly b and c.
        var db = new WorkDatabase_Impl(ctx);
        db.helper.getWritableDatabase().execSQL("INSERT INTO dependency VALUES ('b','a'),('c','a'),('d','x')");
        bridge = new PlayerBridge(db, null, true);
        assertEquals(Set.of("b", "c"), new HashSet<>(bridge.findDependents("a")));
        // A null id yields an empty result rather than an exception.
        assertTrue(bridge.findDependents(null).isEmpty());
        // Closing the helper releases the database before the next test.
        db.helper.close();
    }

    @Test
    public void drmCounterAndSerialQueue() {
        var counter = new DrmLicenseManager(2);
        // Before the flag is set, consume returns null; the later expectations [1, 0] and [2, 0]
        // differ from the 3 and 0 written into first.
        assertNull(counter.consumeStateChanges());
        for (long count : new long[] {3, 0}) {
            ((long[]) counter.first)[0] = count;
            counter.flag = true;
            seen.add(Arrays.toString(counter.consumeStateChanges()));
        }
        // The first task is handed to its executor, the second executor rejects and that task is
        // dropped, and the third waits; running the first handed task then hands over the third.
        var queue = new DrmLicenseManager(0, false);
        var handed = new ArrayDeque<Runnable>();
        queue.enqueue(() -> seen.add(1), handed::add);
        queue.enqueue(() -> seen.add(2), r -> {
            throw new RejectedExecutionException();
        });
        queue.enqueue(() -> seen.add(3), handed::add);
        assertEquals(1, handed.size());
        handed.poll().run();
        handed.poll().run();
        assertEquals(List.of("[1, 0]", "[2, 0]", 1, 3), seen);
        // The flag is false once the queue has drained.
        assertFalse(queue.flag);
    }
}
