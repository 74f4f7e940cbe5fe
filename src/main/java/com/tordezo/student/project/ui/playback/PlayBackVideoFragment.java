package com.tordezo.student.project.ui.playback;

import android.animation.ValueAnimator;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.db.ClassMessageDao;
import com.tordezo.student.project.entity.ClassMessage;
import com.tordezo.student.project.ui.teaching.chat.ChatAdapter;
import com.tordezo.student.project.ui.teaching.chat.ChatMessage;
import com.tordezo.student.project.ui.teaching.teachingclass.action.ChatAction;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.teaching.message.MsgCountDown;
import com.tordezo.student.project.ui.teaching.message.MsgIncentiveMeasures;
import com.tordezo.student.project.ui.view.CountTimer;
import com.tordezo.student.project.ui.view.PrizeCupView;
import com.tordezo.student.project.ui.view.TouchableFrameLayout;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;
import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * Playback screen in video mode: the teacher and student videos (driven by VideoAction), the
 * PDF pages or the H5 courseware, the chat list, the prize cup and the countdown. The activity's
 * one-second tick hands it the messages of each second through startAnimation.
 */
public class PlayBackVideoFragment extends BaseFragment<PlayBackVideoPresenter> implements PlayBackVideoView {

    @BindView(R.id.viewpager)
    public ViewPagerRecyclerView pageRecyclerView;
    @BindView(R.id.rv_chat)
    RecyclerView rvChat;
    @BindView(R.id.prizeView)
    PrizeCupView prizeView;
    @BindView(R.id.countDownView)
    TextView tvCountDown;
    @BindView(R.id.iv_chat)
    ImageView ivChat;
    @BindView(R.id.fl_h5_web_view_container)
    FrameLayout flH5WebViewContainer;
    @BindView(R.id.fl_h5_web_view_touchable_container)
    TouchableFrameLayout flH5WebViewTouchableContainer;
    @BindView(R.id.rl_progress)
    public LinearLayout llProgressContainer;
    @BindView(R.id.tv_percent)
    public TextView tvPercent;

    /**
     * Set on a new instance before it is attached (PlayBackActivity.switchXML). pageNum follows
     * the pager's selected page; isBottom picks the layout with the videos below (true) or beside
     * (false) the book; a null chatMessageList is filled from the stored chat rows.
     */
    public int pageNum;
    public boolean isBottom = true;
    public List<ChatMessage> chatMessageList;

    /**
     * A zero-second timer keeps the field usable until the first countdown row arrives; the
     * presenter gives it the text view.
     */
    public CountTimer countTimer = new CountTimer(0);

    private View contentView;
    private ChatAdapter chatAdapter;
    private ChatOpenHandler chatOpenHandler;

    public PlayBackVideoFragment() {
    }

    @Override
    protected PlayBackVideoPresenter createPresenter() {
        return new PlayBackVideoPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(isBottom ? R.layout.fragment_play_back_bottom
                : R.layout.fragment_play_back_left, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binds the views, sets up the pages and the countdown and starts the videos (510).
        mvpPresenter.init(view);

        PlayBackActivity playBackActivity = (PlayBackActivity) getActivity();
        int time = playBackActivity.currentPosition + playBackActivity.startTime;

        rvChat.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (chatMessageList == null) {
            chatMessageList = new ArrayList<>();
            chatAdapter = new ChatAdapter(chatMessageList);
            rvChat.setAdapter(chatAdapter);
            loadChat(playBackActivity.classData.id, time);
        } else {
            chatAdapter = new ChatAdapter(chatMessageList);
            rvChat.setAdapter(chatAdapter);
            rvChat.scrollToPosition(chatMessageList.size() - 1);
        }
        chatOpenHandler = new ChatOpenHandler(rvChat);

        showLikeNum(playBackActivity.classData.id, time);

        if (playBackActivity.hasH5Material) {
            // The one web view of the activity moves into each new layout. It only replays, so
            // touches are not passed to it.
            WVJBWebView webView = playBackActivity.getJsBridgeView();
            if (webView.getParent() != null) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            flH5WebViewTouchableContainer.addView(webView);
            flH5WebViewTouchableContainer.setCanTouchable(false);
            flH5WebViewContainer.setVisibility(View.VISIBLE);
            pageRecyclerView.setVisibility(View.INVISIBLE);
        } else {
            flH5WebViewContainer.setVisibility(View.GONE);
            llProgressContainer.setVisibility(View.GONE);
            pageRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies the rows of one second: chat rows (1, 2) are added and open the chat, 403 flies the
     * prize cup and counts the like, 411 starts a countdown and 412 stops it. Does nothing while
     * the view does not exist.
     */
    public void startAnimation(List<ClassMessage> messages, int time, String classId) {
        if (contentView == null || rvChat == null) {
            return;
        }
        for (ClassMessage message : messages) {
            switch (message.type) {
                case 1:
                case 2: {
                    MsgChatText chatText = parseChat(message);
                    if (chatText == null) {
                        break;
                    }
                    if (chatText.isImg()) {
                        chatAdapter.addImgMsg(chatText);
                    } else {
                        chatAdapter.addTextMsg(chatText);
                    }
                    chatOpenHandler.sendEmptyMessage(ChatOpenHandler.WHAT_OPEN);
                }
                break;
                case 403: {
                    MsgIncentiveMeasures.Data measures = JSON.parseObject(message.msgContent, MsgIncentiveMeasures.Data.class);
                    prizeView.setIncentiveMeasuresType(measures != null ? measures.type : 0);
                    // From the cup's centre to the centre of the student's video.
                    View meView = contentView.findViewById(R.id.rl_me);
                    int[] location = new int[2];
                    meView.getLocationInWindow(location);
                    Point startPoint = new Point(prizeView.getLeft() + prizeView.getWidth() / 2,
                            prizeView.getTop() + prizeView.getHeight() / 2);
                    Point endPoint = new Point(location[0] + meView.getWidth() / 2,
                            location[1] + meView.getHeight() / 2);
                    prizeView.prize(startPoint, endPoint);
                    showLikeNum(classId, time);
                }
                break;
                case 411: {
                    MsgCountDown.DataBean countDown = JSON.parseObject(message.msgContent, MsgCountDown.DataBean.class);
                    if (countDown == null) {
                        break;
                    }
                    countTimer.cancel();
                    countTimer = new CountTimer(countDown.seconds);
                    countTimer.setTextView(tvCountDown);
                    countTimer.start();
                }
                break;
                case 412:
                    stopCountDown();
                    break;
            }
        }
    }

    /**
     * Rebuilds the chat and the like count at the new time and stops a running countdown.
     */
    public void seekTo(String classId, int time) {
        if (contentView == null || rvChat == null) {
            return;
        }
        stopCountDown();
        chatOpenHandler.removeCallbacksAndMessages(null);
        loadChat(classId, time);
        showLikeNum(classId, time);
    }

    public void pause() {
        if (contentView == null || tvCountDown == null) {
            return;
        }
        stopCountDown();
    }

    @OnClick({R.id.iv_chat, R.id.iv_cross_screen})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_chat:
                chatOpenHandler.sendEmptyMessage(chatOpenHandler.isOpen()
                        ? ChatOpenHandler.WHAT_CLOSE : ChatOpenHandler.WHAT_OPEN);
                break;
            case R.id.iv_cross_screen:
                ((PlayBackActivity) getActivity()).switchXML(pageNum, chatMessageList);
                break;
        }
    }

    /**
     * Replaces the chat list with every chat row up to time.
     */
    private void loadChat(String classId, int time) {
        chatMessageList.clear();
        for (ClassMessage message : ClassMessageDao.getInstance().getLastChatMsg(classId, time)) {
            MsgChatText chatText = parseChat(message);
            if (chatText != null) {
                chatAdapter.addMsg(chatText);
            }
        }
        chatAdapter.notifyDataSetChanged();
        rvChat.scrollToPosition(chatMessageList.size() - 1);
    }

    /**
     * Chat rows store the message's data (MsgChatText.Data) as JSON; type and sender come from the
     * row. Returns null for a row without data.
     */
    private MsgChatText parseChat(ClassMessage message) {
        MsgChatText chatText = new MsgChatText();
        chatText.data = JSON.parseObject(message.msgContent, MsgChatText.Data.class);
        if (chatText.data == null) {
            return null;
        }
        chatText.type = message.type;
        chatText.sender = message.sender;
        return chatText;
    }

    /**
     * "x" plus the number of likes (403 rows) up to time, e.g. "x3".
     */
    private void showLikeNum(String classId, int time) {
        TextView tvLikeNum = (TextView) contentView.findViewById(R.id.tv_like_num_my);
        tvLikeNum.setText("x" + ClassMessageDao.getInstance().getLastIncentivenCount(classId, time));
    }

    private void stopCountDown() {
        if (!countTimer.isFinished()) {
            countTimer.cancelCount();
        }
    }

    @Override
    public void onDestroyView() {
        if (chatOpenHandler != null) {
            chatOpenHandler.removeCallbacksAndMessages(null);
        }
        countTimer.cancel();
        if (prizeView != null) {
            prizeView.resetPrizeCpuView();
        }
        contentView = null;
        // The presenter unbinds the views and releases the videos.
        super.onDestroyView();
    }

    /**
     * Opens the chat list to four times its layout height when a row arrives or on a tap
     * (scrolling to the newest), and closes it back after a few seconds or on WHAT_CLOSE, as the
     * class's chat does, with the playback's own animations.
     */
    static class ChatOpenHandler extends ChatAction.ChatOpenHandler {

        ChatOpenHandler(RecyclerView rvChat) {
            super(rvChat);
        }

        @Override
        protected ValueAnimator.AnimatorUpdateListener opening(int fullHeight) {
            return new ChatOpenSecondUpdateListener(this, fullHeight);
        }

        @Override
        protected ValueAnimator.AnimatorUpdateListener closing(int height) {
            return new ChatOpenFirstUpdateListener(this, height);
        }

        /**
         * Animation update that fades the chat list from alpha 0.2 to 1 while it grows.
         */
        static class ChatOpenFirstUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            final PlayBackVideoFragment.ChatOpenHandler handler;
            final int height;

            ChatOpenFirstUpdateListener(PlayBackVideoFragment.ChatOpenHandler handler, int height) {
                this.handler = handler;
                this.height = height;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                handler.rvChat.setAlpha((float) (0.2 + 0.8 * current));
                // Height grows from height to 4 × height. For example, with height 100 it goes from 100 at
                // current 0 to 400 at current 1.
                handler.rvChat.getLayoutParams().height = (int) (height * 3 * current + height);
                handler.rvChat.requestLayout();
            }
        }

        /**
         * Animation update that fades the chat list in from alpha 0.2 to 1 while it expands to its full
         * height.
         */
        static class ChatOpenSecondUpdateListener implements ValueAnimator.AnimatorUpdateListener {
            final PlayBackVideoFragment.ChatOpenHandler handler;
            final int height;

            ChatOpenSecondUpdateListener(PlayBackVideoFragment.ChatOpenHandler handler, int height) {
                this.handler = handler;
                this.height = height;
            }

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float current = (float) animation.getAnimatedValue();
                handler.rvChat.setAlpha((float) (0.2 + 0.8 * current));
                // Height runs from a quarter of height to the full height. For example, with height 100 it
                // goes from 25 to 100.
                handler.rvChat.getLayoutParams().height = (int) (0.25 * height + 0.75 * height * current);
                handler.rvChat.requestLayout();
                // Keeps the newest message visible while the list resizes. Assumes an adapter is attached.
                handler.rvChat.scrollToPosition(handler.rvChat.getAdapter().getItemCount() - 1);
            }
        }
    }
}
