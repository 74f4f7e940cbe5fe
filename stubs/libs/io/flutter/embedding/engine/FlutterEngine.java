// Stand-in for Flutter's FlutterEngine (io.flutter, not served here): only the members this app calls;
// the real engine runs a Dart VM and renders Flutter UI natively, which cannot load here. This one
// keeps what the app uses around it: the DartExecutor (its messenger), the plugin registry and the
// navigation channel. Automatic plugin registration finds no generated registrant here.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.plugins.PluginRegistry;
import io.flutter.embedding.engine.systemchannels.NavigationChannel;

public class FlutterEngine {

    private final DartExecutor dartExecutor = new DartExecutor();
    private final PluginRegistry plugins = new PluginRegistry();
    private final NavigationChannel navigationChannel = new NavigationChannel(dartExecutor);

    public FlutterEngine(Context context, String[] dartVmArgs, boolean automaticallyRegisterPlugins) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PluginRegistry getPlugins() {
        return plugins;
    }

    public NavigationChannel getNavigationChannel() {
        return navigationChannel;
    }

    public void destroy() {
        plugins.removeAll();
        dartExecutor.clearHandlers();
    }
}
