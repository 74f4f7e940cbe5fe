/*
 * Routes URLs raised from JavaScript prompts. If the scheme is abc360, every query parameter is
 * copied into a map, and the URI authority chooses a strategy run through JsCallNativeContext:
 * pay, share, madePoster or savePhoto. Pay and share results are kept in static fields read
 * through getPayOrder and getShareData. Both fields are cleared on every abc360 call, so callers
 * should read them right after parseScheme returns true.
 */
package com.tordezo.student.common.jsnavtive;

import android.net.Uri;

import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.Order;
import com.tordezo.student.project.entity.ShareData;
import com.growingio.android.sdk.utils.CollectionsUtil;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

import java.util.HashMap;
import java.util.Set;

/**
 * 处理JavaScript方法提示框输出信息
 *
 * Uri: abc360://authority?param1=&param2=...
 */

public class JsCallNavtiveHanlder {
    /**
     * This static state is shared by all callers and holds only the result of the most recent
     * abc360 call.
     */
    private static ShareData shareData;
    private static Order payOrder;
    public static final String JS_NATIVE_SCHEME = "abc360";

    /**
     *  跳转地址：
     *  支付接口:  abc360://pay/?...
     *  分享接口： abc360://share/?...
     *  分享制作海报: abc360://madePoster/
     *  保存照片到相机： abc360://savePhoto/
     */
    public static boolean parseScheme(String url, JsPromptResult result, BaseActivity baseActivity) {
        // 注意url不能为null，否则会抛出空指针
        Uri uri = Uri.parse(url);
        if (JS_NATIVE_SCHEME.equals(uri.getScheme())) {
            JsCallNativeContext jsCallNativeContext = null;
            HashMap<String, String> params = null;
            // For a key repeated in the query, getQueryParameter returns only its first decoded
            // value, so later duplicates are lost.
            Set<String> params2 = uri.getQueryParameterNames();
            params = new HashMap<>();
            if (!CollectionsUtil.isEmpty(params2)) {
                for (String key : params2) {
                    String param = uri.getQueryParameter(key);
                    params.put(key, param);
                }
            }

            // The reset stops a previous order or share payload from being returned after a call
            // with a different authority.
            shareData = null;
            payOrder = null;
            if (uri.getAuthority().equals("pay")) {
                jsCallNativeContext = new JsCallNativeContext(new PayStrategy());
                payOrder = (Order) jsCallNativeContext.doAction(params);
            } else if (uri.getAuthority().equals("share")) {
                jsCallNativeContext = new JsCallNativeContext(new ShareStrategy());
                shareData = (ShareData) jsCallNativeContext.doAction(params);
            } else if (uri.getAuthority().equals("madePoster")) { // 制作海报
                jsCallNativeContext = new JsCallNativeContext(new TakePhotoStrategy(baseActivity));
                jsCallNativeContext.doAction(params);
            } else if (uri.getAuthority().equals("savePhoto")) { // 保存图片
                jsCallNativeContext = new JsCallNativeContext(new SavePhotoStrategy(baseActivity));
                jsCallNativeContext.doAction(params);
            }
            // Returns true for any abc360 URL, even one whose authority matches none of the four
            // routes.
            return true;
        }
        return false;
    }

    public static Order getPayOrder() {
        return payOrder;
    }

    public static ShareData getShareData() {
        return shareData;
    }
}
