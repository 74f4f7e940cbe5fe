// Stand-in for Flutter's DartExecutor (io.flutter, not served here): only the members this app calls;
// the real one runs Dart code in the engine's VM and is the engine's messenger to it. There is no
// Dart VM here: an entry point is recorded but runs nothing, and a call sent to Dart finds no
// handler there, so it is answered notImplemented (on the main thread, as Flutter answers).
package io.flutter.embedding.engine.dart;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DartExecutor implements BinaryMessenger {

    private static final String TAG = "DartExecutor";

    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private DartEntrypoint entrypoint;

    public void executeDartEntrypoint(DartEntrypoint dartEntrypoint) {
        if (entrypoint != null) {
            Log.w(TAG, "a Dart entry point is already running; " + dartEntrypoint + " ignored");
            return;
        }
        entrypoint = dartEntrypoint;
        Log.i(TAG, "no Dart VM in this build: " + dartEntrypoint + " does not run");
    }

    @Override
    public void send(String channel, MethodCall call, MethodChannel.Result result) {
        if (result != null) {
            mainHandler.post(result::notImplemented);
        }
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * A call arriving from the Dart side (what a Dart program would send): handed to the channel's
     * platform handler, if any. Returns whether one took it.
     */
    public boolean callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler != null) {
            handler.onMethodCall(call, result);
        }
        return handler != null;
    }

    /** Drops every platform-side handler (the engine is being destroyed). */
    public void clearHandlers() {
        handlers.clear();
    }

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }

        @Override
        public String toString() {
            return "DartEntrypoint( bundle path: " + pathToBundle + ", function: " + dartEntrypointFunctionName + " )";
        }
    }
}
