/*
 * Sends each key event to Dart and tracks which keys are held. handleEvent first lets through
 * events the redispatcher has already given back. It then drops held keys this event releases,
 * records a new key-down, and sends the event with a reply that passes Dart's verdict to a
 * callback built from the redispatcher state. send encodes the fixed 56-byte record.
 */
package keys;

import android.view.KeyEvent;

import app.hotupdate.TaskRunnable;
import engine.Messenger;
import keyinput.KeyPress;

import java.nio.*;
import java.util.ArrayList;

/**
 * Key events to Dart on "flutter/keydata", 7 little-endian longs: 0 character bytes, time (µs),
 * type (0 down, 1 up), physical, logical, synthesized, device 0. Dart answers a byte, non-zero if
 * handled; an unhandled event goes back to the views.
 */
public class KeyEventChannel {
    public final Messenger messenger;
    public final F2.m_2 redispatcher;
    /**
     * Held keys in press order. A down adds one; a later event with the same key code removes it,
     * and so does an event showing no modifiers while a modifier is held.
     */
    public final ArrayList<KeyPress> pressed = new ArrayList<>();

    public KeyEventChannel(Messenger messenger, F2.m_2 redispatcher) {
        this.messenger = messenger;
        this.redispatcher = redispatcher;
    }

    /** False for an event given back to the views, which then handle it. */
    public boolean handleEvent(KeyEvent event) {
        // remove both tests and consumes, so an event given back once passes here only once.
        if (redispatcher.redispatched.remove(event)) {
            return false;
        }
        int code = event.getKeyCode();
        // A held modifier was released unseen when the event shows no modifier any more.
        for (KeyPress press : new ArrayList<>(pressed)) {
            if (press.keyCode == code || KeyEvent.isModifierKey(press.keyCode) && KeyEvent.metaStateHasNoModifiers(event.getMetaState())) {
                pressed.remove(press);
                // A same-code entry is just dropped; only a modifier released unseen runs
                // TaskRunnable kind 8, e.g. shift held and then a plain key arriving with no meta
                // state.
                if (press.keyCode != code) {
                    new TaskRunnable(this, press, event, 8).run();
                }
            }
        }
        KeyPress press = new KeyPress(event);
        // Any action other than ACTION_DOWN is sent as an up and is not recorded.
        boolean down = event.getAction() == KeyEvent.ACTION_DOWN;
        if (down) {
            pressed.add(press);
        }
        J4.E_2 state = new J4.E_2();
        state.a = 1;
        state.c = event;
        state.d = redispatcher;
        app.media.OaidProvider callback = new app.media.OaidProvider(0);
        callback.data = state;
        send(down, press.physicalKey, press.logicalKey, event.getEventTime(),
                reply -> callback.onKeyEventHandled(reply != null && reply.hasRemaining() && reply.get(0) != 0));
        // True means the event is taken here; the final verdict arrives later through the reply.
        return true;
    }

    /** A synthesized event, which Dart does not answer. */
    public void send(boolean isDown, long physicalKey, long logicalKey, long eventTimeMs) {
        send(isDown, physicalKey, logicalKey, eventTimeMs, null);
    }

    void send(boolean down, long physical, long logical, long timeMs, messaging.BinaryReply reply) {
        // Seven longs fill the 56 bytes exactly, and flip rewinds to the start for reading. The
        // time in ms is multiplied by 1000, e.g. 1500 ms goes out as 1500000. The synthesized flag
        // is 1 exactly when no reply is wanted.
        messenger.send("flutter/keydata", ByteBuffer.allocate(56).order(ByteOrder.LITTLE_ENDIAN).putLong(0)
                .putLong(timeMs * 1000).putLong(down ? 0 : 1).putLong(physical).putLong(logical)
                .putLong(reply == null ? 1 : 0).putLong(0).flip(), reply);
    }
}
