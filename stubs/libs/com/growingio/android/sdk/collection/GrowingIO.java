// Stand-in for the GrowingIO Android SDK (not served here): only the members this app calls;
// the real GrowingIO sends the user id and custom events to GrowingIO's analytics servers.
// Analytics are off here, so every call does nothing.
package com.growingio.android.sdk.collection;

import org.json.JSONObject;

public class GrowingIO {

    private static final GrowingIO INSTANCE = new GrowingIO();

    public static GrowingIO getInstance() {
        return INSTANCE;
    }

    public GrowingIO setUserId(String userId) {
        return this;
    }

    public GrowingIO clearUserId() {
        return this;
    }

    public void track(String eventName, JSONObject variables) {
    }
}
