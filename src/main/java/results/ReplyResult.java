/*
 * Implements the method-result callbacks by encoding each outcome with the channel codec and
 * writing the bytes to reply; the kind argument is not stored.
 */
package results;

import app.bridge.PlayerBridge;
import channel.ChannelCodec;
import channel.MethodChannel;
import messaging.BinaryReply;

/** Encodes the answer with the codec of the dispatcher's channel (kind 1, the only one). */
public class ReplyResult implements S4.p_2 {
    public final PlayerBridge dispatcher;
    public final BinaryReply reply;

    public ReplyResult(int kind, PlayerBridge dispatcher, BinaryReply reply) {
        this.dispatcher = dispatcher;
        this.reply = reply;
    }

    ChannelCodec codec() {
        // dispatcher.secondary must be a MethodChannel, or every reply throws ClassCastException
        // here.
        return ((MethodChannel) dispatcher.secondary).codec;
    }

    @Override
    public void success(Object result) {
        reply.reply(codec().encodeSuccess(result));
    }

    @Override
    public void error(String code, String message, Object details) {
        reply.reply(codec().encodeErrorEnvelope(code, message, details));
    }

    @Override
    public void notImplemented() {
        // Null bytes are the not-implemented signal that BinaryReply describes.
        reply.reply(null);
    }
}
