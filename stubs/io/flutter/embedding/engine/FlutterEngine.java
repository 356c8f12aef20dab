// Stand-in for the Flutter engine, which is native and cannot run here: its binary messenger,
// with the Dart side played by the caller (tests): calls in, replies and Java-to-Dart messages out.
package io.flutter.embedding.engine;

import channel.BinaryMessageHandler;
import channel.ChannelCodec;
import channel.MethodCall;
import errors.ChannelException;
import messaging.BinaryReply;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the real FlutterEngine, which reaches Dart through its DartExecutor and native code, this
 * stub is itself the binary messenger, and Dart exists only as the calls tests make through call
 * and listen.
 */
public class FlutterEngine implements T4.f_2, K0.m_2 {
    public final Map<String, BinaryMessageHandler> handlers = new TreeMap<>();
    public final Map<String, List<ByteBuffer>> sent = new HashMap<>();

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    @Override
    public void send(String channel, ByteBuffer message, BinaryReply reply) {
        // Each message is kept per channel for messages() and is never delivered anywhere.
        sent.computeIfAbsent(channel, k -> new ArrayList<>()).add(message);
        if (reply != null) {
            reply.reply(null); // the stand-in's Dart side has no handler for Java's messages
        }
    }

    /** Dart calling a method on a channel; the reply is filled when Java answers. */
    public Reply call(String channel, String method, Object arguments) throws Exception {
        Reply reply = new Reply();
        BinaryMessageHandler handler = handlers.get(channel);
        if (handler == null) {
            reply.reply(null);
        } else {
            handler.handleMessage(ChannelCodec.INSTANCE.encodeMethodCall(new MethodCall(method, arguments)), reply);
        }
        return reply;
    }

    /** Dart listening on an event channel; the events then show in messages(channel). */
    public Reply listen(String channel, Object arguments) throws Exception {
        return call(channel, "listen", arguments);
    }

    /** The text of each message Java sent to Dart on the channel. */
    public List<String> messages(String channel) {
        List<String> texts = new ArrayList<>();
        for (ByteBuffer message : sent.getOrDefault(channel, List.of())) {
            texts.add(ChannelCodec.text(message));
        }
        return texts;
    }

    /** A decoded reply: value, error (code, message, details), or not implemented. */
    public static class Reply implements BinaryReply {
        public boolean done;
        public boolean notImplemented;
        public Object value;
        public ChannelException error;

        @Override
        public void reply(ByteBuffer bytes) {
            done = true;
            notImplemented = bytes == null;
            try {
                value = bytes == null ? null : ChannelCodec.INSTANCE.decodeEnvelope(bytes.duplicate());
            } catch (ChannelException e) {
                error = e;
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
