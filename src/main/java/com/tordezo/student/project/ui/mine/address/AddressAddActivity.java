/*
 * Shows a form for creating or editing one shipping address and sends it through
 * AddressAddPresenter. When the launching intent carries an "addressInfo" JSON extra, the form is
 * prefilled, the delete row is shown and save sends the stored id; without it, the form starts
 * empty and saves with a null id. Province and city come either from that JSON or from
 * CityPickerView via onOptionsSelect and are kept in mProvince and mCity, while the district field
 * only displays them. afterTextChanged enables the save button only while all four text fields are
 * non-empty, and the presenter closes the screen through setData or deleteSucess after a
 * successful request.
 */
package com.tordezo.student.project.ui.mine.address;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.util.ToastUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.AddressInfo;
import com.tordezo.student.project.ui.view.pickerview.CityPickerView;
import com.tordezo.student.project.ui.view.pickerview.OnCityPickerListener;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.xw.repo.XEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddressAddActivity extends BaseActivity<AddressAddPresenter> implements AddressAddView,
        OnCityPickerListener, TextWatcher {
    @BindView(R.id.input_username)
    EditText edtUsername;
    @BindView(R.id.input_mobile)
    EditText edtMobile;
    @BindView(R.id.edt_distinct)
    EditText edtDistinct;
    @BindView(R.id.edt_detail)
    XEditText edtDetail;
    @BindView(R.id.switch_address)
    Switch mSwitch;
    @BindView(R.id.rv_delete)
    RelativeLayout rvDelete;
    @BindView(R.id.tv_save)
    TextView tvSave;

    private CityPickerView cityPickerView;
    /**
     * Set only in edit mode; its id turns a save into an update and is the id passed to
     * deleteAddress.
     */
    private AddressInfo mAddressInfo;
    /**
     * Province and city actually sent on save; the district field's text is only checked for
     * emptiness.
     */
    private String mProvince;
    private String mCity;

    @Override
    protected AddressAddPresenter createPresenter() {
        return new AddressAddPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ButterKnife.bind(this);
        // The text watchers are attached only at the end of onCreate, so an empty form keeps this
        // disabled state until the user types.
        tvSave.setEnabled(false);

        String addressInfoJson = getIntent().getStringExtra("addressInfo");
        if (!TextUtils.isEmpty(addressInfoJson)) {
            mAddressInfo = JSON.parseObject(addressInfoJson, AddressInfo.class);
            edtUsername.setText(mAddressInfo.name);
            edtMobile.setText(mAddressInfo.phone);
            mProvince = mAddressInfo.province;
            mCity = mAddressInfo.city;
            edtDistinct.setText(mAddressInfo.province + " " + mAddressInfo.city);
            edtDetail.setText(mAddressInfo.address_detail);
            // Status 2 maps to the switch being on; saveOrUpdateAddress writes 2 or 0 back from
            // the same switch.
            if (mAddressInfo.status == 2) {
                mSwitch.setChecked(true);
            } else {
                mSwitch.setChecked(false);
            }
            rvDelete.setVisibility(View.VISIBLE);
            // The watchers are added below, after this prefill, so afterTextChanged never runs for
            // it and the button must be enabled here.
            tvSave.setEnabled(true);
        }
        cityPickerView = new CityPickerView(this);
        cityPickerView.setOnCityPickerListener(this);

        InputFilter inputFilter = new InputFilter() {
            // Matches any character that is not an ASCII letter, digit, underscore or a CJK
            // ideograph from U+4E00 to U+9FA5.
            Pattern pattern = Pattern.compile("[^a-zA-Z0-9\\u4E00-\\u9FA5_]");

            @Override
            public CharSequence filter(CharSequence charSequence, int i, int i1, Spanned spanned, int i2, int i3) {
                // Scans the whole incoming source, so pasting "ab c" finds the space and returning
                // "" drops the entire insertion; returning null keeps the text as typed.
                Matcher matcher = pattern.matcher(charSequence);
                if (matcher.find()) {
                    return "";
                } else {
                    return null;
                }
            }


        };
        // The filters act on later edits only, because the prefilled text above was set before
        // they were installed.
        edtUsername.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(25)});
        edtMobile.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edtDetail.setDisableEmoji(true);

        edtUsername.addTextChangedListener(this);
        edtMobile.addTextChangedListener(this);
        edtDistinct.addTextChangedListener(this);
        edtDetail.addTextChangedListener(this);

    }

    @OnClick({R.id.iv_back, R.id.rv_delete, R.id.tv_save, R.id.edt_distinct})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rv_delete:
                // The first listener only dismisses; the second dismisses and deletes by
                // mAddressInfo.id, which is set whenever onCreate made rvDelete visible.
                showDialog("提示", "确认删除该地址？", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                        mvpPresenter.deleteAddress(mAddressInfo.id);
                    }
                }, "确定", true);
                break;
            case R.id.tv_save:
                saveOrUpdateAddress();
                break;
            case R.id.edt_distinct:
                // Hides the keyboard before opening the picker, so the keyboard does not stay over
                // it.
                hideSoftKeyboard(this);
                cityPickerView.showPickerView();
                break;
        }

    }


    /**
     * Called by the presenter after a successful save; the form closes by going back.
     */
    @Override
    public void setData() {
        onBackPressed();
    }

    @Override
    public void deleteSucess() {
        onBackPressed();
    }

    @Override
    public void onOptionsSelect(String provice, String city, String district) {
        mProvince = provice;
        mCity = city;
        edtDistinct.setText(provice + " " + city);
    }


    /**
     * Checks name, phone, district and detail in that order and stops at the first failure with a
     * toast; e.g. a 4-character detail passes the first three checks, shows the 5-120 message and
     * never reaches the presenter.
     */
    private void saveOrUpdateAddress() {
        String name = edtUsername.getText().toString();
        String phone = edtMobile.getText().toString();
        String district = edtDistinct.getText().toString();
        String detail = edtDetail.getText().toString();
        // 2 when the switch is on, otherwise 0, the same values onCreate reads.
        Integer status = mSwitch.isChecked() ? 2 : 0;

        if (TextUtils.isEmpty(name) || name.length() < 2 || name.length() > 25) {
            ToastUtil.showShort("收货人姓名长度需在2-25个字符之间");
            return;
        }
        // Any 5 to 11 characters pass; no digit check is made here.
        if (TextUtils.isEmpty(phone) || phone.length() < 5 || phone.length() > 11) {
            ToastUtil.showShort("请输入正确的手机号");
            return;
        }
        if (TextUtils.isEmpty(district)) {
            ToastUtil.showShort("请选择地区");
            return;
        }
        if (TextUtils.isEmpty(detail) || detail.length() < 5 || detail.length() > 120) {
            ToastUtil.showShort("详细地址长度需在5-120个字符之间");
            return;
        }
        // Passing the existing id makes the request an update; null creates a new address.
        if (mAddressInfo != null) {
            mvpPresenter.saveAddress(name, phone, mProvince, mCity, detail, status, mAddressInfo.id);
        } else {
            mvpPresenter.saveAddress(name, phone, mProvince, mCity, detail, status, null);
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoftKeyboard(Context context) {
        // getSystemService can return null, so the guard below skips hiding instead of throwing.
        InputMethodManager inputMethodManager = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager == null)
            return;

        // Uses the district field's window token because that field is the click target that opens
        // the picker.
        inputMethodManager.hideSoftInputFromWindow(edtDistinct.getWindowToken(), 0);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = edtUsername.getText().toString();
        String phone = edtMobile.getText().toString();
        String district = edtDistinct.getText().toString();
        String detail = edtDetail.getText().toString();

        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(district) && !TextUtils.isEmpty(detail)) {
            tvSave.setEnabled(true);
        } else {
            tvSave.setEnabled(false);
        }
    }
}
