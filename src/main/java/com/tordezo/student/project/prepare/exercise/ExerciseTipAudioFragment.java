/*
 * Shows one tip page with its title, info text and picture, and plays the tip audio when the
 * floating button is tapped or when the pager calls play() on page selection. play() goes through
 * loadData, which uses the stored file from DownloadUtil.getFileByUrl if it exists and otherwise
 * downloads it. Either way the private play(String) flashes the button icon and hands the path to
 * the host's playMedia, whose end callback stops the flashing.
 */
package com.tordezo.student.project.prepare.exercise;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.base.http.entity.LessonDetailEntity;
import com.tordezo.student.project.prepare.base.utils.DownloadUtil;
import com.tordezo.student.project.prepare.base.utils.ImageLoaderUtil;
import com.melnykov.fab.FloatingActionButton;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

import org.apache.http.Header;

public class ExerciseTipAudioFragment extends ExerciseTipAudioBaseFragment {

    private static final String TAG = "com.tordezo.student.project.prepare.exercise.ExerciseTipAudioFragment";
    private LessonDetailEntity.TipAudio mTipAudio;
    private File mAudio;
    private FloatingActionButton ivVoicePlay;

    public static ExerciseTipAudioFragment newInstance(LessonDetailEntity.TipAudio data) {
        ExerciseTipAudioFragment fragment = new ExerciseTipAudioFragment();
        Bundle args = new Bundle();
        args.putSerializable("tipAudio", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "tipAudio" argument is set by newInstance. mAudio is resolved once here, and
        // loadData checks again on each play whether the file exists.
        mTipAudio = (LessonDetailEntity.TipAudio) getArguments().getSerializable("tipAudio");
        mAudio = DownloadUtil.getFileByUrl(mTipAudio.audio);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        inflate(R.layout.fragment_exercise_tip_audio);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initLayout(View root) {
        TextView tvTitle = (TextView) root.findViewById(R.id.tv_title);
        tvTitle.setText(mTipAudio.content);
        TextView tvInfo = (TextView) root.findViewById(R.id.tv_info);
        tvInfo.setText(mTipAudio.info);
        ImageView ivLesson = (ImageView) root.findViewById(R.id.iv_lesson);
        if (!TextUtils.isEmpty(mTipAudio.pic)) {
            ImageLoader.getInstance()
                    .displayImage(mTipAudio.pic, ivLesson, ImageLoaderUtil.getDefaultDisplayOptions(R.drawable.loading_default
                            , R.drawable.loading_failed, R.drawable.loading_failed));
        } else {
            ImageLoader.getInstance().displayImage("drawable://" + R.drawable.bg_exercise_pic, ivLesson);
        }
        ivVoicePlay = (FloatingActionButton) root.findViewById(R.id.iv_audio);
        ivVoicePlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                play();
            }
        });

    }

    public void play() {
        loadData();
    }

    private void play(String url) {
        // The animator counts down 3, 2, 1, 0 over 1000 ms. Odd values show pre_tip_voice_1 and
        // even values show pre_tip_voice, so the icon alternates and finishes on pre_tip_voice. If
        // the media ends early, end() jumps to 0, which leaves the same resting icon.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(3, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((int) animation.getAnimatedValue() % 2 == 0) {
                    ivVoicePlay.setImageResource(R.drawable.pre_tip_voice);
                } else {
                    ivVoicePlay.setImageResource(R.drawable.pre_tip_voice_1);
                }
            }
        });
        valueAnimator.setDuration(1000);
        valueAnimator.start();
        mHost.playMedia(url, new ExerciseMediaFragment.OnMediaEndListener() {
            @Override
            public void onEnd() {
                valueAnimator.end();
            }
        });
    }

    private void loadData() {
        // A null mAudio or one whose file does not exist leads to a download.
        if (mAudio != null && mAudio.exists()) {
            play(mAudio.getPath());
        } else {
            if (mAudio == null || !mAudio.exists()) {
                download();
            }
        }
    }

    private void download() {
        // Without tip data there is no URL, so this returns silently.
        if (null == mTipAudio) return;

        DownloadUtil.get(getContext(), mTipAudio.audio, new DownloadUtil.FileDownloadHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {
                // The downloaded file is played straight from the handler's file.
                play(file.getAbsolutePath());
            }

            @Override
            public void onFailure(int i, Header[] headers, Throwable throwable, File file) {
                // A failure after the fragment has detached returns without a message, since there
                // is no context to load the string from.
                if (getContext() == null) return;
                showMessage(getContext().getString(R.string.res_download_failed));
            }
        });
    }

}
