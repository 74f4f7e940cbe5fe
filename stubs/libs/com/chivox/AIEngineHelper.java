// Stand-in for the Chivox aiengine SDK (not served here): only the members this app calls; copies
// an asset into the app's files directory once and returns its path.
package com.chivox;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AIEngineHelper {

    private static final String TAG = "AIEngineHelper";

    public static File getFilesDir(Context context) {
        return context.getFilesDir();
    }

    /**
     * Returns the path of the copied asset, or null when the asset cannot be copied. The app only
     * extracts plain files, so unzip is not acted on.
     */
    public static String extractResourceOnce(Context context, String name, boolean unzip) {
        File target = new File(getFilesDir(context), name);
        if (target.exists()) {
            return target.getAbsolutePath();
        }
        try (InputStream in = context.getAssets().open(name);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot extract " + name, e);
            target.delete();
            return null;
        }
        return target.getAbsolutePath();
    }
}
