// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. Turns
// channel messages into bytes and back.
package io.flutter.plugin.common;

import java.nio.ByteBuffer;

public interface MessageCodec<T> {

    ByteBuffer encodeMessage(T message);

    T decodeMessage(ByteBuffer message);
}
