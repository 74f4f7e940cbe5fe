/*
 * Drives a login screen with two modes, SMS code or password, plus a WeChat login path. The mode
 * is held only in the selected state of tvLoginCode: onViewClicked switches it, and onTextChanged
 * and the login click both read it. Each login path shows a loading state, sends one Retrofit
 * request through addSubscription, and on success saves the user in LocalUserInfo before goToMain
 * opens MainActivity. Error code 201 instead sends the user to RegisteActivity, and other errors
 * appear in one of four error labels.
 */
package com.tordezo.student.project.ui.login;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.tordezo.student.Constant;
import com.tordezo.student.Notification.NotificationCenter;
import com.tordezo.student.Notification.NotificationName;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.third.StatisticsOperator;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.LoginPOJO;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.growingio.android.sdk.collection.GrowingIO;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.xw.repo.XEditText;

import java.util.HashMap;

import rx.Observable;

/**
 * The activity is its own TextWatcher, registered on all four input fields so that each edit
 * re-checks whether tvLogin may be enabled.
 */
public class LoginActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "LoginActivity";
    @BindView(R.id.tv_login_code)
    TextView tvLoginCode;
    @BindView(R.id.tv_login_password)
    TextView tvLoginPassword;
    @BindView(R.id.edt_username)
    XEditText edtUsername;
    @BindView(R.id.tv_erroc_msg1)
    TextView tvErrocMsg1;
    @BindView(R.id.edt_code)
    XEditText edtCode;
    @BindView(R.id.tv_erroc_msg2)
    TextView tvErrocMsg2;
    @BindView(R.id.tv_get_code)
    VerificationCodeView tvGetCode;
    @BindView(R.id.rel_phone)
    RelativeLayout relPhone;
    @BindView(R.id.edt_phone_login)
    XEditText edtPhoneLogin;
    @BindView(R.id.tv_erroc_msg3)
    TextView tvErrocMsg3;
    @BindView(R.id.edt_password)
    XEditText edtPassword;
    @BindView(R.id.tv_erroc_msg4)
    TextView tvErrocMsg4;
    @BindView(R.id.rel_password)
    RelativeLayout relPassword;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.iv_wechat)
    AppCompatImageView ivWechat;
    //获取Wechat平台对象
    private Platform wechat;

    /**
     * Returns null, so this screen has no presenter and calls ApiClient directly.
     */
    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);

        // These two tabs carry the login mode; whichever one isSelected() decides which field pair
        // onTextChanged checks and which request tvLogin sends.
        tvLoginCode.setSelected(true);
        tvLoginPassword.setSelected(false);

        tvGetCode.setMobileEdt(edtPhoneLogin, 4);
        addKeyboardBelowView(tvLogin);
        // The button starts disabled and is enabled only once both fields of the current mode hold
        // non-blank text.
        tvLogin.setEnabled(false);

        wechat = ShareSDK.getPlatform(Wechat.NAME);

        // The listeners are added before the prefill below, so setText there already triggers
        // onTextChanged while code mode is still selected.
        edtUsername.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
        edtPhoneLogin.addTextChangedListener(this);
        edtCode.addTextChangedListener(this);


        // INVISIBLE rather than GONE keeps the space of each error label, so showing a message
        // later does not shift the layout.
        tvErrocMsg1.setVisibility(View.INVISIBLE);
        tvErrocMsg2.setVisibility(View.INVISIBLE);
        tvErrocMsg3.setVisibility(View.INVISIBLE);
        tvErrocMsg4.setVisibility(View.INVISIBLE);
        tvForgetPassword.setVisibility(View.GONE);

        //已有本地用户时默认填上上次的用户名

        if (!TextUtils.isEmpty(LocalUserInfo.getUid())) {
            // A stored uid means a user logged in before; their mobile fills both the username and
            // phone fields so that either mode starts prefilled.
            String mobile = LocalUserInfo.getInstance().getUserInfo().mobile;
            edtUsername.setText(mobile);
            edtPhoneLogin.setText(mobile);
        }

        // This is recomputed for password mode because the prefill above evaluated the code-mode
        // pair, where the empty code field left the button disabled.
        tvLogin.setEnabled(edtUsername.getTextTrimmed().length() > 0 && edtPassword.getTextTrimmed().length() > 0);
        // The screen finally opens in password mode, overriding the code-mode selection made
        // earlier in onCreate.
        tvLoginCode.setSelected(false);
        tvLoginPassword.setSelected(true);
        relPhone.setVisibility(View.GONE);
        relPassword.setVisibility(View.VISIBLE);
        tvForgetPassword.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This is checked on every resume so that a WeChat client installed while the app was in
        // the background is noticed; onViewClicked reads this selected state before starting
        // setWeChat.
        ivWechat.setSelected(wechat.isClientValid());
    }

    /**
     * 微信登录
     */
    private void setWeChat() {

        // The listener is registered again on each call, and then authorize() starts the flow; its
        // outcome arrives in one of the three callbacks below.
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Logger.t(TAG).i("className:LoginActivity methodName:onComplete:\twechat auth success");
                // The platform's stored data is exported as JSON, and its token and openid fields
                // are the credentials passed to the server below.
                JSONObject jsonObject = JSON.parseObject(platform.getDb().exportData());

                String token = (String) jsonObject.get("token");
                String openid = (String) jsonObject.get("openid");
                toast("授权成功");

                showLoading();
                // The WeChat token and openid are sent together with the fixed arguments shown.
                Observable<LoginPOJO> smsLogin =
                        ApiClient.retrofit().create(ApiStores.class).stuThirdPartyLogin(token, openid, 3, Constant.getDeviceSource(), "1036");

                addSubscription(smsLogin, new ApiCallback<LoginPOJO>() {
                    @Override
                    public void onSuccess(LoginPOJO model) {
                        if (model.isSuccess()) {
                            Logger.t(TAG).i("className:LoginActivity methodName:onSuccess:\twechat login success");
                            LocalUserInfo.getInstance().saveUser(model.data);
                            // goToMain reads the nickname from LocalUserInfo, so saveUser must run
                            // first.
                            goToMain(model.data.id);
                        } else if (model.getErrorCode() == 201)//手机号不存在
                        {
                            Logger.t(TAG).i("className:LoginActivity methodName:onSuccess:\twechat login user phone not exist ");
                            // Per the 201 comment, the account's phone is unknown; RegisteActivity
                            // gets isRegister false plus the WeChat openid and token, and finish()
                            // removes the login screen from the back stack.
                            Intent intent = new Intent(LoginActivity.this, RegisteActivity.class);
                            intent.putExtra("isRegister", false);//是否注册类型
                            intent.putExtra("openid", openid);
                            intent.putExtra("token", token);
                            startActivity(intent);
                            finish();
                        } else {
                            toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.t(TAG).e("className:LoginActivity methodName:onFailure:\twechat login failure:" + msg);
                        toast("网络错误，请检查网络连接");
                    }

                    @Override
                    public void onFinish() {
                        // hideLoading in onFinish balances the showLoading call above.
                        hideLoading();
                    }
                });


            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Auth errors and cancels are only logged; showLoading has not run yet at this
                // point, so there is nothing to hide.
                Logger.t(TAG).e("className:LoginActivity methodName:onError:\twechat auth faili" + i + "\t" + AppLog.getStackTraceString(throwable));
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Logger.t(TAG).i("className:LoginActivity methodName:onCancel:\t wechat auth cancel");
            }
        });
        wechat.authorize();

    }


    @OnClick({R.id.tv_get_code, R.id.tv_login, R.id.tv_login_code, R.id.tv_login_password, R.id.iv_wechat, R.id.tv_back, R.id.tv_forget_password})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_login_code://验证码登录
                // Switching modes recomputes the enabled state for the new field pair, because
                // onTextChanged runs only on edits.
                tvLogin.setEnabled(edtPhoneLogin.getTextTrimmed().length() > 0 && edtCode.getTextTrimmed().length() > 0);
                tvLoginCode.setSelected(true);
                tvLoginPassword.setSelected(false);
                relPhone.setVisibility(View.VISIBLE);
                relPassword.setVisibility(View.GONE);
                tvForgetPassword.setVisibility(View.GONE);
                break;
            case R.id.tv_login_password://密码登录
                tvLogin.setEnabled(edtUsername.getTextTrimmed().length() > 0 && edtPassword.getTextTrimmed().length() > 0);
                tvLoginCode.setSelected(false);
                tvLoginPassword.setSelected(true);
                relPhone.setVisibility(View.GONE);
                relPassword.setVisibility(View.VISIBLE);
                tvForgetPassword.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_login://登录
                // The mode is read from the tab state, not from which fields are visible.
                if (tvLoginCode.isSelected()) {
                    Logger.t(TAG).i("className:LoginActivity methodName:login onViewClicked:\tVerification code login");
                    codeLogin();
                } else {
                    Logger.t(TAG).i("className:LoginActivity methodName:login onViewClicked:\tpassword login");
                    passwordLogin();
                }
                // The statistics event fires as soon as either request is started, whatever the
                // outcome, since both login calls return before the response arrives.
                StatisticsOperator.getInstance().getDefault().abc360LoginButtonClick(this);

                break;
            case R.id.iv_wechat:
                if (ivWechat.isSelected()) {
                    Logger.t(TAG).i("className:LoginActivity methodName:onViewClicked:\twechat login");
                    setWeChat();
                } else {
                    toast("请先安装微信客户端");
                }
                break;
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_forget_password://忘记密码
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
            // tv_get_code is listed in @OnClick but has no case here, so its click reaches this
            // default and does nothing in this method.
            default:
                break;
        }
    }

    /**
     * 登录成功之后 跳转主页
     */

    private void goToMain(String uid) {
        // The uid is registered with crash reporting, analytics and customer service before
        // navigating, so later events carry the user's id.
        CrashReport.setUserId(uid);
        GrowingIO.getInstance().setUserId(uid);
        //七鱼客服配置
        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        ysfUserInfo.userId = uid;//七鱼会用这个来获取用户

        String userName = LocalUserInfo.getInstance().getUserInfo().nickname;

        // JSON.toJSONString quotes and escapes the values, so a nickname such as a"b becomes
        // "a\"b" and the array stays valid JSON.
        String data = "[" +
                "{\"key\":\"real_name\", \"value\": " + JSON.toJSONString(userName) + "}," +
                "{\"key\":\"mobile_phone\", \"hidden\": true}," +
                "{\"key\":\"email\", \"hidden\": true}," +
                "{\"key\":\"user_id\", \"value\":" + JSON.toJSONString(uid) + ", \"label\":\"学员id\"}," +
                "{\"key\":\"nick_name\", \"value\":" + JSON.toJSONString(userName) + ", \"label\":\"昵称\"}" +
                "]";
        ysfUserInfo.data = data; // 设置用户属性
        // A failure here is only logged, so navigation to MainActivity still happens.
        try {
            Unicorn.setUserInfo(ysfUserInfo);
        } catch (Exception e) {
            Logger.t(TAG).e("className:LoginActivity methodName:goToMain:" + AppLog.getStackTraceString(e));
            e.printStackTrace();
        }

        // finish() closes the login screen so Back from MainActivity does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * 验证码登录
     */
    private void codeLogin() {
        // Errors left from an earlier attempt are hidden before the new request.
        tvErrocMsg1.setVisibility(View.INVISIBLE);
        tvErrocMsg2.setVisibility(View.INVISIBLE);
        showLoading();
        Observable<LoginPOJO> smsLogin = ApiClient.retrofit()
                .create(ApiStores.class)
                .smsLogin(edtPhoneLogin.getTextTrimmed(), edtCode.getTextTrimmed(), Constant.getDeviceSource(), "1036");

        addSubscription(smsLogin, new ApiCallback<LoginPOJO>() {
            @Override
            public void onSuccess(LoginPOJO model) {
                if (model.isSuccess()) {
                    LocalUserInfo.getInstance().saveUser(model.data);
                    goToMain(model.data.id);
                    // The loginSuccess notification is posted after goToMain has already called
                    // finish(); that does not stop this statement from running.
                    NotificationCenter.defaultCenter().post(NotificationName.name("loginSuccess"));
                } else if (model.getErrorCode() == 201)//手机号不存在
                {
                    // For an unknown phone in code mode, isRegister is true and the entered phone
                    // and code are passed on, so registration can continue without asking for them
                    // again.
                    Intent intent = new Intent(LoginActivity.this, RegisteActivity.class);
                    intent.putExtra("isRegister", true);//是否注册类型
                    intent.putExtra("phoneNum", edtPhoneLogin.getTextTrimmed());//账号
                    intent.putExtra("yxm", edtCode.getTextTrimmed());//验证码
                    startActivity(intent);
                    finish();
                } else if (model.getErrorCode() == 404) {
                    // Code 404 puts the server message in tvErrocMsg1, and any other error code
                    // goes to tvErrocMsg2.
                    tvErrocMsg1.setVisibility(View.VISIBLE);
                    tvErrocMsg1.setText(model.getErrorMsg());
                } else {
                    tvErrocMsg2.setVisibility(View.VISIBLE);
                    tvErrocMsg2.setText(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast("网络错误，请检查网络连接");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });


    }

    /**
     * 用户密码登录
     */
    private void passwordLogin() {

        // Errors left from an earlier attempt are hidden before the new request.
        tvErrocMsg3.setVisibility(View.INVISIBLE);
        tvErrocMsg4.setVisibility(View.INVISIBLE);
        showLoading();
        String userName = edtUsername.getTextTrimmed();
        // The trimmed password goes through TransformUtil.getMD5, and only that result is passed
        // to login.
        String pwd = TransformUtil.getMD5(edtPassword.getTextTrimmed());


        StringBuilder device_info = new StringBuilder();

        // The device string joins brand, model and OS release with spaces; for example, brand X,
        // model Y and release 13 give "X Y 13".
        device_info.append(Build.BRAND).append(" ").append(Build.MODEL).append(" ").append(Build.VERSION.RELEASE);
        Observable<LoginPOJO> smsLogin = ApiClient.retrofit()
                .create(ApiStores.class)
                .login(userName, pwd,Constant.getDeviceSource(),"1036",device_info.toString(), Constant.getAPPVersion(), RTCVideoMangerType.getInstance().getSdkType());

        addSubscription(smsLogin, new ApiCallback<LoginPOJO>() {
            @Override
            public void onSuccess(LoginPOJO model) {
                if (model.isSuccess()) {
                    LocalUserInfo.getInstance().saveUser(model.data);
                    goToMain(model.data.id);
                    NotificationCenter.defaultCenter().post(NotificationName.name("loginSuccess"));
                } else if (model.getErrorCode() == 404) {
                    tvErrocMsg3.setVisibility(View.VISIBLE);
                    tvErrocMsg3.setText(model.getErrorMsg());
                } else {
                    tvErrocMsg4.setVisibility(View.VISIBLE);
                    tvErrocMsg4.setText(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast("网络错误，请检查网络连接");
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Every watched field calls this method, but only the pair belonging to the current mode
        // decides the result, so edits to the hidden pair leave the button state unchanged.
        if (tvLoginCode.isSelected()) {
            if (edtPhoneLogin.getTextTrimmed().length() > 0 && edtCode.getTextTrimmed().length() > 0) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        } else {
            if (edtPassword.getTextTrimmed().length() > 0 && edtUsername.getTextTrimmed().length() > 0) {
                tvLogin.setEnabled(true);
            } else {
                tvLogin.setEnabled(false);
            }
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
