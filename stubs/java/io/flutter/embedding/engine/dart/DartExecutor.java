// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. The engine's
// messenger. With no Dart code here, a run or test plays the Dart side: deliverFromDart() sends a
// message to the handler the app set, and lastMessageSent() reads what the app sent. Both use
// StandardMessageCodec, the codec of the app's channels.
package io.flutter.embedding.engine.dart;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.StandardMessageCodec;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class DartExecutor implements BinaryMessenger {
    private static final StandardMessageCodec DART_CODEC = new StandardMessageCodec();

    private final FlutterEngine engine;
    private final Map<String, BinaryMessageHandler> handlers = new HashMap<>();
    private final Map<String, ByteBuffer> lastSent = new LinkedHashMap<>();
    private DartEntrypoint entrypoint;
    private Runnable sendListener;

    public DartExecutor(FlutterEngine engine) {
        this.engine = engine;
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /** Starts the engine's Dart code; until then (and after destroy) the Dart side sends nothing. */
    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        this.entrypoint = entrypoint;
    }

    public boolean isExecutingDart() {
        return entrypoint != null && !engine.isDestroyed();
    }

    @Override
    public void send(String channel, ByteBuffer message) {
        // A destroyed engine has no Dart side left to receive it.
        if (engine.isDestroyed()) {
            return;
        }
        lastSent.put(channel, message);
        if (sendListener != null) {
            sendListener.run();
        }
    }

    @Override
    public void setMessageHandler(String channel, BinaryMessageHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * Plays the Dart side: sends message on channel to the app's handler (on the calling thread,
     * which should be the main one) and returns the app's reply, or null if none came back.
     */
    public Object deliverFromDart(String channel, Object message) {
        if (!isExecutingDart()) {
            throw new IllegalStateException("Dart is not running on this engine");
        }
        BinaryMessageHandler handler = handlers.get(channel);
        final ByteBuffer[] reply = new ByteBuffer[1];
        if (handler != null) {
            handler.onMessage(DART_CODEC.encodeMessage(message), answer -> reply[0] = answer);
        }
        return DART_CODEC.decodeMessage(reply[0]);
    }

    /** The last message the app sent on channel, as the Dart side decodes it; null if none. */
    public Object lastMessageSent(String channel) {
        ByteBuffer message = lastSent.get(channel);
        return message == null ? null : DART_CODEC.decodeMessage(message.duplicate());
    }

    /** The channels the app has sent on, in first-use order. */
    public Set<String> sentChannels() {
        return lastSent.keySet();
    }

    /** Lets a page showing this engine redraw after each message; null clears it. */
    public void setSendListener(Runnable sendListener) {
        this.sendListener = sendListener;
    }

    public static class DartEntrypoint {
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String dartEntrypointFunctionName) {
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        /** The app's main(). */
        public static DartEntrypoint createDefault() {
            return new DartEntrypoint("main");
        }
    }
}
