/*
 * Plays one micro-lesson video together with its title and summary. The lesson id from the
 * launching intent goes to the presenter, which calls back setData. That loads the poster and
 * hands the first video's URL to a MediaPlayerHolder, routed through a local caching proxy when
 * one exists. The player reports duration, position, readiness and completion through
 * PlaybackListener, which drives the seek bar, the time labels and the controls. Play/pause and
 * fullscreen state live in the image levels of ivPlay and ivFull, where 1 means playing or
 * fullscreen. Fullscreen is done by rotating, moving and scaling the video container, not by
 * changing the activity's orientation.
 */
package com.tordezo.student.project.ui.microclass;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.service.MediaPlayerHolder;
import com.tordezo.student.common.service.PlaybackInfoListener;
import com.tordezo.student.common.service.PlayerAdapter;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.TimeUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.MicroClassInfo;
import com.tordezo.student.project.prepare.base.manager.VideoHttpProxyServerManager;
import com.tordezo.student.project.prepare.widget.PrepareSeekBar;
import com.tordezo.student.project.prepare.widget.VideoPauseView;
import com.bumptech.glide.Glide;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.io.File;

/**
 * Acts as its own TextureView and SeekBar listener, so the texture supplies the Surface the player
 * draws into and drags on the bar become seeks.
 */
public class MicroClassActivity extends BaseActivity<MicroClassPresenter> implements MicroClassView, TextureView.SurfaceTextureListener, SeekBar.OnSeekBarChangeListener {
    private static final String TAG = "MicroClassActivity";
    /****
     * 私有变量
     *****/
    //全屏动画的缩放比例与位移
    private float mScaleX, mScaleY;
    /**
     * startY is the container's top in window coordinates and endY the vertical shift that centres
     * it on screen; startY 0 also means not yet measured, see initAnimation.
     */
    private int startY = 0, endY = 0;

    //播放
    private PlayerAdapter mPlayerAdapter;
    /**
     * True while the thumb is held, so position updates from the player don't move the bar under
     * the finger.
     */
    private boolean mUserIsSeeking = false;
    private PlaybackListener mPlaybackListener = new PlaybackListener();

    //视频控件
    /****
     * UI控件
     *****/
    @BindView(R.id.rel_top_portrait)
    RelativeLayout rvTop;
    @BindView(R.id.rel_top_landspace)
    RelativeLayout rvTopLandspace;
    @BindView(R.id.seek_bar)
    PrepareSeekBar mSeekBar;
    @BindView(R.id.tv_video)
    TextureView tvVideo;
    @BindView(R.id.tv_progress)
    TextView tvProgress;
    /**
     * Built from the TextureView's SurfaceTexture once it is available and released when it is
     * destroyed; null before that.
     */
    private Surface mSurface;

    @BindView(R.id.fl_video)
    View vVideo;
    @BindView(R.id.v_control)
    View vControl;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_full)
    ImageView ivFull;
    @BindView(R.id.iv_shot)
    ImageView vScreenshot;
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.iv_close_landspace)
    ImageView ivCloseLandspace;
    @BindView(R.id.iv_continue)
    VideoPauseView vContinue;
    @BindView(R.id.media_start_icon)
    VideoPauseView mediastart;
    @BindView(R.id.btn_subtitle)
    TextView startPlayTimeView;
    @BindView(R.id.btn_subtitle_end)
    TextView endPlayTimeView;
    @BindView(R.id.rl_content_container)
    RelativeLayout rlContentContainer;
    //文章内容
    @BindView(R.id.tv_title_content)
    TextView tvTitleContent;
    @BindView(R.id.tv_summary)
    TextView tvSummary;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;

    /****
     * 私有变量
     *****/
    private HttpProxyCacheServer httpProxyCacheServer;
    private CacheListener mCacheListener;
    private boolean isReset = true;
    private String testImagePath = "https://images.example/FqhtFYnJZNSO171jFPTgzt1XjIZh.png";
    private String testVideoPath = "https://videos.example/lmrsebnwn9KxC0YOcZU7BOgyxpoB.mp4";
    /**
     * Lesson id from the intent extra "mid"; 0 means none was passed, and then no lesson is
     * requested.
     */
    private Integer mid = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_micro_class);
        ButterKnife.bind(this);
        // Must run before initEvents, which reads mid.
        initIntent();
        initEvents();
    }

    private void initIntent() {
        Intent intent = getIntent();
        mid = intent.getIntExtra("mid", 0);
    }

    private void initEvents() {
        // Without a non-zero id no data arrives, so no video URL is ever loaded into the player.
        if (null != mid && mid != 0) mvpPresenter.getMicroLesson(mid);
        tvVideo.setSurfaceTextureListener(this);
        mSeekBar.setOnSeekBarChangeListener(this);
        initPlayerAdapter();
    }


    /**
     * Shared proxy from the manager singleton; loadVideo handles a null result by playing the
     * plain URL.
     */
    private HttpProxyCacheServer newProxy() {
        return VideoHttpProxyServerManager.instance().getProxy();
    }

    @Override
    protected MicroClassPresenter createPresenter() {
        return new MicroClassPresenter(this);
    }


    @OnClick({R.id.iv_close, R.id.iv_close_landspace, R.id.iv_full, R.id.media_start_icon, R.id.iv_play, R.id.tv_video})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                // In fullscreen the portrait close button only leaves fullscreen; otherwise it
                // closes the screen.
                if (isFullscreen()) {
                    reverseScreen();
                    ivFull.getDrawable().setLevel(0);
                } else {
                    finish();
                }
                break;
            case R.id.iv_close_landspace:
                if (isFullscreen()) {
                    reverseScreen();
                    ivFull.getDrawable().setLevel(0);
                    rvTopLandspace.setVisibility(View.GONE);
                } else {
                    finish();
                }
                break;
            case R.id.iv_full:
                // Toggles fullscreen; while paused the start icon is hidden for the animation and
                // shown again by the animation's end listener.
                if (isFullscreen()) {
                    rvTopLandspace.setVisibility(View.GONE);
                    if (ivPlay.getDrawable().getLevel() == 0) {
                        mediastart.setVisibility(View.GONE);
                    }
                    reverseScreen();
                } else {
                    rvTop.setVisibility(View.GONE);
                    if (ivPlay.getDrawable().getLevel() == 0) {
                        mediastart.setVisibility(View.GONE);
                    }
                    fullScreen();
                    ivFull.getDrawable().setLevel(1);
                }
                break;
            case R.id.iv_play:
            case R.id.media_start_icon:
                mediastart.setVisibility(View.GONE);
                vScreenshot.setVisibility(View.GONE);
                // Level 0 means paused or not yet started, so the surface is set and playback
                // starts; level 1 means playing, so it pauses.
                if (ivPlay.getDrawable().getLevel() == 0) {
                    ivPlay.getDrawable().setLevel(1);
                    // Handed over on each play because mSurface is replaced whenever the texture
                    // is recreated.
                    mPlayerAdapter.setSurface(mSurface);
                    mPlayerAdapter.play();
                } else {
                    ivPlay.getDrawable().setLevel(0);
                    mPlayerAdapter.pause();
                }
                break;
            default:
                break;
        }
    }





    @Override
    protected void onPause() {
        super.onPause();
        // Pauses only if playing and shows the start icon again; onResume does not restart
        // playback, so the user resumes by tapping.
        if (ivPlay.getDrawable().getLevel() == 1) {
            ivPlay.getDrawable().setLevel(0);
            mPlayerAdapter.pause();
            mediastart.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player; the cache listener is unregistered only if loadVideo registered
        // one.
        mPlayerAdapter.release();
        if (httpProxyCacheServer != null && mCacheListener != null) {
            httpProxyCacheServer.unregisterCacheListener(mCacheListener);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself after the Surface
        // wrapping it is released.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * 播放
     */
    private void initPlayerAdapter() {
        // The holder serves as the adapter, and its callbacks go to the single PlaybackListener
        // instance.
        MediaPlayerHolder holder = new MediaPlayerHolder(this);
        holder.setPlaybackInfoListener(mPlaybackListener);
        mPlayerAdapter = holder;
    }

    /**
     * Last position picked by dragging; it is only written to the log.
     */
    int userSelectedPosition = 0;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags are recorded; the setProgress calls made from position updates arrive with
        // fromUser false.
        if (fromUser) {
            userSelectedPosition = progress;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mUserIsSeeking = true;
        Log.i(TAG, ">>>>>>>>>>>> onStartTrackingTouch mUserIsSeeking " + mUserIsSeeking);
    }

    @Override
    @Instrumented
    public void onStopTrackingTouch(SeekBar seekBar) {
        VdsAgent.onStopTrackingTouch(this, seekBar);
        mUserIsSeeking = false;
        // Progress is in milliseconds, since the bar's max is the player's duration, so it goes
        // straight to seekTo.
        mPlayerAdapter.seekTo(mSeekBar.getProgress());
        startPlayTimeView.setText(DateUtil.formatTime(mSeekBar.getProgress()));
        Log.i(TAG, ">>>>>>>>>>>> onStartTrackingTouch mUserIsSeeking " + mUserIsSeeking + " userSelectedPosition " + userSelectedPosition);
    }

    /**
     * Feeds the player's callbacks back into this activity's seek bar, labels and controls.
     */
    public class PlaybackListener extends PlaybackInfoListener {

        /**
         * 时长变化
         *
         * @param duration
         */
        @Override
        public void onDurationChanged(int duration) {
            mSeekBar.setMax(duration);
            // Duration arrives in milliseconds and is shown in seconds after a slash; for example
            // 125000 becomes secToTime(125).
            endPlayTimeView.setText("/" + TimeUtil.secToTime((int) (duration * 1.0 / 1000)));
        }


        @Override
        public void onPositionChanged(int position) {
            // Skipped while dragging so the thumb stays where the user holds it;
            // onStopTrackingTouch sets the label for the chosen spot.
            if (!mUserIsSeeking) {
                setSeekBar(position);
                startPlayTimeView.setText(DateUtil.formatTime(position));
            }
        }

        @Override
        public void onSateChanged(int state) {
        }

        @Override
        public void onPlaybackCompleted() {
            playFinish();
        }

        @Override
        public void onPreparedListener() {
            // Controls and the start icon appear only once the video is prepared, so play cannot
            // be tapped earlier.
            vControl.setVisibility(View.VISIBLE);
            mediastart.setVisibility(View.VISIBLE);
        }
    }

    private void setSeekBar(int progress) {
        mSeekBar.setProgress(progress);
    }

    /**
     * A finished video first leaves fullscreen, then every control returns to the not-started
     * state, with the poster shown and position back at 0.
     */
    private void playFinish() {
        if (ivFull.getDrawable().getLevel() == 1) {// 表示横屏
            ivFull.getDrawable().setLevel(0);
            rvTopLandspace.setVisibility(View.GONE);
            reverseScreen();
        } else {
            rvTop.setVisibility(View.VISIBLE);
        }
        // 原始播放状态
        vScreenshot.setVisibility(View.VISIBLE);
        mediastart.setVisibility(View.VISIBLE);
        vControl.setVisibility(View.VISIBLE);
        ivPlay.getDrawable().setLevel(0);
        mPlayerAdapter.seekTo(0);
        mSeekBar.setProgress(0);
    }


    /**
     * Fullscreen state is read from ivFull's drawable level; there is no separate field for it.
     */
    public boolean isFullscreen() {
        if (ivFull.getDrawable().getLevel() == 1) {
            return true;
        } else {
            return false;
        }
    }

    //横屏初始化
    private void initAnimation() {
        // Measured only once: startY doubles as the flag, so later toggles reuse the first
        // measurement, and a container sitting at window y 0 is measured again on every call.
        if (startY != 0) {
            return;
        }
        int[] location = new int[2];
        vVideo.getLocationInWindow(location);
        //获取到的是动画开始控件在全屏的坐标。
        startY = location[1];
        //获取到控件中心点
        int vCentreY = startY + vVideo.getHeight() / 2;
        //获取屏幕高度
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: on a 1080x1920 screen, with the container 1080x608 at startY 200, the centre is
        // 504 and the target is 960. That gives endY 456, mScaleX 1920/1080 ≈ 1.78 and mScaleY
        // 1080/608 ≈ 1.78. Width is scaled against screen height because the view is turned by
        // 90°.
        int height = dm.heightPixels;
        //缩放后控件的中心点
        int targetCentreY = height / 2;
        //y轴的伸缩距离
        endY = targetCentreY - vCentreY;
        //缩放比例
        mScaleX = height * 1f / vVideo.getWidth();
        mScaleY = dm.widthPixels * 1f / vVideo.getHeight();
    }

    private void fullScreen() {
        rlContentContainer.setVisibility(View.GONE);
        // Hides the status bar; initAnimation measures after this flag is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//全屏
        // Must run before animator, which animates towards endY, mScaleX and mScaleY.
        initAnimation();
        animator();
    }

    //还原正常
    public void reverseScreen() {
        ivFull.getDrawable().setLevel(0);
        // Clears only the fullscreen bit, by setting value 0 under the FLAG_FULLSCREEN mask.
        getWindow().setFlags(0,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        animatorReverse();
    }

    // 横屏动画
    public void animator() {
        AnimatorSet animatorSet = new AnimatorSet();
        // All four properties animate together on the container: it turns 90°, its centre moves to
        // the screen centre, and it stretches to fill the turned screen.
        animatorSet.playTogether
                (
                        ObjectAnimator.ofFloat(vVideo, "rotation", 0, 90),
                        ObjectAnimator.ofFloat(vVideo, "translationY", 0, endY),
                        ObjectAnimator.ofFloat(vVideo, "scaleX", 1, mScaleX),
                        ObjectAnimator.ofFloat(vVideo, "scaleY", 1, mScaleY)
                );
        animatorSet.start();
        // Adding the listener after start still catches the end, which comes on a later frame.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvTopLandspace.setVisibility(View.VISIBLE);
                if (ivPlay.getDrawable().getLevel() == 0) {
                    mediastart.setVisibility(View.VISIBLE);
                }
                // Controls get the inverse of the container's scale, e.g. 1/1.78 ≈ 0.56, so that
                // when drawn inside the stretched container they keep about their normal size.
                ivCloseLandspace.setScaleX(1f / mScaleX);
                ivCloseLandspace.setScaleY(1f / mScaleY);

                ivCloseLandspace.setScaleX(1f / mScaleX);
                ivCloseLandspace.setScaleY(1f / mScaleY);

                mediastart.setScaleX(1f / mScaleX);
                mediastart.setScaleY(1f / mScaleY);

                ivPlay.setScaleX(1f / mScaleX);
                ivPlay.setScaleY(1f / mScaleY);

                ivFull.setScaleX(1f / mScaleX);
                ivFull.setScaleY(1f / mScaleY);
            }
        });
    }

    //恢复原位
    public void animatorReverse() {
        AnimatorSet animatorSet = new AnimatorSet();
        // Runs the fullscreen animation backwards from the same endY and scales, so it relies on
        // initAnimation having measured them first.
        animatorSet.playTogether
                (
                        ObjectAnimator.ofFloat(vVideo, "rotation", 90, 0),
                        ObjectAnimator.ofFloat(vVideo, "translationY", endY, 0),
                        ObjectAnimator.ofFloat(vVideo, "scaleX", mScaleX, 1),
                        ObjectAnimator.ofFloat(vVideo, "scaleY", mScaleY, 1)
                );
        animatorSet.start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rvTop.setVisibility(View.VISIBLE);
                if (ivPlay.getDrawable().getLevel() == 0) {
                    mediastart.setVisibility(View.VISIBLE);
                }
                // Scales return to 1 and the lesson text that fullScreen hid is shown again.
                ivCloseLandspace.setScaleX(1f);
                ivCloseLandspace.setScaleY(1f);
                mediastart.setScaleX(1f);
                mediastart.setScaleY(1f);
                ivPlay.setScaleX(1f);
                ivPlay.setScaleY(1f);
                ivFull.setScaleX(1f);
                ivFull.setScaleY(1f);
                rlContentContainer.setVisibility(View.VISIBLE);
            }
        });

    }

    /*******微课数据****/
    @Override
    public void setData(MicroClassInfo microClassInfo) {
        // Only the first video in the list is used; an empty list leaves the player without a URL
        // and only the text is filled in.
        if (microClassInfo.video_list.size() > 0) {
            MicroClassInfo.VideoInfo video = microClassInfo.video_list.get(0);
            Glide.with(this).load(video.poster).into(vScreenshot);
            loadVideo(video.source_url);
        }

        // INVISIBLE rather than GONE keeps each heading's space in the layout when its text is
        // empty.
        if (TextUtils.isEmpty(microClassInfo.description))
            tvTitle2.setVisibility(View.INVISIBLE);
        else
            tvTitle2.setVisibility(View.VISIBLE);

        if (TextUtils.isEmpty(microClassInfo.title)) {
            tvTitle.setVisibility(View.INVISIBLE);
        } else
            tvTitle.setVisibility(View.VISIBLE);

        tvSummary.setText(microClassInfo.description);
        tvTitleContent.setText(microClassInfo.title);
    }

    private void loadVideo(String path) {
        //初始化代理服务器
        httpProxyCacheServer = newProxy();
        // The cache listener is registered against the original URL and kept in mCacheListener so
        // onDestroy can unregister it; its callback does nothing.
        String url = path;
        //代理服务器可用时改用代理地址
        if (null != httpProxyCacheServer) {
            //获取代理地址
            String proxyUrl = httpProxyCacheServer.getProxyUrl(url);
            //注册缓存监听
            httpProxyCacheServer.registerCacheListener(mCacheListener = new CacheListener() {
                @Override
                public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
                }
            }, url);
            url = proxyUrl;
        }
        // Receives either the proxy URL, which streams through the local cache, or the original
        // path when no proxy exists.
        mPlayerAdapter.loadVideoUrl(url);
    }
}
