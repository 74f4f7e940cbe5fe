/*
 * Serves as the entry screen: it either sends a signed-in user straight to MainActivity or shows
 * register and login buttons over a launch image. onCreate runs autoLogin, loads the ad info
 * cached by an earlier run, then calls getLauncherImage. That method shows the cached ad at once
 * and replaces it when the server returns a matching one. The picInfo field links these steps: the
 * server reply overwrites and persists it, and showADImage reads it. A reLogin extra, set by
 * ResetPasswordActivity after a password change, keeps the buttons on screen even when a uid is
 * stored.
 */
package com.tordezo.student.project.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.third.StatisticsOperator;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.tordezo.student.project.retrofit.pojo.ADImagePOJO;
import com.tordezo.student.project.ui.main.MainActivity;
import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.collection.GrowingIO;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class SwitchActivity extends BaseActivity {

    @BindView(R.id.view2)
    ImageView bgImageView;
    @BindView(R.id.tv_ad_text)
    TextView adTextView;
    @BindView(R.id.iv_ad_view)
    ImageView adImageView;
    private Unbinder bind;
    private static final String TAG = "SwitchActivity";
    private ADImagePOJO.PicInfo picInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch);
        Logger.t("SwitchActivity").i("className:SplashActivity methodName:onCreate:\tSwitch Activity Start");
        // From API 21 the layout draws under a transparent status bar.
        if (Build.VERSION.SDK_INT>=21){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
        bind = ButterKnife.bind(this);
        autoLogin();
        picInfo = LocalUserInfo.getInstance().getKeyAdImageInfo();
        getLauncherImage();
    }


    private void autoLogin() {
        Logger.t("SwitchActivity").i("className:SwitchActivity methodName:autoLogin:\t");
        // Auto-login needs three things: a stored uid, no reLogin extra, and a non-empty cookie
        // store. Missing any one of them leaves the user on this screen.
        String uid = LocalUserInfo.getUid();
        if (!TextUtils.isEmpty(uid)) {
            if (getIntent().getBooleanExtra("reLogin", false) ||
                    new OkHttpCookieStore(this).getCookie().isEmpty()) {
                Logger.t("SwitchActivity").i("className:SwitchActivity methodName:autoLogin:\trelogin");
            } else {
                goToMain(uid);
            }
        }else {
            Logger.t("SwitchActivity").i("className:SwitchActivity methodName:autoLogin:\tuid is null");
        }

    }

    /**
     * Tags the crash reporter, analytics and customer-service SDKs with the uid before opening
     * MainActivity, then finishes this screen so back does not return to it.
     */
    private void goToMain(String uid){
        Logger.t("SwitchActivity").i("className:SwitchActivity methodName:goToMain\tuid:"+uid);
        CrashReport.setUserId(uid);
        GrowingIO.getInstance().setUserId(uid);
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = uid;
        String nickName = LocalUserInfo.getInstance().getUserInfo().nickname;
        // JSON.toJSONString quotes and escapes the nickname and uid, so a nickname like Tom
        // becomes "Tom" and quotes inside a name cannot break the array; mobile and email are sent
        // only as hidden keys with no value.
        userInfo.data = "[{\"key\":\"real_name\", \"value\": " + JSON.toJSONString(nickName) + "},{\"key\":\"mobile_phone\", \"hidden\": true}," + "{\"key\":\"email\", \"hidden\": true}," + "{\"key\":\"user_id\", \"value\":"+JSON.toJSONString(uid)+", \"label\":\"学员id\"}," + "{\"key\":\"nick_name\", \"value\":"+JSON.toJSONString(nickName)+", \"label\":\"昵称\"}]";
        Unicorn.setUserInfo(userInfo);

        startActivity(new Intent(SwitchActivity.this, MainActivity.class));
        finish();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_register, R.id.tv_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_register:
                Logger.t("SwitchActivity").i("className:SwitchActivity methodName:onViewClicked:\tregister click");
                StatisticsOperator.getInstance().getDefault().abc360EnterRegisterButtonClick(this);
                Intent registereIntent = new Intent(this, RegisteActivity.class);
                registereIntent.putExtra("isSwitchRegister",true);
                startActivity(registereIntent);
                break;
            case R.id.tv_login:
                Logger.t("SwitchActivity").i("className:SwitchActivity methodName:onViewClicked:\tlogin click");
                StatisticsOperator.getInstance().getDefault().abc360EnterLoginButtonClick(this);
                startActivity(new Intent(this, LoginActivity.class));
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // Unbinding before super.onDestroy clears the view fields and listeners held by the
        // binding.
        if (bind!=null){
            bind.unbind();
        }
        super.onDestroy();
    }

    private void getLauncherImage() {

        // The cached ad, if any, is shown before the request, so it does not wait on the network.
        showADImage();

        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(apiStores.getAppRouteConfig(), new ApiCallback<ADImagePOJO>() {
            @Override
            public void onSuccess(ADImagePOJO model) {

                // A null reply, an unsuccessful one, or one without data falls back to the bundled
                // image.
                if (model==null){
                    showDefaultImage();
                    return;
                }

                ADImagePOJO.ADImage data = model.data;
                if (!model.isSuccess() || data == null){
                    showDefaultImage();
                    return;
                }

                // When pics is non-empty, the 750*1334 entry wins: it takes the reply's secretary
                // text, is saved for the next launch, and replaces the shown ad. With no such
                // entry, an earlier cached ad stays, and the default is shown only if none exists.
                // A null or empty pics list changes nothing.
                if (data.pics!=null&&data.pics.size()>0){
                    ADImagePOJO.PicInfo picInfo = findRrightImageInfo(data.pics);
                    if (picInfo!=null){
                        picInfo.secretary = data.secretary;
                        LocalUserInfo.getInstance().setKeyAdImageInfo(picInfo);
                        SwitchActivity.this.picInfo = picInfo;
                        showADImage();
                    }else if (SwitchActivity.this.picInfo==null){
                        showDefaultImage();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A request failure shows the default background even if a cached ad is already
                // visible.
                showDefaultImage();
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Only the background and the text label are made visible; the label keeps whatever text it
     * already had.
     */
    private void showDefaultImage(){
        Glide.with(this).load(R.drawable.bg_ad_banner).into(bgImageView);
        bgImageView.setVisibility(View.VISIBLE);
        adTextView.setVisibility(View.VISIBLE);
    }


    /**
     * Does nothing until picInfo is set, either from the cache in onCreate or from the server
     * reply.
     */
    private void showADImage() {

        if (picInfo==null){
            return;
        }
        adImageView.setVisibility(View.VISIBLE);
        adTextView.setVisibility(View.VISIBLE);
        Glide.with(this).load(picInfo.src).into(adImageView);
        adTextView.setText(picInfo.secretary);

    }

    /**
     * Returns the first entry whose size string is exactly 750*1334, or null if there is none; for
     * example, an entry with 640*1136 is skipped.
     */
    private ADImagePOJO.PicInfo findRrightImageInfo(List<ADImagePOJO.PicInfo> pics) {

        for (ADImagePOJO.PicInfo info :pics){
            if (info.size.equals("750*1334")){
                return info;
            }
        }
        return null;

    }

}
