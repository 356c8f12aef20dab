/*
 * Single-method sink for a reply's encoded bytes; ReplyResult and MessageReply write to it.
 */
package messaging;

import java.nio.ByteBuffer;

/** Sends reply bytes back to the engine; null means the method is not implemented. */
public interface BinaryReply {
    void reply(ByteBuffer reply);
}
