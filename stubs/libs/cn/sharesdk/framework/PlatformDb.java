// Stand-in for ShareSDK's PlatformDb (cn.sharesdk, not served here): only the members this app calls;
// the real one stores a platform's sign-in data (token, openid, ...). No sign-in can succeed here,
// so it holds nothing.
package cn.sharesdk.framework;

public class PlatformDb {

    /** The stored sign-in data as a JSON object. */
    public String exportData() {
        return "{}";
    }
}
