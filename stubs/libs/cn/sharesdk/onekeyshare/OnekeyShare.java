// Stand-in for ShareSDK's OnekeyShare (cn.sharesdk, not served here): only the members this app calls;
// the real one shows a grid of platforms (or goes straight to the one set) and shares through its
// client app. No share client is installed here: show() says so in a Toast, and with a platform set
// the share goes through that Platform, which reports the missing client to the callback.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

public class OnekeyShare {

    private final Platform.ShareParams params = new Platform.ShareParams();
    private String platform;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** Web sign-in instead of the client's; there is no sign-in here. */
    public void disableSSOWhenAuthorize() {
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setTitle(String title) { params.setTitle(title); }
    public void setTitleUrl(String titleUrl) { params.setTitleUrl(titleUrl); }
    public void setUrl(String url) { params.setUrl(url); }
    public void setSiteUrl(String siteUrl) { params.setSiteUrl(siteUrl); }
    public void setText(String text) { params.setText(text); }
    public void setImageUrl(String imageUrl) { params.setImageUrl(imageUrl); }
    public void setImagePath(String imagePath) { params.setImagePath(imagePath); }
    public void setImageData(Bitmap imageData) { params.setImageData(imageData); }

    /** The site name shown on a QZone share; no client here shows it. */
    public void setSite(String site) {
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    /** Adds an entry to the platform grid; the grid is not shown here (no client to share with). */
    public void setCustomerLogo(Bitmap logo, String label, View.OnClickListener listener) {
    }

    public void show(Context context) {
        Toast.makeText(context, "未安装可分享的客户端", Toast.LENGTH_SHORT).show();
        if (platform == null) return;
        Platform p = ShareSDK.getPlatform(platform);
        if (customizeCallback != null) customizeCallback.onShare(p, params);
        p.setPlatformActionListener(callback);
        p.share(params);
    }
}
