// Stand-in for the Chivox aiengine SDK (not served here; the real one is a native library): only
// the members this app calls; no scoring engine exists, so a started session answers at once,
// through the callback, with a JSON error saying the engine is not available.
package com.chivox;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class AIEngine {

    public static final int AIENGINE_MESSAGE_TYPE_JSON = 1;

    private static final int ERROR_NOT_AVAILABLE = 60000;

    private static final AtomicLong nextHandle = new AtomicLong(1);

    public interface aiengine_callback {
        int run(byte[] id, int type, byte[] data, int size);
    }

    public static long aiengine_new(String cfg, Context context) {
        return nextHandle.getAndIncrement();
    }

    /**
     * Writes a zero-terminated token id into id, then delivers the error result for that token.
     * Returns -1 because the session could not start.
     */
    public static int aiengine_start(long engine, String param, byte[] id, aiengine_callback callback, Context context) {
        String tokenId = UUID.randomUUID().toString().replace("-", "");
        byte[] token = tokenId.getBytes(StandardCharsets.US_ASCII);
        int len = Math.min(token.length, id.length - 1);
        System.arraycopy(token, 0, id, 0, len);
        id[len] = 0;

        byte[] result = ("{\"tokenId\": \"" + tokenId + "\", \"errId\": " + ERROR_NOT_AVAILABLE
                + ", \"error\": \"Chivox engine is not available\", \"eof\": 1}").getBytes(StandardCharsets.UTF_8);
        callback.run(id, AIENGINE_MESSAGE_TYPE_JSON, result, result.length);
        return -1;
    }

    public static int aiengine_feed(long engine, byte[] data, int size) {
        return 0;
    }

    public static int aiengine_stop(long engine) {
        return 0;
    }

    public static int aiengine_delete(long engine) {
        return 0;
    }
}
