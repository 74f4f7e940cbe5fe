package com.tordezo.student.project.ui.textbook;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tordezo.student.common.AppLog;
import com.orhanobut.logger.Logger;

/**
 * StaggeredGridLayoutManager that turns off predictive animations and logs exceptions thrown
 * during layout instead of letting them propagate.
 */
public class MyStaggeredGridLayoutManager extends StaggeredGridLayoutManager{
    private static final String TAG = "MyStaggeredGridLayoutMa";

    public MyStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public MyStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // Returning false makes RecyclerView skip the pre-layout pass used for predictive item
        // animations.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Any exception from the layout pass is caught and logged, so that pass is abandoned
        // instead of ending the app.
        try {
            super.onLayoutChildren(recycler, state);
        }catch (Exception e){
            e.printStackTrace();
            Logger.t(TAG).i("className:MyStaggeredGridLayoutManager methodName:onLayoutChildren:" + AppLog.getStackTraceString(e));
        }
    }
}
