/*
 * Hosts the main screen, where three tabs switch between the timetable, class-booking and profile
 * fragments. These fragments share one container and are shown or hidden instead of replaced.
 * onCreate selects the schedule tab, registers a connectivity receiver, finishes the other tracked
 * activities, uploads logs and, if a usage time length is stored, starts a timer; onDestroy
 * unregisters the receiver and stops the timer. Each resume asks the presenter for a token, an
 * update check, user info and a modal picture, and may overlay a one-time guide on the timetable's
 * bell view.
 */
package com.tordezo.student.project.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.listener.NetWorkChangeReceiver;
import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.common.util.TimeOptionType;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.AppModalPicEntity;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.ActivityValidateUtil;
import com.tordezo.student.project.ui.login.SwitchActivity;
import com.tordezo.student.project.ui.mine.MineFragment;
import com.tordezo.student.project.ui.textbook.BookClassFragment;
import com.tordezo.student.project.ui.timetable.TimetableFragment;
import com.tordezo.student.project.ui.view.HorizontalTabView;
import com.tordezo.student.project.ui.view.Image2PopupWindow;
import com.tordezo.student.project.ui.view.guide.GuideView;
import com.tordezo.student.project.ui.view.guide.IGuideContentView;
import com.tordezo.student.project.ui.view.guide.MessageGuideView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.io.IOException;

public class MainActivity extends BaseActivity<MainPresenter> implements MainView {
    private static final String TAG = "MainActivity";

    @BindView(R.id.tab_schedule)
    HorizontalTabView tabSchedule;
    @BindView(R.id.tab_book_class)
    HorizontalTabView tabBookClass;
    @BindView(R.id.tab_mine)
    HorizontalTabView tabMine;

    @BindView(R.id.tv_no_net)
    TextView tvNoNet;

    private UserProfileManger mInstance;

    private Image2PopupWindow mImage2PopupWindow;

    /**
     * Holds the guide currently added to the decor view, so a second guide is not added while this
     * one is still attached.
     */
    private GuideView mGuideView;

    private NetWorkChangeReceiver netWorkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding has to come before the performClick call below, because it attaches the click
        // listener that routes to onViewClicked.
        ButterKnife.bind(this);
        mInstance = UserProfileManger.getInstance();

        tabSchedule.setContent("课表", R.drawable.selector_tab1);
        tabBookClass.setContent("约课", R.drawable.selector_tab2);
        tabMine.setContent("我的", R.drawable.selector_tab3);

        //不管 isFirstShowMessageGuide 是否为true，都要设置tabSchedule选中，主要是用于引导页
        tabSchedule.performClick();

        //注册网络监听
        netWorkChangeReceiver = new NetWorkChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        // The receiver is unregistered in onDestroy, so this registration and that call must stay
        // paired.
        registerReceiver(netWorkChangeReceiver, filter);

        killOtherActivity();
        try {
            mvpPresenter.uploadLog();
        } catch (IOException e) {
            e.printStackTrace();
            Logger.t(TAG).e("className:" + TAG + " methodName:" + "onCreate" + ":\t" + AppLog
                    .getStackTraceString(e));
        }
        // A stored length of 0 skips starting the timer. Any other value is turned into
        // milliseconds through TimeOptionType.
        int mTimerLen = LocalUserInfo.getInstance().getIntValue(LocalUserInfo.KEY_USE_APP_TIME_LEN);
        if (mTimerLen != 0) {
            TimeOptionType optionType = TimeOptionType.valueOf(mTimerLen);
            TimerScheduleManger.getInstance().start(optionType.computeMillSeconds());
        }
    }

    private void createMaskView() {
        // The guide appears only while this flag is true, and the flag is cleared only on
        // dismissal. If the user leaves before dismissing, the guide comes back on a later resume.
        boolean isFirstShowMessageGuide = mInstance.getIsFirstShowMessageGuide();
        if (!isFirstShowMessageGuide) {
            Logger.t(TAG).i("className:" + TAG + " methodName:" + "createMaskView" + " isFirstShowMessageGuide:" + isFirstShowMessageGuide);
            return;
        }
        final FrameLayout decorView = (FrameLayout) getWindow().getDecorView();

        final GuideView guideView = new GuideView(this);

        // Posting runs the check later on the UI thread instead of inside onResume, so it reads
        // mCurrentFragment and the decor size as they are at that time.
        decorView.post(new Runnable() {
            @Override
            public void run() {
                // Shows the guide only while the timetable is the current fragment, and only if no
                // earlier guide is still attached.
                if (mCurrentFragment instanceof TimetableFragment
                        && (mGuideView == null || mGuideView.getParent() == null)) {
                    mGuideView = guideView;
                    //设置引导页信息
                    View bellView = ((TimetableFragment) mCurrentFragment).getBellView();
                    // The guide is sized to fill the whole decor view, so it covers the entire
                    // window.
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(decorView.getWidth(), decorView.getHeight());
                    guideView.setLayoutParams(params);
                    decorView.addView(guideView);
                    guideView.setContentView(bellView, R.layout.layout_mask_test,
                            new MessageGuideView());

                    guideView.getIGuideContentView().setOnGuideViewDismissListener(new IGuideContentView.OnGuideViewDismissListener() {
                        @Override
                        public void onGuideViewDismiss() {
                            mInstance.setIsFirstShowMessageGuide(false);
                        }
                    });
                }
            }
        });
    }

    /**
     * Finishes every tracked activity except MainActivity instances, which leaves this screen as
     * the root.
     */
    private void killOtherActivity() {
        for (Activity activity : getActivities()) {
            if (activity instanceof MainActivity) continue;
            activity.finish();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // The "tab" extra selects 0 for schedule, 1 for booking and 2 for profile, and a missing
        // extra means 0. Any other value, such as 5, clears all tab highlights and switches
        // nothing.
        int tabIndex = intent.getIntExtra("tab", 0);
        resetTab();
        String targetF = null;
        switch (tabIndex) {
            case 0:
                tabSchedule.setSelected(true);
                targetF = TimetableFragment.class.getName();
                // When returning to the schedule tab through an intent, an existing timetable
                // fragment refreshes its selected month. If that fragment was never created,
                // switchFragment creates it fresh.
                TimetableFragment fragment = (TimetableFragment) getSupportFragmentManager().findFragmentByTag(targetF);
                if (fragment != null) {
                    fragment.refreshSelectMonth();
                }
                break;
            case 1:
                tabBookClass.setSelected(true);
                targetF = BookClassFragment.class.getName();
                break;
            case 2:
                tabMine.setSelected(true);
                targetF = MineFragment.class.getName();
                break;
        }
        if (targetF != null)
            switchFragment(targetF);
    }


    @Override
    protected void onResume() {
        super.onResume();
        mvpPresenter.getFastLandToken();//快速登录使用
        mvpPresenter.checkUpdate();
        mvpPresenter.getInfo();
        this.createMaskView();
        mvpPresenter.getAppModalPic();

        Log.i("MAIN", ">>>>>>>> MainActivity is resume !");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("MAIN", ">>>>>>>> MainActivity is pause !");

    }

    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter(this, this);
    }

    @OnClick({R.id.tab_schedule, R.id.tab_book_class, R.id.tab_mine})
    public void onViewClicked(View view) {
        // All highlights are cleared first, so exactly one tab ends up selected for a known id.
        resetTab();
        String targetF = null;
        switch (view.getId()) {
            case R.id.tab_schedule:
                tabSchedule.setSelected(true);
                targetF = TimetableFragment.class.getName();
                break;
            case R.id.tab_book_class:
                tabBookClass.setSelected(true);
                targetF = BookClassFragment.class.getName();
                break;
            case R.id.tab_mine:
                tabMine.setSelected(true);
                targetF = MineFragment.class.getName();
                break;
        }
        if (targetF != null)
            switchFragment(targetF);
    }

    private void resetTab() {
        tabSchedule.setSelected(false);
        tabBookClass.setSelected(false);
        tabMine.setSelected(false);
    }


    Fragment mCurrentFragment;

    /**
     * The class name is used both as the tag and as the name given to Fragment.instantiate, so a
     * later switch finds the same instance. For example, going from timetable to profile the first
     * time adds MineFragment and hides the timetable; switching back finds the timetable, shows it
     * and hides MineFragment.
     */
    private void switchFragment(String tag) {
        Fragment target = null;
        FragmentManager manager = getSupportFragmentManager();

        if ((target = manager.findFragmentByTag(tag)) != null) {
            // Re-selecting the current tab returns here, which also skips the hide step below.
            if (target == mCurrentFragment)
                return;
            FragmentTransaction transaction = manager.beginTransaction();
            FragmentTransaction showTransaction = transaction.show(target);
            VdsAgent.onFragmentShow(transaction, target, showTransaction);
            showTransaction.commit();
        } else {
            // Fragment.instantiate needs a public no-argument constructor on the named class.
            target = Fragment.instantiate(this, tag);
            FragmentTransaction transaction = manager.beginTransaction();
            FragmentTransaction addTransaction = transaction.add(R.id.fragment_content, target, tag);
            VdsAgent.onFragmentTransactionAdd(transaction, R.id.fragment_content, target, tag, addTransaction);
            addTransaction.commit();
        }
        // On the first switch, tab fragments restored after recreation are hidden.
        if (mCurrentFragment!=null)
        manager.beginTransaction().hide(mCurrentFragment).commit();
        else {
            FragmentTransaction hideTransaction = manager.beginTransaction();
            // The getId check leaves fragments in other containers untouched.
            for (Fragment f : manager.getFragments()) {
                if (f != target && f.getId() == R.id.fragment_content) hideTransaction.hide(f);
            }
            hideTransaction.commit();
        }

        // The target becomes current only after its show or add transaction and the hide
        // transaction have been committed.
        mCurrentFragment = target;

    }

    /**
     * Clears the local login, opens SwitchActivity with reLogin set, and finishes this activity so
     * Back cannot return to it.
     */
    @Override
    public void isExpired() {
        this.toast("登录过期，请重新登录");
        LocalUserInfo.getInstance().logout();
        Intent intent = new Intent(this, SwitchActivity.class);
        intent.putExtra("reLogin", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void onNetworkChange(boolean isNet) {

        tvNoNet.setVisibility(isNet ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onAppModalPicGetBack(AppModalPicEntity entity) {
        Logger.t(TAG).i("className:" + TAG + " methodName:" + "onAppModalPicGetBack");
        final String src = entity.src;
        // A null or empty src ends the call without showing anything.
        if (TextUtils.isEmpty(src)) {
            Logger.t(TAG).e("className:" + TAG + " methodName:" + "onAppModalPicGetBack" + " src is null");
            return;
        }
        if (ActivityValidateUtil.isValideta(this)) {
            // The popup is created once and reused on later calls.
            if (mImage2PopupWindow == null) {
                mImage2PopupWindow = new Image2PopupWindow(this);
            }
            if (mImage2PopupWindow.isShowing()) {
                mImage2PopupWindow.setImageUrlData(src, entity.url);
            } else {
                // A popup that is not yet showing is shown first, and then receives the image and
                // link on the next line.
                mImage2PopupWindow.showAtCenter();
            }
            mImage2PopupWindow.setImageUrlData(src, entity.url);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(netWorkChangeReceiver);
        //关闭定时器
        TimerScheduleManger.getInstance().stop();

        Log.i("MAIN", ">>>>>>>> MainActivity is destroy !");
    }

    @Override
    protected void onStop() {
        super.onStop();

        Log.i("MAIN", ">>>>>>>> MainActivity is stop !");


    }
}
