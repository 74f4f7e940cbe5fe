// Stand-in for Flutter's BinaryMessenger (io.flutter, not served here): the channel between the
// platform side and Dart. The real one carries encoded bytes; with no Dart VM here, this one
// carries MethodChannel calls as objects, in process.
package io.flutter.plugin.common;

public interface BinaryMessenger {

    /** Sends a call to the Dart side of a channel; result (may be null) gets Dart's answer. */
    void send(String channel, MethodCall call, MethodChannel.Result result);

    /** Sets (or with null, clears) the platform-side handler for calls arriving from Dart. */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
