// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. Holds the
// engine's DartExecutor and whether it has been destroyed.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor(this);
    private boolean destroyed;

    /** The context is what a real engine loads its assets from; this one has none to load. */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Stops the engine for good: it takes no more messages, and a new one must replace it. */
    public void destroy() {
        destroyed = true;
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
