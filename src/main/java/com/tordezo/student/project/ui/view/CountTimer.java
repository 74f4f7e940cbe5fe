/*
 * Counts down a whole number of seconds and shows each remaining second on a TextView with a short
 * fade-and-grow animation, then blanks and hides the view. setTextView must be called before the
 * timer starts, since onTick and onFinish write to the view unchecked. isFinished is cleared on
 * every tick and set by onFinish, which cancelCount also calls so that a cancelled count clears
 * the text too.
 */
package com.tordezo.student.project.ui.view;

import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

public class CountTimer extends CountDownTimer{

    private TextView textView;
    private boolean isFinished;

    /**
     * @param mil 倒计时的时间，单位是秒
     */
    public CountTimer(int mil) {
        // Seconds become milliseconds with a one-second tick interval, so 3 gives a 3000 ms
        // countdown.
        super(mil * 1000, 1000);
    }

    public void setTextView(TextView textView){
        this.textView=textView;
    }

    @Override
    public void onTick(long l) {
        // Integer division floors the remaining time to whole seconds, so 2400 ms shows 2.
        textView.setText(l/1000+"");
        textView.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation=new AlphaAnimation(0,1);
        // Grows from 80% to full size around the view's own centre.
        ScaleAnimation scaleAnimation=new ScaleAnimation(0.8f,1,0.8f,1, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        AnimationSet animationSet=new AnimationSet(true);
        // Fill-after keeps the text fully opaque once the 300 ms animation ends.
        alphaAnimation.setFillAfter(true);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setDuration(300);
        textView.startAnimation(animationSet);
        isFinished = false;
    }

    public boolean isFinished() {
        return isFinished;
    }

    public void cancelCount(){
        cancel();
        onFinish();
    }

    @Override
    public void onFinish() {
        textView.setText("");
        textView.setVisibility(View.GONE);
        isFinished = true;
    }
}
