/*
 * Covers several helpers gathered in DrmLicenseManager. These are license and provisioning
 * requests against a local HttpServer, the failure on a missing license URL, wrapping of track
 * outputs, yaw matrix extraction, update posting to a listener looper, ObjectListBuilder, and
 * spatializer watching. Each test builds its own instance through the constructor that serves its
 * helper, and only the http field is shared.
 */
package app.drm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.media.Spatializer;
import android.os.HandlerThread;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DrmLicenseManagerTest {
    private final J0.r_2 http = new J0.r_2();

    @Test
    public void keyAndProvisioningRequestsPickUrlAndHeaders() throws Exception {
        List<String> seen = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back from getAddress below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The handler records the method, path, Content-Type, SOAPAction and body of each request,
        // and replies with the body prefixed by "license:", so each answer can be matched to its
        // request.
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes());
            com.sun.net.httpserver.Headers h = exchange.getRequestHeaders();
            seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                    + h.getFirst("Content-Type") + " " + h.getFirst("SOAPAction") + " " + body);
            byte[] reply = ("license:" + body).getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        String url = "http://127.0.0.1:" + server.getAddress().getPort();
        // The finally block stops the server even if a call throws.
        try {
            DrmLicenseManager drm = new DrmLicenseManager(url + "/default", false, http);
            // With D0.j_2.e and a URL in the request, the request goes to that URL as text/xml
            // with a SOAPAction header.
            assertEquals("license:k1", new String(drm.m(D0.j_2.e, new R0.t_2("k1".getBytes(), url + "/lic")).a));
            // An empty request URL falls back to the default URL given to the constructor, sent as
            // application/json.
            drm.m(D0.j_2.c, new R0.t_2("k2".getBytes(), ""));
            // An unknown UUID goes to the request URL as application/octet-stream with no
            // SOAPAction.
            drm.m(UUID.randomUUID(), new R0.t_2("k3".getBytes(), url + "/lic"));
            // With true as the second argument, the default URL wins over the request's URL, and a
            // Content-Type set here replaces the default one while SOAPAction is still sent.
            DrmLicenseManager forced = new DrmLicenseManager(url + "/forced", true, http);
            forced.setRequestProperty("Content-Type", "custom/type");
            forced.m(D0.j_2.e, new R0.t_2("k4".getBytes(), url + "/lic"));
            // Provisioning posts JSON with the request data under signedRequest.
            drm.b(new R0.v_2("p".getBytes(), url + "/prov"));
        } finally {
            server.stop(0);
        }
        String soap = "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense";
        assertEquals(Arrays.asList(
                "POST /lic text/xml " + soap + " k1",
                "POST /default application/json null k2",
                "POST /lic application/octet-stream null k3",
                "POST /forced custom/type " + soap + " k4",
                "POST /prov application/json null {\"signedRequest\":\"p\"}"), seen);
    }

    @Test
    public void keyRequestWithoutLicenseUrlFails() {
        // With a null default URL and an empty request URL, the thrown R0.D_2 carries a cause
        // whose message is "No license URL".
        DrmLicenseManager drm = new DrmLicenseManager(null, false, http);
        R0.D_2 error = assertThrows(R0.D_2.class, () -> drm.m(D0.j_2.c, new R0.t_2(new byte[1], "")));
        assertEquals("No license URL", error.getCause().getMessage());
    }

    @Test
    public void subtitleOutputsWrappedOncePerIdOthersPassThrough() {
        List<String> calls = new ArrayList<>();
        i1.p_2 output = new i1.p_2() {
            public void a() { calls.add("end"); }
            public void i(i1.A_2 seekMap) { calls.add("seekMap"); }
            public i1.H_2 n(int id, int type) { calls.add("track " + id); return new i1.H_2() { }; }
        };
        DrmLicenseManager drm = new DrmLicenseManager(output, new F1.j_2());
        // Type 3 outputs are wrapped in F1.n_2 once per id, and other types pass through; the seek
        // map and end calls still reach the underlying output.
        i1.H_2 subtitles = drm.n(1, 3);
        assertSame(subtitles, drm.n(1, 3));
        assertFalse(drm.n(2, 1) instanceof F1.n_2);
        drm.i(new i1.A_2());
        drm.a();
        assertTrue(((F1.n_2) subtitles).i); // a non-subtitle track was seen
        assertEquals(Arrays.asList("track 1", "track 2", "seekMap", "end"), calls);
    }

    @Test
    public void yawMatrixKeepsOnlyYaw() {
        float[] out = new float[16], rotation = new float[16];
        rotation[8] = 3;
        rotation[10] = 4;
        // Rotation holds 3 and 4 at indices 8 and 10. Dividing (3, 4) by its length 5 gives 0.6
        // and 0.8, which fill the expected matrix, and everything else is identity.
        DrmLicenseManager.extractYawMatrix(out, rotation);
        assertArrayEquals(new float[] {.8f, 0, .6f, 0, 0, 1, 0, 0, -.6f, 0, .8f, 0, 0, 0, 0, 1}, out, 1e-6f);
    }

    @Test
    public void postUpdateDeliversOncePerFlagOnListenerLooper() {
        HandlerThread thread = new HandlerThread("listener");
        thread.start();
        List<Looper> deliveries = new CopyOnWriteArrayList<>();
        DrmLicenseManager drm = new DrmLicenseManager(RuntimeEnvironment.getApplication(),
                Looper.getMainLooper(), thread.getLooper(), () -> deliveries.add(Looper.myLooper()), new G0.G_2());
        // With flag set, two posts made before either looper runs are expected to reach the
        // callback once, on the listener thread's looper rather than the main one.
        drm.flag = true;
        drm.postUpdate();
        drm.postUpdate();
        // Both loopers are idled, so a delivery routed through either of them has finished before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(thread.getLooper()).idle();
        assertEquals(Arrays.asList(thread.getLooper()), deliveries);
        thread.quit();
    }

    @Test
    public void listBuilderBuildsImmutableListsAndCopiesAfterBuild() {
        ObjectListBuilder builder = new ObjectListBuilder();
        // An empty builder returns the shared instance y3.y_2.e.
        assertSame(y3.y_2.e, builder.build());
        for (String s : "abcde".split("")) builder.add(s);
        // Five adds leave a backing array of length 7, and the add after build leaves the built
        // list unchanged.
        assertEquals(7, ((Object[]) builder.value).length);
        y3.y_2 built = builder.build();
        builder.add("f");
        assertEquals(Arrays.asList("a", "b", "c", "d", "e"), built);
        assertEquals(6, builder.build().size());
        // Null elements are rejected with NullPointerException.
        assertThrows(NullPointerException.class, () -> builder.add(null));
        builder.ensureCapacity(20);
        // ensureCapacity(20) is expected to grow the backing array to length 32.
        assertEquals(32, ((Object[]) builder.value).length);
    }

    @Test
    public void spatializerWatchedUnlessDisabled() {
        DrmLicenseManager drm = new DrmLicenseManager(RuntimeEnvironment.getApplication(), () -> { }, null);
        // By default first holds a Spatializer, and true as the last constructor argument leaves
        // it null.
        assertTrue(drm.first instanceof Spatializer);
        DrmLicenseManager off = new DrmLicenseManager(RuntimeEnvironment.getApplication(), () -> { }, true);
        assertNull(off.first);
    }
}
