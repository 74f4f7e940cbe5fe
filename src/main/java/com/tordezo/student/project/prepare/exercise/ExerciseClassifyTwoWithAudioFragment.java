/*
 * Runs a drag-and-drop sorting exercise in which the words from the exercise contents appear one
 * at a time as a draggable option. The learner drags each word down past a target line if it fits
 * the tip, or onto the left or right side box if it does not. initLayout looks up the views and,
 * after a short delay, reads the window positions of the line and the boxes into shared int
 * arrays. initNextWord then hands the current word's OptionView to the activity's
 * ViewTransferLayer and wires touch handling that ends in doCheck. doCheck scores the drop against
 * the answer tag ("0" means it fits), animates the view to its destination, advances cursor and
 * count, and after the last word may show the score and schedules the next exercise. A shadow copy
 * of the option sits at the starting spot inside root.
 */
package com.tordezo.student.project.prepare.exercise;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.NumberUtil;
import com.tordezo.student.project.prepare.widget.ViewTransferLayer;
import com.tordezo.student.project.prepare.widget.ViewTransferManager;
import com.growingio.android.sdk.utils.LogUtil;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExerciseClassifyTwoWithAudioFragment extends ExerciseBaseFragment {
    private static final String TAG = ExerciseClassifyTwoWithAudioFragment.class.getName();

    protected ViewTransferLayer viewTransferLayer;
    protected ViewTransferManager viewTransferManager;
    private View trueLine; //正确的选项对应的那条线
    private View tvChoice; //选项对应的View
    private FrameLayout frameLayoutL;
    private FrameLayout frameLayoutR;
    /**
     * Window x and y of the target line, filled by delayGetTrueLine 200 ms after initLayout; both
     * entries stay 0 until that read runs.
     */
    private int[] tureLineInt = new int[2];
    /**
     * Window x and y of the left and right boxes, filled by delayGetFrameLayoutParam on the same
     * 200 ms delay; the y of falseL is also used as the drop y for the right box.
     */
    private int[] falseL = new int[2];
    private int[] falseR = new int[2];
    private RelativeLayout relativeLayoutParent;


    /**
     * cursor indexes contents, answers and pictures for the word on screen; count is how many
     * words are still unchecked.
     */
    protected int cursor = 0;
    protected int count;
    private DelViewDecorator delViewDecoratorL;
    private DelViewDecorator delViewDecoratorR;
    private OptionView optionView;
    private OptionView shadowOptionView;  //选项原来的位置的影子
    private boolean shouldPlay = false;
    /**
     * Becomes true only once the view is inflated, so setUserVisibleHint does not rebuild the
     * layout before root exists.
     */
    private boolean isFrist = false;
    /**
     * While true, initLayout restarts at word 0; a resume after a pause leaves it false, so
     * progress in cursor and count is kept.
     */
    private boolean isFirstLoad = true;
    private File mAudio;
    /**
     * Each wrong word goes in only once, so addWrongWord is called at most once per distinct word
     * text.
     */
    private List<String> wrongSet;
    private int exerciseScore;
    private View root;

    /**
     * Puts the exercise into the fragment arguments under the key "exercise".
     */
    public static ExerciseClassifyTwoWithAudioFragment newInstance(LessonDetailEntity.Exercise exercise) {
        ExerciseClassifyTwoWithAudioFragment fragment = new ExerciseClassifyTwoWithAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("exercise", exercise);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Setting isFirstLoad makes initLayout reset cursor to 0 and count to the contents size;
     * wrongSet is not cleared, so words already recorded are not added again.
     */
    @Override
    public void reset() {
        LogUtil.d(TAG, "reset");
        isWrong = false;
        shouldPlay = false;
        isFirstLoad = true;
        initLayout(root);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wrongSet = new ArrayList<>();
    }

    /**
     * When the fragment becomes visible after its view exists, onResume is called directly to
     * rebuild the layout; every other call, including becoming hidden, goes to onDestroyView.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        LogUtil.d(TAG, "setUserVisibleHint:" + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && isFrist) {
            onResume();
        } else {
            onDestroyView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept in a field because reset, onResume and the shadow placement in doInitAnimation all
        // work on this root.
        root = inflater.inflate(R.layout.fragment_exercise_classfy_two_with_audio, container, false);
        isFrist = true;
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the shared transfer layer also removes the floating option view, so onResume
        // has to rebuild it through initLayout.
        release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) {
            // Once isEnd is set the layout is not rebuilt on resume.
            if (!isEnd) initLayout(root);
        }
    }

    protected void release() {
        LogUtil.d(TAG, "release");
        if (viewTransferLayer != null) viewTransferLayer.removeAllViews();
    }

    @Override
    protected void initLayout(View root) {
        LogUtil.d(TAG, "initLayout");
        if (isFirstLoad) {
            count = mExercise.contents.size();
            cursor = 0;
        }
        if (mExercise.score != null) {
            // Passes 0 as the fallback value for a score string that is not a number.
            exerciseScore = NumberUtil.toInt(mExercise.score, 0);
        }


        // The cast requires the host to be a PrepareActivity, whose transfer layer the dragged
        // views are drawn in.
        viewTransferLayer = ((PrepareActivity) getActivity()).getViewTransferLayer();
        viewTransferManager = ViewTransferManager.getInstance();

        // Density converts the 190 by 45 dp option size to pixels in initNextWord.
        dp = getResources().getDisplayMetrics().density;
        TextView tvTitle = (TextView) root.findViewById(R.id.title);
        TextView tvTip = (TextView) root.findViewById(R.id.textview_true);
        tvTitle.setText(getSpannableStringBuilder());
        tvTip.setText(mExercise.tip);
        trueLine = root.findViewById(R.id.v_end);
        // The read is posted with a delay so that the line has been laid out before its window
        // position is taken.
        delayGetTrueLine();

        tvChoice = root.findViewById(R.id.tv_choice);

        relativeLayoutParent = (RelativeLayout) root.findViewById(R.id.rl_fl);
        frameLayoutL = (FrameLayout) root.findViewById(R.id.fl_l);
        frameLayoutR = (FrameLayout) root.findViewById(R.id.fl_r);
        delayGetFrameLayoutParam();
        delViewDecoratorL = new DelViewDecorator(frameLayoutL, DelViewDecorator.MODE_L);
        // Left and right boxes get opposite modes so they slide toward each other while a word is
        // being dragged.
        delViewDecoratorR = new DelViewDecorator(frameLayoutR, DelViewDecorator.MODE_R);

        // Must run after the decorators are created, because the touch handler calls show and hide
        // on them.
        initNextWord();

        if (isFirstLoad) isFirstLoad = false;
    }

    private void delayGetFrameLayoutParam() {
        frameLayoutL.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayoutL.getLocationInWindow(falseL);
            }
        }, 200);
        frameLayoutR.postDelayed(new Runnable() {
            @Override
            public void run() {
                frameLayoutR.getLocationInWindow(falseR);
            }
        }, 200);
    }

    private void delayGetTrueLine() {
        trueLine.postDelayed(new Runnable() {
            @Override
            public void run() {
                trueLine.getLocationInWindow(tureLineInt);
            }
        }, 200);
    }


    /**
     * The fixed prefix is 5 characters long, so the span from 5 to tip length plus 5 colors
     * exactly the tip; for a 4-character tip, characters 5 to 8 are colored.
     */
    protected CharSequence getSpannableStringBuilder() {
        LogUtil.d(TAG, "getSpannableStringBuilder");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("听音频选择" + mExercise.tip + "的单词放入框中");
        spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.exercise_tip)), 5, mExercise.tip.length() + 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableStringBuilder;
    }

    protected void initNextWord() {
        LogUtil.d(TAG, "initNextWord cursor=" + cursor);

        // After the last word doCheck still calls this method, with cursor equal to the size, and
        // this guard ends it there.
        if (cursor >= mExercise.contents.size()) {
            LogUtil.e(TAG, "initNextWord cursor >= mExercise.contents.size(),return");
            return;
        }
        String wordStr = mExercise.contents.get(cursor);
        // Drops the previous shadow before a new option and shadow pair is created for the word at
        // cursor.
        removeOptionView();
        optionView = new OptionView(getActivity());
        shadowOptionView = new OptionView(getActivity());
        optionView.setText(wordStr);
        shadowOptionView.setText(wordStr);
        // The image is loaded only for words whose answer is "0" and that have a non-empty picture
        // at the same index; alpha 0 keeps it hidden until doCheck fades it in for such words.
        if ("0".equals(mExercise.answers.get(cursor)) && mExercise.pictures != null && mExercise.pictures.size() > cursor &&
                !TextUtils.isEmpty(mExercise.pictures.get(cursor))) {
            ImageLoader.getInstance().displayImage(mExercise.pictures.get(cursor), optionView.getImageView());
            optionView.getImageView().setAlpha(0f);
        }

        // Delayed 200 ms so that tvChoice has a valid window position to start the option from.
        tvChoice.postDelayed(new Runnable() {
            @Override
            public void run() {
                int[] action_downXY = new int[2];
                tvChoice.getLocationInWindow(action_downXY);
                final int downX = action_downXY[0];
                final int downY = action_downXY[1];
                // Places the option at tvChoice's window position with a size of 190 by 45 dp; at
                // density 2 that is 380 by 90 px.
                final ViewTransferLayer.ViewPackage viewPackage = viewTransferLayer.transView(optionView, downX, downY, (int) (190 * dp), (int) (45 * dp));
                // The answer string travels with the package so that doCheck can compare it to
                // "0".
                viewPackage.setTag(mExercise.answers.get(cursor));
                doInitAnimation(optionView);
                optionView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        final String content = ((OptionView) v).getText();

                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:
                                LogUtil.d(TAG, "optionView action_down");
                                // The finger offset inside the view at press time; MOVE shifts the
                                // view by how far the finger drifts from this anchor.
                                aFloatX = event.getX();
                                aFloatY = event.getY();
                                delViewDecoratorL.show();
                                delViewDecoratorR.show();
                                if (shadowOptionView != null) shadowOptionView.setVisibility(View.INVISIBLE);
                                break;
                            case MotionEvent.ACTION_UP:
                                LogUtil.d(TAG, "optionView ACTION_UP");
                                delViewDecoratorR.hide();
                                delViewDecoratorL.hide();
                                //松开时越过正确线（比较Y），按放入正确区域判断
                                if (viewPackage.getTop() + viewPackage.getView().getHeight() >= tureLineInt[1]) {
                                    // Compares the bottom edge: top 600 plus height 90 gives 690,
                                    // which reaches a line at y 680, so it counts as placed in the
                                    // fitting area even if it also lies over a side box.
                                    doCheck(viewPackage, true, content, downX, downY);
                                    return true;
                                }
                                //在左边区域
                                if (viewPackage.getLeft() <= falseL[0] + frameLayoutL.getWidth())
                                    doCheck(viewPackage, false, content, downX, downY);
                                //在右边区域
                                else if (viewPackage.getLeft() + viewPackage.getWidth() >= falseR[0])
                                    doCheck(viewPackage, false, content, downX, downY);
                                // A drop that reaches neither the line nor a side box checks
                                // nothing, and the option stays where it was released and can be
                                // dragged again.
                                break;
                            case MotionEvent.ACTION_MOVE:
                                viewPackage.setLeft((int) (viewPackage.getLeft() + event.getX() - aFloatX));
                                viewPackage.setTop((int) (viewPackage.getTop() + event.getY() - aFloatY));
                                // Clamps the top at 0 so the option cannot be dragged above the
                                // top of the layer.
                                viewPackage.setTop(viewPackage.getTop() >= 0 ? viewPackage.getTop() : 0);
                                viewPackage.update();
                                // The shadow moves by the same delta even though ACTION_DOWN has
                                // made it invisible.
                                if (shadowOptionView != null) {
                                    shadowOptionView.layout((int) (shadowOptionView.getLeft() + event.getX() - aFloatX),
                                            (int) (shadowOptionView.getTop() + event.getY() - aFloatY),
                                            (int) (shadowOptionView.getLeft() + event.getX() - aFloatX + shadowOptionView.getWidth()),
                                            (int) (shadowOptionView.getTop() + event.getY() - aFloatY + shadowOptionView.getHeight()));
                                }
                                break;
                        }
                        // Returning true for every action keeps the rest of the gesture coming to
                        // this listener.
                        return true;
                    }
                });
            }
        }, 200);
    }

    /**
     * b is where the learner dropped the word (true means past the line); isRight is the answer,
     * and the drop is correct when the two are equal.
     */
    protected void doCheck(ViewTransferLayer.ViewPackage viewPackage, boolean b, String content, int toLeft, int toTop) {
        LogUtil.d(TAG, "doCheck  asAnswer:" + b + ",content:" + content);
        //上面和下面的动画不同
        optionView.setEnabled(false);
        boolean isRight = viewPackage.getTag().equals("0");
        // cursor moves on before initNextWord runs at the end, so that call loads the following
        // word.
        cursor++;
        if (isRight == b) {
            mHost.playSound(R.raw.right);
        } else {
            // A repeated mistake on the same word still sets isWrong, but the word is recorded
            // only once.
            if (!wrongSet.contains(content)) {
                wrongSet.add(content);
                addWrongWord(content);
            }
            isWrong = true;
            mHost.playSound(R.raw.wrong);
        }


        int finishX, finishY;
        // The destination follows the answer, not the drop, so a wrong drop still flies to where
        // the word belongs. Fitting words are centered on the line: line x 100, width 200 and view
        // width 180 give 100 + 100 - 90 = 110.
        if (isRight) {
            finishX = tureLineInt[0] + trueLine.getWidth() / 2 - viewPackage.getWidth() / 2;
            finishY = tureLineInt[1] + trueLine.getHeight() / 2 - viewPackage.getHeight() / 2;
        } else {
            // A word that does not fit goes to the top-left of whichever box lies on the side of
            // the layer where the view's center is.
            finishY = falseL[1];
            finishX = viewPackage.getLeft() + viewPackage.getWidth() / 2 <= viewTransferLayer.getWidth() / 2 ?
                    falseL[0] : falseR[0];
        }
        ViewTransferManager.TransAnimation transAnimation = new ViewTransferManager.TransAnimation(viewPackage.getView(),
                viewPackage.getLeft(), viewPackage.getTop(),
                viewPackage.getWidth(), viewPackage.getHeight(),
                finishX,
                finishY,
                viewPackage.getWidth(), viewPackage.getHeight());

        // Words that do not fit shrink to half size and stay opaque for most of the alpha
        // keyframes, dropping to 0 only at the last one.
        if (!isRight) {
            transAnimation.setUseFade(false);
            ObjectAnimator animatorScaleX = ObjectAnimator.ofFloat(viewPackage.getView(), "scaleX", 1f, 0.5f);
            ObjectAnimator animatorScaleY = ObjectAnimator.ofFloat(viewPackage.getView(), "scaleY", 1f, 0.5f);
            ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(viewPackage.getView(), "alpha",
                    1f, 1f, 1f, 1f, 1f, 1f, 1f, 0f);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(animatorScaleX, animatorScaleY, animatorAlpha);
            animatorSet.start();
        } else {
            // For fitting words the image loaded in initNextWord fades in.
            ObjectAnimator.ofFloat(((OptionView) viewPackage.getView()).getImageView(), "alpha", 0f, 1f).start();
        }
        viewTransferManager.startAnimiton(viewTransferLayer, transAnimation, true, null);
        count--;
        // count reaches 0 after the last word; the score is shown only if no mistake happened
        // since the last reset, and the next exercise is posted after 1000 ms in either case.
        if (count == 0) {
            if (!isWrong) showScore(hostActivity.totalScore, exerciseScore);
            postDelayNext(viewTransferLayer, 1000);
            removeOptionView();
        }
        initNextWord();
    }

    /**
     * Screen density, set in initLayout before it is needed for pixel sizes.
     */
    protected float dp;

    /**
     * Shared between ACTION_DOWN and ACTION_MOVE of the current drag.
     */
    private float aFloatX;
    private float aFloatY;

    /**
     * Inflates the option layout into itself and keeps the word as a String so that doCheck and
     * wrongSet can compare it.
     */
    private class OptionView extends FrameLayout {
        private String content;

        public OptionView(Context context) {
            super(context);
            LayoutInflater.from(context).inflate(R.layout.item_prepare_fm_e_cw_wa_optionview, this, true);
        }

        public void setText(CharSequence item4) {
            ((TextView) findViewById(R.id.fm_e_ct_tv_word)).setText(item4);
            content = item4.toString();
        }

        public String getText() {
            return content;
        }

        public ImageView getImageView() {
            return (ImageView) findViewById(R.id.fm_e_ct_iv_image);
        }
    }

    /**
     * Fades the option in and scales it up from 0.8 over 100 ms. When the animation ends, the
     * shadow is added to root at the offset given by rl_fl plus tv_choice, with the option's
     * measured size. The shadow is detached first, because Android's addView throws for a view
     * that already has a parent.
     */
    private void doInitAnimation(View optionView) {
        LogUtil.d(TAG, "doInitAnimation");
        ObjectAnimator anim = ObjectAnimator.ofFloat(optionView, "alpha", 0f, 1f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(optionView, "scaleX", 0.8f, 1f);
        ObjectAnimator anim3 = ObjectAnimator.ofFloat(optionView, "scaleY", 0.8f, 1f);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(anim, anim2, anim3);
        animSet.setDuration(100);
        animSet.start();
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (shadowOptionView != null) {
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ExerciseClassifyTwoWithAudioFragment.this.optionView.getWidth(),
                            ExerciseClassifyTwoWithAudioFragment.this.optionView.getHeight());
                    layoutParams.leftMargin = relativeLayoutParent.getLeft() + tvChoice.getLeft();
                    layoutParams.topMargin = relativeLayoutParent.getTop() + tvChoice.getTop();
                    if (shadowOptionView.getParent() != null)
                        ((ViewGroup) shadowOptionView.getParent()).removeView(shadowOptionView);
                    ((ViewGroup) root).addView(shadowOptionView, layoutParams);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Whichever flag is passed, exactly one of the option and its shadow is left visible (for each
     * one that is not null).
     */
    public void showOriginOptionView(boolean isShow) {
        if (isShow) {
            if (optionView != null) optionView.setVisibility(View.VISIBLE);
            if (shadowOptionView != null) shadowOptionView.setVisibility(View.INVISIBLE);
        } else {
            if (optionView != null) optionView.setVisibility(View.INVISIBLE);
            if (shadowOptionView != null) shadowOptionView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the shadow is removed here; setting it to null makes the shadow checks in the touch
     * handler and doInitAnimation skip it.
     */
    public void removeOptionView() {
        if (shadowOptionView != null) {
            shadowOptionView.setVisibility(View.INVISIBLE);
            if (shadowOptionView.getParent() != null)
                ((ViewGroup) shadowOptionView.getParent()).removeView(shadowOptionView);
            shadowOptionView = null;
        }
    }

    /**
     * Slides a side box sideways by half its width while a drag is in progress and back to 0 on
     * release. A width of 151 gives 75, because the cast to int happens before the division, and
     * the result is negated for the right box. The running flags stop the same animation from
     * restarting while it runs.
     */
    private class DelViewDecorator {
        private boolean runingShow = false;
        private boolean runingHide = false;
        private ObjectAnimator animatorShow;
        private ObjectAnimator animatorHide;
        private FrameLayout frameLayout;
        private boolean mode;
        public static final boolean MODE_L = true;
        public static final boolean MODE_R = false;

        public DelViewDecorator(FrameLayout frameLayout, boolean mode) {
            this.frameLayout = frameLayout;
            this.mode = mode;
        }

        public void show() {
            // runingShow turns true in onAnimationStart and false on end or cancel.
            if (runingShow) return;
            // Cancelling the opposite animation first keeps the two from fighting over
            // translationX; its cancel callback also clears runingHide.
            if (animatorHide != null) animatorHide.cancel();
            float to;
            if (mode == MODE_L) to = frameLayout.getWidth();
            else to = -frameLayout.getWidth();
            to = (int) to / 2;

            // A single target value makes the animation start from the current translationX, so a
            // show that interrupts a hide continues smoothly.
            animatorShow = ObjectAnimator.ofFloat(frameLayout, "translationX", to);
            animatorShow.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    runingShow = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    runingShow = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    runingShow = true;
                }
            });
            animatorShow.start();
        }

        public void hide() {
            if (runingHide) return;
            // Same ordering as show: the show animation is cancelled before the box is sent back
            // to 0.
            if (animatorShow != null) animatorShow.cancel();
            animatorHide = ObjectAnimator.ofFloat(frameLayout, "translationX", 0f);
            animatorHide.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    runingHide = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    super.onAnimationCancel(animation);
                    runingHide = false;
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    runingHide = true;
                }
            });
            animatorHide.start();
        }
    }

}
