/*
 * Hosts one step of a lesson's preparation flow, chosen by the "step" argument: a tip-audio page
 * or a video page placed in the child container, or a swipeable pager of exercise pages that ends
 * with a rest page. onCreate reads the lesson detail, ids and tips from the arguments, then
 * onCreateView binds the views and picks the step. The running score lives in the host activity's
 * totalScore, which showExercises sets to 50 and which showScore, the reset button and the finish
 * dialog read or change. Calling next on the last page saves the step status, reports the new
 * status to the server and shows a finish dialog, and that dialog's result closes the activity.
 */
package com.tordezo.student.project.prepare.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.activity.WrongTitleSetActivity;
import com.tordezo.student.project.prepare.base.event.PrepareStatusChangedEvent;
import com.tordezo.student.project.prepare.base.http.entity.BaseEntity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.exercise.ExerciseBaseFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseChoiceAccentFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseChoicePicForWord;
import com.tordezo.student.project.prepare.exercise.ExerciseChooseWordFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseClassifyTwoFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseClassifyTwoWithAudioFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseFindDiffFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseJigsawFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseListenChooseFourFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseListenChooseTwoFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseListenTypingFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseMakeSentencesFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseMediaFragment;
import com.tordezo.student.project.prepare.exercise.ExercisePicTypingFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseQuestionFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseTipFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseTurnMatchFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseUnlockFragment;
import com.tordezo.student.project.prepare.exercise.ExerciseVideoFragment;
import com.tordezo.student.project.prepare.utils.LessonStepStatusUtil;
import com.tordezo.student.project.prepare.widget.LineIndicator;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class PrepareFragment extends ExerciseMediaFragment {


    /**
     * Request code for the finish dialog; onActivityResult handles it as case 1.
     */
    public static final int FINISH_DIALOG_FRAGMENT = 1;
    private TextView tvExerciseProgress;
    private LineIndicator mExerciseProgressBar;

    public View root;
    protected PrepareActivity host;
    public TextView txt_progress;
    public ProgressBar progress_bar_exec;
    public LinearLayout lin_exec_top;
    public TextView tvAnimScore;

    private ImageView vClose;

    public TextView tv_score;
    /**
     * Tip ids, contents and infos are parallel lists filled in one pass in onCreate, so the same
     * index refers to the same tip in all three.
     */
    public ArrayList<String> mTipId;
    public ArrayList<String> mTipContents;
    public ArrayList<String> mTipInfos;
    private int mLessonId;
    private int mLevelId;
    private int mUnitId;
    /**
     * Position shown by the line indicator, moved by one on each addProgress call.
     */
    private int mIndicatorIndex = 0;
    private int mCount;
    public FrameLayout frame_exec_content;
    private LessonDetailEntity mLessonDetail;
    public ExercisePagerAdapter adapter;
    public View vLoading;
    public View vRetry;
    private ViewPager pager;
    public TextView tv_reset;
    private ArrayList<ExerciseBaseFragment> mFragments;
    /**
     * Tracks this lesson's step status; its init needs the parsed level, unit and lesson ids, so
     * it runs last in onCreate, and next asks it to save the finished status.
     */
    private LessonStepStatusUtil lastLessonStepStatusUtil = new LessonStepStatusUtil(3);
    private UserProfileManger userProfileManger;
    /**
     * Set in onDestroy so that a score animation still queued on the label does nothing once the
     * fragment is gone.
     */
    private boolean isDestroyed = false;
    private ImageView iv_state;
    private String lessonName = null;
    /**
     * Stays empty when no cId argument was given, and is sent as it is when the preparation status
     * is changed.
     */
    private String cId = "";
    private String TAG = "PrepareFragment";
    /**
     * Page last selected in the pager, read by the scroll-state listener to find the current page.
     */
    private int index = 0;


    /**
     * An empty lessonName or cId is left out of the bundle, so onCreate keeps its defaults of null
     * and empty for them.
     */
    public static PrepareFragment newInstance(LessonDetailEntity lessonDetail, int step, String lessonName, String cId) {
        PrepareFragment fragment = new PrepareFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", lessonDetail);
        bundle.putInt("step", step);
        if (!TextUtils.isEmpty(lessonName)) {
            bundle.putString("lessonName", lessonName);
        }
        if (!TextUtils.isEmpty(cId)) {
            bundle.putString("cId", cId);
        }
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host is the activity cast to PrepareActivity, which holds the running totalScore.
        host = (PrepareActivity) getActivity();
        if (getActivity() != null) {
            userProfileManger = UserProfileManger.getInstance();
        }
        mLessonDetail = (LessonDetailEntity) getArguments().getSerializable("detail");
        if (getArguments().containsKey("lessonName")) {
            lessonName = getArguments().getString("lessonName");
        }
        if (getArguments().containsKey("cId")) {
            cId = getArguments().getString("cId");
        }
        // If any of the three ids is empty, a failure toast is shown and the method stops before
        // parsing the ids and building the tip lists, which then stay zero and null.
        if (TextUtils.isEmpty(mLessonDetail.id) || TextUtils.isEmpty(mLessonDetail.levelId) || TextUtils.isEmpty(mLessonDetail.unitId)) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.fail), Toast.LENGTH_SHORT).show();
            }
            return;
        }
        mLevelId = NumberUtil.toInt(mLessonDetail.levelId);
        mUnitId = NumberUtil.toInt(mLessonDetail.unitId);
        mLessonId = NumberUtil.toInt(mLessonDetail.id);
        mTipContents = new ArrayList<>();
        mTipInfos = new ArrayList<>();
        mTipId = new ArrayList<>();
        for (LessonDetailEntity.TipAudio tipAudio : mLessonDetail.tips) {
            mTipId.add(tipAudio.id);
            mTipContents.add(tipAudio.content);
            mTipInfos.add(tipAudio.info);
        }
        lastLessonStepStatusUtil.init(getActivity(), getLevelId(), getUnitId(), getLessonId());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_prepare, container, false);
        initLayout(root);
        return root;
    }

    protected void initLayout(View view) {

        frame_exec_content = (FrameLayout) view.findViewById(R.id.frame_exec_content);
        tv_score = (TextView) view.findViewById(R.id.tv_score);
        txt_progress = (TextView) view.findViewById(R.id.txt_progress);
        progress_bar_exec = (ProgressBar) view.findViewById(R.id.progress_bar_exec);
        lin_exec_top = (LinearLayout) view.findViewById(R.id.lin_exec_top);
        vClose = (ImageView) view.findViewById(R.id.iv_close);
        tvExerciseProgress = (TextView) view.findViewById(R.id.tv_progress);
        mExerciseProgressBar = (LineIndicator) view.findViewById(R.id.progress_bar);
        iv_state = (ImageView) view.findViewById(R.id.iv_state);
        tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        // Undoes the answer on the current page: its earned mPlusScore comes off the total and is
        // zeroed, so answering again cannot count twice; e.g. a total of 65 with 10 earned on this
        // page goes back to 55 before the page is reset and the state icon returns to neutral.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ExerciseBaseFragment fragment = mFragments.get(pager.getCurrentItem());
                fragment.isEnd = false;
                host.totalScore = host.totalScore - fragment.mPlusScore;
                fragment.mPlusScore = 0;
                tv_score.setText("" + host.totalScore);
                fragment.reset();
                tv_reset.setVisibility(View.GONE);
                iv_state.setImageResource(R.drawable.pre_exec_top_icon);
            }
        });
        tvAnimScore = (TextView) view.findViewById(R.id.tv_score_anim);
        vLoading = view.findViewById(R.id.v_loading);
        vRetry = view.findViewById(R.id.tv_retry);


        pager = (ViewPager) view.findViewById(R.id.ex_pager);

        // The views must be bound before showStep, since every step writes to them.
        showStep();


    }

    /**
     * 整个第二步的当前界面是否完成了所有练习题，供外界调用
     */
    public boolean isFinished() {
        // Null entries are skipped and an empty list gives true; mFragments is built only by
        // showExercises, so this applies to the exercise step.
        for (ExerciseBaseFragment fragment : mFragments) {
            if (fragment != null && fragment.isEnd == false) {
                return false;
            }
        }
        return true;
    }

    private void showStep() {

        // Step 1 shows the tip audio, 2 the exercises, and any other value, including 0 when the
        // argument is absent, the tip video.
        int step = getArguments().getInt("step");
        if (step == 1) {
            showTipAudio();
        } else if (step == 2) {
            showExercises();
        } else {
            showTipVideo();
        }
    }


    private void setTextProgress(int current, int count) {
        // current is zero-based and shown one-based, padded to two digits: current 0 of 5 gives
        // "01/05", while 120 pages give "01/120".
        txt_progress.setText(String.format("%02d/%02d", current + 1, count));

    }

    private void showExercises() {

        // Each build of the exercise step starts the score at 50.
        host.totalScore = 50;


        mFragments = new ArrayList<>();
        LessonDetailEntity.Exercise exercise_end = new LessonDetailEntity.Exercise();
        exercise_end.type = 127;
        // The rest page is marked by type 127 and appended only when the list does not already end
        // with one, so building the pages again from the same detail does not add a second rest
        // page.
        if (mLessonDetail.exercises.isEmpty() || mLessonDetail.exercises.get(mLessonDetail.exercises.size() - 1).type != 127) {
            mLessonDetail.exercises.add(exercise_end);
        }

        for (final LessonDetailEntity.Exercise e : mLessonDetail.exercises) {
            if (e.type == 127) {
                //在最后插入休息界面
                mFragments.add(ExerciseBeforeFinishFragment.newInstance());
                continue;
            }
            // Type 2 yields a page only when it has content, and a type with no case here, such as
            // 14 or 17, yields none, so the page count can be lower than the exercise count.
            switch (e.type) {
                case 1:
                    mFragments.add(ExerciseChooseWordFragment.newInstance(e));
                    break;
                case 2:
                    if (!TextUtils.isEmpty(e.content)) {
                        mFragments.add(ExerciseChooseWordFragment.newInstance(e));
                    }
                    break;
                case 3:
                    mFragments.add(ExerciseChoicePicForWord.newInstance(e));
                    break;
                case 4:
                    mFragments.add(ExerciseUnlockFragment.newInstance(e));
                    break;
                case 5:
                    mFragments.add(ExerciseListenTypingFragment.newInstance(e));
                    break;
                case 6:
                    mFragments.add(ExercisePicTypingFragment.newInstance(e));
                    break;
                case 7:
                    mFragments.add(ExerciseListenChooseTwoFragment.newInstance(e));
                    break;
                case 8:
                    mFragments.add(ExerciseListenChooseFourFragment.newInstance(e));
                    break;
                case 9:
                    mFragments.add(ExerciseClassifyTwoFragment.newInstance(e));
                    break;
                case 10:
                    mFragments.add(ExerciseFindDiffFragment.newInstance(e));
                    break;
                case 11:
                    mFragments.add(ExerciseQuestionFragment.newInstance(e));
                    break;
                case 12:
                    mFragments.add(ExerciseClassifyTwoWithAudioFragment.newInstance(e));
                    break;
                case 13:
                    mFragments.add(ExerciseJigsawFragment.newInstance(e));
                    break;
                case 15:
                    mFragments.add(ExerciseChoiceAccentFragment.newInstance(e));
                    break;
                case 16:
                    mFragments.add(ExerciseMakeSentencesFragment.newInstance(e));
                    break;
                case 18:
                    mFragments.add(ExerciseTurnMatchFragment.newInstance(e));
                    break;

            }
        }


        // Positions are assigned after filtering so that each page's position matches its pager
        // index, which next compares against the last index.
        for (int i = 0; i < mFragments.size(); i++) {
            mFragments.get(i).position = i;
        }

        final int count = mFragments.size();
        // The bar counts pages one-based, so the first page is progress 1 of count.
        progress_bar_exec.setMax(count);
        progress_bar_exec.setProgress(1);
        setTextProgress(0, count);
        adapter = new ExercisePagerAdapter(getChildFragmentManager());
        adapter.addAll(mFragments);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

                // Remembered for onPageScrollStateChanged, which gets no position of its own.
                index = position;
                setProgress(position + 1);
                progress_bar_exec.setProgress(position + 1);
                setTextProgress(position, count);

                // A page already answered shows the reset button and a right or wrong icon taken
                // from its isWrong flag; an unanswered one shows the neutral icon.
                if (mFragments.get(position).isEnd) {
                    tv_reset.setVisibility(View.VISIBLE);
                    if (mFragments.get(position).isWrong) {
                        iv_state.setImageResource(R.drawable.pre_exec_top_icon_wrong);
                    } else {
                        iv_state.setImageResource(R.drawable.pre_exec_top_icon_right);
                    }
                } else {
                    tv_reset.setVisibility(View.GONE);
                    iv_state.setImageResource(R.drawable.pre_exec_top_icon);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {


                // Only a classify-two-with-audio page reacts: its original option view is hidden
                // while the pager is dragging or settling and shown again once the pager is idle.
                Fragment fragment = mFragments.get(index);
                if (fragment == null || !(fragment instanceof ExerciseClassifyTwoWithAudioFragment)) {
                    return;
                }
                ExerciseClassifyTwoWithAudioFragment exerciseClassifyTwoWithAudioFragment = (ExerciseClassifyTwoWithAudioFragment) mFragments.get(index);

                if (state == ViewPager.SCROLL_STATE_DRAGGING || state == ViewPager.SCROLL_STATE_SETTLING) {
                    if (exerciseClassifyTwoWithAudioFragment != null){
                        exerciseClassifyTwoWithAudioFragment.showOriginOptionView(false);
                    }
                } else {
                    if (exerciseClassifyTwoWithAudioFragment != null){
                        exerciseClassifyTwoWithAudioFragment.showOriginOptionView(true);
                    }
                }
            }
        });
        pager.setAdapter(adapter);

        frame_exec_content.setVisibility(View.VISIBLE);

        //设置练习题进度总数量
        setCount(mFragments.size());
        // setCount has to run first so that the text reads 1/count with the real total.
        setProgress(1);
    }


    private void showTipVideo() {
        replace(ExerciseVideoFragment.newInstance(mLessonDetail.video, lessonName));
    }

    public void showTipAudio() {
        // The tip step hides the exercise counter and line indicator and shows the close button
        // before loading the tips into the container.
        mExerciseProgressBar.setVisibility(View.GONE);
        tvExerciseProgress.setVisibility(View.GONE);
        showCloseView();
        replace(ExerciseTipFragment.newInstance(mLessonDetail.tips));
    }

    public void onTipFinish(int position) {
        // Nothing is recorded when host is null; otherwise the host stores that the tip at
        // position was finished.
        if (host != null) {
            host.storeTipFinishStatus(position);
        }
    }

    public void setCount(int count) {
        mCount = count;
        mExerciseProgressBar.setCount(count);
    }


    public void addProgress(boolean isNext) {

        // Moves mIndicatorIndex one step forward when isNext and one step back otherwise, then
        // redraws with it.
        mIndicatorIndex = isNext ? mIndicatorIndex + 1 : mIndicatorIndex - 1;
        setProgress(mIndicatorIndex);
    }

    @Override
    public void setProgress(int index) {
        // index is one-based in the text and one less for the indicator: index 3 of 8 shows "3/8"
        // and sets indicator position 2.
        tvExerciseProgress.setText(index + "/" + mCount);
        mExerciseProgressBar.setPosition(index - 1);
    }

    public void next(final int position) {
        // The last page is the rest page; with 6 pages, position 5 saves the finished status,
        // reports status "2" to the server and opens the finish dialog, while any earlier position
        // steps the indicator and pager forward by one.
        if (mFragments.size() - 1 == position) {
            lastLessonStepStatusUtil.trySaveFinishedStatus();
            finishPrepare();
            initFinishDialog();
        } else {
            addProgress(true);
            pager.setCurrentItem(position + 1);
        }
    }


    private void initFinishDialog() {
        showFinishDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void finishPrepare() {
        // On success a PrepareStatusChangedEvent is posted on the default EventBus; failures are
        // ignored and nothing is retried.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).changePrepareStatus(cId, "2"),
                new ApiCallback<BaseEntity>() {
                    @Override
                    public void onSuccess(BaseEntity model) {
                        EventBus.getDefault().post(new PrepareStatusChangedEvent());
                    }

                    @Override
                    public void onFailure(String msg) {
                    }

                    @Override
                    public void onFinish() {
                    }
                });
    }


    private void showFinishDialog(View.OnClickListener clickListener) {
        // The dialog shows the current total, reports back to this fragment with request code
        // FINISH_DIALOG_FRAGMENT and cannot be cancelled, so it ends only through its result.
        LessonFinishDialogFragment dialog = LessonFinishDialogFragment.newInstance(host.totalScore);
        dialog.setTargetFragment(this, FINISH_DIALOG_FRAGMENT);
        dialog.setCancelable(false);
        FragmentManager fm = getActivity().getSupportFragmentManager();
        String tag = "LessonFinishDialogFragment";
        dialog.show(fm, tag);
    }

    public void replace(Fragment fragment) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment);
        // commitAllowingStateLoss lets the swap run even after the state has been saved, where
        // commit would throw, at the cost that the change may be lost if the fragment is restored.
        transaction.commitAllowingStateLoss();
    }


    /**
     * 更新分数，每次答对题目要做判断
     *
     * @param currentScore 当前分值
     * @param plusScore    正数表示增加的分值，负数表示减少的分值
     */
    public void showScore(int currentScore, int plusScore) {
        if (host == null) {
            return;
        }

        // The total is stored before the check, so a zero plusScore still sets it to currentScore
        // but leaves the label as it was; e.g. 50 with +5 shows 55, while 50 with 0 changes
        // nothing on screen.
        host.totalScore = currentScore + plusScore;
        if (host.totalScore == currentScore) {
            return;
        }
        tv_score.setText("" + host.totalScore);
    }

    public void hideCloseView() {
        vClose.setVisibility(View.GONE);
    }

    public void showCloseView() {
        vClose.setVisibility(View.VISIBLE);
    }


    /**
     * @param x         加分动画起始位置的x轴
     * @param y         加分动画起始位置的y轴
     * @param plusScore 加分的多少即增加分值
     */
    public void addScore(int x, int y, int plusScore, boolean isRightValue) {
        // Sets the label text and background only, because isCenter and animation are both passed
        // as false, so no animation runs.
        addScore(x, y, plusScore, false, false);
    }

    /**
     * @param x         加分动画起始位置的x轴
     * @param y         加分动画起始位置的y轴
     * @param plusScore 加分的多少即增加的分值
     * @param isCenter  加分的布局是否需要中心点对齐x,y值
     * @param animation 将要开启加分动画
     */
    public void addScore(int x, int y, int plusScore, boolean isCenter, boolean animation) {

        // Zero counts as a loss here: it shows "0" on the minus background.
        if (plusScore > 0) {
            tvAnimScore.setText("+" + plusScore);
            tvAnimScore.setBackgroundResource(R.drawable.bg_plus_score);
        } else {
            tvAnimScore.setText("" + plusScore);
            tvAnimScore.setBackgroundResource(R.drawable.bg_minus_score);

        }

        if (animation) {
            // Posted so that the label has been laid out and its size is known before the offsets
            // are computed.
            tvAnimScore.post(new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed) {
                        return;
                    }

                    int[] location = new int[2];
                    root.getLocationInWindow(location);

                    AnimatorSet set = new AnimatorSet();
                    tvAnimScore.setVisibility(View.VISIBLE);
                    // y is a window coordinate; subtracting the root's top and the label height
                    // puts the label's bottom at y, and isCenter moves it down by half its height,
                    // e.g. y 500, root top 100 and height 40 give 360, or 380 when centred.
                    int y1 = y - location[1] - tvAnimScore.getHeight();
                    if (isCenter) {
                        y1 = y1 + tvAnimScore.getHeight() / 2;
                    }

                    // The label rises 40dp from y1, which is 120 px at density 3, while
                    // translationX stays at x minus half its width; it fades in from half opacity,
                    // holds, then fades out over one second.
                    int y2 = y1 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());

                    set.playTogether(
                            ObjectAnimator.ofFloat(tvAnimScore, "translationY", y1, y2),
                            ObjectAnimator.ofFloat(tvAnimScore, "translationX", x - tvAnimScore.getWidth() / 2, x - tvAnimScore.getWidth() / 2),
                            ObjectAnimator.ofFloat(tvAnimScore, "alpha", 0.5f, 1, 1, 0)
                    );

                    set.setDuration(1000);
                    set.start();
                }
            });
        }
    }


    /**
     * 重写父类中的onBackPressed方法
     * 然后再将事件传递给子fragment
     *
     * @return 事件是否被子fragment消耗
     */
    @Override
    public boolean onBackPressed() {


        // The page in the child container gets the back press first, and the parent's handling
        // runs only when that page returns false or there is no page; the page must be an
        // ExerciseBaseFragment or the cast fails.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.container);
        if (fragment == null) {
            return super.onBackPressed();
        } else {
            return ((ExerciseBaseFragment) fragment).onBackPressed() || super.onBackPressed();
        }
    }


    public int getLevelId() {
        return mLevelId;
    }

    public int getUnitId() {
        return mUnitId;
    }

    public int getLessonId() {
        return mLessonId;
    }

    public void callLoadingView() {
        vLoading.setVisibility(View.VISIBLE);
    }

    public void loadingFail(View.OnClickListener onClickListener) {
        // The retry view stays visible with the given listener, and nothing in this class hides it
        // again.
        vRetry.setVisibility(View.VISIBLE);
        vRetry.setOnClickListener(onClickListener);
    }

    public void hideLoadingView() {
        vLoading.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        super.onActivityResult(reqCode, resultCode, data);
        // Case 1 is the finish dialog's request code: the statistics are cleared, and RESULT_OK
        // opens the wrong-answer set before closing the activity, while any other result just
        // closes it.
        switch (reqCode) {
            case 1:
                PrepareActivity activity = ((PrepareActivity) getActivity());
                activity.mStatisticData.clear();
                if (resultCode == Activity.RESULT_OK) {
                    startActivity(new Intent(activity, WrongTitleSetActivity.class));
                    activity.finish();
                } else {
                    activity.mStatisticData.clear();
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isDestroyed = true;
    }
}
