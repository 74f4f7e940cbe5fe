/*
 * Plays back a recorded class. A one-second handler tick advances a play position and looks up the
 * recorded class messages for that moment. The tick switches the shown fragment by class mode,
 * replays whiteboard actions, forwards messages and time events over RxBus, and moves the seek bar
 * and time labels. Seeking clears the whiteboard and rebuilds it from every message before the new
 * time. When H5 material is present, a JS bridge web view loads local courseware and receives each
 * replayed message. The media controller slides away after three ticks without a touch, and any
 * touch brings it back.
 */
package com.tordezo.student.project.ui.playback;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.ClassMessageDao;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.ClassMessage;
import com.tordezo.student.project.entity.VideoData;
import com.tordezo.student.project.ui.teaching.chat.ChatMessage;
import com.tordezo.student.project.ui.teaching.message.MsgClassMode;
import com.tordezo.student.project.ui.teaching.message.MsgRevertLine;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawText;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardErasure;
import com.tordezo.student.project.ui.teaching.teachingclass.h5.WebViewExecutor;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import rx.Subscription;

import wendu.webviewjavascriptbridge.WVJBWebView;
import wendu.webviewjavascriptbridge.WVJBWebviewListener;

/**
 * Must receive "classData", "teacherVideo" and "studentVideo" as JSON extras; classData.id and
 * classData.teacher.tid are read in onCreate.
 */
public class PlayBackActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {

    private static final String TAG = PlayBackActivity.class.getSimpleName();
    public ClassData classData;
    public VideoData teacherData;
    public VideoData studentData;

    private Fragment showFragment;
    private PlayBackVideoFragment mPlayBackVideoFragment;
    /**
     * Offset added to currentPosition to form the timestamp used in every ClassMessageDao lookup;
     * for example, startTime 1000 and currentPosition 30 query at 1030.
     */
    public int startTime;
    public boolean isPause = false;
    /**
     * Seconds played so far, advanced by one on each tick and set directly by seekTo; totalTime is
     * in the same unit.
     */
    public int currentPosition;
    public int totalTime;
    @BindView(R.id.pause)
    ImageButton btnPause;
    @BindView(R.id.time_current)
    TextView tvTimeCurrent;
    @BindView(R.id.media_progress)
    SeekBar seekBar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    /**
     * Flipped on each switchXML call and handed inverted to the new fragment as isBottom.
     */
    private boolean isBotton = true;
    /**
     * True while the controller is shown; it is only flipped when a slide animation ends, so
     * during an animation it still holds the old state.
     */
    private boolean mediaControllerOpen = true;
    /**
     * Ticks since the last touch; reset to 0 by the touch overlay.
     */
    private int mediaCotrollerHideCount = 0;
    View viewMediaController;

    public boolean hasH5Material;
    private WebViewExecutor mWebViewExecutor;
    private WVJBWebView mJsBridgeView;
    private Subscription webViewExecutorSubscription;
    /**
     * Created lazily in drawMessage; getLastMessage pushes only onto an empty stack, so it holds
     * at most one entry.
     */
    private Stack<HistoryCacheMsg> mHistoryCacheMsgStack;

    /**
     * Each message 0 is one tick. Every tick reschedules the next one a second later, so exactly
     * one pending message keeps playback running, and removing it stops playback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mediaCotrollerHideCount ++;
            // Hides the controller on the third untouched tick, since mediaControllerOpen toggles
            // it away while it is open.
            if (mediaControllerOpen && mediaCotrollerHideCount >= 3) {
                mediaControllerOpen();
            }
            // Returning here skips the reschedule, so the tick chain ends.
            if (showFragment == null) return;

            int currentTime = currentPosition + startTime;
            // Fetches only the messages recorded for the current second; seekTo rebuilds all
            // earlier state.
            List<ClassMessage> message = ClassMessageDao.getInstance().getLastSecondMessage(classData.id, currentTime);
            ClassMessage classModeMessage = ClassMessageDao.getInstance().getLastClassModeMessage(classData.id, currentTime);
            //切换fragmnet
            switchFragmet(classModeMessage);
            if (showFragment instanceof PlayBackVideoFragment) {
                mPlayBackVideoFragment = ((PlayBackVideoFragment) showFragment);
                mPlayBackVideoFragment.startAnimation(message, currentTime, classData.id);
                //init whiteboard
                for (ClassMessage classMessage : message) {
                    dealMessage(classMessage);
                }
            } else if(showFragment instanceof FullScreenFragment){
                ((FullScreenFragment) showFragment).setIncentiven(ClassMessageDao.getInstance().getLastIncentivenCount(classData.id,currentTime));
            } else if (showFragment instanceof AwardsFragment) {
                int lastIncentivenCount = ClassMessageDao.getInstance().getLastIncentivenCount(classData.id, currentTime);
                ((AwardsFragment) showFragment).startAwards(message, lastIncentivenCount);
            }
            currentPosition++;
            // Past the end, the chain stops without rescheduling, the label is pinned to the
            // total, and the controller is shown again.
            if (currentPosition > totalTime) {
                tvTimeCurrent.setText(getTimeStr(totalTime));
                if (!mediaControllerOpen) {
                    mediaControllerOpen();
                }
                return;
            }
            tvTimeCurrent.setText(getTimeStr(currentPosition));
            // Multiplies before dividing so integer math keeps precision: 45 of 180 seconds gives
            // 4500 / 180 = 25 percent.
            seekBar.setProgress(currentPosition * 100 / totalTime);
            sendEmptyMessageDelayed(0, 1000);
            //通知课件当前时间
            RxBus.getInstance().send(4, 516, currentPosition);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_back);
        // The explicit findViewById calls below assign the same views that ButterKnife binds.
        ButterKnife.bind(this);
        viewMediaController = findViewById(R.id.view_media_controller);
        classData = JSON.parseObject(getIntent().getStringExtra("classData"), ClassData.class);
        teacherData = JSON.parseObject(getIntent().getStringExtra("teacherVideo"), VideoData.class);
        studentData = JSON.parseObject(getIntent().getStringExtra("studentVideo"), VideoData.class);
        // hasH5Material decides both whether courseware is loaded and how drawMessage replays
        // history.
        hasH5Material = getIntent().getBooleanExtra("hasH5WebMaterial", false);
        checH5Material();
        WhiteboardManager.getInstance().init(classData.id, classData.teacher.tid);
        // Starts from an empty whiteboard for this class; later content comes only from replayed
        // messages.
        WhiteboardManager.getInstance().clear();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tvTimeCurrent = (TextView) findViewById(R.id.time_current);
        tvTime = (TextView) findViewById(R.id.tv_time);
        btnPause = (ImageButton) findViewById(R.id.pause);
        seekBar = (SeekBar) findViewById(R.id.media_progress);
        seekBar.setOnSeekBarChangeListener(this);
        mPlayBackVideoFragment = new PlayBackVideoFragment();
        // The video fragment is shown first and remains until a class-mode message asks for
        // another mode.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, mPlayBackVideoFragment).commit();
        showFragment = mPlayBackVideoFragment;
        findViewById(R.id.view_touch).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mediaCotrollerHideCount = 0;
                if (!mediaControllerOpen) {
                    mediaControllerOpen();
                }
                // Returning false lets the touch reach the views underneath, so the overlay only
                // resets the hide timer.
                return false;
            }
        });
        checkH5Class();
    }

    //加载H5课件
    private void checkH5Class() {
        if (hasH5Material) {
            // Posting defers loading until the current main-thread work, including onCreate, has
            // finished.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    loadH5();
                }
            });
        }
    }

    private void loadH5() {
        String url = "file://" + WebViewExecutor.H5_CLASS_ROOT_DIR + "dist/index.html";
        Logger.t(TAG)
                .i("className:TeachingClassPresenter methodName:createH5WebView url:" + url);
        mJsBridgeView.loadUrl(url);
        final StringBuilder progressSb = new StringBuilder();
        // Shows a percentage notice in the video fragment while loading and hides it at 100
        // percent or when the page finishes.
        mJsBridgeView.setWvjbWebviewListener(new WVJBWebviewListener() {
            @Override
            public void onPageStarted(WebView webView, String s) {

            }

            @Override
            public void onProgressChanged(WebView webView, int i) {
                progressSb.setLength(0);
                progressSb.append("教材加载进度:");
                progressSb.append(i);
                progressSb.append("%");
                if (i != 100) {
                    showH5Notice(progressSb.toString());
                } else {
                    dismissH5Notice();
                }
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                dismissH5Notice();
            }
        });
    }

    private void dismissH5Notice() {
        // Any exception from the fragment's views is printed and ignored, so a progress callback
        // never interrupts loading.
        try {
            mPlayBackVideoFragment.llProgressContainer.setVisibility(View.GONE);
            mPlayBackVideoFragment.tvPercent.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showH5Notice(CharSequence message) {
        try {
            mPlayBackVideoFragment.llProgressContainer.setVisibility(View.VISIBLE);
            mPlayBackVideoFragment.tvPercent.setText(message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checH5Material() {
        // The web view is built whatever hasH5Material says; only loading the page depends on that
        // flag.
        mWebViewExecutor = new WebViewExecutor(this);
        mJsBridgeView = mWebViewExecutor.createJsBridgeWebViewInFrameLayout();
        // Subscribes the executor to channel 5, which dealMessage sends every replayed message on;
        // onDestroy releases the subscription.
        webViewExecutorSubscription = RxBus.getInstance().subscribe(5, mWebViewExecutor);
    }

    public WVJBWebView getJsBridgeView() {
        return mJsBridgeView;
    }


    /**
     * Replaces the content with a fresh video fragment for the given page and chat list. For
     * example, when isBotton is true, the new fragment gets isBottom false and isBotton becomes
     * false.
     */
    public void switchXML(int pagenum, List<ChatMessage> chatMessagelist) {
        PlayBackVideoFragment xmlClassFragment = new PlayBackVideoFragment();
        xmlClassFragment.pageNum = pagenum;
        xmlClassFragment.isBottom = !isBotton;
        xmlClassFragment.chatMessageList = chatMessagelist;
        isBotton = !isBotton;
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, xmlClassFragment).commit();
        showFragment = xmlClassFragment;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
        tvTime.setText(getTimeStr(totalTime));
    }

    public void startCountTime() {
        // Removing first keeps a single tick chain; without it, two chains would advance time
        // twice per second.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, 1000);
    }

    public void seekTo(int currentPosition) {
        Log.i("seekTo", "seekTo second " + currentPosition);
        // Uses the same unit as the tick position; the absolute lookup time is this value plus
        // startTime.
        this.currentPosition = currentPosition;
        //通知课件跳转时间
        RxBus.getInstance().send(4, 514, currentPosition);
        WhiteboardManager.getInstance().clear();
        List<ClassMessage> message = ClassMessageDao.getInstance().getMessageBefore(classData.id, currentPosition + startTime);
        // With no earlier messages, this still sends page index 0 so that the first page is shown.
        if (message.size() == 0) {
            RxBus.getInstance().debounceSend(109, 0);
        }
        ClassMessage classModeMessage = ClassMessageDao.getInstance().getLastClassModeMessage(classData.id, currentPosition + startTime);
        // Mode is restored before drawing, so the replayed messages reach the fragment in effect
        // at the target time.
        switchFragmet(classModeMessage);
        //init whiteboard
        drawMessage(message);
        if (showFragment instanceof PlayBackVideoFragment) {
            (((PlayBackVideoFragment) showFragment)).seekTo(classData.id, currentPosition + startTime);
        }
    }

    /**
     * An empty list returns before anything is sent. Without H5 material, every message is
     * replayed in order. With H5 material, only the messages from the last page turn (type 301)
     * onward are replayed, after the whole list has been scanned.
     */
    public void drawMessage(List<ClassMessage> messageList) {


        if (messageList.size() == 0) return;

        if (mHistoryCacheMsgStack == null) {
            mHistoryCacheMsgStack = new Stack<>();
        }
        mHistoryCacheMsgStack.clear();

        for (ClassMessage classMessage : messageList) {
            if (hasH5Material) {
                getLastMessage(classMessage);
            } else {
                dealMessage(classMessage);
            }
        }

        //H5课件白板的处理
        while (!mHistoryCacheMsgStack.isEmpty()) {
            HistoryCacheMsg historyCacheMsg = mHistoryCacheMsgStack.pop();
            for (ClassMessage classMessage : historyCacheMsg.message) {
                dealMessage(classMessage);
            }
        }

    }

    // keeps only the messages since the last page turn
    private void getLastMessage(ClassMessage classMessage) {
        // A type 301 page turn starts a new cache that holds only itself. Later messages are
        // appended, and messages before the first 301 are dropped. For example, [300 p1, 301 p2,
        // 300 p2, 301 p3, 304 p3] leaves [301 p3, 304 p3].
        if (classMessage.type == 301) {
            if (mHistoryCacheMsgStack.isEmpty()) {
                HistoryCacheMsg historyCacheMsg = new HistoryCacheMsg();
                historyCacheMsg.pageNum = classMessage.page;
                historyCacheMsg.message.add(classMessage);
                mHistoryCacheMsgStack.push(historyCacheMsg);
            } else {
                HistoryCacheMsg peek = mHistoryCacheMsgStack.peek();
                peek.pageNum = classMessage.page;
                peek.message.clear();
                peek.message.add(classMessage);
            }
        } else {
            if (mHistoryCacheMsgStack.isEmpty()) {
                return;
            }
            mHistoryCacheMsgStack.peek().message.add(classMessage);
        }
    }


    /**
     * Every message goes to the web page first, whatever its type. The whiteboard then applies
     * types 300, 303, 304 and 305 and ignores all other types. Pages are stored 1-based and
     * whiteboard pages are indexed from 0, so page 3 uses index 2.
     */
    public void dealMessage(ClassMessage classMessage) {

        //transfer message to web page
        RxBus.getInstance().send(5, 799, classMessage.msgContent);
        Logger.t(TAG)
                .i("className:PlayBackActivity methodName:dealMessage:\n" + classMessage.msgContent);

        switch (classMessage.type) {
            case 300:  //line
                MsgWhiteboardDrawline line = new MsgWhiteboardDrawline();
                line.sender = classMessage.sender;
                line.data = new MsgWhiteboardDrawline.Data();
                line.data.classid = classMessage.classid;
                line.data.objectdetail = classMessage.msgContent;
                WhiteboardManager.getInstance().getPageAction(classMessage.page - 1).addCashMsg(line);
                // Event 109 carries the 0-based page index and is debounced, so a burst of
                // replayed messages collapses into fewer page refreshes.
                RxBus.getInstance().debounceSend(109, classMessage.page - 1);
                break;
            case 301:  //turn page
                RxBus.getInstance().debounceSend(109, classMessage.page - 1);
                break;

            case 303:  //erasure
                MsgWhiteboardErasure msgWhiteboardErasure = new MsgWhiteboardErasure();
                msgWhiteboardErasure.sender = classMessage.sender;
                msgWhiteboardErasure.data = new MsgWhiteboardErasure.Data();
                msgWhiteboardErasure.data.toPage = classMessage.page;
                WhiteboardManager.getInstance().getPageAction(classMessage.page - 1).addCashMsg(msgWhiteboardErasure);
                RxBus.getInstance().debounceSend(109, classMessage.page - 1);
                break;
            case 304:  //text
                MsgWhiteboardDrawText text = new MsgWhiteboardDrawText();
                text.sender = classMessage.sender;
                text.data = JSON.parseObject(classMessage.msgContent, MsgWhiteboardDrawText.Data.class);
                WhiteboardManager.getInstance().getPageAction(classMessage.page - 1).addCashMsg(text);
                RxBus.getInstance().debounceSend(109, classMessage.page - 1);
                break;
            case 305:  //revert line
                MsgRevertLine msgRevertLine = new MsgRevertLine();
                msgRevertLine.sender = classMessage.sender;
                msgRevertLine.data = new MsgRevertLine.Data();
                msgRevertLine.data.page = classMessage.page;
                // Reverting undoes the sender's last drawing on that page and, unlike the other
                // drawing cases, sends no 109 refresh.
                WhiteboardManager.getInstance().getPageAction(classMessage.page - 1).revertDraw(msgRevertLine.sender);
                break;
        }
    }

    /**
     * A null message means no mode has been recorded yet, so the video fragment is ensured. Only
     * type 410 messages change the mode: 0 shows video, 1 shows awards and 2 shows full screen. An
     * unknown mode, or a mode that is already shown, leaves the fragment in place.
     */
    public void switchFragmet(ClassMessage classMessage) {
        if (classMessage == null) {
            if (!(showFragment instanceof PlayBackVideoFragment)) {
                PlayBackVideoFragment playBackVideoFragment = new PlayBackVideoFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, playBackVideoFragment).commit();
                showFragment = playBackVideoFragment;
            }
            return;
        }
        // class mode message
        if (classMessage.type == 410) {
            MsgClassMode.DataBean classMode = JSON.parseObject(classMessage.msgContent, MsgClassMode.DataBean.class);
            if (classMode == null) return;
            BaseFragment fragment = null;
            if (classMode.type == 0 && !(showFragment instanceof PlayBackVideoFragment)) {
                fragment = new PlayBackVideoFragment();
            } else if (classMode.type == 1 && !(showFragment instanceof AwardsFragment)) {

                fragment = new AwardsFragment();
            } else if (classMode.type == 2 && !(showFragment instanceof FullScreenFragment)) {

                fragment = new FullScreenFragment();
            } else return;
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_content, fragment).commit();
            showFragment = fragment;
        }
    }


    public void start() {
        // Runs one tick at once, which then reschedules itself each second.
        handler.sendEmptyMessage(0);
        //通知课件开始播放
        RxBus.getInstance().send(4, 512, null);
    }

    public void pause() {
        // Dropping the pending tick stops the one-second chain until start or startCountTime runs
        // again.
        handler.removeMessages(0);
        //通知课件暂停
        RxBus.getInstance().send(4, 513, null);
        if (showFragment instanceof PlayBackVideoFragment) {
            (((PlayBackVideoFragment) showFragment)).pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the foreground ends playback completely instead of keeping it paused.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending tick so the handler stops touching the views after destruction.
        handler.removeMessages(0);
        if (webViewExecutorSubscription != null)
            webViewExecutorSubscription.unsubscribe();
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }


    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Maps a 0–100 percentage to seconds for the label only; the actual seek waits for the
            // touch to be released. For example, 180 seconds at 25 gives 45.
            int toTime = totalTime * progress / 100;
            tvTimeCurrent.setText(getTimeStr(toTime));
            Logger.t(TAG).i("onProgressChanged and toTime = " + toTime);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops ticking while the user drags so the tick does not overwrite the thumb position.
        pause();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int p = seekBar.getProgress();
        int toTime = totalTime * p / 100;
        Logger.t("onStopTrackingTouch and toTime = " + toTime);
        // Ticking does not resume in this method; seekTo only moves the position and rebuilds
        // state.
        seekTo(toTime);
    }

    @DrawableRes
    private int getDrawable(String resourceName) {
        // Looks the name up in the platform's own drawables; getIdentifier returns 0 when no match
        // exists.
        return Resources.getSystem().getIdentifier(resourceName, "drawable", "android");
    }

    /**
     * Formats seconds as zero-padded minutes and seconds: 125 gives "02:05". Minutes are not
     * capped, so 6000 gives "100:00".
     */
    private String getTimeStr(int totalTime) {
        int minute = totalTime / 60;
        int second = totalTime % 60;
        return (minute < 10 ? "0" + minute : minute) + ":" + (second < 10 ? "0" + second : second);
    }

    @OnClick({R.id.back, R.id.pause})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.pause:
                // isPause is flipped after the action, so each press alternates between pausing
                // and resuming and swaps the icon to match.
                if (!isPause) {
                    pause();
                    btnPause.setImageResource(getDrawable("ic_media_play"));
                } else {
                    start();
                    btnPause.setImageResource(getDrawable("ic_media_pause"));
                }
                isPause = !isPause;
                break;
        }
    }

    /**
     * Toggles the controller: when open it slides down by its own height and is hidden at the end;
     * when closed it is made visible and slides back up. The open flag flips only when the 300 ms
     * animation ends.
     */
    private void mediaControllerOpen() {
        int height = viewMediaController.getHeight();
        TranslateAnimation translateAnimation;
        if (mediaControllerOpen) {
            translateAnimation = new TranslateAnimation(0, 0, 0, height);
        } else {
            translateAnimation = new TranslateAnimation(0, 0, height, 0);
        }
        translateAnimation.setDuration(300);
        viewMediaController.startAnimation(translateAnimation);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (!mediaControllerOpen) {
                    viewMediaController.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (mediaControllerOpen) {
                    viewMediaController.setVisibility(View.GONE);
                }
                mediaControllerOpen = !mediaControllerOpen;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Holds the page of the last page turn and the messages replayed from it onward.
     */
    private static class HistoryCacheMsg {
        public int pageNum;
        public List<ClassMessage> message = new ArrayList<>();
    }
}
