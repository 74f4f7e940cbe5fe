/*
 * Shows a row of heart icons from an inflated child layout, where each ImageView's image level
 * holds its state. setNum gives the first num icons level 0 and the rest level 1. Big-love mode
 * sets every icon to level 2 and makes setNum a no-op until the flag is cleared.
 */
package com.tordezo.student.project.ui.view.teacher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tordezo.student.R;
import com.orhanobut.logger.Logger;

/**
 * 爱心view
 */
public class LoveView extends LinearLayout {

    private View view;
    private LinearLayout linearLayoutLove;
    private static final String TAG = "LoveView";
    /**
     * love子view数量
     */
    private int childCount;
    private boolean isBigLove;
    private int loveSize;

    public LoveView(Context context) {
        super(context);
        init(context);
    }

    public LoveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent and then added, so the count read next is that
        // of the inner layout, which fixes how many icons setNum can address.
        linearLayoutLove = (LinearLayout) inflate(context, R.layout.view_item_love, null);
        childCount = linearLayoutLove.getChildCount();
        addView(linearLayoutLove);
        Logger.t(TAG).i("className:" + TAG + " methodName:init" + "\tchildCount:" + childCount);
    }

    private void setBigLove() {
        isBigLove = true;
        ImageView childView;
        for (int i = 0; i < childCount; i++) {
            childView = (ImageView) linearLayoutLove.getChildAt(i);
            childView.setImageLevel(2);
        }
    }

    public void setNum(int num) {
        // num may equal childCount: with 5 icons, num 3 gives levels 0,0,0,1,1 and num 5 fills all
        // five, while out-of-range values leave the icons unchanged.
        if (num < 0 || num > childCount) {
            return;
        }

        if (isBigLove) {
            return;
        }

        ImageView childView;
        for (int i = 0; i < childCount; i++) {
            childView = (ImageView) linearLayoutLove.getChildAt(i);
            if (i < num) {
                childView.setImageLevel(0);
            } else {
                childView.setImageLevel(1);
            }
        }
    }

    /**
     * Passing false only clears the flag; icons stay at level 2 until the next setNum repaints
     * them.
     */
    public void setBigLove(boolean bigLove) {
        isBigLove = bigLove;
        if (bigLove) {
            setBigLove();
        }
    }
}
