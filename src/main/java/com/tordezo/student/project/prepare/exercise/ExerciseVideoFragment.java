/*
 * Plays a lesson's tip video on a TextureView surface, with timed subtitles, a seek bar marked
 * with tip timestamps and a ViewPager of tip pages that follows playback. onCreate reads the
 * TipVideo and lesson name from the arguments, loads or downloads the two subtitle tracks and
 * registers a headset receiver. initLayout wires the controls. Playback starts only after a tap
 * and runs through loadData, continueVideo and play, which builds a MediaPlayer against the proxy
 * cache URL. A 200 ms timer then drives the subtitle text, seek bar and tip page, and can pause at
 * a tip boundary until a countdown resumes playback. Fullscreen is a rotate-and-scale animation of
 * the video view, and the full-screen and play buttons' drawable levels (0 or 1) are the shared
 * state most handlers read.
 */
package com.tordezo.student.project.prepare.exercise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.CacheUtil;
import com.tordezo.student.project.prepare.base.manager.VideoHttpProxyServerManager;
import com.tordezo.student.project.prepare.base.utils.NetworkUtil;
import com.tordezo.student.project.prepare.entity.Srt;
import com.tordezo.student.project.prepare.entity.TipVideo;
import com.tordezo.student.project.prepare.fragment.PreparePagerAdapter;
import com.tordezo.student.project.prepare.utils.LessonStepStatusUtil;
import com.tordezo.student.project.prepare.utils.SrtParser;
import com.tordezo.student.project.prepare.widget.CirclePageIndicator;
import com.tordezo.student.project.prepare.widget.CustomRoundProgress;
import com.tordezo.student.project.prepare.widget.PrepareSeekBar;
import com.tordezo.student.project.prepare.widget.VideoPauseView;
import com.danikula.videocache.CacheListener;
import com.danikula.videocache.HttpProxyCacheServer;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the TextureView's SurfaceTextureListener, so mSurface exists only between
 * onSurfaceTextureAvailable and onSurfaceTextureDestroyed. play() hands each new player whatever
 * mSurface holds at that moment.
 */
public class ExerciseVideoFragment extends ExerciseBaseFragment implements TextureView.SurfaceTextureListener {

    private static final String TAG = "ExerciseVideoFragment";
    /**
     * Argument key set to true on the first tip page, the one built from the joined intros.
     */
    public static final String KEY_IS_FIRST = "isFirst";
    /**
     * Number of pages in the tip pager, set in initLayout. The last index, childNum - 1, is the
     * finish page that awards the score.
     */
    protected int childNum;
    private TextView tvSrt,tvtitle,tvtitle_landspace;
    private View llSubtitleChoose,video_content;
    private View btnSubtitle, btnSelectEnglish, btnSelectBoth;
    private TipVideo mTipVideo;
    private ImageView vScreenshot,ivPlay, ivMute, ivFull,ivClose,ivClose_landspace;
    private ProgressWheel progressWheel;
    private VideoPauseView mediastart;
    private PrepareSeekBar mSeekBar;
    private TextView tvProgress;
    private Surface mSurface;
    private MediaPlayer mMediaPlayer;
    private View vControl;
    private RelativeLayout  rel_top,rel_top_landspace;
    private ViewPager mViewPager;

    private Timer mTimerHide;
    private Timer mTimerSubtitle;
    private CustomRoundProgress roundProgress;

    /**
     * mSrtSelected only ever points at one of the two parsed lists, so switching language swaps a
     * reference. It stays null until the matching track has been parsed.
     */
    private ArrayList<Srt> mSrtEnglish;
    private ArrayList<Srt> mSrtBoth;
    private ArrayList<Srt> mSrtSelected;
    /**
     * parserSrt reads this flag, so a track that finishes loading late becomes the selection only
     * if it matches the chosen language.
     */
    private boolean isEnglishSelected = false;

    /**
     * Countdown overlay shown when playback pauses at a tip. mPauseAnimator runs alongside it and
     * resumes the video when it ends.
     */
    private VideoPauseView vContinue;
    private ValueAnimator mPauseAnimator;

    private View mRoot;
    private Context mContext;
    private View vVideo;
    /**
     * Fullscreen animation targets, computed once by initAnimation.
     */
    private float mScaleX;
    private float mScaleY;
    /**
     * startY doubles as the "already measured" flag, so a zero value means the targets have not
     * been computed yet.
     */
    private int startY = 0;
    private int endY = 0;
    /**
     * Created in initLayout, acquired in continueVideo, and released in onPause and onDestroy.
     */
    PowerManager.WakeLock wakeLock;
    private HttpProxyCacheServer httpProxyCacheServer;
    private CacheListener cacheListener;
    protected PrepareActivity activityHost;

    /**
     * Set just before each programmatic setCurrentItem. onIndicatorSelected clears it after its
     * finish-page check.
     */
    private boolean isVideoSeek = false;
    /**
     * True while the user drags the seek bar, so the timer's setSeekBar does not move the thumb
     * under the finger.
     */
    private boolean isTrackingTouching = false;
    /**
     * Read by animatorViewPager's delayed runnable. When true, it drops the tip pause and resumes
     * playback instead of changing the page.
     */
    private boolean isCancelPause = false;
    /**
     * Guards the 30-point award, so returning to the finish page does not add the score again.
     */
    protected boolean isFirstFinish = true;

    /**
     * Step 1 of the lesson. The util is initialised in onCreate with the host's level, unit and
     * lesson ids.
     */
    private static final int CURRENT_STEP = 1;
    private LessonStepStatusUtil stepStatusUtil = new LessonStepStatusUtil(CURRENT_STEP);

    /**
     * Set by onPause when playback or a tip countdown was interrupted, so onResume knows to
     * restart the video.
     */
    private boolean isStopping = false;
    /**
     * Last playback position, saved when the surface is destroyed.
     */
    private int currentPosition;

    /**
     * Registered in onCreate only when a TipVideo exists. onDestroy uses the same condition to
     * unregister it.
     */
    private HeadsetReceiver headsetReceiver = new HeadsetReceiver();
    private boolean isDownLoadFinish = false;
    /**
     * Tip segment the playback timer last saw: 0 before the first timestamp, up to
     * timestamps.length after the last. setTipByTimer uses it to react only to a forward crossing
     * of one boundary.
     */
    private int nowLocation = 0;
    private String lessonName = null;

    /**
     * The TipVideo is stored as a Serializable under "TipVideo", which onCreate casts back. The
     * lesson name goes under "lessonName" and becomes the title in both layouts.
     */
    public static ExerciseVideoFragment newInstance(TipVideo tipVideo, String lessonName) {
        ExerciseVideoFragment fragment = new ExerciseVideoFragment();
        Bundle arg = new Bundle();
        arg.putSerializable("TipVideo", tipVideo);
        arg.putString("lessonName", lessonName);
        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getContext();
        // getArguments() must be non-null here, which holds when the fragment is built through
        // newInstance.
        mTipVideo = (TipVideo) getArguments().getSerializable("TipVideo");
        if (getArguments().containsKey("lessonName"))
            lessonName = getArguments().getString("lessonName");

        // Without a TipVideo, subtitles, step tracking, the proxy and the headset receiver are all
        // skipped. initLayout returns early on the same check.
        if (mTipVideo == null)
            return;

        // Subtitle files are cached in the video directory under names CacheUtil.getKey derives
        // from each URL. A later visit reuses the file instead of downloading it again.
        File file = CacheUtil.getVideoDir();

        if(file != null){
            String fileNameEnglist = CacheUtil.getKey(mTipVideo.srtEnglish);
            String fileNameBoth = CacheUtil.getKey(mTipVideo.srtBoth);

            File cacheEnglishFile = new File(file, fileNameEnglist);
            File cacheBothFile = new File(file, fileNameBoth);

            // With both files cached, the tracks are parsed synchronously here. Because
            // isEnglishSelected starts false, the bilingual list becomes mSrtSelected.
            loadSrt(mTipVideo.srtBoth, cacheBothFile, true);
            loadSrt(mTipVideo.srtEnglish, cacheEnglishFile, false);
        }
        // mHost must already be available at this point, since its ids key the saved step status.
        stepStatusUtil.init(getActivity(), mHost.getLevelId(),
                mHost.getUnitId(), mHost.getLessonId());
        // If the proxy cannot be obtained, httpProxyCacheServer stays null and play() streams
        // mTipVideo.path directly.
        try {
            httpProxyCacheServer = newProxy();
        }catch (Exception err){
        }

        // Registered on the activity rather than the fragment, so it outlives the view until
        // onDestroy unregisters it.
        getActivity().registerReceiver(headsetReceiver,headsetReceiver.filter);
    }

    /**
     * An existing file is parsed as is, whatever its contents. Otherwise an empty placeholder is
     * created and the download fills it. If createNewFile returns false or throws, the track is
     * not loaded on this visit.
     */
    private void loadSrt(String url, File destination, boolean isBoth) {
        if (destination.exists()) {
            parserSrt(destination.getPath(), isBoth);
        } else {
            try {
                boolean fileCreatedResult = destination.createNewFile();
                if (fileCreatedResult) {
                    downloadSrt(url, destination, isBoth);
                }
            } catch (IOException e) {
            }
        }
    }

    /**
     * Downloads on an AsyncTask worker and parses in onPostExecute on the main thread. A null path
     * from CacheUtil.download means failure, and deleting the placeholder lets the next onCreate
     * try the download again.
     */
    private void downloadSrt(final String url, final File targetFile, final boolean isBoth) {
        new AsyncTask<File, Void, String>() {
            @Override
            protected String doInBackground(File... files) {
                return CacheUtil.download(url, targetFile);
            }

            @Override
            protected void onPostExecute(String path) {
                if (path != null) {
                    parserSrt(path, isBoth);
                } else {
                    targetFile.delete();
                }
            }
        }.execute();
    }


    /**
     * Loading a track also makes it the selected track when it matches the chosen language, with
     * the bilingual track as the default. It may arrive after playback
     * starts, because downloads are asynchronous.
     */
    private void parserSrt(String path, boolean isBoth) {
        if (isBoth) {
            mSrtBoth = SrtParser.parse(path);
            if (!isEnglishSelected)
                mSrtSelected = mSrtBoth;
        } else {
            mSrtEnglish = SrtParser.parse(path);
            if (isEnglishSelected)
                mSrtSelected = mSrtEnglish;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Assumes the host is a PrepareActivity. The typed reference is used later to add to
        // totalScore.
        activityHost = (PrepareActivity) getActivity();
        inflate(R.layout.fragment_exercise_video);
        mHost.hideCloseView();

        // Hides the host's exercise frame and top bar while the video page is showing.
        mHost.frame_exec_content.setVisibility(View.GONE);
        mHost.lin_exec_top.setVisibility(View.GONE);

        // mRoot is null until this point, which is why postHideCloseView checks it.
        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        return mRoot;
    }



    /**
     * Returns the proxy held by the VideoHttpProxyServerManager instance instead of building a new
     * server.
     */
    private HttpProxyCacheServer newProxy() {
        return VideoHttpProxyServerManager.instance().getProxy();
    }

    @Override
    public void initLayout(View root) {
        // A screen-bright wake lock keeps the display on during playback. It is only created here;
        // continueVideo acquires it.
        PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "MyWakeLock");

        progressWheel = (ProgressWheel) root.findViewById(R.id.progress_bar);
        mediastart = (VideoPauseView) root.findViewById(R.id.media_start_icon);
        vVideo = root.findViewById(R.id.fl_video);
        vControl = root.findViewById(R.id.v_control);
        btnSelectEnglish = root.findViewById(R.id.btn_english);
        btnSelectBoth = root.findViewById(R.id.btn_both);
        tvSrt = (TextView) root.findViewById(R.id.tv_srt);
        tvProgress = (TextView) root.findViewById(R.id.tv_progress);
        ivPlay = (ImageView) root.findViewById(R.id.iv_play);
        ivMute = (ImageView) root.findViewById(R.id.iv_mute);
        ivFull = (ImageView) root.findViewById(R.id.iv_full);
        vScreenshot = (ImageView) root.findViewById(R.id.iv_shot);
        ivClose=(ImageView) root.findViewById(R.id.iv_close);
        ivClose_landspace=(ImageView) root.findViewById(R.id.iv_close_landspace);
        rel_top=  (RelativeLayout) root.findViewById(R.id.rel_top_portrait);
        rel_top_landspace=(RelativeLayout) root.findViewById(R.id.rel_top_landspace);
        tvtitle= (TextView) root.findViewById(R.id.tvtitle);
        tvtitle.setText(lessonName);
        tvtitle_landspace= (TextView) root.findViewById(R.id.tvtitle_landspace);
        tvtitle_landspace.setText(lessonName);
        video_content=root.findViewById(R.id.video_content);
        // In fullscreen, close backs out to the portrait layout; otherwise it ends the step
        // through finish().
        ivClose_landspace.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
          public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (isFullscreen()) {
                    reverseScreen();
                    ivFull.getDrawable().setLevel(0);
                    rel_top_landspace.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        });
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (isFullscreen()) {
                    reverseScreen();
                    ivFull.getDrawable().setLevel(0);
                } else {
                    finish();
                }
            }
        });

        // The close buttons are wired even without a video; everything below needs mTipVideo.
        if (mTipVideo == null)
            return;

        // The screenshot covers the video area until playback starts and is shown again on
        // completion.
        if (!TextUtils.isEmpty(mTipVideo.screenshot)) {
            ImageLoader.getInstance().displayImage(mTipVideo.screenshot, vScreenshot);
        }

        TextureView tv = (TextureView) root.findViewById(R.id.tv_video);
        tv.setSurfaceTextureListener(this);

        // A tap on the video toggles the controls and is ignored until a player exists. Showing
        // them restarts the auto-hide timer.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mMediaPlayer == null)
                    return;

                if (vControl.isShown()) {
                    postHideCloseView();
                    hideControlView();
                } else {
                    // Level 0 means portrait, so the portrait top bar is shown; level 1 shows the
                    // landscape bar.
                    if (ivFull.getDrawable().getLevel()==0){
                        vControl.setVisibility(View.VISIBLE);
                        rel_top.setVisibility(View.VISIBLE);
                    }else {
                        vControl.setVisibility(View.VISIBLE);
                        rel_top_landspace.setVisibility(View.VISIBLE);
                    }

                    startTimerHide();
                }
            }
        });

        mSeekBar = (PrepareSeekBar) root.findViewById(R.id.seek_bar);
        // The seek bar receives the tip timestamps, which this class compares with MediaPlayer
        // positions in milliseconds.
        mSeekBar.setData(mTipVideo.timestamps);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTrackingTouching = true;
            }

            @Override
            @Instrumented
            public void onStopTrackingTouch(SeekBar seekBar) {
                VdsAgent.onStopTrackingTouch(this, seekBar);
                // A seek applies only while playing. A drag while paused is undone when playback
                // resumes, because the timer writes the player position back to the bar.
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.seekTo(mSeekBar.getProgress());
                    // With showFocusView false, the pager jumps straight to the new position's
                    // page without a tip pause. With timestamps {10000, 30000}, a seek to 20000
                    // selects page 1.
                    setTip(mSeekBar.getProgress(), false);
                }
                isTrackingTouching = false;
            }
        });

        // Pages are the intro page (Chinese and English intros joined by "|"), one page per tip,
        // then the finish page flagged isLast. With 3 tips childNum is 5, and page i + 1 belongs
        // to playback past timestamps[i].
        PreparePagerAdapter adapter = new PreparePagerAdapter(getChildFragmentManager());
         ExerciseVideoTipFragment f1 = ExerciseVideoTipFragment.newInstance(mTipVideo.introChinese + "|" + mTipVideo.introEnglish);
        adapter.add(f1);
        f1.getArguments().putBoolean(KEY_IS_FIRST, true);

        if (mTipVideo.tips != null) {
            for (String tip : mTipVideo.tips) {
                adapter.add(ExerciseVideoTipFragment.newInstance(tip));
            }
        }
        ExerciseVideoTipFragment finishVideoFragment = ExerciseVideoTipFragment.newInstance("完成视频与知识点学习");
        finishVideoFragment.getArguments().putBoolean("isLast", true);
        adapter.add(finishVideoFragment);
        childNum = adapter.getCount();
        // The counter is 1-based: page index 1 of 5 sets current index 2 against total 5.
        final int total = childNum;
        roundProgress = (CustomRoundProgress) root.findViewById(R.id.roundProgress);
        roundProgress.setTotalIndex(total);
        roundProgress.setCurrentIndex(1);
        mViewPager = (ViewPager) root.findViewById(R.id.view_pager);
        mViewPager.setAdapter(adapter);
        CirclePageIndicator indicator = (CirclePageIndicator) root.findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onIndicatorSelected(position);
                int index = position + 1;
                // On the finish page, where index equals total, the counter is hidden. On other
                // pages it is shown only outside fullscreen.
                if (index >= total) {
                    roundProgress.setVisibility(View.GONE);
                    roundProgress.setCurrentIndex(index);
                } else {
                    roundProgress.setCurrentIndex(index);
                    if (!isFullscreen())
                        roundProgress.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        // A showing countdown is cut short and playback resumes at once. Otherwise play level 0
        // (not playing) starts through the Wi-Fi check in loadData, and level 1 pauses.
        mediastart.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mediastart.setVisibility(View.GONE);
                if (vContinue.isShown()) {
                    hidePauseProgressBar();
                } else {

                    if (ivPlay.getDrawable().getLevel() == 0) {
                        loadData();
                    } else {
                        pauseVideo();
                    }
                }
            }
        });

        // Same logic as the centre icon, so both controls share one piece of state: the play
        // drawable level.
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                mediastart.setVisibility(View.GONE);
                if (vContinue.isShown()) {
                    hidePauseProgressBar();
                } else {
                    if (ivPlay.getDrawable().getLevel() == 0) {
                        loadData();
                    } else {
                        pauseVideo();
                    }
                }
            }
        });

        ivMute.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (mMediaPlayer == null)
                    return;

                startTimerHide();
                // Mute level 0 means sound on. mute() sets volume 0 and level 1; volume() restores
                // 1.0 and level 0.
                if (ivMute.getDrawable().getLevel() == 0) {
                    mute();
                } else {
                    volume();
                }
            }
        });

        // In fullscreen it animates back to portrait. Otherwise it hides the portrait bar, starts
        // the rotation, and sets level 1, which is what isFullscreen() reads. While not playing,
        // the centre icon is hidden during the animation and shown again by the animation's end
        // listener.
        ivFull.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (isFullscreen()) {
                    rel_top_landspace.setVisibility(View.GONE);
                    if (ivPlay.getDrawable().getLevel() == 0)
                        mediastart.setVisibility(View.GONE);
                    reverseScreen();
                } else {

                    rel_top.setVisibility(View.GONE);
                    if (ivPlay.getDrawable().getLevel() == 0)
                        mediastart.setVisibility(View.GONE);
                    fullScreen();
                    ivFull.getDrawable().setLevel(1);
                }
            }
        });
        llSubtitleChoose = root.findViewById(R.id.ll_subtitle_choose);

        btnSubtitle = root.findViewById(R.id.btn_subtitle);
        btnSubtitle.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                if (mMediaPlayer == null)
                    return;

                startTimerHide();
                // Toggles the two language buttons. The click is ignored until a player exists.
                if (btnSelectEnglish.isShown()) {
                    btnSelectEnglish.setVisibility(View.GONE);
                    btnSelectBoth.setVisibility(View.GONE);
                } else {
                    btnSelectEnglish.setVisibility(View.VISIBLE);
                    btnSelectBoth.setVisibility(View.VISIBLE);
                }
            }
        });
        btnSelectBoth.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startTimerHide();
                // If the bilingual track has not finished loading, mSrtSelected becomes null and
                // setSrt shows nothing. Later, parserSrt fills it in because the flag is now
                // false.
                isEnglishSelected = false;
                mSrtSelected = mSrtBoth;

                btnSelectBoth.setSelected(true);
                btnSelectEnglish.setSelected(false);
                btnSelectEnglish.setVisibility(View.GONE);
                btnSelectBoth.setVisibility(View.GONE);
                ((ImageView) btnSubtitle).setImageResource(R.drawable.pre_video_subtitle_all);
            }
        });
        btnSelectEnglish.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                startTimerHide();
                // If the English track is still loading, mSrtSelected becomes null until parserSrt
                // sees isEnglishSelected and selects the parsed list.
                isEnglishSelected = true;
                mSrtSelected = mSrtEnglish;

                btnSelectEnglish.setSelected(true);
                btnSelectBoth.setSelected(false);
                btnSelectEnglish.setVisibility(View.GONE);
                btnSelectBoth.setVisibility(View.GONE);
                ((ImageView) btnSubtitle).setImageResource(R.drawable.pre_video_subtitle_en);
            }
        });

        vContinue = (VideoPauseView) root.findViewById(R.id.iv_continue);
        // Only the animator's timing is used here: after 3600 ms its end listener hides the
        // countdown and resumes playback.
        mPauseAnimator = ValueAnimator.ofInt(0, 101);
        mPauseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

            }
        });
        // ValueAnimator also calls onAnimationEnd after cancel(), so cancelling the countdown
        // resumes playback through this listener as well.
        mPauseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                vContinue.setVisibility(View.GONE);
                vContinue.resetVideo();
                continueVideo();
            }
        });
        mPauseAnimator.setDuration(3600);
    }

    /**
     * Fullscreen state lives only in the full-screen button's drawable level, so every path into
     * or out of fullscreen has to set it to 1 or 0.
     */
    public boolean isFullscreen(){
        return ivFull.getDrawable().getLevel()==1;
    }


    /**
     * Ends a tip countdown early: cancels the animator if it is running, resets the overlay and
     * resumes playback immediately.
     */
    private void hidePauseProgressBar() {
        isCancelPause = false;
        if (mPauseAnimator.isRunning())
            mPauseAnimator.cancel();
        vContinue.setVisibility(View.GONE);
        vContinue.resetVideo();
        continueVideo();
    }

    /**
     * Reports 1 to the host if step 1 was ever recorded as finished, and -1 otherwise. The player
     * is released first, which also stops the subtitle timer.
     */
    public void finish() {
        releaseVideo();
        int state = stepStatusUtil.isEverFinished() ? 1 : -1;
        mHost.onTipFinish(state);
    }

    private void mute() {
        if (mMediaPlayer == null)
            return;

        mMediaPlayer.setVolume(0, 0);
        ivMute.getDrawable().setLevel(1);
    }

    private void volume() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.setVolume(1, 1);
        ivMute.getDrawable().setLevel(0);
    }


    /**
     * Computed only once, guarded by startY being nonzero. A video top at 200 px with height 400
     * on a 1080x1920 screen gives centerY 400, halfPhone 960 and endY 960 - 400 = 560.
     * Because the view is rotated 90 degrees, its width is scaled to the screen height and its
     * height to the screen width: 1920/1080 ≈ 1.78 and 1080/400 = 2.7.
     */
    private void initAnimation() {
        if (startY != 0) {
            return;
        }

        int[] location = new int[2];
        // Takes the window position of the video view, which must already be laid out; this runs
        // on the first full-screen tap.
        vVideo.getLocationInWindow(location);
        startY = location[1];

        int centerY = startY + vVideo.getHeight() / 2;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int halfPhone = displayMetrics.heightPixels / 2;
        endY = halfPhone - centerY;

        mScaleX = displayMetrics.heightPixels * 1f / vVideo.getWidth();
        mScaleY = displayMetrics.widthPixels * 1.0f / vVideo.getHeight();
    }

    /**
     * Hides the content below the video and sets the window fullscreen before animating. The
     * activity's orientation is not changed.
     */
    private void fullScreen() {
        video_content.setVisibility(View.GONE);
        mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        initAnimation();
        animator();
    }

    /**
     * Runs the same four animations backwards. video_content is made visible again only when that
     * animation ends.
     */
    public void reverseScreen() {
        ivFull.getDrawable().setLevel(0);

        getActivity().getWindow().setFlags(0, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);

        animatorReverse();
    }
    /**
     * Hides the landscape top bar on request.
     */
    public void  deletereltoplandspace(){
        rel_top_landspace.setVisibility(View.GONE);
    }

    /**
     * Posted to vControl so it runs on the UI thread, because the auto-hide timer calls it from a
     * Timer thread.
     */
    private void hideControlView() {
        vControl.post(new Runnable() {
            @Override
            public void run() {
                btnSelectEnglish.setVisibility(View.GONE);
                btnSelectBoth.setVisibility(View.GONE);
                if(ivFull.getDrawable().getLevel()==0){
                    vControl.setVisibility(View.GONE);
                    rel_top.setVisibility(View.GONE);
                }else{
                    vControl.setVisibility(View.GONE);
                    rel_top_landspace.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds a fresh MediaPlayer. continueVideo calls this only when no player exists.
     */
    private void play() {
        // Without a path nothing is built, although continueVideo still sets the play level to 1.
        if (TextUtils.isEmpty(mTipVideo.path)) {
            return;
        }

        if (mMediaPlayer == null || !mMediaPlayer.isPlaying()) {
            vScreenshot.setVisibility(View.GONE);
            progressWheel.setVisibility(View.VISIBLE);
            startTimerHide();

            String cacheUrl = mTipVideo.path;
            // Through the proxy, the player reads a local URL while the file is cached. The
            // previous listener is unregistered first, so one listener is registered per call.
            if(httpProxyCacheServer != null) {
                cacheUrl = httpProxyCacheServer.getProxyUrl(mTipVideo.path);
                if (cacheListener != null)
                    httpProxyCacheServer.unregisterCacheListener(cacheListener);
                cacheListener = new CacheListener() {
                    @Override
                    public void onCacheAvailable(File file, String url, int percentsAvailable) {
                        // Cache percentage maps to secondary progress. For example, 40% of a
                        // 300000 ms max gives 120000.
                        if(mSeekBar != null && mMediaPlayer != null)
                            mSeekBar.setSecondaryProgress(percentsAvailable * mSeekBar.getMax() / 100);
                    }
                };
                httpProxyCacheServer.registerCacheListener(cacheListener, mTipVideo.path);
            }

            try {
                // setSurface gets mSurface as it is now, which is null if the TextureView has not
                // yet reported its surface.
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setDataSource(cacheUrl);
                mMediaPlayer.setSurface(mSurface);
                mMediaPlayer.prepareAsync();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        // The seek bar's max is the duration in milliseconds, so progress and the
                        // tip timestamps share one unit.
                        mSeekBar.setMax(mMediaPlayer.getDuration());
                        mSeekBar.setVisibility(View.VISIBLE);
                        mp.start();

                        startTimerSubtitle();
                        progressWheel.setVisibility(View.GONE);

                        // On completion: stops the subtitle timer, leaves fullscreen, shows the
                        // screenshot and controls, rewinds to 0, clears the subtitle and moves the
                        // pager to its last page.
                        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (mTimerSubtitle != null)
                                    mTimerSubtitle.cancel();

                                // Completion in fullscreen returns to portrait first, so the
                                // finish page and controls appear in the normal layout.
                                if (ivFull.getDrawable().getLevel()==1){
                                    ivFull.getDrawable().setLevel(0);
                                    rel_top_landspace.setVisibility(View.GONE);
                                    reverseScreen();
                                }else {
                                    rel_top.setVisibility(View.VISIBLE);
                                }



                                vScreenshot.setVisibility(View.VISIBLE);
                                mediastart.setVisibility(View.VISIBLE);
                                vControl.setVisibility(View.VISIBLE);
                                ivPlay.getDrawable().setLevel(0); //暂停
                                // After the rewind, progress 0 is what continueVideo reads as
                                // "finished", so the next play returns the pager to the intro
                                // page.
                                mMediaPlayer.seekTo(0);
                                mSeekBar.setProgress(0);
                                postSrt("");
                                mViewPager.setCurrentItem(mViewPager.getAdapter().getCount() - 1);
                            }
                        });
                    }
                });
            } catch (IllegalArgumentException | SecurityException | IOException | IllegalStateException ignore) {
            }
        }
    }

    /**
     * Single entry point for starting or resuming. It acquires the wake lock, then builds the
     * player through play() when none exists, or restarts a paused one with its subtitle and hide
     * timers.
     */
    private void continueVideo() {
        if(wakeLock != null && !wakeLock.isHeld()){
            wakeLock.acquire();
            Log.i("video_wakelock","wake----------get");
        }

        if (mMediaPlayer == null) {
            play();
        } else {
            if (!mMediaPlayer.isPlaying()) {
                // Progress 0 means the video finished and was rewound, so the pager goes back to
                // the intro page.
                if (mSeekBar.getProgress() == 0) {
                    mViewPager.setCurrentItem(0);
                }
                mediastart.setVisibility(View.GONE);
                vScreenshot.setVisibility(View.GONE);
                mMediaPlayer.start();
                startTimerSubtitle();
                startTimerHide();
            }
        }

        // Set in every case, even while a new player is still preparing.
        ivPlay.getDrawable().setLevel(1);
    }

    /**
     * Pauses and stops the subtitle timer only if playing. The centre icon is shown unless the tip
     * countdown overlay is visible. The play level drops to 0 regardless.
     */
    private void pauseVideo() {
        mTimerHide.cancel();
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            if (!vContinue.isShown()) {
                mediastart.setVisibility(View.VISIBLE);
            }
            mMediaPlayer.pause();
            mTimerSubtitle.cancel();
        }
        ivPlay.getDrawable().setLevel(0);
    }

    /**
     * Rotates the video 90 degrees, shifts its centre to the screen's vertical centre by endY, and
     * scales it to fill the screen. The player is paused while this runs, without changing the
     * play level.
     */
    public void animator() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(vVideo, "rotation", 0, 90),
                ObjectAnimator.ofFloat(vVideo, "translationY", 0, endY),
                ObjectAnimator.ofFloat(vVideo, "scaleX", 1, mScaleX),
                ObjectAnimator.ofFloat(vVideo, "scaleY", 1, mScaleY)
        );
        animatorSet.start();
        // The play level stays 1 through this pause, which is how the end listener knows to
        // resume.
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
        animatorSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);
                if (mMediaPlayer != null) {
                    if (vContinue.isShown()) {
                        hidePauseProgressBar();
                    } else {
                        if (ivPlay.getDrawable().getLevel() == 1)
                            continueVideo();
                    }
                }


                rel_top_landspace.setVisibility(View.VISIBLE);
                if (ivPlay.getDrawable().getLevel() == 0)
                    mediastart.setVisibility(View.VISIBLE);
                // Each control inside the scaled video view gets the inverse scale so it keeps its
                // normal size on screen. With mScaleX 1.78 and mScaleY 2.7, an icon is scaled by
                // about 0.56 and 0.37.
                ivClose_landspace.setScaleX(1 / mScaleX);
                ivClose_landspace.setScaleY(1 / mScaleY);

                tvtitle_landspace.setScaleX(1 / mScaleX);
                tvtitle_landspace.setScaleY(1 / mScaleY);

                mediastart.setScaleX(1 / mScaleX);
                mediastart.setScaleY(1 / mScaleY);

                progressWheel.setScaleX(1 / mScaleX);
                progressWheel.setScaleY(1 / mScaleY);

                ivPlay.setScaleX(1 / mScaleX);
                ivPlay.setScaleY(1 / mScaleY);

                ivMute.setScaleX(1 / mScaleX);
                ivMute.setScaleY(1 / mScaleY);

                btnSubtitle.setScaleX(1 / mScaleX);
                btnSubtitle.setScaleY(1 / mScaleY);
                ivFull.setScaleX(1 / mScaleX);
                ivFull.setScaleY(1 / mScaleY);
                // The subtitle chooser gets only the X inverse and the language buttons only the Y
                // inverse. animatorReverse resets exactly these properties.
                llSubtitleChoose.setScaleX(1 / mScaleX);

                btnSelectBoth.setScaleY(1 / mScaleY);
                btnSelectEnglish.setScaleY(1 / mScaleY);
            }
        });
    }

    public void animatorReverse() {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(vVideo, "rotation", 90, 0),
                ObjectAnimator.ofFloat(vVideo, "translationY", endY, 0),
                ObjectAnimator.ofFloat(vVideo, "scaleX", mScaleX, 1),
                ObjectAnimator.ofFloat(vVideo, "scaleY", mScaleY, 1)
        );
        animatorSet.start();
        animatorSet.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {
                super.onAnimationEnd(animation);

                rel_top.setVisibility(View.VISIBLE);
                if (ivPlay.getDrawable().getLevel() == 0)
                    mediastart.setVisibility(View.VISIBLE);
                ivClose_landspace.setScaleX(1);
                ivClose_landspace.setScaleY(1);
                tvtitle_landspace.setScaleX(1);
                tvtitle_landspace.setScaleY(1);
                mediastart.setScaleX(1);
                mediastart.setScaleY(1);

                progressWheel.setScaleX(1);
                progressWheel.setScaleY(1);

                ivPlay.setScaleX(1);
                ivPlay.setScaleY(1);

                ivMute.setScaleX(1);
                ivMute.setScaleY(1);

                btnSubtitle.setScaleX(1);
                btnSubtitle.setScaleY(1);
                ivFull.setScaleX(1);
                ivFull.setScaleY(1);
                llSubtitleChoose.setScaleX(1);

                btnSelectBoth.setScaleY(1);
                btnSelectEnglish.setScaleY(1);

                video_content.setVisibility(View.VISIBLE);


            }
        });
    }

    /**
     * Restarts a one-shot 3600 ms timer; each control interaction calls this to push the hide
     * back.
     */
    private void startTimerHide() {
        if (mTimerHide != null) {
            mTimerHide.cancel();
        }
        mTimerHide = new Timer();
        mTimerHide.schedule(new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; while not playing (level 0), the controls stay up.
                if (ivPlay.getDrawable().getLevel() == 0) return;

                postHideCloseView();
                hideControlView();
            }
        }, 3600);
    }

    private void postHideCloseView() {
        if (mRoot == null) {
            return;
        }
        mRoot.post(new Runnable() {
            @Override
            public void run() {
            }
        });

    }

    /**
     * Polls the player every 200 ms on a Timer thread, after a 200 ms delay. Each tick updates the
     * subtitle, seek bar and tip page from a single position read.
     */
    private void startTimerSubtitle() {
        if (mTimerSubtitle != null)
            mTimerSubtitle.cancel();
        mTimerSubtitle = new Timer();
        mTimerSubtitle.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                // A released player ends the timer from inside its own task.
                if (mMediaPlayer == null) {
                    mTimerSubtitle.cancel();
                    return;
                }

                int position = 0;
                // getCurrentPosition can throw once the player is in a bad state, so that tick is
                // skipped.
                try {
                    position = mMediaPlayer.getCurrentPosition();
                } catch (Exception e) {
                    return;
                }

                setSrt(position);
                setSeekBar(position);
                setTipByTimer(position, true);
            }
        }, 200, 200);
    }

    /**
     * Scans for the cue whose half-open range [startTime, endTime) holds the position. A cue of
     * 1000..3500 shows at 1000 and 3499 but not at 3500. No match clears the text.
     */
    private void setSrt(int position) {
        if (mSrtSelected == null || mSrtSelected.isEmpty()) {
            return;
        }

        for (Srt srt : mSrtSelected) {
            if (position >= srt.startTime && position < srt.endTime) {
                postSrt(srt.content);
                return;
            }
        }
        postSrt("");
    }

    /**
     * Skips the post when the text is already showing, so the 200 ms ticks do not fill the UI
     * queue. The check runs on the timer thread; the write is posted to the view.
     */
    private void postSrt(String text) {
        if (tvSrt.getText().equals(text)) {
            return;
        }

        tvSrt.post(new Runnable() {
            @Override
            public void run() {
                tvSrt.setText(text);
            }
        });
    }

    /**
     * Maps a position to a page: the first timestamp greater than the position gives its index,
     * and a position at or past every timestamp gives timestamps.length. With {10000, 30000}: 5000
     * gives 0, 10000 gives 1, 45000 gives 2.
     */
    private void setTip(int position, boolean showFocusView) {
        if (mTipVideo.timestamps == null || mTipVideo.timestamps.length == 0) {
            return;
        }
        for (int i = 0; i < mTipVideo.timestamps.length; i++) {
            if (position < mTipVideo.timestamps[i]) {
                setCurrentTip(i, showFocusView);
                return;
            }
        }
        setCurrentTip(mTipVideo.timestamps.length, showFocusView);
    }

    /**
     * Acts only when the position has just crossed timestamps[i] coming from segment i, that is
     * when nowLocation equals i, and then selects page i + 1. With {10000, 30000}, ticks at 9800
     * and 10000 move nowLocation from 0 to 1 and select page 1 once. A backward seek or a jump
     * over several timestamps only updates nowLocation.
     */
    private void setTipByTimer(int position, boolean showFocusView) {
        if (mTipVideo.timestamps == null || mTipVideo.timestamps.length == 0) {
            return;
        }
        for (int i = mTipVideo.timestamps.length - 1; i >= 0; i--) {
            if (position >= mTipVideo.timestamps[i]) {

                if (i + 1 - 1 == nowLocation)
                    setCurrentTip((i + 1), showFocusView);

                nowLocation = i + 1;
                return;
            }
        }
        nowLocation = 0;
    }
    /**
     * Page 0, calls not from the timer, and fullscreen all switch pages at once on the UI thread.
     * The timer path may first pause with the countdown overlay, then slides the page in.
     */
    private void  setCurrentTip(final int index,boolean fromTimer){
        if(getActivity()==null) {
            return;
        }

        // The fullscreen check keeps the countdown and page shake from running while the pager is
        // not shown beside the rotated video.
        if(index==0 || !fromTimer || isFullscreen()){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isVideoSeek = true;
                    mViewPager.setCurrentItem(index);
                }
            });
            return;
        }

        boolean enablePause=false;
        int position;
        try {
            position = mMediaPlayer.getCurrentPosition();
        } catch (Exception e) {
            return;
        }
        // Pauses only within 210 ms after a timestamp, just over one 200 ms tick. With a timestamp
        // of 10000, a position of 10150 pauses but 10250 does not.
        for (int i = 0; i < mTipVideo.timestamps.length; i++){
            if(position > mTipVideo.timestamps[i] &&
                    position - mTipVideo.timestamps[i] < 210){
                enablePause = true;
                break;
            }
        }

        if(enablePause){
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    vContinue.setVisibility(View.VISIBLE);
                    pauseVideo();
                }
            });
        }

        // Runs whether or not a pause was triggered. The countdown itself starts only if the
        // overlay is visible.
        animatorViewPager(index);
    }

    /**
     * After 500 ms it changes page and plays a decaying horizontal shake of 20, 0, 10, 0, 5, 0 px.
     * When the shake ends, it waits one more second and, if the overlay is still showing, starts
     * the countdown animator and the overlay's animation.
     */
    private void animatorViewPager(final int index) {
        mViewPager.postDelayed(new Runnable() {
            @Override
            public void run() {

                if(isCancelPause){
                    isCancelPause = false;
                    hidePauseProgressBar();
                    return;
                }

                isVideoSeek = true;
                mViewPager.setCurrentItem(index);

                // Runs on the UI thread via postDelayed, so the pager and animators are touched
                // safely here.
                ObjectAnimator objectAnimator=ObjectAnimator.ofFloat(mViewPager, "translationX", 20, 0f, 10, 0, 5, 0)  ;

                objectAnimator.addListener(new com.nineoldandroids.animation.AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(com.nineoldandroids.animation.Animator animation) {

                        vContinue.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (vContinue.isShown()) {
                                    mPauseAnimator.start();
                                    vContinue.startVideo();
                                }
                            }
                        }, 1000);
                    }
                });
                objectAnimator.start();
                // A second check right after starting, so a cancellation that arrived during the
                // page change still resumes playback and stops the shake.
                if(isCancelPause){
                    isCancelPause = false;
                    hidePauseProgressBar();
                    objectAnimator.cancel();
                }

            }
        }, 500);
    }

    /**
     * Reaching the last page adds 30 to the host's totalScore once, and records the step as
     * finished every time. The score view appears 112 dp above the root's bottom centre, which is
     * 336 px at density 3.
     */
    private void onIndicatorSelected(int index) {
        if(getActivity()==null)return;
        final float bottomSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,112,getResources().getDisplayMetrics());

        if (index == childNum - 1) {
            if (isFirstFinish) {
                activityHost.totalScore += 30;
                mRoot.post(new Runnable() {
                    @Override
                    public void run() {
                        // Posting defers the size read to the UI queue. Passing !isFullscreen()
                        // tells the host which layout the score animation is for.
                        showAddScoreView(mRoot.getWidth() / 2, mRoot.getHeight() - (int) bottomSpace, 30
                                ,!isFullscreen());
                    }
                });
                isFirstFinish = false;
            }
            // Saved on every visit to the finish page, independent of the one-time score.
            stepStatusUtil.trySaveFinishedStatus();
        }

        // Marks page changes made by playback rather than by a swipe; it is reset here for the
        // next change.
        if (isVideoSeek) {
            isVideoSeek = false;
            return;
        }

    }

    /**
     * Called from the timer thread every 200 ms, but skipped during a drag.
     */
    private void setSeekBar(int position) {
        if (isTrackingTouching) {
            return;
        }
        mSeekBar.setProgress(position);
    }

    /**
     * Stops and releases the player, then nulls the field so later null checks see no player. The
     * subtitle timer is cancelled because its ticks read mMediaPlayer.
     */
    private void releaseVideo() {
        if (mMediaPlayer == null) {
            return;
        }
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        if (mTimerSubtitle != null) {
            mTimerSubtitle.cancel();
        }
    }

    /**
     * Undoes onCreate and play: receiver, cache listener, player, then the wake lock if it is
     * still held.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTipVideo != null)
            getActivity().unregisterReceiver(headsetReceiver);
        if (httpProxyCacheServer != null && cacheListener != null)
            httpProxyCacheServer.unregisterCacheListener(cacheListener);
        hostActivity.mStatisticData.clear();
        releaseVideo();
        if(wakeLock != null && wakeLock.isHeld()){
            wakeLock.release();
            Log.i("video_wakelock","wake----------gone");
        }
    }

    @Override
    public void reset() {

    }

    /**
     * Back first leaves fullscreen and consumes the event; only in portrait does it fall through
     * to the base handling.
     */
    @Override
    public boolean onBackPressed() {
        if (ivFull.getDrawable().getLevel()==1){
            rel_top_landspace.setVisibility(View.GONE);
            reverseScreen();
            ivFull.getDrawable().setLevel(0);
            return true;
        }

        return super.onBackPressed();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only stores the surface. Playback waits for a tap, and each new player receives this
        // Surface in play().
        mSurface = new Surface(surface);
    }

    /**
     * Saves the position, then releases the player and the Surface. Returning true lets the
     * TextureView release the SurfaceTexture itself.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if(mMediaPlayer != null){
            currentPosition = mMediaPlayer.getCurrentPosition();
        }
        releaseVideo();
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Forwards the screen position, points and orientation to the host, which shows the score.
     */
    public void showAddScoreView(int x, int y, int score,boolean portraitType) {
        mHost.addScore(x, y, score,portraitType);
    }

    /**
     * On Wi-Fi, playback starts at once. On other networks, a dialog first reports the video's
     * size.
     */
    private void loadData() {
        if (NetworkUtil.isWifiConnected(MyApplication.getInstance())) {
            continueVideo();
            startTimerHide();
        } else {
            showTipNotWifi();
        }
    }

    /**
     * Opens a connection only to read the Content-Length and formats it in megabytes with up to
     * two decimals; 7864320 bytes gives 7.5. Any error leaves the dialog message null.
     */
    private void showTipNotWifi() {
        progressWheel.setVisibility(View.VISIBLE);
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                try {
                    URL url = new URL(mTipVideo.path);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
                    // Content-Length is in bytes and is divided twice by 1024 to get megabytes.
                    int length = httpURLConnection.getContentLength();
                    DecimalFormat decimalFormat = new DecimalFormat(".##");
                    String result = String.format(
                            getString(R.string.tip_not_wifi),
                            decimalFormat.format(length / 1024f / 1024));
                    httpURLConnection.disconnect();
                    return result;
                } catch (Exception ignore) {
                }
                return null;
            }

            @Override
            protected void onPostExecute(String s) {
                if (getActivity() == null) {
                    return;
                }

                progressWheel.setVisibility(View.GONE);
                // The continue button sets play level 1 and resumes through continueVideo. Cancel
                // only brings the centre icon back.
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext())
                        .setMessage(s)
                        .setCancelable(true);
                builder.setTitle("提示");
                builder.setNegativeButton(mContext.getString(R.string.watch_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialogInterface, int i) {
                                VdsAgent.onClick(this, dialogInterface, i);
                                dialogInterface.dismiss();
                                // Play is started through continueVideo here.
                                ivPlay.getDrawable().setLevel(1);
                                continueVideo();
                            }
                        });
                builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(DialogInterface dialogInterface, int i) {
                        VdsAgent.onClick(this, dialogInterface, i);
                        dialogInterface.dismiss();
                        mediastart.setVisibility(View.VISIBLE);
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
                VdsAgent.showDialog((Dialog) dialog);
            }
        }.execute();
    }

    /**
     * Resumes only with a nonempty tag, an attached activity and the screen on.
     */
    private void tryContinueVideo(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        Context context = getActivity();
        if (context == null) {
            return;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (powerManager == null) {
            return;
        }
        if (powerManager.isScreenOn()) {
            continueVideo();
            startTimerHide();
        }

    }

    /**
     * Restarts only what onPause interrupted, as recorded in isStopping. In fullscreen the
     * portrait top bar is kept hidden.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMediaPlayer != null && isStopping) {
            isStopping = false;
            if (ivFull.getDrawable().getLevel() == 1){
                rel_top.setVisibility(View.GONE);
            }
            continueVideo();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * Playing, or paused at a tip countdown, sets isStopping so onResume restarts playback. Not
     * started or paused by the user only drops the wake lock. The control bar is shown again in
     * every case.
     */
    @Override
    public void onPause() {
        super.onPause();
        if(mMediaPlayer == null) return;

        if (mMediaPlayer.isPlaying()) {//正在播放的
            isStopping = true;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.i("video_wakelock", "wake----------gone");
            }
            pauseVideo();
        } else if (vContinue.isShown()) {//切换到后台时展示pausView的
            hidePauseProgressBar();
            isStopping = true;
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.i("video_wakelock", "wake----------gone");
            }
            pauseVideo();
        } else if (ivPlay.getDrawable().getLevel() == 0) { //暂停和未开始的
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLock.release();
                Log.i("video_wakelock", "wake----------gone");
            }

        }

        // The portrait top bar is restored only outside fullscreen.
        vControl.setVisibility(View.VISIBLE);
        if(ivFull.getDrawable().getLevel()==0){
            rel_top.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Pauses when audio becomes noisy, such as wired headphones being unplugged, or when the
     * Bluetooth headset profile reports disconnected. It never resumes playback.
     */
    private class HeadsetReceiver extends BroadcastReceiver {

        IntentFilter filter = new IntentFilter();
        BluetoothAdapter bluetoothAdapter;

        public HeadsetReceiver() {
            filter.addAction(AudioManager.ACTION_AUDIO_BECOMING_NOISY);
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
            // getDefaultAdapter returns null on devices without Bluetooth, and
            // isBluetoothDisconnected is then false.
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            if (mMediaPlayer == null) {
                return;
            }

            // Both branches require a player, and pause only if it is currently playing.
            switch (intent.getAction()) {
                case AudioManager.ACTION_AUDIO_BECOMING_NOISY: {
                    LogUtil.d(TAG, "ACTION_AUDIO_BECOMING_NOISY mediaPlayer pause. ");
                    if (mMediaPlayer.isPlaying()) {
                        pauseVideo();
                    }
                    break;
                }
                case BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED: {
                        LogUtil.d(TAG, "" + bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET));
                    if (isBluetoothDisconnected() && mMediaPlayer.isPlaying()) {
                        pauseVideo();
                    }

                    break;
                }
            }
        }

        /**
         * Queries the adapter's current HEADSET profile state instead of reading the intent's
         * extras.
         */
        private boolean isBluetoothDisconnected() {
            return bluetoothAdapter != null && bluetoothAdapter.getProfileConnectionState(BluetoothHeadset.HEADSET) == BluetoothHeadset.STATE_DISCONNECTED;
        }
    }

}
