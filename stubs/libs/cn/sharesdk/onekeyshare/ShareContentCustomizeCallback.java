// Stand-in for OnekeyShare's ShareContentCustomizeCallback (cn.sharesdk, not served here): lets the
// app change the share content for the chosen platform just before it is shared.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
