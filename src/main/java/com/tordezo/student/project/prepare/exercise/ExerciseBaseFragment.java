/*
 * Serves as the abstract base for one exercise screen that runs inside a PrepareFragment parent
 * within a PrepareActivity. onCreate reads the exercise from the arguments, and onCreateView
 * inflates the layout id given to inflate() once, caches it and hands it to the subclass's
 * initLayout. Time runs from onResume and is added up on onPause and on each save.
 * saveStatisticRecord appends a record to the activity's mStatisticData before the host is asked
 * to advance. Wrong words are matched against the host's tip lists and reported to the server.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.entity.StatisticRecord;
import com.tordezo.student.project.prepare.fragment.PrepareFragment;
import com.tordezo.student.project.prepare.fragment.RequestFragment;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.growingio.android.sdk.utils.LogUtil;

import java.util.ArrayList;

public abstract class ExerciseBaseFragment extends RequestFragment {

    private static final String TAG = ExerciseBaseFragment.class.getName();

    /**
     * 总耗费时间
     */
    protected long mTimeStart;
    /**
     * Milliseconds added up across resume periods and never reset here, so each saved record
     * carries the running total; 2500 ms is stored as 2 seconds after integer division.
     */
    protected int mTimeSpend = 0;

    /**
     * 单个练习的得分
     */
    protected int mScore = 0;

    /**
     * 判断本次练习是否已结束，若已结束，则下次直接跳转到下个练习
     */
    public boolean isEnd = false;

    /**
     * 单个练习的得分
     */
    public int mPlusScore = 0;

    /**
     * Set by subclasses on a wrong answer; ExerciseChoiceAccentFragment uses it to withhold the
     * exercise score.
     */
    public boolean isWrong = false;

    /**
     * 记录单词错误的，要往服务器提交
     */
    protected ArrayList<String> mWrongWord;

    /**
     * 记录句子错误的，要往服务器提交
     */
    protected ArrayList<String> mWrongSentence;

    protected PrepareFragment mHost;

    /**
     * 必须再Score 之后 再执行 nextExercise()
     */
    protected void postDelayNext(View v, int delay) {
        // The delayed run checks getActivity() because the fragment may be detached before the
        // delay ends.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                nextExercise();
            }
        }, delay);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    protected PrepareActivity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both casts require this fragment to be a child of a PrepareFragment inside a
        // PrepareActivity, or they throw ClassCastException.
        mHost = (PrepareFragment) getParentFragment();
        hostActivity = (PrepareActivity) getActivity();
        if (getArguments() != null && getArguments().containsKey("exercise")) {
            mExercise = (LessonDetailEntity.Exercise) getArguments().getSerializable("exercise");
        } else {
            mExercise = new LessonDetailEntity.Exercise();
        }
        mHost.showScore(hostActivity.totalScore, 0);
        mWrongWord = new ArrayList<>();
        mWrongSentence = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        mHost.reset();
        super.onDestroy();
    }

    /**
     * isEnd is set after the host is told to move on, and ExerciseChoiceAccentFragment's onResume
     * then skips loading.
     */
    public void nextExercise() {
        saveStatisticRecord();
        mHost.next(position);
        isEnd = true;
    }

    /**
     * Same save-and-advance as nextExercise but leaves isEnd false.
     */
    public void nextExerciseQuestion() {
        saveStatisticRecord();
        mHost.next(position);
    }

    protected void saveStatisticRecord() {
        // Adds the time since the last onResume or save and appends a new record on every call, so
        // each move forward adds one record.
        long now = System.currentTimeMillis();
        mTimeSpend += now - mTimeStart;
        mTimeStart = now;
        // Because mTimeSpend is cumulative, saving after 3 s and then after 5 s more gives records
        // of 3 and 8 seconds.
        StatisticRecord record = new StatisticRecord(mExercise.id, mTimeSpend / 1000, mScore, mWrongWord, mWrongSentence);
        hostActivity.mStatisticData.add(record);
    }

    protected void showScore(int startIndex, int score) {
        // Only a positive score replaces mScore and mPlusScore; a zero score still reaches the
        // host but keeps the earlier values.
        if (score > 0) {
            mScore = score;
            mPlusScore = score;
        }
        mHost.showScore(startIndex, score);
    }

    /**
     * 找到错词对应的 tip，并把结果提交到服务器
     */
    protected void addWrongWord(String answerOrText) {
        String tipId = null;
        // mTipContents and mTipId are read as parallel lists: the tip id comes from the same index
        // as the matching text.
        if (!TextUtils.isEmpty(answerOrText) && mHost.mTipContents.contains(answerOrText)) {
            int index = mHost.mTipContents.indexOf(answerOrText);
            tipId = mHost.mTipId.get(index);
        }
        // Only a found, non-empty id is sent; the call is registered through addSubscription and a
        // failure is only logged.
        if (!TextUtils.isEmpty(tipId) && mHost.mTipId.contains(tipId)) {
            addSubscription(ApiClient.retrofit().create(ApiStores.class).saveTipResult(tipId), new ApiCallback<BaseEntity>() {
                @Override
                public void onSuccess(BaseEntity model) {

                }

                @Override
                public void onFailure(String msg) {
                    LogUtil.e(TAG, "saveTipResult failed ,msg:" + msg);
                }

                @Override
                public void onFinish() {

                }
            });
        }
    }

    protected void addWrongSentence(String text) {
        if (!mWrongSentence.contains(text)) {
            mWrongSentence.add(text);
        }
    }

    /**
     * 缓存，这个练习的xml ，里面存的东西，在onDestroy 中，不会保存
     */
    public View rootView;
    private int mLayoutId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates only when no cached view exists; a second onCreateView returns the same view
        // without calling initLayout again.
        if (null == rootView) {
            rootView = inflater.inflate(mLayoutId, container, false);
            initLayout(rootView);
        }
        return rootView;
    }

    /**
     * Must be called before super.onCreateView, since the layout id it stores is read there.
     */
    public void inflate(int id) {
        mLayoutId = id;
    }

    protected abstract void initLayout(View v);

    @Override
    public void onResume() {
        super.onResume();
        mTimeStart = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        mTimeSpend += System.currentTimeMillis() - mTimeStart;
        super.onPause();
    }

    public String mPath;
    public int position;
    public LessonDetailEntity.Exercise mExercise;

    public abstract void reset();
}
