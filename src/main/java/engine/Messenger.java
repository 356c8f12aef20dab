/*
 * Handlers are registered per channel name; send passes a message buffer and a reply callback for
 * Dart's answer.
 */
package engine;

import channel.BinaryMessageHandler;
import messaging.BinaryReply;

import java.nio.ByteBuffer;

/** The engine's binary messenger: named channels between Java and Dart. */
public interface Messenger {
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    void send(String channel, ByteBuffer message, BinaryReply reply);
}
