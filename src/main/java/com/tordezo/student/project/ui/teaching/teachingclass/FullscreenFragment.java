/*
 * Inflates the fullscreen layout and hands the view to a subscriber over RxBus on channel 4 with
 * code 401, creating no presenter of its own.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.base.BaseFragment;
import com.tordezo.student.project.base.BaseMvpPresenter;

/**
 * desc   : 全屏模式界面，创建视图后通过RxBus发送出去
 */

public class FullscreenFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fullscreen_mode, container,false);
        // Sent before returning, so the subscriber receives the view before the fragment attaches
        // it.
        RxBus.getInstance().send(4, 401, view);
        return view;
    }

    @Override
    protected BaseMvpPresenter createPresenter() {
        return null;
    }


}
