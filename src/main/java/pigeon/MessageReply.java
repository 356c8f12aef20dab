/*
 * Sends a reply as JSON bytes; the adapter from to requires the message to be a Collection, or the
 * cast throws.
 */
package pigeon;

import java.nio.ByteBuffer;
import java.util.Collection;

/** Reply to a typed message, sent as the JSON list: [value], or [code, message, details]. */
public interface MessageReply {
    void reply(Object message);

    static MessageReply to(messaging.BinaryReply reply) {
        return list -> reply.reply(ByteBuffer.wrap(new org.json.JSONArray((Collection) list).toString().getBytes()));
    }
}
