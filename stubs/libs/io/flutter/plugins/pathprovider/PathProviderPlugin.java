// Stand-in for the Flutter path_provider plugin (io.flutter.plugins.pathprovider, not served here): the real plugin answers the
// Dart package's calls on its method channel; no Dart code runs here, so nothing calls it.
package io.flutter.plugins.pathprovider;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class PathProviderPlugin implements FlutterPlugin {
}
