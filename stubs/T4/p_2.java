// Stand-in for the plugin API's method channel (outside code), on the engine stand-in's messenger.
package T4;

import android.util.Log;

import channel.ChannelCodec;
import channel.MethodCall;
import results.ReplyResult;

public class p_2 {
    public final f_2 messenger;
    public final String name;

    public p_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for calls from Dart; null clears it. */
    public void b(n_2 handler) {
        messenger.setMessageHandler(name, handler == null ? null : (message, reply) -> {
            MethodCall call = ChannelCodec.INSTANCE.decodeMethodCall(message);
            try {
                handler.onMethodCall(new m_2(call.method, call.arguments), new ReplyResult(0, null, reply));
            } catch (RuntimeException e) {
                Log.e("MethodChannel#" + name, "Failed to handle method call", e);
                reply.reply(ChannelCodec.INSTANCE.encodeError(e.getMessage(), Log.getStackTraceString(e)));
            }
        });
    }
}
