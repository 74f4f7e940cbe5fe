// Stand-in for ShareSDK (cn.sharesdk, Mob; not served here): only the members this app calls;
// the real ShareSDK hands out the platform objects that sign in and share through the installed
// WeChat/QQ/Weibo apps. No such client can be reached here, so every platform reports that.
package cn.sharesdk.framework;

public class ShareSDK {

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }
}
