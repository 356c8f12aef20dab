/*
 * Wraps one untyped data object whose runtime type depends on the constructor or caller: a
 * SparseBooleanArray of flags, a menu callback, a synchronized list of observers or futures, a
 * key-event state, or a Context used to read an advertising ID. The boolean pending field is
 * reused by each role: it blocks flags after build, latches a menu close against re-entry, turns
 * capture monitoring on, lets the key-event callback run once, and picks service binding over
 * direct lookup for the ID. Each method casts data to its own type, so a caller must pair a
 * constructor with the matching methods or get a ClassCastException.
 */
package app.media;

import D0.p_2;

import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.KeyEvent;

import androidx.appcompat.widget.ActionMenuView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import repeackage.com.qiku.id.QikuIdmanager;

public final class OaidProvider implements R2.d_2, m.y_2 {

    public OaidProvider(int i) {
    }

    /**
     * Returns true only on API levels above UPSIDE_DOWN_CAKE when the advertised auto-exposure
     * modes include the low-light boost brightness-priority mode; a null mode array counts as
     * unsupported.
     */
    public static boolean isCameraAeModeSupported(w.j_2 characteristics) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return false;
        }
        int[] modes = (int[]) characteristics.a(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES);
        if (modes != null) {
            for (int i : modes) {
                if (i == CameraCharacteristics.CONTROL_AE_MODE_ON_LOW_LIGHT_BOOST_BRIGHTNESS_PRIORITY) {
                    return true;
                }
            }
        }
        return false;
    }

    public void addKey(int flag) {
        // build() sets pending, so this check receives false once the array has been handed out; a
        // duplicate flag is appended again as true and changes nothing.
        y3.N_2.p(!this.pending);
        ((SparseBooleanArray) this.data).append(flag, true);
    }

    /**
     * Copies each flag of the p_2 by index through addKey, so the pending check applies to every
     * one.
     */
    public void addAll(p_2 flags) {
        for (int i = 0; i < flags.a.size(); i++) {
            addKey(flags.a(i));
        }
    }

    @Override
    public void c(m.m_2 menu, boolean closing) {
        // pending works as a re-entrancy latch here: a close raised while the popup below is being
        // dismissed returns at once instead of reporting twice.
        if (this.pending) {
            return;
        }
        this.pending = true;
        j.G_2 callback = (j.G_2) this.data;
        ActionMenuView actionMenuView = callback.a.a.a;
        if (actionMenuView != null) {
            n.h_2 presenter = actionMenuView.u0;
            if (presenter != null) {
                presenter.d();
                m.x_2 popup = presenter.p0;
                if (popup != null && popup.b()) {
                    popup.i.dismiss();
                }
            }
        }
        // Reports feature id 108 closed to the window callback only after the popup dismissal,
        // then releases the latch.
        callback.b.onPanelClosed(108, menu);
        this.pending = false;
    }

    /**
     * Wraps the same SparseBooleanArray rather than a copy; a second build hits the same check
     * that addKey uses.
     */
    public p_2 build() {
        y3.N_2.p(!this.pending);
        this.pending = true;
        return new p_2((SparseBooleanArray) this.data);
    }

    /**
     * With pending true, a new request listener's observer is added to the shared list, a task
     * referring to this monitor, the listener and the observer is registered on it through the
     * y3.k0_2 executor, and the caller's callback is returned wrapped together with the listener,
     * listener first, in a v.y_2; with pending false the callback comes back untouched.
     */
    public CameraCaptureSession.CaptureCallback monitorCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
        if (this.pending) {
            v.i_2 requestListener = new v.i_2(3);
            List list = (List) this.data;
            Y.k observer = (Y.k) requestListener.b;
            list.add(observer);
            Log.d("RequestMonitor", "RequestListener " + requestListener + " monitoring " + this);

            D4.a_2 task = new D4.a_2(this, requestListener, observer, 25);
            K.a_2 executor = y3.k0_2.a();
            observer.b.a(task, executor);
            List listOf = Arrays.asList(new CameraCaptureSession.CaptureCallback[]{requestListener, callback});
            return new v.y_2(listOf);
        }
        return callback;
    }

    /**
     * An empty list yields L.k.c; otherwise a copy of the list is combined, so futures added later
     * are not part of the result.
     */
    public L3.y_2 combineFutures() {
        List futures = (List) this.data;
        if (futures.isEmpty()) {
            return L.k.c;
        }
        L.l_2 combined = new L.l_2(new ArrayList(futures), false, y3.k0_2.a());
        S1.b0_2 transform = new S1.b0_2(27);
        K.a_2 executor = y3.k0_2.a();
        return L.i_2.d(L.i_2.g(combined, new C.a_2(9, transform), executor));
    }

    /**
     * Each wrapper may report once; the shared state counts outstanding responders in a and ORs
     * their answers into b. Example with a = 2: a false answer leaves a = 1 and sends nothing, a
     * second false answer reaches a = 0 with b false and passes the key event to G; any true
     * answer keeps b true and nothing is passed on.
     */
    public void onKeyEventHandled(boolean isHandled) {
        if (this.pending) {
            throw new IllegalStateException("The onKeyEventHandledCallback should be called exactly once.");
        }
        this.pending = true;
        J4.E_2 eventState = (J4.E_2) this.data;
        int remaining = eventState.a - 1;
        eventState.a = remaining;
        boolean handled = eventState.b | isHandled;
        eventState.b = handled;
        if (remaining == 0 && !handled) {
            ((F2.m_2) eventState.d).G((KeyEvent) eventState.c);
        }
    }

    /**
     * Iterates over a copy so changes to the synchronized list while futures cancel do not affect
     * the loop; a null entry throws NullPointerException.
     */
    public void cancelAll() {
        LinkedList linkedList = new LinkedList((List) this.data);
        while (!linkedList.isEmpty()) {
            L3.y_2 future = (L3.y_2) linkedList.poll();
            Objects.requireNonNull(future);
            future.cancel(true);
        }
    }

    /**
     * data and listeners name the same synchronized list; pending here decides whether
     * monitorCaptureCallback attaches a listener.
     */
    public OaidProvider(boolean pending) {
        this.data = Collections.synchronizedList(new ArrayList());
        this.listeners = this.data;
        this.pending = pending;
    }

    public boolean pending;
    /**
     * Each role casts this object to the type it expects, so it must be set to that type before
     * the role's methods run.
     */
    public Object data;
    public Object listeners;

    /**
     * Flag-builder role starts with an empty array and pending false.
     */
    public OaidProvider() {
        this.data = new SparseBooleanArray();
    }

    /**
     * Reports feature id 108 opened and returns true, so the menu is allowed to open.
     */
    @Override
    public boolean x(m.m_2 menu) {
        ((j.G_2) this.data).b.onMenuOpened(108, menu);
        return true;
    }

    /**
     * Without a Context nothing is reported at all. With pending set the ID is requested by
     * binding to an external ID service through S2.f_2; otherwise the ID manager is asked
     * directly.
     */
    @Override
    public void r(R2.c_2 getter) {
        Context context = (Context) this.data;
        if (context == null) {
            return;
        }
        if (this.pending) {
            Intent intent = new Intent("qiku.service.action.id");
            intent.setPackage("com.qiku.id");
            S2.f_2.a(context, intent, getter, new x3.v_2(9));
            return;
        }
        try {
            QikuIdmanager qikuIdmanager = new QikuIdmanager();
            String oaid = qikuIdmanager.getOAID();
            if (oaid != null && oaid.length() != 0) {
                getter.c(oaid);
                return;
            }
            // This is caught just below, so a null or empty ID ends in getter.j() like any other
            // failure.
            throw new R2.e_2("OAID/AAID acquire failed");
        } catch (Exception e) {
            getter.j();
        }
    }

    /**
     * An installed ID package returns true. A missing package makes getPackageInfo throw, which
     * lands in the catch and returns false without touching pending; only a null package result
     * clears pending, which makes r() use the direct lookup, and defers to the manager's
     * isSupported.
     */
    @Override
    public boolean z() {
        Context context = (Context) this.data;
        boolean isSupported = false;
        if (context == null) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo("com.qiku.id", 0) != null) {
                return true;
            }
            this.pending = false;
            isSupported = new QikuIdmanager().isSupported();
        } catch (Exception e) {
            // treated as not supported
        }
        return isSupported;
    }
}
