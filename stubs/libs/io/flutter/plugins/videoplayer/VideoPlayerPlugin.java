// Stand-in for the Flutter video_player plugin (io.flutter.plugins.videoplayer, not served here): the real plugin answers the
// Dart package's calls on its method channel; no Dart code runs here, so nothing calls it.
package io.flutter.plugins.videoplayer;

import io.flutter.embedding.engine.plugins.FlutterPlugin;

public class VideoPlayerPlugin implements FlutterPlugin {
}
