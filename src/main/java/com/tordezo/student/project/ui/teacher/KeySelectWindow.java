/*
 * Runs a full-screen filter popup whose choices live in catalog, gender, toolAllow, marks and
 * tags, and each TextView's selected state mirrors those fields. onViewClicked updates the fields
 * and the selection together on every tap. On tv_ok it checks the picks against UserProfileManger:
 * it either shows a toast and stays open, or passes the picks to onKeySelected and dismisses. The
 * constructor binds the views and calls reset, so a new window starts with the _no button of each
 * group selected.
 */
package com.tordezo.student.project.ui.teacher;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.growingio.android.sdk.autoburry.VdsAgent;

import java.util.ArrayList;
import java.util.List;

public class KeySelectWindow extends PopupWindow {
    /**
     * Kept for the toasts shown when a confirm is refused.
     */
    Context context;

    int catalog = 0;// 0全部 1菲律宾 2欧美
    int gender = 0;// 0全部 1女老师 2男老师
    int toolAllow = 0;

    List<Integer> marks = new ArrayList<>();//包含13为中文老师
    List<Integer> tags = new ArrayList<>();


    @BindView(R.id.tv_sex_man)
    TextView tvSexMan;
    @BindView(R.id.tv_women)
    TextView tvSexWomen;
    @BindView(R.id.tv_sex_no)
    TextView tvSexNo;

    @BindView(R.id.tv_guoji_fei)
    TextView tvGuojiFei;
    @BindView(R.id.tv_guojia_ou)
    TextView tvGuojiaOu;
    @BindView(R.id.tv_guojia_no)
    TextView tvGuojiaNo;

    @BindView(R.id.tv_chinese)
    TextView tvChinese;
    @BindView(R.id.tv_tt_no)
    TextView tvTtNo;

    @BindView(R.id.tv_resert)
    TextView tvResert;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.pop_close)
    RelativeLayout popCloseView;

    /**
     * Null until it is set and again after removeListener; the confirm branch checks it before
     * calling, so confirming with no listener only dismisses the window.
     */
    private onKeySelectedListener listener;

    public void setOnKeySelectedListener(onKeySelectedListener invoker) {
        listener = invoker;
    }

    public void removeListener() {
        listener = null;
    }

    @OnClick({
            R.id.tv_sex_man,
            R.id.tv_women,
            R.id.tv_sex_no,
            R.id.tv_guoji_fei,
            R.id.tv_guojia_ou,
            R.id.tv_guojia_no,
            R.id.tv_chinese,
            R.id.tv_tt_no,
            R.id.tv_resert,
            R.id.tv_ok,
            R.id.pop_close})
    public void onViewClicked(View view) {
        // The first switch handles the single-choice groups. It unselects the other buttons in the
        // tapped button's group and sets gender or catalog; for example, tapping tv_women sets
        // gender to 1 and unselects tvSexMan and tvSexNo. The _no buttons go through the reset
        // helpers instead.
        switch (view.getId()) {
            case R.id.tv_sex_man: {
                tvSexWomen.setSelected(false);
                tvSexNo.setSelected(false);
                gender = 2;
                break;
            }
            case R.id.tv_women: {
                tvSexMan.setSelected(false);
                tvSexNo.setSelected(false);
                gender = 1;
                break;
            }
            case R.id.tv_sex_no: {
                resetSex();
                break;
            }
            case R.id.tv_guoji_fei: {
                tvGuojiaOu.setSelected(false);
                tvGuojiaNo.setSelected(false);
                catalog = 1;
                break;
            }
            case R.id.tv_guojia_ou: {
                tvGuojiFei.setSelected(false);
                tvGuojiaNo.setSelected(false);
                catalog = 2;
                break;
            }
            case R.id.tv_guojia_no: {
                resetGuojia();
                break;
            }
            // Dismissing does not return here, so the close view is still marked selected and the
            // mark check at the end still runs.
            case R.id.pop_close: {
                dismiss();
                break;
            }
            default:
                break;
        }
        // 先选中被点击的控件，下面的分支可能再修改选中状态
        view.setSelected(true);
        switch (view.getId()) {
            case R.id.tv_chinese: {
                // Acts as a toggle. A second tap removes 13 and unselects the view again. Adding
                // 13 unselects tvTtNo, so the two never show as chosen together.
                if (marks.contains(13)) {
                    // Boxing to Integer makes this a remove by value; remove(13) would pick the
                    // int overload and remove by index.
                    marks.remove(Integer.valueOf(13));
                    view.setSelected(false);
                } else {
                    marks.add(13);
                    tvTtNo.setSelected(false);
                }
                break;
            }
            case R.id.tv_tt_no: {
                resetTT();
                break;
            }

            case R.id.tv_resert: {
                reset();
                break;
            }
            case R.id.tv_ok: {
                // 包月用户不能选欧美老师
                if (UserProfileManger.getInstance().getIs_Monthly() && catalog == 2) {
                    // Returning skips the listener and dismiss, so the window stays open with the
                    // current picks, and the mark check at the end is skipped as well.
                    Toast toast = Toast.makeText(context, "您暂时无法选择欧美老师，请联系您的课程顾问", Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                    return;
                }

                // A teacherType of 0 allows any catalog; any other value allows only that catalog
                // or catalog 0. For example, teacherType 1 with catalog 2 shows the second toast
                // and returns, while catalog 0 passes both branches.
                int teacherType = UserProfileManger.getInstance().getIs_teacherType();
                if (teacherType != 0 && catalog != teacherType) {
                    if (catalog == 1) {
                        Toast toast = Toast.makeText(context, "您暂时无法选择菲律宾老师，请联系您的课程顾问", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    } else if (catalog == 2) {
                        Toast toast = Toast.makeText(context, "您暂时无法选择欧美老师，请联系您的课程顾问", Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        return;
                    }
                }

                if (listener != null) {
                    // The listener receives the window's own list objects, so later taps in this
                    // window change the lists it was given.
                    listener.onKeySelected(catalog, gender, toolAllow, marks, tags);
                }
                dismiss();
                break;
            }
            default:
                break;
        }
        // Whenever both lists end up empty, tvTtNo is selected again, for example after a second
        // tap on tvChinese removes 13.
        if (marks.size() + tags.size() == 0) {
            tvTtNo.setSelected(true);
        }
    }

    private void reset() {
        resetSex();
        resetGuojia();
        resetTT();
    }

    private void resetSex() {
        gender = 0;
        tvSexMan.setSelected(false);
        tvSexWomen.setSelected(false);
        tvSexNo.setSelected(true);
    }

    private void resetGuojia() {
        catalog = 0;
        tvGuojiFei.setSelected(false);
        tvGuojiaOu.setSelected(false);
        tvGuojiaNo.setSelected(true);
    }

    /**
     * Clears tags as well as marks, because the check at the end of onViewClicked treats both
     * lists as one group.
     */
    private void resetTT() {
        marks.clear();
        tags.clear();
        tvChinese.setSelected(false);
        tvTtNo.setSelected(true);
    }

    public KeySelectWindow(Context context) {
        super(context);
        this.context = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.window_select_key, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        setWindow();
        // A touch whose x lies left of view_content's left edge dismisses the window; returning
        // false leaves the event unconsumed.
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int left = contentView.findViewById(R.id.view_content).getLeft();
                if (event.getX() < left) {
                    dismiss();
                }
                return false;
            }
        });
        reset();
    }

    private void setWindow() {
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(false);
        setAnimationStyle(R.style.Animation2);
    }

    public void show(Activity activity) {
        // Anchors to the activity's content view and places the popup at the bottom; the VdsAgent
        // call reports the same showing.
        View parent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow) this, parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 通过这个回调将选择的结果暴露出去
     */
    public interface onKeySelectedListener {
        void onKeySelected(int catalog, int gender, int toolAllow, List<Integer> marks, List<Integer> tag);
    }
}
