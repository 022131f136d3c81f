// Stand-in for the Flutter embedding (an engine, not rebuilt): no registry serves it. Whether a
// FlutterFragment's page is opaque or lets the views behind it show.
package io.flutter.embedding.android;

public enum TransparencyMode {
    opaque,
    transparent
}
