/*
 * Full-screen dimmed share sheet. ButterKnife wires five share icons to onViewClicked, which
 * records a platform name and dismisses. The dismiss listener, which is this window, then hands
 * that name and the stored bitmap to the WebActivity captured in show. Dismissing without a pick,
 * for example by touching above the content panel, shares nothing. show must run with a
 * WebActivity before any pick, and setCustomBitmap must be called before the pick for the image to
 * be included.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.web.WebActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.List;

public class ShareCustomPopWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    /**
     * Set by show. The cast there throws ClassCastException for any other Activity type, and
     * onDismiss needs this field non-null once a platform is picked.
     */
    private WebActivity mActivity;
    /**
     * Platform name from the last tap; null means there is nothing to share.
     */
    private String platform;

    public interface onKeySelectedListener {
        void onKeySelected(int year, int month, int day, List<Integer> ints);
    }

    private onKeySelectedListener listener;
    private Bitmap mBitmap;

    public ShareCustomPopWindow(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.window_share, null);
        setContentView(view);
        ButterKnife.bind(this, view);
        setWindow();
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float y = event.getY();
                // Touch y is in the root view's coordinates and getBottom in the coordinates of
                // view_content's parent. With a bottom of 1200, a touch at 800 dismisses and one
                // at 1500 does not.
                if (y < view.findViewById(R.id.view_content).getBottom()) {
                    dismiss();
                }
                return false;
            }
        });
        // Every dismissal, whether from a tap, a touch or elsewhere, runs onDismiss.
        this.setOnDismissListener(this);

    }

    public void setOnKeySelectedListener(onKeySelectedListener listener) {
        this.listener = listener;
    }

    public void removeListener() {
        this.listener = null;
    }


    private void setWindow() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x80000000));
        this.setFocusable(false);
        this.setAnimationStyle(R.style.Animation);
    }


    public void show(Activity activity) {
        Window window = activity.getWindow();
        View rootView = window.getDecorView();
        View setRoot = rootView.findViewById(android.R.id.content);
        this.showAtLocation(setRoot, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, setRoot, Gravity.BOTTOM, 0, 0);
        this.mActivity = (WebActivity) activity;
    }

    /**
     * The icon's id picks the platform name constant; dismiss then triggers the share through
     * onDismiss.
     */
    @OnClick({R.id.lv_we_wechat, R.id.lv_we_group, R.id.lv_we_space, R.id.lv_we_qq, R.id.lv_we_weibo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lv_we_wechat:
                platform = Wechat.NAME;
                break;
            case R.id.lv_we_group:
                platform = Wechat.NAME;
                break;
            case R.id.lv_we_space:
                platform = WechatMoments.NAME;
                break;
            case R.id.lv_we_qq:
                platform = QQ.NAME;
                break;
            case R.id.lv_we_weibo:
                platform = SinaWeibo.NAME;
                break;
        }
        dismiss();
    }

    public void setCustomBitmap(Bitmap mBitmap) {
        this.mBitmap = mBitmap;
    }

    @Override
    public void onDismiss() {
        // platform is cleared after a share, so dismissing this same instance again without a new
        // pick shares nothing.
        if (platform != null) {
            // Because the field is cleared before the call, a dismissal reached again during
            // shareToPlatform finds null and does not share a second time.
            String target = platform;
            platform = null;
            mActivity.shareToPlatform(target, mBitmap);
        }
    }
}
