// Stand-in for ShareSDK's Wechat platform (cn.sharesdk, not served here): only its NAME, the key
// ShareSDK.getPlatform takes.
package cn.sharesdk.wechat.friends;

public class Wechat {
    public static final String NAME = "Wechat";
}
