/*
 * Runs the class-mode teaching screen. It inflates one of four layouts chosen by isHorizontal and
 * isBookFirst, sends the root view over RxBus, and wires the pen menu, sliding drawer and pager to
 * a ClassModePresenter. To change orientation or the book arrangement, it builds a fresh
 * ClassModeFragment, copies the flags and page number into it, and passes it to
 * TeachingClassActivity.setMode. The flags must therefore be set before onCreateView runs. Undo
 * and erase act on the page from getCurrentMaterialPage: they update WhiteboardManager locally and
 * send a matching message through MsgManager.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.common.global.network.NetWorkViewNotice;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.ScreenUtils;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardErasure;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.teaching.whiteboard.PenMenuView;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.tordezo.student.project.ui.view.Highlight.MaskView;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.tordezo.student.project.ui.view.TouchableFrameLayout;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

import wendu.webviewjavascriptbridge.WVJBWebView;

public class ClassModeFragment extends BaseFragment<ClassModePresenter> implements ClassModeView {

    private static final String TAG = "ClassModeFragment";


    /**
     * Clicking this view calls switchOrientation through onViewClicked.
     */
    @BindView(R.id.iv_cross_screen)
    public ImageView ivCrossScreen;

    @Override
    protected ClassModePresenter createPresenter() {
        return new ClassModePresenter(this);
    }

    @BindView(R.id.tv_load_pdf)
    TextView tvLoadPdf;

    @BindView(R.id.iv_unread)
    ImageView ivUnread;

    @BindView(R.id.viewpager)
    public ViewPagerRecyclerView pageRecyclerView;
    @BindView(R.id.iv_revert)
    public ImageView ivRevert;

    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.iv_erase)
    public ImageView ivErase;

    @BindView(R.id.slidingDrawer)
    SlidingDrawer slidingDrawer;
    @BindView(R.id.penMenuView)
    public PenMenuView penMenuView;


    @BindView(R.id.iv_draw)
    public ImageView ivDraw;

    @BindView(R.id.countDownView)
    public TextView tvCountDown;

    @BindView(R.id.rl_me)
    public RelativeLayout relMe;
    @BindView(R.id.prizeView)
    public PrizeCupView prizeCupView;
    @BindView(R.id.tv_like_num_my)
    public TextView tvLikeMe;

    @BindView(R.id.tv_time)
    public TextView tvTime;

    @BindView(R.id.iv_network_me)
    public ImageView ivNetworkMe;
    @BindView(R.id.iv_network_teacher)
    public ImageView ivNetworkTeacher;

    /**
     * Together with isBookFirst, this picks the layout in onCreateView. The switch methods set
     * both flags on a new instance before it is attached.
     */
    public boolean isHorizontal = true;
    boolean isBookFirst = true;
    /**
     * Holds the last position reported by the pager listener. It is copied into each replacement
     * fragment built by the switch methods.
     */
    int pageNum = 0;

    @BindView(R.id.fl_h5_web_view_container)
    public FrameLayout flH5WebViewContainer;

    @BindView(R.id.fl_pdf_loading_status)
    public FrameLayout flPdfLoadingStatus;

    @BindView(R.id.fl_h5_web_view_touchable_container)
    public TouchableFrameLayout flH5WebViewTouchableContainer;

    @BindView(R.id.pb)
    public ProgressBar pb;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;
    @BindView(R.id.rl_progress)
    public LinearLayout llProgressContainer;

    @BindView(R.id.fl_h5_overlay_container)
    public FrameLayout flH5OverlayContainer;

    private WVJBWebView mJsBridgeView;

    /**
     * Only the two book-first layouts set this. After a switch-layout inflate it stays null.
     */
    public MaskView maskView;

    @BindView(R.id.tv_net_work_notice)
    public TextView tvNetworkNotice;

    public NetWorkViewNotice mNetWorkViewNotice;

    Unbinder unbinder;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view;
        // For example, isHorizontal true with isBookFirst false inflates
        // fragment_teaching_bottom_switch and leaves maskView unset.
        if (isHorizontal) {
            if (isBookFirst) {
                view = inflater.inflate(R.layout.fragment_teaching_bottom, container, false);
                maskView = (MaskView) view.findViewById(R.id.rl_pdf_back);
            } else {
                view = inflater.inflate(R.layout.fragment_teaching_bottom_switch, container, false);
            }
        } else {
            if (isBookFirst) {
                view = inflater.inflate(R.layout.fragment_teaching_left, container, false);
                maskView = (MaskView) view.findViewById(R.id.rl_pdf_back);
            } else {
                view = inflater.inflate(R.layout.fragment_teaching_left_switch, container, false);
            }
        }
        // The root view is sent before ButterKnife binds the fields, so bus subscribers get the
        // raw inflated view.
        RxBus.getInstance().send(4, 401, view);
        RxBus.getInstance().send(1, 411, view);
        // The unbinder is kept so onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is initialised before the listeners below, which call into it.
        mvpPresenter.init(ClassModeFragment.this, isHorizontal);

        // These fill the public height and width fields, which stay 0 until this runs.
        height = ScreenUtils.getScreenHeight(getActivity());
        width = ScreenUtils.getScreenWidth(getActivity());
        mNetWorkViewNotice = new NetWorkViewNotice(tvNetworkNotice);
        mNetWorkViewNotice.add(ClassModeFragment.this);

        if (penMenuView != null) {
            penMenuView.setOnColorSelectedListener(new PenMenuView.OnColorSelectedListener() {
                @Override
                public void onColorSelected(DrawLineView.LineColor lineColor) {
                    mvpPresenter.onColorSelected(lineColor);
                }
            });
        }
        // Closing the drawer also closes the pen menu.
        slidingDrawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                if (penMenuView != null) {
                    penMenuView.close();
                }
            }
        });
        setSlideItemStatus();

        // Each page change records the position and asks the presenter to refresh the undo state.
        pageRecyclerView.setonPagerSelectedListener(new ViewPagerRecyclerView
                .onPagerSelectedListener() {
            @Override
            public void onPagerSelected(int position) {
                pageNum = position;
                mvpPresenter.updateRevertStatus();
            }
        });
        // Only switchOrientationWithTeacherAndBook sets mSelectedColor, on the instance it
        // creates. Applying it here carries the pen color across that swap, both in the menu and
        // in the presenter.
        if (mSelectedColor != null) {
            if (penMenuView != null) {
                penMenuView.setSelectedColor(mSelectedColor);
            }
            mvpPresenter.onColorSelected(mSelectedColor);
        }
    }


    private void setSlideItemStatus() {
        FragmentActivity activity = getActivity();
        if (activity instanceof TeachingClassActivity) {
            TeachingClassActivity classActivity = (TeachingClassActivity) activity;
            String materialType = classActivity.getCurrentMaterialType();
            if (isH5(materialType)) {

            } else if ("1".equals(materialType)) {

            }
        }
    }

    /**
     * Any non-empty type other than "0" counts as H5. For example, "1" and "2" give true, while
     * null, "" and "0" give false.
     */
    private boolean isH5(String type) {
        return !TextUtils.isEmpty(type) && !"0".equals(type);
    }

    /**
     * The iv_chat case does nothing, and iv_test_switch has no case, so it falls to default.
     */
    @OnClick({R.id.iv_revert, R.id.iv_chat, R.id.iv_draw, R.id.iv_erase,
            R.id.iv_cross_screen, R.id.iv_test_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_revert:
                revertDraw();
                break;
            case R.id.iv_chat:
                break;
            case R.id.iv_erase:
                eraseDraw();
                break;
            case R.id.iv_draw:
                if (penMenuView != null) {
                    penMenuView.menu();
                }
                break;

            case R.id.iv_cross_screen:
                switchOrientation();
                break;

            default:

                break;
        }
    }

    /**
     * Flips isHorizontal and keeps isBookFirst and pageNum. The pen color is not copied, so the
     * new instance starts with mSelectedColor null.
     */
    public void switchOrientation() {
        TeachingClassActivity activity = (TeachingClassActivity) getActivity();
        ClassModeFragment classModeFragment = new ClassModeFragment();
        classModeFragment.isHorizontal = !isHorizontal;
        classModeFragment.isBookFirst = isBookFirst;
        classModeFragment.pageNum = pageNum;
        activity.setMode(classModeFragment);
    }

    /**
     * Index 1 clears isBookFirst, so the replacement inflates a _switch layout; any other index
     * sets it. This instance's own flag is changed too. The currently selected pen color is copied
     * so onViewCreated can reapply it.
     */
    public void switchOrientationWithTeacherAndBook(int index) {
        if (index == 1) {
            isBookFirst = false;
        } else {
            isBookFirst = true;
        }
        TeachingClassActivity activity = (TeachingClassActivity) getActivity();
        ClassModeFragment classModeFragment = new ClassModeFragment();
        classModeFragment.isHorizontal = isHorizontal;
        classModeFragment.isBookFirst = isBookFirst;
        classModeFragment.pageNum = pageNum;
        if (penMenuView != null) {
            classModeFragment.mSelectedColor = penMenuView.getSelectedColor();
        }
        if (activity != null) {
            activity.setMode(classModeFragment);
        }
    }

    /**
     * Undo runs only when the page's myActionList is non-empty. The revert goes through the local
     * uid and a revert message for the same page is sent. ivRevert is set selected from the count
     * taken before the revert, so a size of 0 sends nothing and deselects it.
     */
    public void revertDraw() {
        int pageNum = getCurrentMaterialPage();

        int size = WhiteboardManager.getInstance().getPageAction(pageNum).myActionList.size();
        if (size > 0) {//撤销上一步画线
            WhiteboardManager.getInstance().getPageAction(pageNum).revertDraw(LocalUserInfo
                    .getUid());

            MsgManager.getInstance().sendMsg(MsgFactory.getInstance().revertPageMsg(pageNum));
        }
        ivRevert.setSelected(size > 0);
    }

    /**
     * Always erases, even on an empty page. An erasure stamped with the local uid goes into the
     * page's cache through addCashMsg, and an erase message for that page is sent.
     */
    public void eraseDraw() {
        int pageNum = getCurrentMaterialPage();
        MsgWhiteboardErasure erasure = new MsgWhiteboardErasure();
        erasure.sender = LocalUserInfo.getUid();
        WhiteboardManager.getInstance().getPageAction(pageNum).addCashMsg(erasure);
        MsgManager.getInstance().sendMsg(MsgFactory.getInstance().erasePageMsg(pageNum));
    }

    /**
     * For H5 material, returns the page number of the first DrawLineView child in the overlay
     * container, or 0 if there is none. Other material uses the pager's current page.
     */
    public int getCurrentMaterialPage() {
        if (isH5(((TeachingClassActivity) context).getCurrentMaterialType())) {
            for (int i = 0; i < flH5OverlayContainer.getChildCount(); i++) {
                if (flH5OverlayContainer.getChildAt(i) instanceof DrawLineView) {
                    return ((DrawLineView) flH5OverlayContainer.getChildAt(i)).getPageNum();
                }
            }
            return 0;
        } else {
            return pageRecyclerView.getCurrentPage();
        }
    }

    public int height = 0;
    public int width = 0;

    /**
     * A null value means there is no carried-over color for onViewCreated to apply.
     */
    DrawLineView.LineColor mSelectedColor = null;


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, so they must not be used until the next
        // onCreateView.
        unbinder.unbind();
    }

    /**
     * Returns to a book-first layout only when the current one is not book-first. Otherwise no
     * replacement fragment is created.
     */
    public void resetScreen() {
        if (!isBookFirst) {
            switchOrientationWithTeacherAndBook(0);
        }
    }
}
