/*
 * Runs a two-step password reset: the user first proves ownership of a phone number with a
 * verification code, then enters and confirms a new password. The active step is read from the
 * visibility of relPhone, and both onTextChanged and the next button branch on it. A successful
 * verifyCode reply is the only place that hides relPhone and shows relPassword. resetPassword then
 * sends the phone, the transformed password and the same code that was verified. On success, a
 * dialog either forces a fresh login through SwitchActivity, when the activity was started with a
 * phoneNum extra, or simply goes back.
 */
package com.tordezo.student.project.ui.login;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.ui.view.VerificationCodeView;
import com.xw.repo.XEditText;

/**
 * Acts as the TextWatcher for all four inputs, so one callback keeps the next button in step with
 * whichever panel is shown.
 */
public class ResetPasswordActivity extends BaseActivity implements TextWatcher{

    @BindView(R.id.edt_username)
    XEditText edtUsername;
    @BindView(R.id.edt_code)
    XEditText edtCode;
    @BindView(R.id.tv_erroc_msg2)
    TextView tvErrocMsg2;
    @BindView(R.id.tv_next)
    TextView tvNext;
    @BindView(R.id.tv_get_code)
    VerificationCodeView tvGetCode;
    @BindView(R.id.rel_phone)
    RelativeLayout relPhone;
    @BindView(R.id.tv_erroc_msg3)
    TextView tvErrocMsg3;
    @BindView(R.id.edt_password_agin)
    XEditText edtPasswordAgin;
    @BindView(R.id.tv_erroc_msg4)
    TextView tvErrocMsg4;
    @BindView(R.id.rel_password)
    RelativeLayout relPassword;
    @BindView(R.id.edt_password)
    XEditText edtPassword;
    @BindView(R.id.tv_erroc_msg1)
    TextView tvErrocMsg1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        ButterKnife.bind(this);
        // Watchers are attached before the phone is prefilled below, so the prefill also runs
        // onTextChanged; with the code still empty, the button stays disabled.
        edtCode.addTextChangedListener(this);
        edtUsername.addTextChangedListener(this);
        edtPassword.addTextChangedListener(this);
        edtPasswordAgin.addTextChangedListener(this);
        tvNext.setEnabled(false);
        tvErrocMsg4.setVisibility(View.INVISIBLE);
        tvErrocMsg2.setVisibility(View.INVISIBLE);
        tvErrocMsg3.setVisibility(View.INVISIBLE);
        tvErrocMsg1.setVisibility(View.INVISIBLE);
        // Hands the phone field and the value 1 to the code view; verifyCode sends the same 1
        // along with the code.
        tvGetCode.setMobileEdt(edtUsername, 1);
        addKeyboardBelowView(tvNext);
        // A stored uid means a user is signed in, so their saved mobile number is filled in.
        if (!TextUtils.isEmpty(LocalUserInfo.getUid())){
            String mobile = LocalUserInfo.getInstance().getUserInfo().mobile;
            edtUsername.setText(mobile);
        }
    }




    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    @OnClick({R.id.tv_get_code, R.id.tv_back, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_next:
                // The error labels for the current step are hidden before each attempt, so a stale
                // message is not left beside a new result.
                if (relPhone.getVisibility() == View.VISIBLE){
                    tvErrocMsg1.setVisibility(View.INVISIBLE);
                    tvErrocMsg2.setVisibility(View.INVISIBLE);
                    verifyCode();
                }else {
                    tvErrocMsg3.setVisibility(View.INVISIBLE);
                    tvErrocMsg4.setVisibility(View.INVISIBLE);
                    // Checks run on trimmed text in this order: a 5-character password such as
                    // abc12 fails here and never reaches the match check; the request is sent only
                    // when both checks pass.
                    if (edtPassword.getTextTrimmed().length()<6){
                        tvErrocMsg3.setVisibility(View.VISIBLE);
                        tvErrocMsg3.setText("密码长度保持在6-16位呀~");
                        return;
                    }
                    if (!edtPassword.getTextTrimmed().equals(edtPasswordAgin.getTextTrimmed())){
                        tvErrocMsg4.setVisibility(View.VISIBLE);
                        tvErrocMsg4.setText("你刚输入的可不是这个哦~");
                        return;
                    }
                    resetPassword();
                }
                break;
            case R.id.tv_get_code:
                break;
        }
    }

    /**
     * Fires for every watched field but tests only the two fields of the visible panel, enabling
     * next when both are non-empty after trimming; for example, on the phone step a number with an
     * empty code keeps the button disabled.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (relPhone.getVisibility() == View.VISIBLE){
            if (edtUsername.getTextTrimmed().length()>0&&edtCode.getTextTrimmed().length()>0){
                tvNext.setEnabled(true);
            }else {
                tvNext.setEnabled(false);
            }
        }else {
            if (edtPassword.getTextTrimmed().length()>0&&edtPasswordAgin.getTextTrimmed().length()>0){
                tvNext.setEnabled(true);
            }else {
                tvNext.setEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * A successful reply swaps to the password panel and disables next until both password fields
     * have text; a rejected code shows the server message under the code field, and a transport
     * failure only toasts.
     */
    private void verifyCode(){
        showLoading();
        addSubscription(ApiClient.retrofit().create(ApiStores.class).verifyCode(
                edtUsername.getTextTrimmed(),
                1,
                edtCode.getTextTrimmed()
        ), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()){
                    relPhone.setVisibility(View.GONE);
                    relPassword.setVisibility(View.VISIBLE);
                    tvNext.setEnabled(false);
                }else {
                    tvErrocMsg2.setVisibility(View.VISIBLE);
                    tvErrocMsg2.setText(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);

            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    private void resetPassword(){
        showLoading();
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        // The confirm field is the one hashed; it equals the password field here because
        // onViewClicked already checked that the trimmed values match.
        String password = TransformUtil.getMD5(edtPasswordAgin.getTextTrimmed());
        // edtCode still holds the code verified in the first step, since switching panels never
        // clears it.
        addSubscription(apiStores.resetPassword(edtUsername.getTextTrimmed(),
                password,edtCode.getTextTrimmed()),new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                if (model.isSuccess()){
                    resetPasswordSuccess();
                }else {
                    toast(model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                toast(msg);

            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    /**
     * The phoneNum extra decides the exit. With it, the local user is logged out, SwitchActivity
     * opens with reLogin true so it skips auto-login, and BaseActivity.killAll() is called.
     * Without it, the user goes back to the previous screen.
     */
    private void resetPasswordSuccess(){
        showDialog("提示", "修改密码成功", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (getIntent().getStringExtra("phoneNum")!=null){
                    Intent intent = new Intent(ResetPasswordActivity.this, SwitchActivity.class);
                    LocalUserInfo.getInstance().logout();
                    intent.putExtra("reLogin",true);
                    startActivity(intent);
                    BaseActivity.killAll();
                }else {
                    onBackPressed();
                }
            }
        },false);

    }
}
