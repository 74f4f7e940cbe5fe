/*
 * Shows full-screen playback with a like count. It inflates fragment_full_screen and calls its
 * presenter's init once the view exists. Callers can set the count text and read the playback time
 * from the presenter's VideoAction.
 */
package com.tordezo.student.project.ui.playback;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseFragment;

public class FullScreenFragment extends BaseFragment<FullScreenPresenter> implements FullScreenView {

    public FullScreenFragment() {
    }

    private View contentView;

    @Override
    protected FullScreenPresenter createPresenter() {
        return new FullScreenPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        contentView = inflater.inflate(R.layout.fragment_full_screen, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mvpPresenter.init();
    }

    /**
     * Writes "x" plus the count, so 12 gives "x12"; does nothing before onCreateView has run.
     */
    public void setIncentiven(int incentiven) {
        if (contentView == null) {
            return;
        }
        ((TextView) contentView.findViewById(R.id.tv_like_num_my)).setText("x" + incentiven);
    }

    /**
     * Returns 0 while no presenter is set.
     */
    public int getCurrentTime() {
        if (mvpPresenter == null) {
            return 0;
        }
        return mvpPresenter.getCurrentTime();
    }
}
