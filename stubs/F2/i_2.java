// Stand-in for the embedding's basic message channel (outside code; kind 14: a string channel).
package F2;

public class i_2 {
    public final K0.m_2 messenger;
    public final String name;
    public final T4.w_2 codec;

    public i_2(K0.m_2 messenger, String name, T4.w_2 codec, Object taskQueue, int kind) {
        this.messenger = messenger;
        this.name = name;
        this.codec = codec;
    }

    /** Sends the message to Dart; no reply is expected. */
    public void V(Object message, Object replyCallback) {
        // replyCallback is never called, unlike the embedding's channel, which hands it the reply.
        messenger.send(name, codec.a(message), null);
    }
}
