// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. How a
// FlutterFragment would draw; the stand-in page is a plain view either way.
package io.flutter.embedding.android;

public enum RenderMode {
    surface,
    texture
}
