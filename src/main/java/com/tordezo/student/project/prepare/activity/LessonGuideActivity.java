/*
 * Shows a lesson's three preparation steps (video, vocabulary, exercise) and opens PrepareActivity
 * for the one tapped. onCreate reads the lesson identity from the intent: either numeric level,
 * unit and lesson ids or a serialized ClassData. loadData then fetches the LessonDetailEntity that
 * every later action depends on. Vocabulary and exercise cards start locked, and initStepStatus
 * unlocks each once LessonStepStatusUtil reports it finished. onResume repeats that check after
 * the first successful load and plays an unlock sound when a lock overlay disappears. Before
 * opening vocabulary or exercise, showPrepare downloads their audio, and exercise downloads write
 * local paths back into the entity passed on.
 */
package com.tordezo.student.project.prepare.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.cardview.widget.CardView;

import com.tordezo.student.R;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.MultiDownloadUtil;
import com.tordezo.student.project.prepare.utils.LessonStepStatusUtil;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.ui.preview.PreviewActivity;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.pnikosis.materialishprogress.ProgressWheel;

import java.util.HashSet;
import java.util.Set;

public class LessonGuideActivity extends PrepareBaseActivity  {

    public int mLessonId;
    public int mId;
    public int mUnitId;
    /**
     * -1 marks that no level was supplied; loadData's success handler then takes the level, unit
     * and lesson ids from the server response instead.
     */
    public int mLevelId = -1;
    private LessonDetailEntity mLessonDetail;

    private LinearLayout materialContainer;

    private View materialLine;

    private LinearLayout line_lock_world,
            line_lock_exe;
    private ImageView iv_dot_two,
            iv_dot_three;

    private CardView cardview_world;
    private CardView cardview_exe;
    private CardView cardview_video;

    private String lessonName;


    private FrameLayout v_cover;
    private ProgressWheel progress_bar;
    /**
     * Stays true until loadData succeeds, so onResume skips the unlock check until mLessonDetail
     * and the ids are settled.
     */
    private Boolean isFrist = true;
    private ClassData classData;
    private String cId = "";
    private String TAG = "LessonGuideActivity";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lesson);

        initSoundPool();
        Bundle args = getIntent().getExtras();
        if (args != null) {
            if (args.containsKey("lessonName"))
                this.lessonName = args.getString("lessonName");
            if (args.containsKey("cId"))
                this.cId = args.getString("cId");
            mLevelId = args.getInt("level", -1);
            mUnitId = args.getInt("unit", 0);
            mLessonId = args.getInt("lesson", 0);
            mId = args.getInt("mId", 0);
            String classDataStr = getIntent().getStringExtra("classData");

            // When a ClassData is supplied, the material entry is shown, and loadData requests the
            // lesson by its material id instead of level, unit and lesson.
            if (!TextUtils.isEmpty(classDataStr)) {
                classData = JSON.parseObject(classDataStr, ClassData.class);
                materialContainer = findViewById(R.id.material_container);
                materialLine = findViewById(R.id.material_split_line);
                materialContainer.setVisibility(View.VISIBLE);
                materialLine.setVisibility(View.VISIBLE);
                materialContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(LessonGuideActivity.this, PreviewActivity.class);
                        // The parsed ClassData is turned back into JSON so it travels as the same
                        // string extra this screen received.
                        intent.putExtra("classData", JSON.toJSONString(classData));
                        startActivity(intent);
                    }
                });
            }
        }

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        line_lock_world = findViewById(R.id.line_lock_world);
        line_lock_exe = findViewById(R.id.line_lock_exe);
        iv_dot_two = findViewById(R.id.iv_dot_two);
        iv_dot_three = findViewById(R.id.iv_dot_three);
        progress_bar = findViewById(R.id.progress_bar);
        v_cover = findViewById(R.id.v_cover);

        cardview_exe = findViewById(R.id.cardview_exe);
        cardview_exe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrepare(2);
            }

        });

        cardview_video = findViewById(R.id.cardview_video);
        cardview_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrepare(0);
            }

        });

        cardview_world = findViewById(R.id.cardview_world);
        cardview_world.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPrepare(1);
            }

        });

        // Only the video card is usable from the start; the other two stay disabled until
        // initStepStatus finds their step finished.
        cardview_world.setEnabled(false);
        cardview_exe.setEnabled(false);

        // Called after every view lookup, because loadData and its callbacks use v_cover,
        // progress_bar and the lock views.
        loadData();

    }


    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    private int mSoundId;

    /**
     * Loads the unlock sound once at creation; with a maximum of one stream, only one sound plays
     * at a time.
     */
    private void initSoundPool() {
        // 第一个参数：同时播放数量
        // 第二个参数：声音流类型
        // 第三个参数：声音的品质(质量)
        mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);

        //AudioManager：管理声和声道
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        // 参数是上下文，资源文件Id，优先级
        mSoundId = mSoundPool.load(this, R.raw.unlock, 1);
    }

    private void playSound() {

        // 播放音效
        // 返回值一个流ID
        // 参数：音效ID，左右声道音量，优先级，循环模式，速率
        float streamVolumeCurrent = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // The music stream's current volume index is used for both channels, so a muted stream
        // (index 0) plays silently; loop 0 plays once and rate 1 is normal speed.
        mSoundPool.play(mSoundId, streamVolumeCurrent,
                streamVolumeCurrent, 0, 0, 1);
    }


    // step: 0 video, 1 vocabulary, 2 exercise
    private void showPrepare(int step) {

        // Taps made before loadData has succeeded do nothing.
        if (mLessonDetail == null) {
            return;
        }

        // Video needs no download and opens directly. Vocabulary and exercise first fetch their
        // audio and open only after the download succeeds; if no usable URL is found, nothing
        // opens.
        if (step == 0) {
            if (mLessonDetail.video == null) {
                return;
            }
            launchPreareActivity(step);
        } else if (step == 1 && mLessonDetail.tips != null) {

            Set<MultiDownloadUtil.Source> urls = new HashSet<>();
            for (LessonDetailEntity.TipAudio audio : mLessonDetail.tips) {
                if (TextUtils.isEmpty(audio.audio))
                    continue;
                // The callback is empty: tip audio is only fetched ahead of time, and no local
                // path is recorded.
                urls.add(new MultiDownloadUtil.Source(audio.audio, 0, 0, new MultiDownloadUtil.OnSourceDownloadedListener() {
                    @Override
                    public void onDownloaded(String outputPath, MultiDownloadUtil.Source source) {

                    }
                }));
            }

            if (urls.size() > 0)
                downloadResources(urls, step);
        } else if (step == 2 && mLessonDetail.exercises != null) {
            Set<MultiDownloadUtil.Source> urls = new HashSet<>();
            for (LessonDetailEntity.Exercise exercise : mLessonDetail.exercises) {
                setLocalAudio(exercise, urls);
                setLocalAudios(exercise, urls);
            }
            if (urls.size() > 0)
                downloadResources(urls, step);
        }
    }

    /**
     * Queues the exercise's single audio and, once it is downloaded, stores the local path in
     * exercise.localAudio.
     */
    private void setLocalAudio(final LessonDetailEntity.Exercise exercise, Set<MultiDownloadUtil.Source> urls) {
        if (TextUtils.isEmpty(exercise.audio))
            return;

        urls.add(new MultiDownloadUtil.Source(exercise.audio, 0, 0, new MultiDownloadUtil.OnSourceDownloadedListener() {
            @Override
            public void onDownloaded(String outputPath, MultiDownloadUtil.Source source) {
                exercise.localAudio = outputPath;
            }
        }));
    }

    private void setLocalAudios(final LessonDetailEntity.Exercise exercise, Set<MultiDownloadUtil.Source> urls) {
        if (exercise.audios == null || exercise.audios.size() <= 0) {
            return;
        }

        // The callback writes outputPath into localAudios at source.type, which relies on that
        // field holding the index i passed here. Empty entries are skipped and leave their slots
        // untouched: audios [a, "", c] fills slots 0 and 2.
        for (int i = 0; i < exercise.audios.size(); i++) {
            final String src = exercise.audios.get(i);
            if (TextUtils.isEmpty(src))
                continue;
            urls.add(new MultiDownloadUtil.Source(src, i, 0, new MultiDownloadUtil.OnSourceDownloadedListener() {
                        @Override
                        public void onDownloaded(String outputPath, MultiDownloadUtil.Source source) {
                            int type = source.type;
                            exercise.localAudios[type] = outputPath;
                        }
                    }

            ));
        }
    }

    /**
     * Retry calls this method again with the same set and step, so the same batch is requested
     * once more. Cancel leaves the screen as it was, and only success opens the step.
     */
    private void downloadResources(final Set<MultiDownloadUtil.Source> urls, final int step) {
        new MultiDownloadUtil().download(LessonGuideActivity.this, urls,
                new MultiDownloadUtil.MultiDownloadDialogListener(LessonGuideActivity.this,true, new MultiDownloadUtil.DownloadListener() {
                    @Override
                    public void retry() {
                        downloadResources(urls, step);
                    }

                    @Override
                    public void onCancel() {

                    }
                }) {
                    @Override
                    public void onSuccess(Set<MultiDownloadUtil.Source> urls) {
                        launchPreareActivity(step);
                    }
                }, true);
    }

    private void launchPreareActivity(int step) {
        Intent intent = new Intent(this, PrepareActivity.class);
        // The whole entity travels as an extra, including any local audio paths the download
        // callbacks wrote into its exercises.
        intent.putExtra("LessonDetail", mLessonDetail);
        intent.putExtra("step", step);
        if (!TextUtils.isEmpty(lessonName))
            intent.putExtra("lessonName", lessonName);
        if (!TextUtils.isEmpty(cId))
            intent.putExtra("cId", cId);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on returning from a step screen; passing true lets initStepStatus play the unlock
        // sound for steps finished in the meantime.
        if (!isFrist) {
            initStepStatus(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the pool together with its loaded unlock sound.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

    private void loadData() {
        v_cover.setVisibility(View.VISIBLE);
        progress_bar.setVisibility(View.VISIBLE);

        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        String mUid = LocalUserInfo.getUid();
        String lid = null;
        String unitId = null;
        String lessonId = null;
        String mid = null;

        // Only one identity is sent: the level, unit and lesson ids when there is no ClassData,
        // otherwise the material id, with the unused parameters passed as null. Without a level
        // extra, lid becomes "-1".
        if (classData == null) {
            lid = String.valueOf(mLevelId);
            unitId = String.valueOf(mUnitId);
            lessonId = String.valueOf(mLessonId);
        } else {
            mid = classData.materials.mid;
        }

        addSubscription(apiStores.getSmiledailyLessonDetail(lid, unitId, lessonId, mUid, mid), new ApiCallback<LessonDetailEntity>() {
            @Override
            public void onSuccess(LessonDetailEntity result) {
                v_cover.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);

                mLessonDetail = result;
                // When the intent supplied a level, its level and unit overwrite those in the
                // response. Otherwise the response must carry id, levelId and unitId, and those
                // become the screen's ids.
                if (mLevelId != -1) {
                    mLessonDetail.levelId = Integer.toString(mLevelId);
                    mLessonDetail.unitId = Integer.toString(mUnitId);
                } else {
                    //验证参数是否正确
                    if (TextUtils.isEmpty(mLessonDetail.id) || TextUtils.isEmpty(mLessonDetail.levelId)
                            || TextUtils.isEmpty(mLessonDetail.unitId)) {
                        Toast toast = Toast.makeText(LessonGuideActivity.this, getString(R.string.fail), Toast.LENGTH_SHORT);
                        toast.show();
                        VdsAgent.showToast(toast);
                        // Returning here skips initStepStatus and leaves isFrist true, so the
                        // locked cards stay locked and onResume will not check them again.
                        return;
                    }
                    mLevelId = NumberUtil.toInt(mLessonDetail.levelId, 0);
                    mUnitId = NumberUtil.toInt(mLessonDetail.unitId, 0);
                    mLessonId = NumberUtil.toInt(mLessonDetail.id, 0);
                }

                // Called with false so the first check unlocks silently; setting isFrist
                // afterwards turns on the checks in onResume.
                initStepStatus(false);
                isFrist = false;
            }

            @Override
            public void onFailure(String msg) {

                v_cover.setVisibility(View.GONE);
                progress_bar.setVisibility(View.GONE);
                Toast toast = Toast.makeText(LessonGuideActivity.this,
                        TextUtils.isEmpty(msg) ? getString(R.string.fail) : msg, Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);

            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void initStepStatus(boolean showSoud) {

        //vocabulary
        LessonStepStatusUtil statusUtil = new LessonStepStatusUtil(1);
        // Step numbers 1 and 2 match the vocabulary and exercise steps in showPrepare, and the
        // status is looked up by the current level, unit and lesson ids.
        statusUtil.init(this, mLevelId, mUnitId, mLessonId);
        if (statusUtil.isEverFinished()) {
            //声音提示
            if (showSoud && line_lock_world.getVisibility() == View.VISIBLE) {
                // The sound plays only while the lock overlay is still visible, which means on the
                // change from locked to unlocked and not on every resume.
                playSound();
            }


            // Unlocking enables the card, swaps the dot image and hides the lock; nothing here
            // locks a step again.
            cardview_world.setEnabled(true);
            iv_dot_two.setImageResource(R.drawable.pre_activation_dot2);
            line_lock_world.setVisibility(View.GONE);


        }

        //ex
        LessonStepStatusUtil statusUtil_ex = new LessonStepStatusUtil(2);
        statusUtil_ex.init(this, mLevelId, mUnitId, mLessonId);
        if (statusUtil_ex.isEverFinished()) {

            //声音提示
            if (showSoud && line_lock_exe.getVisibility() == View.VISIBLE) {
                // Uses the same locked-to-unlocked test as vocabulary, so both steps can trigger
                // the sound in one resume.
                playSound();
            }

            cardview_exe.setEnabled(true);
            iv_dot_three.setImageResource(R.drawable.pre_activation_dot3);
            line_lock_exe.setVisibility(View.GONE);
        }

    }

    /**
     * Converts the gap between two numeric strings, treated as milliseconds, into whole minutes
     * with integer division: a difference of 150000 gives 150 seconds and then 2 minutes, and a
     * negative gap gives a negative result.
     */
    private int getSpaceMinutes(String start, String end) {

        long stime = NumberUtil.toLong(start);
        long etime = NumberUtil.toLong(end);
        int minutes = (int) ((etime - stime) / 1000 / 60);

        return minutes;
    }
}
