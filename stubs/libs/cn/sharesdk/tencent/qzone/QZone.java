// Stand-in for ShareSDK's QZone platform (cn.sharesdk, not served here): only its NAME, the key
// ShareSDK.getPlatform takes.
package cn.sharesdk.tencent.qzone;

public class QZone {
    public static final String NAME = "QZone";
}
