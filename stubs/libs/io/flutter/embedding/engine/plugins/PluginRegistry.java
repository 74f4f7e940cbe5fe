// Stand-in for Flutter's engine PluginRegistry (io.flutter, not served here): only the members this
// app calls; the plugins added to one engine.
package io.flutter.embedding.engine.plugins;

import java.util.ArrayList;
import java.util.List;

public class PluginRegistry {

    private final List<FlutterPlugin> plugins = new ArrayList<>();

    public void add(FlutterPlugin plugin) {
        plugins.add(plugin);
    }

    public void removeAll() {
        plugins.clear();
    }
}
