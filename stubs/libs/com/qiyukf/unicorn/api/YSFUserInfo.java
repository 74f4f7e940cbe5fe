// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn, not served here): only the
// members this app calls; the real YSFUserInfo carries the user id and profile JSON to Qiyu.
package com.qiyukf.unicorn.api;

public class YSFUserInfo {

    public String userId;

    public String data;
}
