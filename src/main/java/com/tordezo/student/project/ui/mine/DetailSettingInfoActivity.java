/*
 * Edits one profile field at a time, chosen by the integer extra "type": 0 nickname, 1 skype, 2
 * qq, 3 school. onCreate picks the layout and prepares the input. The save click checks the length
 * and hands the value to the presenter, which calls setData back only after the server reports
 * success. setData then updates the locally stored user, posts the new value on RxBus and closes
 * the screen.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.UserInfo;
import com.xw.repo.XEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DetailSettingInfoActivity extends BaseActivity<DetailSettingInfoPresenter> implements DetailSettingInfoView {

    /**
     * Field selector read once from the intent; it defaults to 0, the nickname case, when the
     * extra is absent.
     */
    private int mType;
    private String mText;
    @BindView(R.id.edt_username)
    XEditText xEditText;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected DetailSettingInfoPresenter createPresenter() {
        return new DetailSettingInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mType = intent.getIntExtra("type", 0);
        mText = intent.getStringExtra("text");
        // Only the skype case uses its own layout, and both layouts must hold the views bound
        // below, or binding fails.
        if (mType == 1) {
            setContentView(R.layout.activity_mysetting_detail_skype);
        } else {
            setContentView(R.layout.activity_mysetting_detail);
        }
        ButterKnife.bind(this);

        setTitleAndHint(mType);

    }

    @OnClick({R.id.iv_back, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_save:
                // Only the variable for the current type is filled, and the others go to the
                // presenter as null, so a type outside 0–3 sends four nulls.
                String nickname = null, skype = null, qq = null, school = null;
                if (mType == 0) {
                    nickname = xEditText.getTextEx();
                    // Minimum lengths differ by field: nickname 3, skype 1, qq 5, school 1. For
                    // example, a nickname "ab" (length 2) is rejected with a toast and nothing is
                    // sent.
                    if (nickname.length() < 3) {
                        ToastUtil.showShort("字符少于3，无法保存");
                        return;
                    }
                } else if (mType == 1) {
                    skype = xEditText.getTextEx();
                    if (skype.length() < 1) {
                        ToastUtil.showShort("字符为空，无法保存");
                        return;
                    }
                } else if (mType == 2) {
                    qq = xEditText.getTextEx();
                    if (qq.length() < 5) {
                        ToastUtil.showShort("字符少于5，无法保存");
                        return;
                    }
                } else if (mType == 3) {
                    school = xEditText.getTextEx();
                    if (school.length() < 1) {
                        ToastUtil.showShort("字符为空，无法保存");
                        return;
                    }
                }

                mvpPresenter.saveMySettingInfo(nickname, skype, qq, school);
                break;
        }
    }


    @Override
    public void setData() {
        // Reads the text from the field again instead of keeping the value that was sent, so it
        // relies on the field not changing while the request runs.
        UserInfo userInfo = LocalUserInfo.getInstance().getUserInfo();

        String edtText = xEditText.getTextEx();
        int type;
        // Maps the field type to an event code: nickname 601, qq 602, skype 603, school 604,
        // anything else -1. The codes are not in type order (type 1 gives 603, type 2 gives 602),
        // and the school case changes no user field.
        switch (mType) {
            case 0:
                type = 601;
                userInfo.nickname = edtText;
                break;
            case 2:
                type = 602;
                userInfo.qq = edtText;
                break;
            case 1:
                type = 603;
                userInfo.skype = edtText;
                break;
            case 3:
                type = 604;
                break;
            default:
                type = -1;
                break;
        }

        LocalUserInfo.getInstance().saveUser(userInfo);

        RxBus.getInstance().send(2, type, edtText);
        finish();
    }


    private void setTitleAndHint(int type) {
        // The starting text is set before any filters exist, so the filters below do not check it.
        xEditText.setText(mText);
        InputFilter blockSpecialCharFilter = new InputFilter() {//特殊字符屏蔽
            String regexStr = "[^a-zA-Z0-9\\u4E00-\\u9FA5_]";
            Pattern pattern = Pattern.compile(regexStr);

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                Matcher matcher = pattern.matcher(source);
                if (!matcher.find()) {
                    return null;
                }
                return "";
            }
        };
        switch (type) {
            case 0:
                tvTitle.setText(R.string.toolbar_title_nickname);
                xEditText.setHint(R.string.hint_nickname);
                xEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                // The special-character filter runs first, then the 12-character limit; the school
                // case below uses 55.
                xEditText.setFilters(new InputFilter[]{blockSpecialCharFilter, new InputFilter.LengthFilter(12)});
                break;
            case 1:
                tvTitle.setText(R.string.toolbar_title_skype);
                xEditText.setHint(R.string.hint_skype);
                // Skype only disables emoji here and sets no filters or input type.
                xEditText.setDisableEmoji(true);
                break;
            case 2:
                tvTitle.setText(R.string.toolbar_title_qq);
                xEditText.setHint(R.string.hint_qq);
                xEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                xEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
                break;
            case 3:
                tvTitle.setText(R.string.toolbar_title_school);
                xEditText.setHint(R.string.hint_school);
                xEditText.setInputType(InputType.TYPE_CLASS_TEXT);
                xEditText.setFilters(new InputFilter[]{blockSpecialCharFilter, new InputFilter.LengthFilter(55)});
                break;
        }

    }
}
