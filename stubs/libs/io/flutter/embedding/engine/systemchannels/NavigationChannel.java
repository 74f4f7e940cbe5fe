// Stand-in for Flutter's NavigationChannel (io.flutter, not served here): only the members this app
// calls; sends route commands to the Dart Navigator over the "flutter/navigation" channel.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {

    private final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }

    public void setInitialRoute(String initialRoute) {
        channel.invokeMethod("setInitialRoute", initialRoute, null);
    }

    public void popRoute() {
        channel.invokeMethod("popRoute", null, null);
    }
}
