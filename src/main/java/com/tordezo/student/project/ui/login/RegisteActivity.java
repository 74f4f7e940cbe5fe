/*
 * Runs phone sign-up and phone binding after third-party login in two stages on one screen: a
 * phone-and-code stage (relPhone shown, viewComment usually hidden) and a password stage
 * (relPassword and viewComment shown). The intent extras isRegister, isSwitchRegister, phoneNum,
 * yxm, openid and token pick the mode and starting stage. The activity is the TextWatcher for all
 * four inputs, and together with the checkbox listener it keeps tvNext enabled only when the
 * current stage is filled in. Clicking tvNext reads the visibility of viewComment and relPhone to
 * choose between verifyCode, register, smsThirdPartyBind and stuBindThirdPartyFastReg. A
 * successful account call saves the user, then goToMain opens MainActivity.
 */
package com.tordezo.student.project.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.Notification.NotificationCenter;
import com.tordezo.student.Notification.NotificationName;
import com.tordezo.student.R;
import com.tordezo.student.common.third.StatisticsOperator;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.LoginPOJO;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.tordezo.student.project.ui.web.WebActivity;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.xw.repo.XEditText;

/**
 * One instance serves as the TextWatcher for edtCode, edtUsername, edtPassword and
 * edtPasswordAgin, so onTextChanged cannot tell which field changed and re-checks every field.
 */
public class RegisteActivity extends BaseActivity implements TextWatcher {
    private static final String TAG = "RegisteActivity";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.edt_password)
    XEditText edtPassword;
    @BindView(R.id.tv_erroc_msg3)
    TextView tvErrocMsg3;
    @BindView(R.id.edt_password_agin)
    XEditText edtPasswordAgin;
    @BindView(R.id.tv_erroc_msg4)
    TextView tvErrocMsg4;
    @BindView(R.id.rel_password)
    RelativeLayout relPassword;
    @BindView(R.id.edt_username)
    XEditText edtUsername;
    @BindView(R.id.edt_Inviter)
    XEditText edt_Inviter;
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
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.view_hide)
    View viewComment;
    @BindView(R.id.checkbox)
    CheckBox checkbox;

    /**
     * 是否是第三方注册的
     */
    private boolean isSwitchRegister = false;
    /**
     * True means sign-up and false means binding a phone. It is read once in onCreate from an
     * extra that defaults to true, and onViewClicked uses it to choose the request path.
     */
    private boolean isRegister = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        ButterKnife.bind(this);
        addKeyboardBelowView(checkbox);
        // With ADJUST_NOTHING, the window is neither resized nor panned when the soft keyboard
        // opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // In third-party sign-up viewComment starts visible. The click handler then also checks
        // relPhone to tell which stage the screen is in.
        isSwitchRegister = getIntent().getBooleanExtra("isSwitchRegister", false);
        if (isSwitchRegister) {
            viewComment.setVisibility(View.VISIBLE);
        } else {
            viewComment.setVisibility(View.GONE);
        }

        isRegister = getIntent().getBooleanExtra("isRegister", true);

        // In bind mode only the title and two decorative views change. The VerificationCodeView
        // gets the phone field and type 4, while sign-up passes 3.
        if (!isRegister) {
            //绑定手机号
            tvTitle.setText("绑定手机号");
            findViewById(R.id.textView3).setVisibility(View.INVISIBLE);
            findViewById(R.id.imageView4).setVisibility(View.INVISIBLE);
            tvGetCode.setMobileEdt(edtUsername, 4);
        } else {
            tvGetCode.setMobileEdt(edtUsername, 3);
            // When a phoneNum extra is present, the screen opens straight in the password stage
            // with the phone and the yxm extra prefilled. register() later sends both of them.
            String phoneNum = getIntent().getStringExtra("phoneNum");
            if (phoneNum != null) {
                tvTitle.setText("请设置密码");
                viewComment.setVisibility(View.VISIBLE);
                relPassword.setVisibility(View.VISIBLE);
                relPhone.setVisibility(View.GONE);
                tvNext.setText("注册即可领取免费试听课");
                edtUsername.setText(phoneNum);

                String yxm = getIntent().getStringExtra("yxm");
                edtCode.setText(yxm);
            }
        }
        // The text listeners are attached after the prefill above, so those setText calls do not
        // fire onTextChanged or the phone upload. That is why Next is explicitly disabled here.
        tvNext.setEnabled(false);

        edtCode.addTextChangedListener(this);
        edtUsername.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
        edtPasswordAgin.addTextChangedListener(this);

        // INVISIBLE hides the error labels but keeps their layout space, so showing a message
        // later does not shift the form.
        tvErrocMsg1.setVisibility(View.INVISIBLE);
        tvErrocMsg2.setVisibility(View.INVISIBLE);
        tvErrocMsg3.setVisibility(View.INVISIBLE);
        tvErrocMsg4.setVisibility(View.INVISIBLE);

        // Unchecking always disables Next. Checking enables it only if the fields are already
        // filled, because onTextChanged runs only when text changes and not when the box is
        // ticked.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Passes the change to the instrumentation agent first, then the app's own logic
                // runs.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                if (isChecked == false) {
                    tvNext.setEnabled(false);
                } else {
                    if (isSwitchRegister && edtUsername.getTextTrimmed().length() > 0 && edtCode.getTextTrimmed().length() > 0 && isChecked) {
                        tvNext.setEnabled(true);
                    } else if (edtPassword.getTextTrimmed().length() > 0 && edtPasswordAgin.getTextTrimmed().length() > 0 && checkbox.isChecked()) {
                        tvNext.setEnabled(true);
                    }
                }
            }
        });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    /**
     * Receives clicks from the five views wired in RegisteActivity_ViewBinding. Each of those
     * click listeners is debounced.
     */
    @OnClick({R.id.tv_next, R.id.tv_get_code, R.id.tv_back, R.id.tv_privacy, R.id.tv_comment})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // This case does nothing here, and the click itself takes no action.
            case R.id.tv_get_code:

                break;
            case R.id.tv_next:
                // The stage is chosen by visibility. Plain sign-up after verifyCode succeeds has
                // viewComment VISIBLE and isSwitchRegister false, so the passwords are validated.
                // Third-party sign-up before verification has viewComment VISIBLE and relPhone
                // VISIBLE, so the code is verified first.
                if (isRegister) {
                    if (viewComment.getVisibility() != View.GONE && (!isSwitchRegister || relPhone.getVisibility() != View.VISIBLE)) {
                        tvErrocMsg3.setVisibility(View.INVISIBLE);
                        tvErrocMsg4.setVisibility(View.INVISIBLE);
                        // Only the first failing check is shown. For example, "abc12" (5 trimmed
                        // chars) shows tvErrocMsg3, while "abc123" against "abc124" shows
                        // tvErrocMsg4.
                        if (edtPassword.getTextTrimmed().length() < 6) {
                            tvErrocMsg3.setVisibility(View.VISIBLE);
                            tvErrocMsg3.setText("密码长度保持在6-16位呀~");
                        } else if (!edtPassword.getTextTrimmed().equals(edtPasswordAgin.getTextTrimmed())) {
                            tvErrocMsg4.setVisibility(View.VISIBLE);
                            tvErrocMsg4.setText("你刚输入的可不是这个哦~");
                        } else {
                            register();
                        }
                    } else {
                        // The phone-stage errors are cleared before the request, so a stale
                        // message does not stay when the new result arrives.
                        tvErrocMsg1.setVisibility(View.INVISIBLE);
                        tvErrocMsg2.setVisibility(View.INVISIBLE);
                        verifyCode();
                    }
                } else {
                    // A hidden viewComment means the bind request still needs the phone and code.
                    // A 201 reply from smsThirdPartyBind shows viewComment, so the next click
                    // validates the passwords and creates the account.
                    if (viewComment.getVisibility() == View.GONE) {
                        tvErrocMsg1.setVisibility(View.INVISIBLE);
                        tvErrocMsg2.setVisibility(View.INVISIBLE);
                        smsThirdPartyBind();
                    } else {
                        tvErrocMsg3.setVisibility(View.INVISIBLE);
                        tvErrocMsg4.setVisibility(View.INVISIBLE);
                        if (edtPassword.getTextTrimmed().length() < 6) {
                            tvErrocMsg3.setVisibility(View.VISIBLE);
                            tvErrocMsg3.setText("密码长度保持在6-16位呀~");
                        } else if (!edtPassword.getTextTrimmed().equals(edtPasswordAgin.getTextTrimmed())) {
                            tvErrocMsg4.setVisibility(View.VISIBLE);
                            tvErrocMsg4.setText("你刚输入的可不是这个哦~");
                        } else {
                            stuBindThirdPartyFastReg();
                        }
                    }
                }
                break;
            // Both legal links open a fixed web page in WebActivity, and this screen stays on the
            // back stack.
            case R.id.tv_privacy:
                WebActivity.startWebActivity(this, "https://www.learning.example/index/privacy", null, false);
                break;

            case R.id.tv_comment:
                WebActivity.startWebActivity(this, "https://www.learning.example/index/protocol", null, false);
                break;

            case R.id.tv_back:
                onBackPressed();
                break;
        }
    }

    //验证验证码是否正确
    private void verifyCode() {
        // The phone, type 3 and the code are checked on the server without creating an account.
        // Success moves the screen to the password stage, and a server rejection shows its message
        // under the code field.
        showLoading();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(
                apiStores.verifyCode(edtUsername.getTextTrimmed(), 3, edtCode.getTextTrimmed()),
                new ApiCallback<BasePOJO>() {
                    @Override
                    public void onSuccess(BasePOJO model) {
                        if (model.isSuccess()) {
                            viewComment.setVisibility(View.VISIBLE);
                            relPassword.setVisibility(View.VISIBLE);
                            relPhone.setVisibility(View.GONE);
                            tvNext.setText("注册即可领取免费试听课");
                            // Next is disabled here, so the user has to type in the password
                            // fields before the new state is computed by onTextChanged.
                            tvNext.setEnabled(false);
                        } else {
                            tvErrocMsg2.setVisibility(View.VISIBLE);
                            tvErrocMsg2.setText(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // Transport failures go to a toast, while server-side rejections are shown
                        // inline above.
                        RegisteActivity.this.toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        // Hides the spinner that showLoading opened at the start of the method,
                        // whichever branch ran.
                        hideLoading();
                    }
                });
    }

    /***
     * 短信绑定
     */
    private void smsThirdPartyBind() {
        showLoading();
        // getStringExtra returns null if the extra is absent. That null is passed to the request
        // unchanged.
        String openid = getIntent().getStringExtra("openid");
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(
                apiStores.smsThirdPartyBind(edtUsername.getTextTrimmed(), openid, edtCode.getTextTrimmed(),Constant.getDeviceSource(),"1036"),
                new ApiCallback<LoginPOJO>() {
                    @Override
                    public void onSuccess(LoginPOJO model) {
                        if (model.isSuccess()) {
                            // The user is saved before goToMain because goToMain reads the
                            // nickname back from LocalUserInfo.
                            LocalUserInfo.getInstance().saveUser(model.data);
                            RegisteActivity.this.goToMain(model.data.id);
                        } else {
                            if (model.getErrorCode() == 201) {//需要设置密码
                                tvNext.setEnabled(false);
                                viewComment.setVisibility(View.VISIBLE);
                                relPassword.setVisibility(View.VISIBLE);
                                relPhone.setVisibility(View.GONE);
                                tvNext.setText("注册即可领取免费试听课");
                            } else if (model.getErrorCode() == 410) {
                                tvErrocMsg2.setVisibility(View.VISIBLE);
                                tvErrocMsg2.setText(model.getErrorMsg());
                            } else {
                                RegisteActivity.this.toast(model.getErrorMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        RegisteActivity.this.toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /***
     * 三方登录注册
     */
    private void stuBindThirdPartyFastReg() {
        showLoading();
        String openid = getIntent().getStringExtra("openid");
        final String token = getIntent().getStringExtra("token");
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        // The confirmation field is read because validation has already made it equal to
        // edtPassword. It is MD5-hashed before sending, as register() also does.
        String password = edtPasswordAgin.getTextTrimmed();
        password = TransformUtil.getMD5(password);
        addSubscription(
                apiStores.stuBindThirdPartyFastReg(edtUsername.getTextTrimmed(), password, 3, openid, token, edtCode.getTextTrimmed(),Constant.getDeviceSource(),"1036"),
                new ApiCallback<LoginPOJO>() {
                    @Override
                    public void onSuccess(LoginPOJO model) {
                        if (model.isSuccess()) {
                            LocalUserInfo.getInstance().saveUser(model.data);
                            RegisteActivity.this.goToMain(model.data.id);
                        } else {
                            RegisteActivity.this.toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        RegisteActivity.this.toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /***
     * 注册
     */
    private void register() {
        showLoading();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        String password = edtPasswordAgin.getTextTrimmed();
        password = TransformUtil.getMD5(password);
        //统计注册点击
        StatisticsOperator.getInstance().getDefault().abc360RegisterButtonClick(this);
        addSubscription(
                apiStores.register(edtUsername.getTextTrimmed(), password, edtCode.getTextTrimmed(), edt_Inviter.getTextTrimmed(),Constant.getDeviceSource(),"1036"),
                new ApiCallback<LoginPOJO>() {
                    @Override
                    public void onSuccess(LoginPOJO model) {
                        if (model.isSuccess()) {
                            LocalUserInfo.getInstance().saveUser(model.data);
                            goToMain(model.data.id);
                            // 通知登陆成功
                            NotificationCenter.defaultCenter()
                                    .post(NotificationName.name("loginSuccess"));
                        } else {
                            RegisteActivity.this.toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        RegisteActivity.this.toast(msg);
                    }

                    @Override
                    public void onFinish() {
                        hideLoading();
                    }
                });
    }

    /**
     * Sets the user id on the crash-report and analytics SDKs and passes the customer-service SDK
     * a JSON array of fields. It then starts MainActivity and closes this screen, so Back does not
     * return to sign-up.
     */
    private void goToMain(String user_ID) {
        // Bugly 用户ID
        CrashReport.setUserId(user_ID);
        GrowingIO.getInstance().setUserId(user_ID);
        // 七鱼
        YSFUserInfo userInfo = new YSFUserInfo();
        userInfo.userId = user_ID;
        String nickname = LocalUserInfo.getInstance().getUserInfo().nickname;
        // The values go through Gson.toJson so they become quoted, escaped JSON strings. For
        // example, the nickname Tom becomes "Tom" with its quotes, and a null nickname becomes the
        // literal null.
        userInfo.data = "[{\"key\":\"real_name\", \"value\": " + new Gson().toJson(nickname) +
                "},{\"key\":\"mobile_phone\", \"hidden\": true},{\"key\":\"email\", \"hidden\": true},{\"key\":\"user_id\", \"value\":" + new Gson().toJson(user_ID) +
                ", \"label\":\"学员id\"},{\"key\":\"nick_name\", \"value\":" + new Gson().toJson(nickname) + ", \"label\":\"昵称\"}]";
        Unicorn.setUserInfo(userInfo);
        startActivity(new Intent(this, MainActivity.class));
        RegisteActivity.this.finish();
    }

    /**
     * This method is empty and exists only to satisfy TextWatcher.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The phone upload runs first on every change to any of the four fields, not just the
        // phone field.
        checkPhoneNumberAndUploadToSever();
        // In third-party sign-up the checkbox is always required: phone stage needs phone, code
        // and box, and otherwise both passwords and the box are needed.
        if (isSwitchRegister) {
            if (relPhone.getVisibility() == View.VISIBLE && (edtUsername.getTextTrimmed()).length() > 0 && edtCode.getTextTrimmed().length() > 0 && checkbox.isChecked()) {
                tvNext.setEnabled(true);
            } else if (edtPassword.getTextTrimmed().length() > 0 && edtPasswordAgin.getTextTrimmed().length() > 0 && checkbox.isChecked()) {
                tvNext.setEnabled(true);
            } else {
                tvNext.setEnabled(false);
            }
        } else {
            // In the non-third-party phone stage only the phone and code are needed and the box is
            // ignored. In the password stage, filled passwords with an unchecked box leave the
            // current state unchanged.
            if (viewComment.getVisibility() == View.GONE) {
                if (edtUsername.getTextTrimmed().length() > 0 && edtCode.getTextTrimmed().length() > 0) {
                    tvNext.setEnabled(true);
                } else {
                    tvNext.setEnabled(false);
                }
            } else {
                if (edtPassword.getTextTrimmed().length() > 0 && edtPasswordAgin.getTextTrimmed().length() > 0) {
                    if (checkbox.isChecked()) {
                        tvNext.setEnabled(true);
                    }
                } else {
                    tvNext.setEnabled(false);
                }
            }
        }
    }

    /**
     * The number is posted to the collect endpoint whenever it is non-empty, starts with "1" and
     * has exactly 11 characters. Digits are not checked. Because this runs on every keystroke in
     * any field, the same number is posted again each time.
     */
    private void checkPhoneNumberAndUploadToSever() {
        String phoneNumber = edtUsername.getTextTrimmed().toString();
        if (!TextUtils.isEmpty(phoneNumber) && phoneNumber.startsWith("1") && phoneNumber.length() == 11) {
            ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
            Phone phone = new Phone(phoneNumber);
            // Phone is serialized to {"phone":"..."}. The values 104 and 3 are passed as they are,
            // and the outcome is only logged.
            addSubscription(apiStores.collect(new Gson().toJson(phone), 104, 3, Constant.getDeviceSource()), new ApiCallback<BasePOJO>() {
                @Override
                public void onSuccess(BasePOJO model) {
                    Logger.t(TAG).i("className:RegisteActivity methodName:onSuccess");
                }

                @Override
                public void onFailure(String msg) {
                    Logger.t(TAG).e("className:RegisteActivity methodName:onFailure");
                }

                @Override
                public void onFinish() {
                    Logger.t(TAG).i("className:RegisteActivity methodName:onFinish");
                }
            });
        }
    }

    /**
     * This method is empty and exists only to satisfy TextWatcher.
     */
    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * This class is only a Gson payload, and its single public field produces the JSON key phone.
     */
    class Phone {
        public Phone(String phoneNumber) {
            this.phone = phoneNumber;
        }

        public String phone;
    }

}
