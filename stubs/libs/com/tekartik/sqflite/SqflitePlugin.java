// Stand-in for the Flutter sqflite plugin (com.tekartik.sqflite, not served here): the real plugin answers the
// Dart package's calls on its method channel; no Dart code runs here, so nothing calls it.
package com.tekartik.sqflite;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class SqflitePlugin implements FlutterPlugin {
}
