// Stand-in for Flutter's FlutterPlugin (io.flutter, not served here): a plugin added to an engine.
// Real plugins answer Dart's calls on their channels; no Dart code runs here, so nothing calls them.
package io.flutter.embedding.engine.plugins;

public interface FlutterPlugin {
}
