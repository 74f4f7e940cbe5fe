/*
 * Plays the award a student received on top of a rotating sunshine image. startAwards writes the
 * incentive count and animates the first type 405 message in the list. The award id picks one of
 * three paths: a crown whose star layer appears at the end, a medal whose rope appears at the end,
 * or a drawable found by name that drops beside the ll_me view. contentView is non-null only
 * between onCreateView and onDestroyView, and startAwards returns early outside that window.
 */
package com.tordezo.student.project.ui.playback;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.ClassMessage;
import com.tordezo.student.project.ui.teaching.message.MsgAwardsMode;
import com.alibaba.fastjson.JSON;

import java.lang.reflect.Field;
import java.util.List;

public class AwardsFragment extends BaseFragment<AwardsPresenter> implements AwardsView {

    public AwardsFragment() {
    }

    /**
     * Lets startAwards find the count text and tell whether a view exists; onDestroyView sets it
     * back to null.
     */
    private View contentView;
    @BindView(R.id.iv_sunshine)
    ImageView ivSunshine;
    @BindView(R.id.iv_award)
    ImageView ivAward;
    @BindView(R.id.iv_medal_rope)
    ImageView ivMedalRope;
    @BindView(R.id.ll_me)
    View viewMe;
    Unbinder unbinder;

    @Override
    protected AwardsPresenter createPresenter() {
        return new AwardsPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_awards, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init posts the start event on bus channel 4, where the presenter's constructor has
        // already subscribed this fragment's VideoAction.
        mvpPresenter.init();

        Animation rotateAnimation =
                AnimationUtils.loadAnimation(getActivity(), R.anim.anim_awards_sunshine);
        ivSunshine.startAnimation(rotateAnimation);

    }

    /**
     * Sets the count text to "x" plus incentive, so 3 gives "x3", then scans messages in order.
     * The loop breaks on the first type 405 message even when its content parses to null, so later
     * award messages are never tried. An empty list changes only the text.
     */
    public void startAwards(List<ClassMessage> messages, int incentive) {
        if (contentView == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.tv_like_num_my)).setText("x" + incentive);
        for (ClassMessage message : messages) {
            // 405: award message
            if (message.type != 405) {
                continue;
            }
            MsgAwardsMode.DataBean mode =
                    JSON.parseObject(message.msgContent, MsgAwardsMode.DataBean.class);
            if (mode != null) {
                startAnimation(mode.awardid);
            }
            break;
        }
    }

    /**
     * Hides the rope and shows the award image before branching, so every path starts from the
     * same state. Ids 1 and 2 have their own animations, and any other id goes through the name
     * lookup.
     */
    private void startAnimation(int awardsId) {
        //start animation
        ivMedalRope.setVisibility(View.INVISIBLE);
        ivAward.setVisibility(View.VISIBLE);

        // A static field, so the last played id stays readable by other code after this fragment
        // is gone.
        ClassInfo.awardsId = awardsId;
        if (awardsId == 1) {
            crownAnimation();
        } else if (awardsId == 2) {
            medalAnimation();
        } else {
            try {
                // Builds a field name from the id, so 7 gives award_content_7, and reads it from
                // R.drawable by reflection; getInt ignores the instance because the field is
                // static.
                Field field = R.drawable.class.getField(String.format("award_content_%s", awardsId));
                int resource = field.getInt(new R.drawable());
                ivAward.setImageResource(resource);
            } catch (Exception e) {
                // A missing field is only logged; ivAward keeps whatever image it last showed and
                // still animates.
                Log.d("AwardsFragment", e.toString());
            }
            normalAnimation();
        }
    }

    /**
     * All three points share ivAward's x, so only y moves, in two stacked steps: the first shifts
     * the image from its own y to just above viewMe, and the second starts at 1000 ms and adds
     * viewMe's height. Example: viewMe top 800, height 100, award y 200 and measured height 120
     * give a first shift of 680 - 200 = 480 and a second of 100, leaving the image's bottom at
     * 900.
     */
    private void normalAnimation() {
        int[] location = new int[2];
        viewMe.getLocationInWindow(location);
        int right = (int) ivAward.getX();
        final Point startPoint = new Point(right,
                (int) ivAward.getY());
        final Point endPoint2 = new Point(right,
                location[1] - ivAward.getMeasuredHeight());
        final Point endPoint = new Point(right,
                location[1] + viewMe.getHeight() - ivAward.getMeasuredHeight());
        TranslateAnimation translateAnimation = new TranslateAnimation(0, endPoint2.x - startPoint.x,
                0, endPoint2.y - startPoint.y);
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new CycleInterpolator(0.5f));

        final TranslateAnimation translateAnimation2 =
                new TranslateAnimation(0, endPoint.x - endPoint2.x, 0, endPoint.y - endPoint2.y);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setStartOffset(1000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation2);
        // Keeps the final offset after the set ends, so the award stays beside viewMe instead of
        // jumping back to its layout position.
        animationSet.setFillAfter(true);

        ivAward.startAnimation(animationSet);
    }

    /**
     * Moves the fixed medal image the same way as normalAnimation; the rope that startAnimation
     * hid becomes visible only when the set ends.
     */
    private void medalAnimation() {
        ivAward.setImageResource(R.drawable.icon_award_medal);

        int[] location = new int[2];
        viewMe.getLocationInWindow(location);
        int right = (int) ivAward.getX();
        final Point startPoint = new Point(right,
                (int) ivAward.getY());
        final Point endPoint2 = new Point(right,
                location[1] - ivAward.getMeasuredHeight());
        final Point endPoint = new Point(right,
                location[1] + viewMe.getHeight() - ivAward.getMeasuredHeight());
        TranslateAnimation translateAnimation = new TranslateAnimation(0, endPoint2.x - startPoint.x,
                0, endPoint2.y - startPoint.y);
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new CycleInterpolator(0.5f));

        final TranslateAnimation translateAnimation2 =
                new TranslateAnimation(0, endPoint.x - endPoint2.x, 0, endPoint.y - endPoint2.y);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setStartOffset(1000);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation2);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                ivMedalRope.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivAward.startAnimation(animationSet);
    }

    /**
     * The star layer starts transparent and becomes opaque when the set ends. The second step
     * starts at 500 ms, overlapping the first, and drops the image by only a third of its height.
     * Example: viewMe top 800 and height 120 give endPoint2.y 680 and endPoint.y 720.
     */
    private void crownAnimation() {
        ivAward.setImageResource(R.drawable.layer_crown);
        // The cast holds only while layer_crown is a layer-list drawable.
        LayerDrawable d = (LayerDrawable) ivAward.getDrawable();
        final Drawable layer = d.findDrawableByLayerId(R.id.star);
        layer.setAlpha(0);

        int[] location = new int[2];
        viewMe.getLocationInWindow(location);
        int right = (int) ivAward.getX();
        final Point startPoint = new Point(right,
                (int) ivAward.getY());
        final Point endPoint2 = new Point(right,
                location[1] - ivAward.getMeasuredHeight());
        final Point endPoint = new Point(right,
                location[1] - ivAward.getMeasuredHeight() * 2 / 3);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, endPoint2.x - startPoint.x,
                0, endPoint2.y - startPoint.y);
        translateAnimation.setDuration(1000);
        translateAnimation.setInterpolator(new CycleInterpolator(0.5f));

        final TranslateAnimation translateAnimation2 = new TranslateAnimation(0,
                endPoint.x - endPoint2.x, 0,
                endPoint.y - endPoint2.y);
        translateAnimation2.setDuration(1000);
        translateAnimation2.setStartOffset(500);

        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(translateAnimation2);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                layer.setAlpha(255);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        ivAward.startAnimation(animationSet);
    }

    public int getCurrentTime() {
        if(mvpPresenter == null){
            return 0;
        }
        return mvpPresenter.getCurrentTime();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views; a second unbind would throw IllegalStateException.
        unbinder.unbind();
        contentView = null;
    }
}
