package com.tordezo.student.project.ui.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.jsnavtive.JsCallNavtiveHanlder;
import com.tordezo.student.common.jsnavtive.TakePhotoStrategy;
import com.tordezo.student.common.util.ImageUtil;
import com.tordezo.student.common.util.PhotoUtil;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.Order;
import com.tordezo.student.project.entity.ShareData;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.PayPOJO;
import com.tordezo.student.project.ui.view.MyWebView;
import com.tordezo.student.project.ui.view.SelectPopwindow;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.orhanobut.logger.Logger;
import com.pingplusplus.android.Pingpp;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WebActivity extends BaseActivity implements BaseView {
    private static final String TAG = "WebActivity";
    /**
     * isShare becomes true only when onCreate receives non-empty share JSON. isFirstLoad is then
     * set on the first finished page.
     */
    private boolean isShare, isFirstLoad;
    /**
     * These are the Intent extra keys written by the launch helpers and read in onCreate. TOKEN
     * selects the posted fast-login path, and H5_TOKEN adds a token query parameter to the URL.
     */
    public static final String HAS_TOP_SHARE = "HAS_TOP_SHARE";
    public static final String TOKEN = "TOKEN";
    public static final String H5_TOKEN = "H5_TOKEN";
    public static final String WEB_URL = "WEB_URL";
    public static final String SHARE_DATA = "SHARE_DATA";

    @BindView(R.id.webView)
    MyWebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    /**
     * Parsed from SHARE_DATA in onCreate. It stays null when that extra is empty or the JSON fails
     * to parse, and then the invitation link only logs an error.
     */
    private ShareData mShareData;

    /**
     * The shorter overloads fill in defaults: no token, share button shown, and empty share data,
     * which onCreate treats as nothing to share.
     */
    public static void startWebActivity(Context context, String webUrl) {
        startWebActivity(context, webUrl, null);
    }

    public static void startWebActivity(Context context, String webUrl, String token) {
        startWebActivity(context, webUrl, token, true);
    }

    public static void startWebActivity(Context context, String url, String token, boolean isHasTopShare) {
        startWebActivity(context, url, token, isHasTopShare, "");
    }

    /**
     * A null token leaves the TOKEN extra null, so onCreate falls through to the H5 token or plain
     * load path.
     */
    public static void startWebActivity(Context context, String url,
                                        String token, boolean isHasTopShare, String shareData) {
        Intent intent = new Intent(context, WebActivity.class);

        intent.putExtra(WEB_URL, url);
        intent.putExtra(TOKEN, token);
        intent.putExtra(HAS_TOP_SHARE, isHasTopShare);
        intent.putExtra(SHARE_DATA, shareData);
        context.startActivity(intent);
    }

    /**
     * Open WebActivity with h5Token.
     */
    public static void startWebActivityWithH5Token(Context context, String webUrl, String h5Token, boolean isShowBtn, String shareData) {
        // No TOKEN extra is set here, so onCreate skips the fast-login branch and uses the h5Token
        // branch whenever h5Token is non-null.
        Intent intent = new Intent(context, WebActivity.class);

        intent.putExtra(WEB_URL, webUrl);
        intent.putExtra(HAS_TOP_SHARE, isShowBtn);
        intent.putExtra(SHARE_DATA, shareData);
        intent.putExtra(H5_TOKEN, h5Token);
        context.startActivity(intent);
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This activity has no presenter. Its only network call goes through addSubscription in
        // payNow.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // This must run after ButterKnife.bind, because it uses the injected webView and
        // SimpleWebViewClient reads resources through it.
        setVebView();
        // The share button defaults to visible when the extra is absent.
        boolean isHasTopShare = getIntent().getBooleanExtra(HAS_TOP_SHARE, true);

        String shareData = getIntent().getStringExtra(SHARE_DATA);
        // Parse failures are only logged, which leaves mShareData null while isShare stays true.
        if (!TextUtils.isEmpty(shareData)) {
            isShare = true;
            Logger.t(TAG).i(
                    "className:WebActivity methodName:onCreate:\tis share"
            );
            try {
                mShareData = JSON.parseObject(shareData, ShareData.class);
            } catch (Exception e) {
                LogUtil.e(TAG, "className:WebActivity methodName:onCreate\tjson convert fail" +
                        AppLog.getStackTraceString(e));
                e.printStackTrace();
            }
        }
        // INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
        ivShare.setVisibility(isHasTopShare
                ? View.VISIBLE : View.INVISIBLE);
        String serverUrl = getIntent().getStringExtra(WEB_URL);
        if (serverUrl.startsWith("http://")) {
            serverUrl = "https://" + serverUrl.substring("http://".length());
        }
        String token = getIntent().getStringExtra(TOKEN);
        String h5Token = getIntent().getStringExtra(H5_TOKEN);
        if (token != null) {
            String postData = "token=" + token + "&url=" + Uri.encode(serverUrl);
            webView.postUrl("https://www.learn-site.example/Web/Index/fast_login", postData.getBytes());
        } else if (h5Token != null) {
            // The token is joined with '&' when serverUrl already has a '?' query, else with '?'.
            String loadUrl = serverUrl + (serverUrl.contains("?") ? "&" : "?") + "token=" + h5Token;
            // Only the URL without the token is logged.
            Log.i("WEB", ">>>>>>>>>> Load serverUrl is : " + serverUrl);
            webView.loadUrl(loadUrl);
            // Each load is also reported to VdsAgent, together with the matching webView.loadUrl
            // call.
            VdsAgent.loadUrl((View) webView, loadUrl);
        } else {
            webView.loadUrl(serverUrl);
            VdsAgent.loadUrl((View) webView, serverUrl);
        }

    }

    private void setVebView() {
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        webView.setBaseActivity(this);

        // Drawing cache is turned on so the view can be captured as a bitmap.
        webView.setDrawingCacheEnabled(true); // 支持截图
        webView.setWebViewClient(new SimpleWebViewClient());
        MyChromeClient chromeClient = new MyChromeClient();
        webView.setWebChromeClient(chromeClient);
        VdsAgent.setWebChromeClient((WebView) webView, chromeClient);
        // Cache and history are cleared before the first load, so each opening starts without
        // stored pages or earlier back entries.
        clear();
    }

    /**
     * 清除缓存
     */
    private void clear() {
        webView.clearCache(true);
        webView.clearHistory();
    }

    /**
     * 解决点击新窗口跳转不了的方法
     */
    private void replaceBlank() {
        String js = "javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');}}}";
        // Loading a javascript: URL runs the script in the current page without navigating away.
        webView.loadUrl(js);
        VdsAgent.loadUrl((View) webView, js);
    }

    @OnClick({R.id.iv_back, R.id.tv_close, R.id.iv_share})
    public void onViewClicked(View view) {
        // For iv_back, the page goes back in its own history when it can. Otherwise there is no
        // break, so control falls through to tv_close and the activity closes.
        switch (view.getId()) {
            case R.id.iv_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                    return;
                }
            case R.id.tv_close:
                onBackPressed();
                break;
            case R.id.iv_share:
                // evaluateJavascript is only called from KitKat on. Older systems get a toast and
                // nothing is shared.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    webView.evaluateJavascript("getUrlParams()", new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String s) {
                                    // When the page's getUrlParams() result parses to a non-null
                                    // JSON object, its upUrl is shared with fixed text. Otherwise
                                    // the current page URL and the displayed title are used.
                                    if (s != null && JSON.parseObject(s) != null) {
                                        share(
                                                JSON.parseObject(s).get("upUrl")
                                                        .toString(), "smile junior 预复习系统"
                                        );
                                    } else {
                                        share(webView.getUrl(), tvTitle.getText().toString());
                                    }
                                }
                            }
                    );
                } else {
                    toast("手机系统版本过低，无法分享");
                }
                break;
        }
    }

    private void share(String shareUrl, String content) {

        // Passing null for title and image means the default site title is used and the share URL
        // is used as the image URL.
        share(shareUrl, content, null, null);
    }

    private void share(final String shareUrl, final String content, final String title, final String imgUrl) {

        OnekeyShare oks = new OnekeyShare();
        oks.disableSSOWhenAuthorize();
        // title标题：微信、QQ（新浪微博不需要标题）
        oks.setTitle(title==null?"示例课堂":title);
        // titleUrl QQ和QQ空间跳转链接
        oks.setTitleUrl(shareUrl);

        oks.setUrl(shareUrl);
        oks.setSite("示例课堂");

        // Without imgUrl, the share URL itself is passed as the image URL.
        oks.setImageUrl(imgUrl == null ? shareUrl : imgUrl);
        oks.setSiteUrl(shareUrl);
        // Completion and cancel are logged, and cancel also shows a toast. For errors, only a QQ
        // error whose stack trace mentions QQClientNotExistException tells the user to install the
        // client.
        oks.setCallback(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                String name = platform == null ? "" : platform.getName();

                Logger.t(TAG).i(
                        "className:WebActivity methodName:onComplete:\tplatform name" + name
                );
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                String name = platform == null ? "" : platform.getName();
                Logger.t(TAG).i(
                        "className:WebActivity methodName:onError\tname:" + name + "\ti:" + i + "\terror:"
                                + AppLog.getStackTraceString(throwable)
                );
                if (QQ.NAME.equals(name)) {

                    if (AppLog.getStackTraceString(throwable).contains("QQClientNotExistException")) {
                        ToastUtil.showShort("请安装qq客户端才能分享哦~");
                    }
                }
            }

            @Override
            public void onCancel(Platform platform, int i) {
                String name = platform == null ? "" : platform.getName();
                ToastUtil.showShort("分享已取消");
                Logger.t(TAG).i(
                        "className:WebActivity methodName:onCancel\tname:" + name + "\ti:" + i
                );
            }
        });
        // This runs once a platform is chosen and rewrites the link for that platform only.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                String name = platform.getName();
                LogUtil.i(TAG, "className:WebActivity methodName:onShare\tplatformName:" + name);
                String urlWithSrc = "";
                if (QQ.NAME.equals(name)) {
                    // Each known platform gets its own fromsrc tag. Any other platform gets an
                    // empty value, giving "fromsrc=".
                    urlWithSrc = "hytjqqhy";
                } else if (Wechat.NAME.equals(name)) {
                    urlWithSrc = "hytjwxhy";
                } else if (WechatMoments.NAME.equals(name)) {
                    urlWithSrc = "hytjpyq";
                } else if (QZone.NAME.equals(name)) {
                    urlWithSrc = "hytjqqkj";
                } else if (SinaWeibo.NAME.equals(name)) {
                    urlWithSrc = "hytjwb";
                }

                String newUrl = shareUrl + (shareUrl != null && shareUrl.contains("?") ? "&" : "?") + "fromsrc=" + urlWithSrc;
                String newContent = content;
                // Sina Weibo gets the title, tagged link and content joined in the text and an
                // empty URL field. Every other platform gets the tagged link in url, titleUrl and
                // siteUrl.
                if (SinaWeibo.NAME.equals(name)) {
                    newContent = (title == null ? "" : title) + newUrl + "\n" + content;
                    paramsToShare.setUrl("");
                } else {
                    paramsToShare.setUrl(newUrl);
                    paramsToShare.setTitleUrl(newUrl);
                    paramsToShare.setSiteUrl(newUrl);
                }
                Logger.t(TAG).i(
                        "className:WebActivity methodName:onShare\tnewUrl:" + newUrl
                );
                // The text is set after either branch, so platforms other than Weibo get the
                // content unchanged.
                paramsToShare.setText(newContent);
            }
        });

        // This adds a WeChat-group entry to the share panel. Clicking it opens a second share
        // panel fixed to Wechat, with the fromsrc=hytjwxq tag and the same title and image
        // defaults.
        oks.setCustomerLogo(BitmapFactory.decodeResource(getResources(), R.drawable.ic_we_group),
                "微信群", new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        OnekeyShare co = new OnekeyShare();
                        co.setPlatform(Wechat.NAME);
                        co.disableSSOWhenAuthorize();
                        String newUrl = shareUrl + (shareUrl != null && shareUrl.contains("?") ? "&" : "?") + "fromsrc=hytjwxq";
                        co.setUrl(newUrl);
                        co.setTitleUrl(newUrl);
                        co.setSiteUrl(newUrl);
                        co.setText(content);

                        co.setTitle(title==null?"示例课堂":title);

                        co.setImageUrl(imgUrl == null ? shareUrl : imgUrl);

                        co.show(WebActivity.this);
                    }
                });

        oks.show(WebActivity.this);
    }


    /**
     * Handles prompt() calls from the page as native requests, and passes progress updates through
     * VdsAgent.
     */
    public class MyChromeClient extends WebChromeClient {
        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            //拦截js交互
            if (JsCallNavtiveHanlder.parseScheme(message, result, WebActivity.this)) {
                // When parseScheme accepts the message, the handler exposes a pay order or share
                // data through static getters, and payment is checked first. confirm() ends the
                // prompt so the page script continues, and returning true stops the default
                // dialog. Messages that aren't recognised get the default handling.
                Order payOrder = JsCallNavtiveHanlder.getPayOrder();
                ShareData shareData = JsCallNavtiveHanlder.getShareData();
                if (payOrder != null) {
                    pay(payOrder);
                } else if (shareData != null) {
                    WebActivity.this.share(
                            shareData.link_url,
                            shareData.summary,
                            shareData.title,
                            shareData.image
                    );
                }
                result.confirm();
                return true;
            }
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The progress call is wrapped in VdsAgent start and end calls. progressBar is not
            // updated here.
            VdsAgent.onProgressChangedStart(view, newProgress);
            super.onProgressChanged(view, newProgress);
            VdsAgent.onProgressChangedEnd(view, newProgress);
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing runs before super.onDestroy, while the web view is still in use by this
        // activity.
        clear();
        super.onDestroy();
    }

    private void pay(final Order order) {
        // Item 0 selects the "alipay" channel, and any other position selects "wx".
        List<String> listItems = new ArrayList<>();
        listItems.add("支付宝");
        listItems.add("微信");
        new SelectPopwindow(this)
                .setSelectDate(
                        listItems, -1, new SelectPopwindow.onItemSelectedListener() {
                            @Override
                            public void onItemSelected(int position) {
                                if (position == 0) {
                                    payNow(order, "alipay");
                                } else {
                                    payNow(order, "wx");
                                }
                            }
                        }
                ).show(this);
    }


    private void payNow(Order order, String channel) {
        // The server is asked for a charge for this order id and channel. On success, model.data
        // is serialised to JSON and handed to Pingpp, whose result comes back in onActivityResult
        // under Pingpp.REQUEST_CODE_PAYMENT. A failure message is shown as a toast.
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(
                apiStores.payNow(order.id, channel),
                new ApiCallback<PayPOJO>() {
                    @Override
                    public void onSuccess(PayPOJO model) {
                        if (model.isSuccess()) {
                            String charge = JSON.toJSONString(model.data);
                            Pingpp.createPayment(WebActivity.this, charge);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        WebActivity.this.toast(msg);
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Pingpp results success, fail and cancel map to funPayNativeCallBack(0), (1) and (2)
        // in the page. Any other result only toasts errorMsg, and jsCall stays empty.
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            //支付页面返回处理
            String result = data.getExtras().getString("pay_result");
            String errorMsg = data.getExtras().getString("error_msg"); // 错误信息
            String extraMsg = data.getExtras().getString("extra_msg");
            String jsCall = "";
            if ("success".equals(result)) {
                toast("支付成功");
                jsCall = "javascript:funPayNativeCallBack(0)";
            } else if ("fail".equals(result)) {
                toast("支付失败");
                toast(errorMsg + extraMsg);
                jsCall = "javascript:funPayNativeCallBack(1)";
            } else if ("cancel".equals(result)) {
                toast("支付取消");
                jsCall = "javascript:funPayNativeCallBack(2)";
            } else {
                toast(errorMsg);
            }
            // The value returned by the page callback is ignored.
            webView.evaluateJavascript(jsCall, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String s) {

                }
            });
        } else if (requestCode == 1001) {
            // 拍照返回
            if (resultCode == Activity.RESULT_OK) {
                // The camera is expected to have written the photo to DCIM under
                // TakePhotoStrategy.PHOTO_NAME. The media scan makes the file visible to other
                // apps before it is compressed and sent to the page.
                String photoPath = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM
                ) + File.separator + TakePhotoStrategy.PHOTO_NAME;
                MediaScannerConnection.scanFile(
                        this, new String[]{photoPath}, null,
                        null
                );
                takePhotoCallBack(photoPath);
            }
        } else if (requestCode == 1002) {
            // 相册选图返回
            if (resultCode == Activity.RESULT_OK) {
                // The gallery's content Uri is turned into a file path so it can be compressed in
                // the same way as a camera photo.
                Uri uri = data.getData();
                String realPath = ImageUtil.getImagePath(this, uri);
                takePhotoCallBack(realPath);
                Log.i(TAG, "Choose photo result is " + realPath);
            }
        }
    }

    private void takePhotoCallBack(String photoPath) {
        // Each call writes a new file named with the current milliseconds under the external
        // storage root, so earlier results are not overwritten.
        String compressPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/" + System.currentTimeMillis() + "crop_web.jpg";
        PhotoUtil.compressBitmapAndSave(photoPath, compressPath, 480, 800);
        String base64 = ImageUtil.getBase64EncodeFromImageFile(compressPath);
        // Base64 text has no quote characters, so it fits inside the single-quoted JavaScript
        // string passed to deliveryPhoto.
        String jsCall = "javascript:deliveryPhoto('" + base64 + "')";
        // Only the length of the call is logged, not the image data.
        Log.i(TAG, "Take photo result is = " + jsCall.length() + "  compressPath is " + compressPath);
        webView.loadUrl(jsCall);
        VdsAgent.loadUrl((View) webView, jsCall);
    }

    /**
     * 分享给某个平台
     * @param platName
     * @param bitmap 位图
     */
    public void shareToPlatform(String platName, Bitmap bitmap) {
        // QQ goes through the file-based share. Every other platform gets the bitmap directly in a
        // share panel preset to that one platform.
        if(platName.equals(QQ.NAME))
            shareToQQPlatform(bitmap);
        else {
            OnekeyShare oks = new OnekeyShare();
            oks.setPlatform(platName);
            oks.disableSSOWhenAuthorize();
            oks.setImageData(bitmap);
            oks.show(this);
        }
    }

    /**
     * 分享到QQ平台
     * @param bitmap 位图
     */
    private void shareToQQPlatform(Bitmap bitmap) {

        // The bitmap is saved to a file first, because this share passes the image by path.
        String filePath = PhotoUtil.saveToFileSystem(this,bitmap);
        OnekeyShare oks = new OnekeyShare();
        oks.setPlatform(QQ.NAME);
        oks.disableSSOWhenAuthorize();
        oks.setTitle("示例课堂");
        oks.setTitleUrl("https://www.learn-site.example/");
        // text是分享文本
        oks.setText("示例课堂");
        //QQ分享时使用
        oks.setImagePath(filePath);

        // For QQ and QZone, text, title and titleUrl are cleared and only the image path is kept,
        // so the share carries just the picture.
        oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                if (platform.getName().equalsIgnoreCase(QQ.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(filePath);
                } else if (platform.getName().equalsIgnoreCase(QZone.NAME)) {
                    paramsToShare.setText(null);
                    paramsToShare.setTitle(null);
                    paramsToShare.setTitleUrl(null);
                    paramsToShare.setImagePath(filePath);

                }
            }
        });

        oks.setUrl("https://www.learn-site.example/");

        oks.show(this);
    }


    public class SimpleWebViewClient extends WebViewClient {
        String[] adUrls;

        SimpleWebViewClient() {
            // The ad list is read from the adBlockUrl resource array. This needs webView, which is
            // already bound because setVebView builds this client.
            adUrls = webView.getContext().getResources().getStringArray(R.array.adBlockUrl);
        }

        /**
         * This is a substring test. A request matches when its URL contains any listed entry
         * anywhere.
         */
        private boolean hasAd(String url) {
            if (null != adUrls) {
                for (String adUrl : adUrls) {
                    if (url.contains(adUrl)) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, String s) {
            if (!hasAd(s)) {
                return super.shouldInterceptRequest(webView, s);
            } else {
                // A blocked request gets an empty response with no MIME type, encoding or data
                // instead of going to the network.
                return new WebResourceResponse(null, null, null);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            Logger.t(TAG).i(
                    "className:SimpleWebViewClient methodName:shouldOverrideUrlLoading:" + url
            );
            // The invitation link opens the share panel with mShareData and is consumed by
            // returning true. The savePhoto link is passed to the handler with no prompt result
            // and still returns false, so the web view keeps loading as for any other URL.
            if (url.contains("abc360://invitation")) {
                if (mShareData == null) {
                    Logger.t(TAG).e(
                            "className:SimpleWebViewClient methodName:shouldOverrideUrlLoading:\tshare Data is null"
                    );
                    return true;
                }
                WebActivity.this.share(
                        mShareData.link_url,
                        mShareData.summary,
                        mShareData.title,
                        mShareData.image
                );
                return true;
            } else if (url.contains("abc360://savePhoto")) {
                JsCallNavtiveHanlder.parseScheme(
                        url, null, WebActivity.this
                );
            }
            Logger.t(TAG).i(
                    "className:SimpleWebViewClient methodName:shouldOverrideUrlLoading\turl:" + url
            );

            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            showLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            // isFirstLoad only changes once, on the first page to finish after share data was
            // supplied.
            if (isShare && !isFirstLoad) {
                isFirstLoad = true;
            }
            hideLoading();
            String title = view.getTitle();
            // An empty page title leaves the previous title shown.
            if (!TextUtils.isEmpty(title)) {
                tvTitle.setText(title);
            }
            // This runs after every finished page, since each new page brings its own anchors with
            // _blank targets.
            replaceBlank();
        }

        @Override
        public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                    WebResourceError webResourceError) {
            //用来捕获网页加载错误
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler,
                                       SslError sslError) {
            // 证书校验失败时拒绝加载
            sslErrorHandler.cancel();
        }
    }
}
