/*
 * Loads the user's profile settings through the presenter and lets the user edit them. Text fields
 * open a detail editor, the avatar row opens an avatar screen, and city and identity are chosen in
 * pickers whose choice the presenter is asked to save. The presenter's data comes back through
 * setData, which fills the views and builds the identity picker. setDataWithCity and
 * setDataWithIdentify show the pending values set just before each save request. Edits made on
 * other screens arrive over the RxBus from onCreate until onDestroy and update both mySettingInfo
 * and the matching view.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.MySettingInfo;
import com.tordezo.student.project.ui.mine.address.AddressListActivity;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.tordezo.student.project.ui.view.pickerview.CityPickerView;
import com.tordezo.student.project.ui.view.pickerview.OnCityPickerListener;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.utils.CollectionsUtil;

import java.util.ArrayList;

import rx.Subscription;
import rx.functions.Action1;

public class MySettingInfoActivity extends BaseActivity<MySettingInfoPresenter>implements MySettingInfoView, OnCityPickerListener {
    @BindView(R.id.iv_avatar)
    NetworkImageView networkImageView;
    @BindView(R.id.tv_nickname_setting)
    TextView tvNickname;
    @BindView(R.id.tv_qq_setting)
    TextView tvQQ;
    @BindView(R.id.tv_skype_setting)
    TextView tvSkype;
    @BindView(R.id.tv_city_setting)
    TextView tvCity;
    @BindView(R.id.tv_school_setting)
    TextView tvSchool;
    @BindView(R.id.tv_identify_setting)
    TextView tvIdentify;

    private Subscription updateUISub;
    /**
     * Null until setData runs; the click handlers and bus events check it, so they still work
     * before loading finishes.
     */
    private MySettingInfo mySettingInfo;

    /**
     * Hold the picked values between the save request and the setDataWithCity or
     * setDataWithIdentify call that displays them.
     */
    private String mProvince;
    private String mCity;
    private String mIdentify;

    private CityPickerView cityPickerView;
    /**
     * Refilled from mySettingInfo.crowds in setData; the identity picker's selected index points
     * into this list.
     */
    private ArrayList<MySettingInfo.CrowdsInfo> optionsItems = new ArrayList<>();
    /**
     * Stays null until setData builds it from a non-empty list, so tapping identity does nothing
     * before then.
     */
    private OptionsPickerView pvOptions;

    @Override
    protected MySettingInfoPresenter createPresenter() {
        return new MySettingInfoPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mysetting);
        ButterKnife.bind(this);

        // The result comes back through setData; bus events that arrive before then are dropped by
        // their null checks.
        mvpPresenter.getMySettingInfo();

        initEvent();
        cityPickerView = new CityPickerView(this);
        cityPickerView.setOnCityPickerListener(this);
    }

    // Updates the shown profile fields when they are changed elsewhere
    private void initEvent() {
        updateUISub = RxBus.getInstance().subscribe(2, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                // Each code carries the new String for one field: 600 avatar, 601 nickname, 602
                // QQ, 603 Skype, 604 school. For example, code 601 with a new name stores it in
                // nickname and shows it in tvNickname. The content must be a String, or the cast
                // fails.
                if (events.code == 600) {
                    if (mySettingInfo != null) {
                        mySettingInfo.avatar = (String) events.content;
                        networkImageView.setAvatarResuces(mySettingInfo.avatar);
                    }
                } else if (events.code == 601) {
                    if (mySettingInfo != null) {
                        mySettingInfo.nickname = (String) events.content;
                        tvNickname.setText(mySettingInfo.nickname);
                    }
                } else if (events.code == 602) {
                    if (mySettingInfo != null) {
                        mySettingInfo.qq = (String) events.content;
                        tvQQ.setText(mySettingInfo.qq);
                    }
                } else if (events.code == 603) {
                    if (mySettingInfo != null) {
                        mySettingInfo.skype = (String) events.content;
                        tvSkype.setText(mySettingInfo.skype);
                    }
                } else if (events.code == 604) {
                    if (mySettingInfo != null) {
                        mySettingInfo.school = (String) events.content;
                        tvSchool.setText(mySettingInfo.school);
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops the bus from calling into the views of a destroyed activity.
        RxBus.getInstance().unsubscribe(updateUISub);
    }

    @OnClick({R.id.iv_back, R.id.tv_nickname_container, R.id.tv_qq_container, R.id.tv_skype_container, R.id.tv_city_container, R.id.tv_school_container, R.id.tv_identify_container, R.id.tv_avatar_container,R.id.tv_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_nickname_container:
                Intent intent = new Intent(this, DetailSettingInfoActivity.class);
                // "type" tells the editor which field to edit: 0 nickname, 1 Skype, 2 QQ, 3
                // school. The "text" extra with the current value is added only when data has
                // loaded.
                intent.putExtra("type", 0);
                if (mySettingInfo != null) {
                    intent.putExtra("text", mySettingInfo.nickname);
                }
                startActivity(intent);
                break;
            case R.id.tv_qq_container:
                Intent intent1 = new Intent(this, DetailSettingInfoActivity.class);
                intent1.putExtra("type", 2);
                if (mySettingInfo != null) {
                    intent1.putExtra("text", mySettingInfo.qq);
                }
                startActivity(intent1);
                break;
            case R.id.tv_skype_container:
                Intent intent2 = new Intent(this, DetailSettingInfoActivity.class);
                intent2.putExtra("type", 1);
                if (mySettingInfo != null) {
                    intent2.putExtra("text", mySettingInfo.skype);
                }
                startActivity(intent2);
                break;
            case R.id.tv_avatar_container:
                Intent intent3 = new Intent(this, AvatarActivity.class);
                // Unlike the text fields, the avatar extra is always sent, as an empty string when
                // nothing has loaded yet.
                intent3.putExtra("teacher_head_url",mySettingInfo == null ? "" : mySettingInfo.avatar);
                startActivity(intent3);
                break;
            case R.id.tv_school_container:
                Intent intent4 = new Intent(this, DetailSettingInfoActivity.class);
                intent4.putExtra("type", 3);
                if (mySettingInfo != null) {
                    intent4.putExtra("text", mySettingInfo.school);
                }
                startActivity(intent4);
                break;
            case R.id.tv_city_container:
                // The city picker reports back through onOptionsSelect(String, String, String).
                cityPickerView.showPickerView();
                break;
            case  R.id.tv_identify_container:
                showOptionPicker();
                break;
            case R.id.tv_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
        }
    }

    @Override
    public void setData(MySettingInfo mySettingInfo) {
        // The argument must be non-null with a non-null crowds list, since its fields are read
        // without checks.
        this.mySettingInfo = mySettingInfo;
        networkImageView.setAvatarResuces(mySettingInfo.avatar);
        tvNickname.setText(mySettingInfo.nickname);
        tvQQ.setText(mySettingInfo.qq);
        tvSkype.setText(mySettingInfo.skype);
        tvIdentify.setText(mySettingInfo.crowd);
        // Province and city are joined with one space, for example "A B" when province is "A" and
        // city is "B".
        tvCity.setText(mySettingInfo.province + " " + mySettingInfo.city);
        tvSchool.setText(mySettingInfo.school);
        // Clearing first makes a repeated setData replace the list instead of adding to it, and
        // the picker is then rebuilt from the new list.
        optionsItems.clear();
        optionsItems.addAll(this.mySettingInfo.crowds);
        initOptionPicker();
    }

    @Override
    public void setDataWithCity() {
        tvCity.setText(mProvince + " " + mCity);
    }

    @Override
    public void setDataWithIdentify() {
        tvIdentify.setText(mIdentify);
    }

    @Override
    public void onOptionsSelect(String province, String city, String district) {
        mProvince = province;
        mCity = city;
        mvpPresenter.saveMySettingInfoWithCity(mProvince, mCity, null);
    }


    private void showOptionPicker() {
        if (pvOptions != null) {
            pvOptions.show();
        }
    }

    private void initOptionPicker() {
        //选项选择器
        if(CollectionsUtil.isEmpty(optionsItems)){
            return;
        }
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = optionsItems.get(options1).getPickerViewText();
                MySettingInfo.CrowdsInfo crowdsInfo = findCrowdInfoByValue(tx);
                if (crowdsInfo != null) {
                    // mIdentify is kept for setDataWithIdentify. Only the crowd type is sent to
                    // the presenter, with province and city passed as null.
                    mIdentify = crowdsInfo.value;
                    mvpPresenter.saveMySettingInfoWithCity(null, null,crowdsInfo.type);
                }

            }
        })
                .setTitleSize(15)
                .setTitleColor(Color.rgb(153,153,153))
                .setTitleText("身份")
                .setSubmitColor(Color.rgb(63,63,63))
                .setCancelColor(Color.rgb(63,63,63))
                .build();

        // A single-level list is set, so only options1 carries a meaningful position.
        pvOptions.setPicker(optionsItems);
    }

    /**
     * Returns the first item whose value equals tx, or null when the list is empty or nothing
     * matches.
     */
    private MySettingInfo.CrowdsInfo findCrowdInfoByValue(String tx) {
        if(CollectionsUtil.isEmpty(optionsItems)){
            return null;
        }

        for (MySettingInfo.CrowdsInfo crowdsInfo:optionsItems ) {
            if(crowdsInfo.value.equals(tx)){
                return crowdsInfo;
            }
        }
        return null;
    }
}
