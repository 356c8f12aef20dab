/*
 * Holds several unrelated helpers in one class, and the constructor used decides what the shared
 * fields first, second, third and flag mean, so each method expects the fields as its own
 * constructor set them. As an R0.C_2 it builds license and provisioning HTTP requests from a data
 * source factory, a default URL and extra headers. As an i1.p_2 it forwards to a wrapped output
 * and wraps type-3 tracks. Other roles run tasks one at a time on executors, report lifecycle
 * changes over a channel, turn counters into change codes, and watch the spatializer state.
 */
package app.drm;

import G0.G_2;
import G0.I_2;

import G3.E0_2;

import M0.E_2;
import M0.z_2;

import R0.B_2;
import R0.C_2;
import R0.D_2;

import T4.w_2;

import android.content.Context;
import android.media.AudioManager;
import android.media.Spatializer;
import android.net.Uri;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import i1.A_2;
import i1.H_2;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicReference;

import y3.A0_2;
import y3.N_2;

public final class DrmLicenseManager implements i1.p_2, C_2 {
    public Object first;
    public Object second;
    public final Object third;
    public boolean flag;

    /**
     * Kind 7 sets up two 4x4 float matrices and a C1.g_2; every other kind sets up the lock
     * object, task queue and AtomicReference that enqueue, scheduleNext and runOn use, with first
     * as the lock and second as the queue.
     */
    public DrmLicenseManager(int kind, boolean z) {
        switch (kind) {
            case 7:
                first = new float[16];
                second = new float[16];
                third = new C1.g_2();
                return;
            default:
                first = new Object();
                second = new ArrayDeque<>();
                third = new AtomicReference<>();
                return;
        }
    }

    /**
     * Keeps only the heading of a column-major rotation: elements 8 and 10 are divided by their
     * combined length and become the sine and cosine of a rotation about the Y axis, with the rest
     * of out left as identity. For example rotation[8]=3 and rotation[10]=4 give length 5, so
     * out[0]=out[10]=0.8, out[2]=0.6 and out[8]=-0.6.
     */
    public static void extractYawMatrix(float[] out, float[] rotation) {
        Matrix.setIdentityM(out, 0);
        float length = (float) Math.sqrt((rotation[8] * rotation[8]) + (rotation[10] * rotation[10]));
        out[0] = rotation[10] / length;
        out[2] = rotation[8] / length;
        out[8] = (-rotation[8]) / length;
        out[10] = out[0];
    }

    @Override // i1.p_2
    public void a() {
        ((i1.p_2) first).a();
        // flag is set by n when a track of a type other than 3 was requested; only then is field i
        // set on every F1.n_2 wrapper made for type-3 tracks.
        if (flag) {
            SparseArray outputs = (SparseArray) third;
            for (int i = 0; i < outputs.size(); i++) {
                ((F1.n_2) outputs.valueAt(i)).i = true;
            }
        }
    }

    @Override // R0.C_2
    public B_2 b(R0.v_2 request) throws D_2 {
        // Wraps the raw request bytes in a JSON object with a signedRequest field and sends it to
        // request.b. The prefix is 18 bytes and the suffix 2, so 10 request bytes give a 30-byte
        // body.
        byte[] data = request.a;
        byte[] prefix = "{\"signedRequest\":\"".getBytes(StandardCharsets.UTF_8);
        byte[] suffix = "\"}".getBytes(StandardCharsets.UTF_8);
        byte[][] parts = {prefix, data, suffix};
        long totalLength = 0;
        for (int i = 0; i < 3; i++) {
            totalLength += parts[i].length;
        }
        // The sum is a long so it cannot overflow while adding; N_2.f checks that casting it to
        // int keeps its value before the array is allocated.
        N_2.f(totalLength == ((long) ((int) totalLength)), "the total number of elements (%s) in the arrays must fit in an int", totalLength);
        byte[] body = new byte[(int) totalLength];
        int offset = 0;
        for (int i = 0; i < 3; i++) {
            byte[] part = parts[i];
            System.arraycopy(part, 0, body, offset, part.length);
            offset += part.length;
        }
        J0.r_2 dataSourceFactory = (J0.r_2) this.first;
        J0.j_2 dataSource = dataSourceFactory.e();
        String url = request.b;
        String contentType = J3.a_2.i.toString();
        // Content-Length is taken from the finished body, so it matches the bytes sent.
        String contentLength = String.valueOf(body.length);
        G3.t_2.d("Content-Type", contentType);
        G3.t_2.d("Content-Length", contentLength);
        // The header array alternates names and values for the two headers passed to E0_2.f.
        return A0_2.a(dataSource, url, body, E0_2.f(2, new Object[]{"Content-Type", contentType, "Content-Length", contentLength}, null));
    }

    /**
     * Under the lock, returns null unless flag marks new data; otherwise compares each counter's
     * activity (count above zero) with the state stored at the same index and writes 1 for became
     * active, 2 for became inactive and 0 for unchanged, then stores the new state and clears
     * flag. For counts {3, 0} and states {false, false} the result is {1, 0} and the states become
     * {true, false}.
     */
    public int[] consumeStateChanges() {
        synchronized (this) {
            if (flag) {
                long[] counts = (long[]) first;
                int i = 0;
                for (long count : counts) {
                    boolean active = count > 0L;
                    boolean[] states = (boolean[]) second;
                    if (active != states[i]) {
                        ((int[]) third)[i] = active ? 1 : 2;
                    } else {
                        ((int[]) third)[i] = 0;
                    }
                    states[i] = active;
                    i++;
                }
                flag = false;
                // A copy is returned because third is reused and overwritten on the next call.
                return ((int[]) third).clone();
            }
        }
        return null;
    }

    /**
     * Maps the given state and window focus to the state reported over the channel: RESUMED is
     * reported only while focused and becomes INACTIVE otherwise, and the other listed states pass
     * through. A message is sent only when the reported state differs from the last one sent, so
     * RESUMED without focus sends AppLifecycleState.inactive once.
     */
    public void updateLifecycleState(S4.c_2 state, boolean focused) {
        S4.c_2 previous = (S4.c_2) first;
        // Nothing happens when neither the state nor the focus changed.
        if (previous != state || focused != flag) {
            // Before any state is known, a focus change is only recorded.
            if (state == null && previous == null) {
                flag = focused;
                return;
            }
            S4.c_2 reported;
            switch (state) {
                case RESUMED:
                    reported = focused ? S4.c_2.RESUMED : S4.c_2.INACTIVE;
                    break;
                case INACTIVE:
                case HIDDEN:
                case PAUSED:
                case DETACHED:
                    reported = state;
                    break;
                default:
                    reported = null;
                    break;
            }
            first = state;
            flag = focused;
            // second holds the last reported state, which suppresses repeated identical messages.
            if (reported != second) {
                String message = "AppLifecycleState." + reported.name().toLowerCase(Locale.ROOT);
                ((F2.i_2) third).V(message, null);
                second = reported;
            }
        }
    }

    /**
     * flag marks a pending update; it is cleared after posting B.d_2 through the I_2 in third, so
     * repeated calls post one task until flag is set again.
     */
    public void postUpdate() {
        if (!flag) {
            return;
        }
        ((I_2) third).c(new B.d_2(5, this));
        flag = false;
    }

    /**
     * Both name and value must be non-null. m copies this map under the same lock, and a later put
     * replaces the earlier value for the same name.
     */
    public void setRequestProperty(String name, String value) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(value);
        synchronized ((HashMap) third) {
            ((HashMap) third).put(name, value);
        }
    }

    /**
     * Runs tasks one at a time: flag means a task is in progress, so a new task is queued with its
     * executor; otherwise flag is set and the task starts at once. Queued tasks are started only
     * by scheduleNext.
     */
    public void enqueue(Runnable runnable, Executor executor) {
        synchronized (first) {
            if (flag) {
                ((ArrayDeque) second).add(new Y3.o_2(runnable, executor));
                return;
            }
            flag = true;
        }
        // The task is handed over outside the lock so the executor call does not hold it.
        runOn(runnable, executor);
    }

    @Override // i1.p_2
    public void i(A_2 seekMap) {
        ((i1.p_2) this.first).i(seekMap);
    }

    /**
     * Starts the next queued task with the executor it was queued with, or clears flag when the
     * queue is empty so the next enqueue starts directly.
     */
    public void scheduleNext() {
        Y3.o_2 task;
        synchronized (first) {
            if (((ArrayDeque) second).isEmpty()) {
                flag = false;
                return;
            }
            task = (Y3.o_2) ((ArrayDeque) second).remove();
        }
        Executor executor = task.a;
        runOn(task.b, executor);
    }

    /**
     * Wraps the task in an L.h_2 bound to this instance. If the executor rejects it, the task is
     * dropped and the next queued task is tried, so a rejection does not leave flag set with
     * nothing running.
     */
    public void runOn(Runnable runnable, Executor executor) {
        L.h_2 wrapped = new L.h_2(8, this, runnable);
        try {
            executor.execute(wrapped);
        } catch (RejectedExecutionException e) {
            scheduleNext();
        }
    }

    /**
     * Uses the default URL from second when it is forced or the request has none. The Content-Type
     * depends on the scheme UUID: text/xml plus a SOAPAction header for D0.j_2.e, application/json
     * for D0.j_2.c, and application/octet-stream for any other.
     */
    @Override // R0.C_2
    public B_2 m(UUID uuid, R0.t_2 request) throws D_2 {
        String url = request.b;
        if (flag || TextUtils.isEmpty(url)) {
            url = (String) second;
        }
        if (!TextUtils.isEmpty(url)) {
            HashMap headers = new HashMap<>();
            UUID playReadyUuid = D0.j_2.e;
            headers.put("Content-Type",
                    playReadyUuid.equals(uuid) ? "text/xml"
                    : D0.j_2.c.equals(uuid) ? "application/json" : "application/octet-stream");
            if (playReadyUuid.equals(uuid)) {
                headers.put("SOAPAction", "http://schemas.microsoft.com/DRM/2007/03/protocols/AcquireLicense");
            }
            // Properties from setRequestProperty are added last, so they replace the Content-Type
            // or SOAPAction chosen above.
            synchronized ((HashMap) third) {
                headers.putAll((HashMap) third);
            }
            return A0_2.a(((J0.r_2) first).e(), url, request.a, headers);
        }
        // With no URL from either source, the call fails with a D_2 built around an empty URI and
        // an IllegalStateException.
        Map emptyHeaders = Collections.EMPTY_MAP;
        Uri uri = Uri.EMPTY;
        N_2.l(uri, "The uri must be set.");
        J0.p_2 dataSpec = new J0.p_2(uri, 0L, 1, null, emptyHeaders, 0L, -1L, null, 0);
        E0_2 responseHeaders = E0_2.Y;
        IllegalStateException cause = new IllegalStateException("No license URL");
        throw new D_2(dataSpec, uri, responseHeaders, 0L, cause);
    }

    /**
     * Track types other than 3 go straight to the wrapped output and set flag for a(). Type-3
     * tracks are wrapped once per id in an F1.n_2 with the factory in second, and later calls with
     * that id return the cached wrapper.
     */
    @Override // i1.p_2
    public H_2 n(int id, int type) {
        i1.p_2 output = (i1.p_2) this.first;
        if (type != 3) {
            this.flag = true;
            return output.n(id, type);
        }
        SparseArray sparseArray = (SparseArray) this.third;
        F1.n_2 existing = (F1.n_2) sparseArray.get(id);
        if (existing != null) {
            return existing;
        }
        F1.n_2 created = new F1.n_2(output.n(id, type), (F1.j_2) this.second);
        sparseArray.put(id, created);
        return created;
    }

    /**
     * Sets up the lifecycle role: no state has been seen or reported yet, and flag starts as
     * focused.
     */
    public DrmLicenseManager(K0.m_2 messenger) {
        F2.i_2 channel = new F2.i_2(messenger, "flutter/lifecycle", w_2.b, null, 14);
        first = null;
        second = null;
        flag = true;
        third = channel;
    }

    public DrmLicenseManager(i1.p_2 output, F1.j_2 factory) {
        first = output;
        second = factory;
        third = new SparseArray<>();
    }

    /**
     * third is a handler from clock on the first looper and second a ListenerUpdate on the second
     * looper; only the application context is kept.
     */
    public DrmLicenseManager(Context context, Looper looper, Looper looper1, z_2 listener, G_2 clock) {
        first = context.getApplicationContext();
        third = clock.a(looper, null);
        second = new ListenerUpdate(this, clock.a(looper1, null), listener);
    }

    /**
     * Forcing the default URL needs a non-empty default URL, checked by N_2.d.
     */
    public DrmLicenseManager(String defaultLicenseUrl, boolean forceDefaultLicenseUrl, J0.r_2 dataSourceFactory) {
        N_2.d(!forceDefaultLicenseUrl || !TextUtils.isEmpty(defaultLicenseUrl));
        first = dataSourceFactory;
        second = defaultLicenseUrl;
        flag = forceDefaultLicenseUrl;
        third = new HashMap<>();
    }

    /**
     * All three arrays share length size. consumeStateChanges relies on equal indexes.
     */
    public DrmLicenseManager(int size) {
        first = new long[size];
        second = new boolean[size];
        third = new int[size];
    }

    /**
     * The spatializer is watched only when a context yields an AudioManager and disabled is not
     * true; flag then records whether the immersive audio level is non-zero, and state changes
     * reach the d1.m_2 listener through a handler on the calling thread's looper. Otherwise every
     * field is null and flag is false.
     */
    public DrmLicenseManager(Context context, d1.r_2 listener, Boolean disabled) {
        AudioManager manager;
        if (context == null) {
            manager = null;
        } else {
            manager = AudioManagers.get(context);
        }
        if (manager != null && (disabled == null || !disabled)) {
            Spatializer spatializer = manager.getSpatializer();
            first = spatializer;
            flag = spatializer.getImmersiveAudioLevel() != 0;
            d1.m_2 stateListener = new d1.m_2(listener);
            third = stateListener;
            // Looper.myLooper() is null on a thread without a looper, so requireNonNull throws
            // there.
            Handler handler = new Handler(Objects.requireNonNull(Looper.myLooper()));
            second = handler;
            spatializer.addOnSpatializerStateChangedListener(new E_2(1, handler), stateListener);
            return;
        }
        first = null;
        flag = false;
        second = null;
        third = null;
    }
}
