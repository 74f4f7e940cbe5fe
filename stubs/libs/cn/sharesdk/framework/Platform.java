// Stand-in for ShareSDK's Platform (cn.sharesdk, not served here): only the members this app calls;
// the real one signs in and shares through the platform's client app. No client is installed
// here, so isClientValid() is false and authorize()/share() report an error to the listener.
package cn.sharesdk.framework;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {

    public static final int SHARE_WEBPAGE = 4;

    // action codes passed to the listener
    private static final int ACTION_AUTHORIZING = 1;
    private static final int ACTION_SHARE = 9;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** True when the platform's client app can be used; none is installed here. */
    public boolean isClientValid() {
        return false;
    }

    public void authorize() {
        reportNoClient(ACTION_AUTHORIZING);
    }

    public void share(ShareParams params) {
        reportNoClient(ACTION_SHARE);
    }

    private void reportNoClient(int action) {
        final PlatformActionListener l = listener;
        if (l == null) return;
        final Throwable error = new Throwable(name + "ClientNotExistException: the " + name + " client is not installed");
        new Handler(Looper.getMainLooper()).post(() -> l.onError(this, action, error));
    }

    public static class ShareParams {
        private final HashMap<String, Object> params = new HashMap<>();

        public void setText(String text) { params.put("text", text); }
        public void setTitle(String title) { params.put("title", title); }
        public void setUrl(String url) { params.put("url", url); }
        public void setTitleUrl(String titleUrl) { params.put("titleUrl", titleUrl); }
        public void setSiteUrl(String siteUrl) { params.put("siteUrl", siteUrl); }
        public void setImageUrl(String imageUrl) { params.put("imageUrl", imageUrl); }
        public void setImagePath(String imagePath) { params.put("imagePath", imagePath); }
        public void setImageData(Bitmap imageData) { params.put("imageData", imageData); }
        public void setShareType(int shareType) { params.put("shareType", shareType); }
    }
}
