/*
 * Shows award effects over the student's own pane. Code 203 binds the views and redraws the award
 * saved in ClassInfo.awardsId as a static badge; code 116 records a new award id and animates
 * ivAward toward the pane. Ids 1 and 2 use dedicated crown and medal drawables and animations. Any
 * other id loads the R.drawable field named award_content_<id> by reflection; if that lookup
 * throws, it logs and leaves the previous image in place. Code 203 must come before 116 because
 * both paths use views looked up in init.
 */
package com.tordezo.student.project.ui.teaching.teachingclass.action;

import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.ui.teaching.message.MsgAwardsMode;

import java.lang.reflect.Field;

import rx.functions.Action1;

/**
 * description : 奖励动态处理
 */
public class AwardsAction implements Action1<Events<?>> {

    private ConstraintLayout constraintLayout;

    /**
     * ivAward carries the live animation, while ivLastAward is the static badge for the saved
     * award.
     */
    private ImageView ivAward;
    private ImageView ivLastAward;
    private ImageView ivMedalRope;
    private View viewMe;

    @Override
    public void call(Events<?> events) {
        switch (events.code){
            case 203:
                init((View)events.content);
                lastAnimation();
                break;
            case 116:
                MsgAwardsMode msgAwardsMode = (MsgAwardsMode) events.content;
                // A message without data is ignored, and the saved award stays unchanged.
                if (msgAwardsMode == null || msgAwardsMode.data ==null){
                    return;
                }
                startAnimation(msgAwardsMode.data.awardid);

                break;
            default:
                break;
        }


    }


    private void init(View contentView){
        ivAward = contentView.findViewById(R.id.iv_award);
        ivLastAward = contentView.findViewById(R.id.iv_last_award);
        ivMedalRope = contentView.findViewById(R.id.iv_medal_rope);
        constraintLayout = contentView.findViewById(R.id.constraintLayout);
        viewMe = contentView.findViewById(R.id.ll_me);
    }

    private void lastAnimation() {
        int awardsId = ClassInfo.awardsId;
        // awardsId 0 means no award yet, so the badge stays in its layout visibility.
        if (awardsId == 0){
            return;
        }
        ivLastAward.setVisibility(View.VISIBLE);
        if (awardsId == 1){
            ivLastAward.setImageResource(R.drawable.layer_crown);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(constraintLayout);
            constraintSet.connect(ivLastAward.getId(),ConstraintSet.START,viewMe.getId(),ConstraintSet.START);
            constraintSet.connect(ivLastAward.getId(),ConstraintSet.END,viewMe.getId(),ConstraintSet.END);
            // The bottom margin lifts the crown so its bottom sits a third of its height below
            // viewMe's top edge. Example: pane 300 px and crown 90 px give a margin of 300-30=270.
            constraintSet.connect(ivLastAward.getId(),ConstraintSet.BOTTOM,viewMe.getId(),ConstraintSet.BOTTOM,viewMe.getHeight()-ivLastAward.getHeight()/3);
            constraintSet.applyTo(constraintLayout);
        }else if(awardsId == 2){
            ivLastAward.setImageResource(R.drawable.icon_award_medal);
            ivMedalRope.setVisibility(View.VISIBLE);
            setLocation();
        }else {
            try {
                // Example: awardsId 5 looks up the field award_content_5. The field is static, so
                // the instance passed to getInt is not used for the value.
                Field field = R.drawable.class.getField(String.format("award_content_%s", awardsId));
                int resID = field.getInt(new R.drawable());
                ivLastAward.setImageResource(resID);
            } catch (Exception e) {
                Log.d("AwardsAction",e.toString());
            }
            setLocation();
        }
    }

    /**
     * Centres the badge horizontally on viewMe with its bottom on viewMe's bottom edge.
     */
    private void setLocation(){
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(ivLastAward.getId(),ConstraintSet.START,viewMe.getId(),ConstraintSet.START);
        constraintSet.connect(ivLastAward.getId(),ConstraintSet.END,viewMe.getId(),ConstraintSet.END);
        constraintSet.connect(ivLastAward.getId(),ConstraintSet.BOTTOM,viewMe.getId(),ConstraintSet.BOTTOM);
        constraintSet.applyTo(constraintLayout);
    }

    /**
     * Saving the id here is what lets a later 203 redraw this award as the static badge.
     */
    private void startAnimation(int awardsId) {
        ivMedalRope.setVisibility(View.INVISIBLE);
        ivAward.setVisibility(View.VISIBLE);
        ivLastAward.setVisibility(View.INVISIBLE);
        ClassInfo.awardsId = awardsId;
        if (awardsId == 1){
            crownAnimation();
        }else if (awardsId == 2){
            medalAnimation();
        }else {
            try {
                Field field = R.drawable.class.getField(String.format("award_content_%s", awardsId));
                int resID = field.getInt(new R.drawable());
                ivAward.setImageResource(resID);
            } catch (Exception e) {
                Log.d("AwardsAction",e.toString());
            }
            normalAnimation();
        }
    }

    /**
     * 普通动画
     */
    private void normalAnimation() {

        //设置动画的开始结束位置
        int[] location = new int[2];
        // location is in window coordinates, while getX/getY are relative to ivAward's parent; the
        // deltas below mix the two.
        viewMe.getLocationInWindow(location);
        int initX= (int) ivAward.getX();
        //开始点
        Point p0 = new Point(initX, (int) ivAward.getY());
        //第一个结束点和第二个开始点
        Point p1 = new Point(initX, location[1] - ivAward.getMeasuredHeight());
        //第二个结束点//完全显示出来
        Point p2 = new Point(initX, location[1] + viewMe.getHeight() - ivAward.getMeasuredHeight());

        //第一次位移
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, p1.x - p0.x, 0, p1.y - p0.y);
        // Example with ivAward y 100, window top 600, ivAward height 80 and pane height 300:
        // p1.y=520 and p2.y=820. The first move is 420 px down and the second a further 300 px,
        // starting at 1000 ms.
        int duration = 1000;
        translateAnimation1.setDuration(duration);

        CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5f);
        translateAnimation1.setInterpolator(cycleInterpolator);

        //第二次位移
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, p2.x - p1.x, 0, p2.y - p1.y);
        translateAnimation2.setDuration(duration);
        translateAnimation2.setStartOffset(duration);

        // Passing true makes the set's interpolator apply to both children.
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation1);
        set.addAnimation(translateAnimation2);
        //动画结束后保持最终位置
        set.setFillAfter(true);
        ivAward.startAnimation(set);
    }

    /**
     * 奖章动画
     */
    private void medalAnimation() {
        // The same two-step path as normalAnimation, using the medal image; the rope appears only
        // when the whole set ends.
        ivAward.setImageResource(R.drawable.icon_award_medal);
        //设置动画的开始结束位置
        int[] location = new int[2];
        viewMe.getLocationInWindow(location);
        int initX= (int) ivAward.getX();
        //开始点
        Point p0 = new Point(initX, (int) ivAward.getY());
        //第一个结束点和第二个开始点
        Point p1 = new Point(initX, location[1] - ivAward.getMeasuredHeight());
        //第二个结束点
        Point p2 = new Point(initX, location[1] + viewMe.getHeight() - ivAward.getMeasuredHeight());

        //第一次位移
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, p1.x - p0.x, 0, p1.y - p0.y);
        int duration = 1000;
        translateAnimation1.setDuration(duration);

        CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5f);
        translateAnimation1.setInterpolator(cycleInterpolator);

        //第二次位移
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, p2.x - p1.x, 0, p2.y - p1.y);
        translateAnimation2.setDuration(duration);
        translateAnimation2.setStartOffset(duration);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation1);
        set.addAnimation(translateAnimation2);
        //动画结束后保持最终位置
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
               //当动画结束时，将奖章的绳子显示出来
                ivMedalRope.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivAward.startAnimation(set);
    }

    /**
     * 皇冠动画
     */
    private void crownAnimation() {
        ivAward.setImageResource(R.drawable.layer_crown);
        // The crown drawable must be a LayerDrawable with a layer whose id is R.id.star, or the
        // cast or the setAlpha call fails.
        LayerDrawable layerDrawable = (LayerDrawable) ivAward.getDrawable();
        Drawable layerVisible = layerDrawable.findDrawableByLayerId(R.id.star);
        // The star layer starts fully transparent and is set back to 255 when the set ends.
        layerVisible.setAlpha(0);
        //设置动画的开始结束位置
        int[] location = new int[2];
        viewMe.getLocationInWindow(location);
        int initX= (int) ivAward.getX();
        //开始点
        Point p0 = new Point(initX, (int) ivAward.getY());
        //第一个结束点和第二个开始点
        Point p1 = new Point(initX, location[1] - ivAward.getMeasuredHeight());
        //第二个结束点
        Point p2 = new Point(initX, location[1] - ivAward.getMeasuredHeight() *2/3);

        //第一次位移
        TranslateAnimation translateAnimation1 = new TranslateAnimation(0, p1.x - p0.x, 0, p1.y - p0.y);
        int duration = 1000;
        translateAnimation1.setDuration(duration);

        CycleInterpolator cycleInterpolator = new CycleInterpolator(0.5f);
        translateAnimation1.setInterpolator(cycleInterpolator);

        //第二次位移
        TranslateAnimation translateAnimation2 = new TranslateAnimation(0, p2.x - p1.x, 0, p2.y - p1.y);
        translateAnimation2.setDuration(duration);
        // Unlike the other two animations, the second move starts at 500 ms, overlapping the
        // first.
        translateAnimation2.setStartOffset(duration/2);

        AnimationSet set = new AnimationSet(true);
        set.addAnimation(translateAnimation1);
        set.addAnimation(translateAnimation2);
        //动画结束后保持最终位置
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //当动画结束时，将皇冠的星星显示出来
                layerVisible.setAlpha(255);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        ivAward.startAnimation(set);
    }
}
