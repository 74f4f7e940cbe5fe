/*
 * Shows the student's profile page and routes its entries to other screens. Each onResume reloads
 * the student info from the server and fills the avatar, name, coin, weekly lessons, points, level
 * and invite image. onViewCreated asks the presenter for invite data, which comes back through
 * inviteData and must arrive before the invite entry does anything. A customer-service unread
 * listener toggles a badge and is removed in onDestroy.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tordezo.student.Constant;
import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ShareData;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.prepare.activity.LevelListActivity;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.InviteFriendPOJO;
import com.tordezo.student.project.retrofit.pojo.StudentInfoPOJO;
import com.tordezo.student.project.ui.flutter.MyFlutterEngineManager;
import com.tordezo.student.project.ui.mine.recommend.RecommendActivity;
import com.tordezo.student.project.ui.setting.SettingActivity;
import com.tordezo.student.project.ui.view.NetworkImageView;
import com.tordezo.student.project.ui.web.WebActivity;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.UnreadCountChangeListener;

/**
 * 我的界面
 */

public class MineFragment extends BaseFragment<MineFragmentPresenter> implements MineFragmentView {

    private static final String TAG = "MineFragment";
    /**
     * 头像
     */
    @BindView(R.id.iv_avatar)
    NetworkImageView ivAvatar;
    /**
     * 昵称
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    /**
     * a币
     */
    @BindView(R.id.ll_acoin)
    TextView ll_acoin;
    /**
     * 本周课耗
     */
    @BindView(R.id.tv_class_cost)
    TextView tvClassCost;

    /**
     * 当前积分
     */
    @BindView(R.id.tv_score)
    TextView tvScore;


    @BindView(R.id.tv_level)
    TextView tvLevel;

    @BindView(R.id.iv_invite)
    NetworkImageView ivInvite;    // 邀请按钮

    Unbinder unbinder;
    /**
     * Last student info received: null until the first successful load, and set back to null by a
     * reply with no data.
     */
    private StudentInfo mStudentInfo;

    /**
     * Invite page address and share data are both filled only by inviteData, and the invite click
     * does nothing while pageUrl is empty.
     */
    private String pageUrl;
    private ShareData share;
    /**
     * Held so the same instance can be removed again, since removal passes it back with false.
     */
    private UnreadCountChangeListener unreadCountChangeListener;

    @Override
    protected MineFragmentPresenter createPresenter() {
        return new MineFragmentPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A listener left from an earlier view of this fragment is removed before a new one is made.
        if (unreadCountChangeListener != null) {
            Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
        }
        unreadCountChangeListener = new UnreadCountChangeListener() {
            @Override
            public void onUnreadCountChange(int i) {
                // Uses the view captured by this onViewCreated call; INVISIBLE keeps the badge's
                // space in the layout when the count is 0.
                view.findViewById(R.id.iv_unread).setVisibility(i > 0 ? View.VISIBLE : View.INVISIBLE);
            }
        };
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, true);

        // Requested once per view creation, unlike the student info, which reloads on every
        // resume.
        mvpPresenter.getInviteData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is read from LocalUserInfo, so a nickname that DetailSettingInfoActivity saved
        // there shows up on the next resume.
        getInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Unicorn.addUnreadCountChangeListener(unreadCountChangeListener, false);
    }

    private void getInfo() {
        // Builds its own ApiStores from ApiClient instead of going through the presenter, and
        // registers the call with the fragment's addSubscription.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).getStudentInfo(), new ApiCallback<StudentInfoPOJO>() {

            @Override
            public void onSuccess(StudentInfoPOJO model) {
                // A reply flagged as unsuccessful is ignored silently and leaves the views as they
                // were.
                if (!model.isSuccess()) {
                    return;
                }

                StudentInfo studentInfo = model.data;

                // Assigned before the null check, so the avatar click falls back to an empty
                // address when the reply had no data.
                mStudentInfo = studentInfo;
                if (studentInfo == null) {
                    Logger.t(TAG).e("className:MineFragment methodName:onSuccess:\t studentInfo is null");
                    return;
                }

                ivAvatar.setAvatarResuces(studentInfo.avatar);
                // The name comes from the locally stored user, not from this reply.
                tvName.setText(LocalUserInfo.getInstance().getUserInfo().nickname);
                ll_acoin.setText("剩余A币 ( " + studentInfo.acoin + " )");

                tvClassCost.setText("本周课耗:" + studentInfo.finish_per_week_float + "节");
                tvScore.setText("当前积分:" + studentInfo.integral + "分");
                // An empty or null level shows the not-assessed label, so level "" gives "Level:
                // 未测评".
                if (TextUtils.isEmpty(studentInfo.level)) {
                    tvLevel.setText("Level: 未测评");
                } else {
                    tvLevel.setText("Level: " + studentInfo.level);
                }

                ivInvite.setImage(studentInfo.banner_url,R.drawable.icon_invite_prize);
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:MineFragment methodName:onFailure\tmsg:" + msg);
            }

            @Override
            public void onFinish() {
                hideLoading();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null, but the unread listener still holds the view
        // it captured until onDestroy removes it.
        unbinder.unbind();
    }


    @OnClick({R.id.ll_acoin, R.id.tv_yuxi, R.id.tv_setting, R.id.tv_class_recommend, R.id.tv_class_history, R.id.tv_prepare, R.id.tv_my_bind,
            R.id.tv_dingdan, R.id.iv_avatar, R.id.rl_head, R.id.rl_customer_service, R.id.fl_invite})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_avatar:
                Intent i = new Intent(getActivity(), AvatarActivity.class);
                i.putExtra("teacher_head_url", mStudentInfo == null ? "" : mStudentInfo.avatar);
                startActivity(i);
                break;
            case R.id.rl_head:
                startActivity(new Intent(getActivity(), MySettingInfoActivity.class));
                break;
            case R.id.tv_prepare:
                startActivity(new Intent(getActivity(), LevelListActivity.class));
                break;

            case R.id.tv_class_history:// 查看历史课程
                intent = new Intent(getActivity(), ClassHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_class_recommend:
                intent = new Intent(getActivity(), RecommendActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_yuxi:
                // Opens the web page with the stored login token.
                WebActivity.startWebActivity(getActivity(), "https://www.demoschool.example/Web/MemberCenterWap/sjLevel", LocalUserInfo.getInstance().getToken());
                break;
            case R.id.rl_customer_service:
                //在线客服

                ConsultSource source = new ConsultSource("android", "demoschool英语",
                        Constant.isPad() ? "upclass_pad" : "upclass_phone");
                // The source built above is labelled as pad or phone by Constant.isPad before the
                // chat screen opens.
                Unicorn.openServiceActivity(getActivity(), "在线客服", source); // 打开客户端聊天界面

                break;
            case R.id.tv_my_bind:
                try {
                    // Starts the bind module on a new Flutter engine at route "/binded"; any
                    // exception while building or starting the intent becomes a retry toast.
                    startActivity(MyFlutterEngineManager.getIntentWithNewEngine("com.bind.module.engine",
                            "main",
                            "/binded",
                            context,
                            null
                    ));
                } catch (Exception e) {
                    toast("请稍后重试");
                }
                break;
            case R.id.tv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.ll_acoin:
                startActivity(new Intent(getActivity(), ACoinActivity.class));
                break;
            case R.id.tv_dingdan:
                startActivity(new Intent(getActivity(), OrderActivtiy.class));
                break;
            case R.id.fl_invite:
                Logger.t(TAG).i("className:MineFragment methodName:onViewClicked:\t");
                // Invite data may not have arrived yet, so the click is dropped until inviteData
                // has set pageUrl.
                if (TextUtils.isEmpty(pageUrl)) {
                    Logger.t(TAG).i("className:MineFragment methodName:onViewClicked\tpage is empty");
                    return;
                }
                // The share data goes to the web screen as a fastjson string.
                String s = JSON.toJSONString(share);
                WebActivity.startWebActivity(context, pageUrl, null, false,  s);
                break;
        }
    }

    @Override
    public void inviteData(InviteFriendPOJO.Data data) {
        String page = data.page;
        // The page path is appended to the invite base URL from Constant.
        pageUrl = Constant.getUrlForInvite() + page;
        Logger.t(TAG).i("className:MineFragment methodName:inviteData\tpage:" + page + "\tpageUrl:" + pageUrl);
        share = data.share;
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
