/*
 * Binds a channel name to a messenger and registers method-call handlers on the messenger under
 * that name.
 */
package channel;

import app.bridge.PlayerBridge;
import engine.Messenger;

public class MethodChannel {
    public final Messenger messenger;
    public final String name;
    public final ChannelCodec codec;

    public MethodChannel(Messenger messenger, String name, ChannelCodec codec, Object taskQueue) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Calls from Dart reach the handler through a PlayerBridge dispatcher; null unregisters. */
    public void setMethodCallHandler(MethodCallHandler handler) {
        // Each call wraps the handler in a new PlayerBridge built around this channel, so the
        // messenger holds only the bridge and never the handler itself.
        messenger.setMessageHandler(name, handler == null ? null : new PlayerBridge(this, handler));
    }
}
