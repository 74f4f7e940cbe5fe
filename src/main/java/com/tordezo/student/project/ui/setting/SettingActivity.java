/*
 * Settings screen. It shows the size of the download cache and the app version, and marks an
 * update badge when the stored last version differs from the installed one. onViewClicked routes
 * each tapped row to one of several actions: a web page, another activity, a cache wipe, a
 * third-party unbind request or the usage-time picker. The picker is built once in onCreate, but
 * it opens only after LockDialogFragment reports a correct answer through its OKListener. Choosing
 * a time stores the option's value in LocalUserInfo and restarts TimerScheduleManger with the new
 * length. The @BindView fields are filled by ButterKnife.bind and are usable only after that call.
 */
package com.tordezo.student.project.ui.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.R;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.common.util.FileUtil;
import com.tordezo.student.common.util.TimeOptionType;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.TimeOptionItem;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.ui.login.ResetPasswordActivity;
import com.tordezo.student.project.ui.login.SwitchActivity;
import com.tordezo.student.project.ui.web.WebActivity;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.io.File;
import java.util.ArrayList;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.iv_update)
    ImageView ivUpdate;
    @BindView(R.id.tv_time_setting)
    TextView tvTimeSetting;

    private OptionsPickerView pvOptions;
    /**
     * Backing list for the picker; a picker position is an index into this list.
     */
    private ArrayList<TimeOptionItem> optionsItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);

        // Shows the current size of the download directory; clearCache empties this label
        // afterwards.
        tvCacheSize.setText(FileUtil.getAutoFileOrFilesSize(Constant.DIR_DOWNLOAD));
        setVersion();

        // This must run after ButterKnife.bind because it writes tvTimeSetting.
        initTimeOptionPicker();
    }


    /**
     * Shows ivUpdate only when a stored last version exists and differs from the installed
     * versionName. If the package lookup fails, version stays null, so any stored value counts as
     * different and the badge is shown.
     */
    private void setVersion() {
        tvVersion.setText("v" + Constant.getAPPVersion());

        String lastVersion = LocalUserInfo.getInstance().getStringValue(LocalUserInfo.KEY_LAST_VERSION);
        String version = null;

        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (lastVersion!=null && !lastVersion.equals(version)) {
            ivUpdate.setVisibility(View.VISIBLE);
        } else {
            ivUpdate.setVisibility(View.GONE);
        }
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This screen uses no presenter; the unbind request is sent through addSubscription
        // directly.
        return null;
    }

    /**
     * One handler serves every id listed here. SettingActivity_ViewBinding attaches a listener to
     * each of these ids, so the two lists must stay in step.
     */
    @OnClick({R.id.iv_back, R.id.tv_about_us, R.id.tv_cancellation_account, R.id.tv_change_password, R.id.tv_clear_cache, R.id.tv_logout, R.id.tv_privacy, R.id.tv_unbind, R.id.tv_user_protocol, R.id.tv_version, R.id.tv_expense_protocol, R.id.tv_time_setting_container, R.id.tv_test_local_index})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_about_us:
                WebActivity.startWebActivity(this, "https://site.example/web/index/aboutApp?version=" + Constant.getAPPVersion());
                break;
            case R.id.tv_cancellation_account:
                WebActivity.startWebActivity(this, "https://www.site.example/static/web/unsubscribe/", null, false);
                break;
            case R.id.tv_change_password:
                Intent changePwd = new Intent(SettingActivity.this, ResetPasswordActivity.class);
                changePwd.putExtra("phoneNum", LocalUserInfo.getInstance().getUserInfo().mobile);
                startActivity(changePwd);
                break;
            case R.id.tv_clear_cache:
                clearCache();
                break;
            case R.id.tv_expense_protocol:
                WebActivity.startWebActivity(this, "https://www.site.example/static/web/expense_desc/", null, false);
                break;
            case R.id.tv_logout:
                Intent intent = new Intent(SettingActivity.this, SwitchActivity.class);
                // The stored login is cleared before SwitchActivity starts with reLogin set, and
                // killAll is called afterwards.
                LocalUserInfo.getInstance().logout();
                intent.putExtra("reLogin", true);
                startActivity(intent);
                killAll();
                break;
            case R.id.tv_privacy:
                WebActivity.startWebActivity(this, "https://www.site.example/index/privacy", null, false);
                break;
            case R.id.tv_test_local_index:
                WebActivity.startWebActivity(this, "file:///android_asset/index.html", null, false);
                break;
            case R.id.tv_time_setting_container:
                showTimeWheelView();
                break;
            case R.id.tv_unbind:
                // The first listener goes with the "取消" label and only dismisses. The second goes
                // with "解绑" and is the only one that sends a network request.
                showDialog("提示", "是否解绑微信？", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(final DialogInterface dialog, int which) {
                        VdsAgent.onClick(this, dialog, which);
                        dialog.dismiss();
                        ApiStores apiService = ApiClient.retrofit().create(ApiStores.class);
                        // Sends thirdPartyUnbind with the fixed argument shown. Only onSuccess
                        // tells the user anything: either the success text or the server's error
                        // message.
                        addSubscription(apiService.thirdPartyUnbind("3"), new ApiCallback<BasePOJO>() {
                            @Override
                            public void onSuccess(BasePOJO model) {
                                if (model.isSuccess()) {
                                    toast("解绑成功");
                                } else {
                                    toast(model.getErrorMsg());
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                            }

                            @Override
                            public void onFinish() {
                            }
                        });
                    }
                }, "解绑", true);
                break;
            case R.id.tv_user_protocol:
                WebActivity.startWebActivity(this, "https://www.site.example/index/protocol", null, false);
                break;
            case R.id.tv_version:
                // The upgrade prompt is offered only while setVersion's update badge is visible.
                // Confirming clears KEY_BREAK_VERSION and leaves the screen.
                if (ivUpdate.getVisibility() == View.VISIBLE) {
                    showDialog("提示", "检查可升级的版本?", new DialogInterface.OnClickListener() {
                        @Override
                        @Instrumented
                        public void onClick(DialogInterface dialog, int which) {
                            VdsAgent.onClick(this, dialog, which);
                            LocalUserInfo.getInstance().saveValue(LocalUserInfo.KEY_BREAK_VERSION, null);
                            dialog.dismiss();
                            onBackPressed();
                        }
                    }, true);
                }
                break;
        }
    }

    /**
     * Opens the arithmetic check first; pvOptions is shown only from onOK, that is, after a
     * correct answer. pvOptions already exists here because onCreate builds it through
     * initTimeOptionPicker.
     */
    private void showTimeWheelView() {
        LockDialogFragment dialog = LockDialogFragment.newInstance("");
        dialog.setCancelable(true);
        dialog.setOKListener(new LockDialogFragment.OKListener() {
            @Override
            public void onOK() {
                pvOptions.show();
            }
        });
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        dialog.show(fragmentManager, "LockDialogFragment");
        // Reports the same dialog to VdsAgent under the same tag it was shown with.
        VdsAgent.showDialogFragment(dialog,fragmentManager,"LockDialogFragment");
    }


    /**
     * Deletes the download directory and the H5 teaching-material directory when they exist. The
     * success toast, the blank size label and WebH5ClassManager.clear follow whatever deleteDir
     * returns.
     */
    private void clearCache() {
        File dirDownload = new File(Constant.DIR_DOWNLOAD);
        if (dirDownload.exists()) {
            deleteDir(dirDownload);
        }

        File h5Classes = new File(DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL);
        if(h5Classes.exists()){
            deleteDir(h5Classes);
        }
        toast(getString(R.string.clear_cache_success));
        tvCacheSize.setText("");
        WebH5ClassManager.getInstance().clear();
    }

    /**
     * Deletes depth-first because File.delete fails on a non-empty directory. It returns false at
     * the first child that cannot be removed and leaves the remaining entries in place. A plain
     * file skips the loop and is deleted directly. For dir/a/b.txt, the order is b.txt, then a,
     * then dir.
     */
    private boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null && children.length>0) {
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteDir(new File(dir, children[i]));
                    if (!success) {
                        return false;
                    }
                }
            }
        }
        return dir.delete();
    }

    private void initTimeOptionPicker() {
        // The order of these five entries fixes their picker positions and the indexes used when a
        // choice is restored below.
        optionsItems.add(new TimeOptionItem(getString(R.string.time_never), TimeOptionType.TIME_NEVER));
        optionsItems.add(new TimeOptionItem(getString(R.string.time_50), TimeOptionType.TIME_50));
        optionsItems.add(new TimeOptionItem(getString(R.string.time_40), TimeOptionType.TIME_40));
        optionsItems.add(new TimeOptionItem(getString(R.string.time_30), TimeOptionType.TIME_30));
        optionsItems.add(new TimeOptionItem(getString(R.string.time_20), TimeOptionType.TIME_20));


        //条件选择器
        pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String pps = optionsItems.get(options1).getPickerViewText();
                tvTimeSetting.setText(pps);

                TimeOptionType type = optionsItems.get(options1).getType();
                LocalUserInfo.getInstance().saveValue(LocalUserInfo.KEY_USE_APP_TIME_LEN, type.getValue());

                // A zero time length only stops the timer. Any other length stops the timer first,
                // then starts it again with the milliseconds from computeMillSeconds.
                if (type.getTimeLen() == 0) {
                    TimerScheduleManger.getInstance().stop();
                } else {
                    TimerScheduleManger.getInstance().stop();
                    TimerScheduleManger.getInstance().start(type.computeMillSeconds());
                }
            }
        })
                .setTitleSize(15)
                .setTitleColor(Color.rgb(0x99, 0x99, 0x99))
                .setTitleText(getString(R.string.time_title))
                .setSubmitColor(Color.rgb(0x3f, 0x3f, 0x3f))
                .setCancelColor(Color.rgb(0x3f, 0x3f, 0x3f))
                .build();


        // The stored int is used both as the picker's selected position and as an index into
        // optionsItems, so it must lie between 0 and 4 or optionsItems.get throws.
        int len = LocalUserInfo.getInstance().getIntValue(LocalUserInfo.KEY_USE_APP_TIME_LEN);
        pvOptions.setSelectOptions(len);
        pvOptions.setPicker(optionsItems);

        String tip = optionsItems.get(len).getPickerViewText();
        tvTimeSetting.setText(tip);

    }
}
