// Stand-in for the embedding's event channel (outside code), also its key-event redispatcher.
package F2;

import android.view.KeyEvent;
import android.view.View;

import channel.ChannelCodec;
import channel.MethodCall;

import java.util.ArrayList;
import java.util.List;

public class m_2 {
    public T4.f_2 messenger;
    public String name;
    public View view;
    /** Events handed back to the view system, so the key channel can let them through. */
    public final List<KeyEvent> redispatched = new ArrayList<>();

    public m_2(T4.f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public m_2(View view) {
        this.view = view;
    }

    /** Dart's "listen" calls r with a sink that sends events to Dart; "cancel" calls A. */
    public void K(T4.h_2 handler) {
        ChannelCodec codec = ChannelCodec.INSTANCE;
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = codec.decodeMethodCall(message);
            if ("listen".equals(call.method)) {
                handler.r(call.arguments, event -> messenger.send(name, codec.encodeSuccess(event), null));
            } else if ("cancel".equals(call.method)) {
                handler.A();
            }
            reply.reply(call.method.matches("listen|cancel") ? codec.encodeSuccess(null) : null);
        });
    }

    /** Hands a key event that no responder handled back to the Android view system. */
    public void G(KeyEvent event) {
        redispatched.add(event);
        view.getRootView().dispatchKeyEvent(event);
    }
}
