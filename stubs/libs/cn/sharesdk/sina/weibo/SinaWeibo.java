// Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk, not served here): only its NAME, the key
// ShareSDK.getPlatform takes.
package cn.sharesdk.sina.weibo;

public class SinaWeibo {
    public static final String NAME = "SinaWeibo";
}
