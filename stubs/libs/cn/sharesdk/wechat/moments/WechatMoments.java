// Stand-in for ShareSDK's WechatMoments platform (cn.sharesdk, not served here): only its NAME, the key
// ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.moments;

public class WechatMoments {
    public static final String NAME = "WechatMoments";
}
