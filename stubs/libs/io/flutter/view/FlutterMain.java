// Stand-in for Flutter's FlutterMain (io.flutter, not served here): only the members this app calls;
// the real one loads the engine and knows where the app's Flutter assets are packed.
package io.flutter.view;

public class FlutterMain {

    /** The assets folder the Dart bundle is packed in (Flutter's default name). */
    public static String findAppBundlePath() {
        return "flutter_assets";
    }
}
