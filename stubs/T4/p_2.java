// Stand-in for the plugin API's method channel (outside code), on the engine stand-in's messenger.
package T4;

public class p_2 {
    public final f_2 messenger;
    public final String name;

    public p_2(f_2 messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    /** Registers the handler for calls from Dart, through the project's channel dispatch; null clears it. */
    public void b(n_2 handler) {
        new channel.MethodChannel(messenger, name, channel.ChannelCodec.INSTANCE, null).setMethodCallHandler(handler == null
                ? null : (call, result) -> handler.onMethodCall(new m_2(call.method, call.arguments), (o_2) result));
    }
}
