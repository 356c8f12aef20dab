/*
 * Handles one raw message buffer and answers through a BinaryReply, possibly failing with a
 * channel, codec or I/O exception.
 */
package channel;

import errors.ChannelException;
import errors.CodecException;
import messaging.BinaryReply;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface BinaryMessageHandler {
    void handleMessage(ByteBuffer message, BinaryReply reply) throws ChannelException, CodecException, IOException;
}
