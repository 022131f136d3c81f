// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. Carries
// encoded messages between the app and the engine, per named channel.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface BinaryMessenger {

    /** Sends an encoded message to the Dart side of the channel. */
    void send(String channel, ByteBuffer message);

    /** Sets the handler for messages the Dart side sends on the channel; null removes it. */
    void setMessageHandler(String channel, BinaryMessageHandler handler);

    interface BinaryMessageHandler {
        void onMessage(ByteBuffer message, BinaryReply reply);
    }

    interface BinaryReply {
        void reply(ByteBuffer reply);
    }
}
