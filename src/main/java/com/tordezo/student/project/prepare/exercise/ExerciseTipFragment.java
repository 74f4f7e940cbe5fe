/*
 * Runs the tip step of a lesson as a ViewPager holding one audio page per tip plus a closing start
 * page, with a round progress indicator and the host's progress count kept in step with the
 * selected page. Selecting a page plays that tip's audio. Reaching the last page adds 20 to the
 * activity total once, with a floating score, and marks step 2 finished through
 * LessonStepStatusUtil. Child pages call back through playMedia, showAddScoreView and finish, each
 * of which forwards to mHost.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.fragment.PreparePagerAdapter;
import com.tordezo.student.project.prepare.utils.LessonStepStatusUtil;
import com.tordezo.student.project.prepare.widget.CustomRoundProgress;

import java.util.ArrayList;

public class ExerciseTipFragment extends ExerciseBaseFragment {

    protected int childNum;
    private ArrayList<LessonDetailEntity.TipAudio> mTips;
    protected View mRoot;
    private static final int CURRENT_STEP = 2;// 当前是第几步骤，见 LessonStepStatusUtil
    private ImageView ivClose;

    private CustomRoundProgress roundProgress;
    protected boolean isFistFinish = false;

    public static ExerciseTipFragment newInstance(ArrayList<LessonDetailEntity.TipAudio> data) {
        ExerciseTipFragment fragment = new ExerciseTipFragment();
        Bundle args = new Bundle();
        args.putSerializable("tips", data);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The field initializer runs before onCreate, so the status helper already exists when
     * onCreate calls init on it.
     */
    private LessonStepStatusUtil stepStatusUtil = new LessonStepStatusUtil(CURRENT_STEP);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTips = (ArrayList<LessonDetailEntity.TipAudio>) getArguments().getSerializable("tips");
        // mHost must already be set here, because the level, unit and lesson ids come from it.
        stepStatusUtil.init(getActivity(), mHost.getLevelId(), mHost.getUnitId(), mHost.getLessonId());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_tip);
        // Hiding the host's top bar and content frame leaves the screen to the tip pager.
        mHost.lin_exec_top.setVisibility(View.GONE);
        mHost.frame_exec_content.setVisibility(View.GONE);

        mRoot = super.onCreateView(inflater, container, savedInstanceState);
        initCloseButton();
        return mRoot;
    }

    private void initCloseButton() {
        // The host's close view is hidden and replaced by this layout's own close button, which
        // ends the step through finish().
        mHost.hideCloseView();
        ivClose = (ImageView) mRoot.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initLayout(View root) {
        roundProgress = (CustomRoundProgress) root.findViewById(R.id.roundProgress);

        final PreparePagerAdapter adapter = new PreparePagerAdapter(getChildFragmentManager());
        for (LessonDetailEntity.TipAudio data : mTips) {
            adapter.add(ExerciseTipAudioFragment.newInstance(data));
        }
        adapter.add(ExerciseTipFinishFragment.newInstance("Start exercise!"));
        // The count is the number of tips plus the finish page; for example, 3 tips give 4 pages,
        // and the host starts at progress 1 of 4.
        childNum = adapter.getCount();
        mHost.setCount(childNum);
        mHost.setProgress(1);
        final int total = childNum;
        roundProgress.setTotalIndex(total);
        roundProgress.setCurrentIndex(1);
        final ViewPager viewPager = (ViewPager) root.findViewById(R.id.view_pager);
        // A negative margin of 40 dp in pixels (-80 px at density 2.0) pulls neighbouring pages
        // into view beside the current one.
        int margin = -(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40F, getResources().getDisplayMetrics());
        viewPager.setPageMargin(margin);
        // A limit equal to the page count keeps every page fragment alive, so swiping back and
        // forth never recreates them.
        viewPager.setOffscreenPageLimit(childNum);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                DisplayMetrics dm = getResources().getDisplayMetrics();
                final float bottomSpace = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 112F, dm);
                final float finishTipHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 450F, dm);
                final float space = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56F, dm);
                // On the last page, isFistFinish makes the 20-point bonus count only once per
                // instance of this fragment, while the finished status is saved on every visit.
                // Posting waits for mRoot to be measured. For a height of 1600 px at density 2.0:
                // (1600 + 900) / 2 - 224 - 112 = 914 px, placed at half the width.
                if (position == childNum - 1) {
                    if (!isFistFinish) {
                        hostActivity.totalScore += 20;
                        mRoot.post(new Runnable() {
                            @Override
                            public void run() {
                                float y = ((mRoot.getHeight() + finishTipHeight) / 2) - bottomSpace - space;
                                showAddScoreView(mRoot.getWidth() / 2, (int) y, 20);
                            }
                        });
                        isFistFinish = true;
                    }
                    stepStatusUtil.trySaveFinishedStatus();
                }
                // Only tip pages play audio; the finish page does not.
                if (adapter.getItem(position) instanceof ExerciseTipAudioFragment) {
                    ((ExerciseTipAudioFragment) adapter.getItem(position)).play();
                }
                mHost.setProgress(position + 1);
                // The indicator is hidden once the last page is reached; for example, with total
                // 4, position 3 gives 4 >= 4 and hides it.
                if ((position + 1) >= total) {
                    roundProgress.setCurrentIndex(position + 1);
                    roundProgress.setVisibility(View.GONE);
                } else {
                    roundProgress.setCurrentIndex(position + 1);
                    roundProgress.setVisibility(View.VISIBLE);
                }
            }
        });
        viewPager.setAdapter(adapter);
        // onPageSelected is not called for the initial page 0, so the first tip is started here
        // after a delay of 500 ms.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adapter.getItem(0) instanceof ExerciseTipAudioFragment) {
                    ((ExerciseTipAudioFragment) adapter.getItem(0)).play();
                }
            }
        }, 500);
    }

    @Override
    public void reset() {

    }

    public void finish() {
        // 2 reports a step that has been finished at some point, and -1 one that never has.
        int status = stepStatusUtil.isEverFinished() ? 2 : -1;
        mHost.onTipFinish(status);
    }

    public void playMedia(String audio, ExerciseMediaFragment.OnMediaEndListener onMediaEndListener) {
        mHost.play(audio, onMediaEndListener);
    }

    public void showAddScoreView(int x, int y, int score) {
        mHost.addScore(x, y, score, true);
    }
}
