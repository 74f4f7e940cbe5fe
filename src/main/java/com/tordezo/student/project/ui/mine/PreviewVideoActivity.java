/*
 * Plays one classroom video full screen, chosen by a numeric id in the launching intent and looked
 * up in the shared ClassInfo.videos list. onCreate sets the window flags, inflates the layout,
 * resolves the URL, finds the player view and subscribes to RxBus, in that order. Playback starts
 * after the view is posted to the message queue, and remote video-operation and leave-classroom
 * events can then pause, resume or end it. release stops the player, drops the bus subscription
 * and finishes the activity, and both back navigation and destruction lead to it.
 */
package com.tordezo.student.project.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.teaching.message.MsgVideoOperation;
import com.tordezo.student.project.ui.view.ijkplayer.ijk.IjkVideoView;

import rx.Subscription;
import rx.functions.Action1;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PreviewVideoActivity extends BaseActivity implements IMediaPlayer.OnPreparedListener {
    private static final String TAG = "PreviewVideoActivity";

    public static final String INTENT_VIDE_URL = "INTENT_VIDE_URL";
    public static final String INTENT_VIDEO_POSITION = "INTENT_VIDEO_POSITION";

    private IjkVideoView ijkVideoView;
    private ImageView ivBack;
    private Subscription mSubscription;

    private String videoUrl;
    private boolean isPlaying;
    private int videoPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView, because Android rejects requestWindowFeature once
        // content has been added.
        fullScreen();
        setContentView(R.layout.activity_preview_video);

        getIntentData();
        initView();
        initEvent();
    }

    protected void fullScreen() {
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * videoUrl stays null when the extra is missing or 0, when the list is empty, or when no entry
     * has that id. If ids repeat, the first match wins. With no URL, videoStart only logs.
     */
    private void getIntentData() {

        Intent intent = getIntent();
        int videoid = intent.getIntExtra("videoid",0);
        if (videoid == 0){
            return;
        }
        //从ClassInfo.videos中取出对应id的视频链接进行播放
        if (ClassInfo.videos.size() == 0){
            return;
        }
        for(int i=0; i<ClassInfo.videos.size(); i++){
            if (ClassInfo.videos.get(i).id == videoid){
                videoUrl = ClassInfo.videos.get(i).video;
                break;
            }
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        ijkVideoView = findViewById(R.id.ijk_video_view);
        ijkVideoView.setOnPreparedListener(this);

        // Posting waits until the view has been attached and laid out, instead of starting the
        // player inside onCreate.
        ijkVideoView.post(new Runnable() {
            @Override
            public void run() {
                videoStart();
            }
        });
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        ijkVideoView.start();
        isPlaying = true;
    }

    private void videoStart() {
        if (TextUtils.isEmpty(videoUrl)) {
            Log.e(TAG,"className:MicroClassActivity methodName:videoStart\tvideoUrl is empty");
            return;
        }
        ijkVideoView.setVideoPath(videoUrl);
        isPlaying = true;
        ijkVideoView.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        release();
    }

    /**
     * A second call skips stopping the player because the field is already null, but it still
     * unsubscribes and calls finish again.
     */
    private void release(){
        if(ijkVideoView!=null){
            ijkVideoView.stopPlayback();
            ijkVideoView = null;
        }
        RxBus.getInstance().unsubscribe(mSubscription);
        finish();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }

    private void initEvent() {
        // The subscription is kept so release can cancel it.
        mSubscription = RxBus.getInstance()
                .subscribe(1, new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> events) {
                        // 503: video operation message, 406: leave classroom
                        if (events.code == 503) {
                            MsgVideoOperation msg = (MsgVideoOperation) events.content;
                            // Type 2 pauses the player and type 3 resumes it. Type 4 ends the
                            // preview through release, and other types are ignored.
                            switch (msg.data.type) {
                                case 2:
                                    ijkVideoView.pause();
                                    break;
                                case 3:
                                    ijkVideoView.start();
                                    break;
                                case 4:
                                    release();
                                    break;
                            }
                        } else if (events.code == 406){
                            release();
                        }
                    }
                });
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }

    public void onPointerCaptureChanged(boolean hasCapture) {}

}
