package com.tordezo.student.project.ui.teaching.teachingclass;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.main.MainActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.orhanobut.logger.Logger;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * The live class screen. ClassDetailActivity and TimetablePresenter fill ClassInfo and start the
 * message managers before starting it; the presenter joins the video channel and listens to the
 * bus. The screen hosts one fragment at a time: ClassModeFragment (book, videos and tools),
 * AwardsModeFragment (award ceremony) or FullscreenFragment (videos only), as the teacher's class
 * mode message says.
 */
public class TeachingClassActivity extends BaseActivity<TeachingClassPresenter> implements TeachingClassView {

    private static final String TAG = "TeachingClassActivity";

    /**
     * The material on screen: "0" (or empty) the PDF book, "1" the H5 animation course. Static
     * because WhiteboardManager and DrawLineView key the whiteboard pages by it.
     */
    public static String currentMaterialType;

    /**
     * Class modes sent by the teacher (MsgClassMode.data.type).
     */
    private static final int MODE_CLASS = 0;
    private static final int MODE_AWARDS = 1;
    private static final int MODE_FULLSCREEN = 2;

    @BindView(R.id.tv_no_net)
    TextView tvNoNet;

    private Unbinder unbinder;

    private int currentMode = MODE_CLASS;
    /**
     * The last class fragment shown; its layout flags are copied when the class mode comes back.
     */
    private ClassModeFragment mClassModeFragment;

    private WVJBWebView mJsBridgeView;
    private DrawLineView mDrawLineView;

    private AlertDialog joinFailedDialog;
    private AlertDialog offlineDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teaching_class);
        unbinder = ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // A class with H5 material starts on the animation course; the teacher's enter and
        // material messages may switch it back to the PDF.
        setCurrentMaterialType(ClassInfo.hasH5WebMaterial ? TeachingClassPresenter.CLASS_MATERIAL_TYPE_H5
                : TeachingClassPresenter.CLASS_MATERIAL_TYPE_PDF);
        mvpPresenter.init();
    }

    @Override
    protected TeachingClassPresenter createPresenter() {
        return new TeachingClassPresenter(this);
    }

    public String getCurrentMaterialType() {
        return currentMaterialType;
    }

    public void setCurrentMaterialType(String materialType) {
        currentMaterialType = materialType;
    }

    public TextView getTvNoNet() {
        return tvNoNet;
    }

    public WVJBWebView getJsBridgeView() {
        return mJsBridgeView;
    }

    public DrawLineView getDrawLineView() {
        return mDrawLineView;
    }

    @Override
    public void setMode(ClassModeFragment fragment) {
        mClassModeFragment = fragment;
        currentMode = MODE_CLASS;
        showFragment(fragment);
    }

    @Override
    public void switchMode(int type) {
        if (type == currentMode) {
            return;
        }
        Logger.t(TAG).i("className:" + TAG + " methodName:switchMode " + currentMode + " -> " + type);
        if (type == MODE_AWARDS) {
            currentMode = MODE_AWARDS;
            showFragment(new AwardsModeFragment());
        } else if (type == MODE_FULLSCREEN) {
            currentMode = MODE_FULLSCREEN;
            showFragment(new FullscreenFragment());
        } else {
            // Back to the class: a new fragment with the layout, page and pen of the last one.
            ClassModeFragment fragment = new ClassModeFragment();
            if (mClassModeFragment != null) {
                fragment.isHorizontal = mClassModeFragment.isHorizontal;
                fragment.isBookFirst = mClassModeFragment.isBookFirst;
                fragment.pageNum = mClassModeFragment.pageNum;
            }
            fragment.mSelectedColor = ClassInfo.penColor;
            setMode(fragment);
        }
    }

    /**
     * Messages can arrive while the screen is in the background, so the state loss is allowed.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_content, fragment)
                .commitAllowingStateLoss();
    }

    @Override
    public void switchScreen(int isZoomIn) {
        // Only the class layout has a book and a teacher to swap.
        if (currentMode != MODE_CLASS || mClassModeFragment == null || !mClassModeFragment.isAdded()) {
            return;
        }
        boolean teacherFirst = isZoomIn == 1;
        if (teacherFirst == !mClassModeFragment.isBookFirst) {
            return;
        }
        mClassModeFragment.switchOrientationWithTeacherAndBook(teacherFirst ? 1 : 0);
    }

    @Override
    public void onGenerateJsBridgeWebView(WVJBWebView webView) {
        mJsBridgeView = webView;
    }

    @Override
    public void onGenerateDrawLineView(DrawLineView drawLineView) {
        mDrawLineView = drawLineView;
    }

    @Override
    public void joinClassFailed() {
        if (isFinishing() || (joinFailedDialog != null && joinFailedDialog.isShowing())) {
            return;
        }
        joinFailedDialog = new AlertDialog.Builder(this)
                .setTitle("进入教室失败")
                .setMessage("音视频连接失败，请退出教室后重新进入")
                .setCancelable(false)
                .setPositiveButton("退出教室", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                })
                .setNegativeButton("留在教室", null)
                .show();
    }

    @Override
    public void onForceOffline() {
        if (isFinishing() || (offlineDialog != null && offlineDialog.isShowing())) {
            return;
        }
        offlineDialog = showDialog("提示", "您的账号已在其他设备登录，已退出教室", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        }, "确定", false);
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // The banner shows only while there is no network.
        tvNoNet.setVisibility(isConnected ? View.GONE : View.VISIBLE);
    }

    @Override
    public void disconnected() {
        toast("音视频连接已断开");
    }

    /**
     * Leaves the class for the main screen, closing the screens above it.
     */
    public void gotoMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (joinFailedDialog != null) {
            joinFailedDialog.dismiss();
        }
        if (offlineDialog != null) {
            offlineDialog.dismiss();
        }
        super.onDestroy();
        unbinder.unbind();
    }
}
