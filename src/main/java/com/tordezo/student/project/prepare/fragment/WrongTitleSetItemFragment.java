/*
 * Shows one WrongSet entry as a page: an image, a title, an info text, a learn button and an audio
 * button. newInstance stores the entity in the arguments under "tip". onCreate reads the entity
 * back and maps its audio URL to a file in the audio cache dir. onCreateView inflates the layout
 * and wires the buttons. Tapping the audio button plays the cached file if it holds data;
 * otherwise it creates the file and starts a background download, and a later tap plays it. mTask
 * keeps a second download from starting while one runs, and the learn button asks the host
 * WrongTitleSetActivity to delete the entry by id.
 */
package com.tordezo.student.project.prepare.fragment;

import android.animation.ValueAnimator;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.Unbinder;

import com.tordezo.student.R;
import com.tordezo.student.project.prepare.activity.WrongTitleSetActivity;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.CacheUtil;
import com.tordezo.student.project.prepare.base.dataoperation.cachedata.universalImageLoader.UniversalImageLoader;
import com.tordezo.student.project.prepare.base.http.entity.TipResultEntity;
import com.tordezo.student.project.prepare.exercise.ExerciseMediaFragment;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.growingio.android.sdk.utils.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.IOException;

public class WrongTitleSetItemFragment extends ExerciseMediaFragment {
    private final static String TAG = WrongTitleSetItemFragment.class.getName();
    @BindView(R.id.iv_audio)
    FloatingActionButton audioButton;
    @BindView(R.id.tv_title)
    TextView tvContent;
    Unbinder unbinder;
    private View mRoot;
    /**
     * Entity read from the arguments in onCreate; later methods read its pic, content, info, id
     * and audio fields.
     */
    private TipResultEntity.WrongSet mTipWrong;
    ViewGroup container;
    /**
     * Cache file for the audio, named by CacheUtil.getKey of the audio URL under the audio cache
     * dir; it stays null when that dir is unavailable, and then the audio button does nothing.
     */
    private File mAudio;
    /**
     * Running download task, or null; it is set in download and cleared in onPostExecute, so taps
     * during a download return at once.
     */
    private AsyncTask mTask;

    /**
     * The entity travels in the arguments as a Serializable under "tip", so the fragment carries
     * its data in its own arguments rather than in a constructor.
     */
    public static WrongTitleSetItemFragment newInstance(TipResultEntity.WrongSet tipWrong) {
        final WrongTitleSetItemFragment fragment = new WrongTitleSetItemFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("tip", tipWrong);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment must come from newInstance: a missing bundle fails here, and a missing
        // entity fails at the next field read.
        mTipWrong = (TipResultEntity.WrongSet) getArguments().getSerializable("tip");
        final File dir = CacheUtil.getAudioDir();
        // Without a cache dir only audio is disabled; the rest of the view still builds from
        // mTipWrong.
        if (dir == null) {
            LogUtil.e(TAG, "loadData error cause:get cachedir failed");
            return;
        }
        String file = CacheUtil.getKey(mTipWrong.audio);
        mAudio = new File(dir, file);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.container = container;
        mRoot = inflater.inflate(R.layout.item_wrong_title_set, container, false);
        initLayout(mRoot);
        return mRoot;
    }

    protected void initLayout(View view) {
        ImageView ivWrong = (ImageView) view.findViewById(R.id.iv_wrong);

        // A non-empty pic URL loads through the shared ImageLoader with loading and failure
        // drawables; a null or empty one shows a fixed drawable instead.
        if (!TextUtils.isEmpty(mTipWrong.pic)) {
            DisplayImageOptions op = UniversalImageLoader.setImageOptions(R.drawable.loading_default,
                    R.drawable.loading_failed);
            ImageLoader.getInstance().displayImage(mTipWrong.pic, ivWrong, op);
        } else {
            // placeholder image by resource id
            ImageLoader.getInstance().displayImage("drawable://2131231669", ivWrong);
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvTitle.setText(mTipWrong.content);

        TextView tvInfo = (TextView) view.findViewById(R.id.tv_info);
        tvInfo.setText(mTipWrong.info);

        final View vLearn = view.findViewById(R.id.bt_learn);
        vLearn.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Clickable is turned off before the delete call so repeated taps send one delete
                // for this entry, and nothing here turns it back on. The host activity must be a
                // WrongTitleSetActivity or the cast throws.
                vLearn.setClickable(false);
                ((WrongTitleSetActivity) getActivity()).deleteItem(mTipWrong.id);
            }
        });

        audioButton = (FloatingActionButton) view.findViewById(R.id.iv_audio);
        audioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                play();
            }
        });
    }

    /**
     * Public entry for the audio button; it only runs loadData, which either plays the cached file
     * or starts a download.
     */
    public void play() {
        loadData();
    }

    /**
     * Plays a local file while the button icon alternates. The animator counts 3 to 0 over one
     * second: 3 and 1 show pre_tip_voice_1, 2 and 0 show pre_tip_voice. When playback ends, end
     * jumps the animator to its final value 0, which leaves pre_tip_voice showing. Playback itself
     * goes through the inherited two-argument play.
     */
    private void play(String filePath) {
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(3, 0);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if ((Integer) animation.getAnimatedValue() % 2 == 0) {
                    audioButton.setImageResource(R.drawable.pre_tip_voice);
                } else {
                    audioButton.setImageResource(R.drawable.pre_tip_voice_1);
                }
            }
        });

        valueAnimator.setDuration(1000L);
        valueAnimator.start();
        play(filePath, new OnMediaEndListener() {
            @Override
            public void onEnd() {
                valueAnimator.end();
            }
        });
    }

    /**
     * A cache file that exists with non-zero length is played at once. An existing zero-length
     * file is deleted and recreated before the download fills it.
     */
    private void loadData() {
        if (mTask != null) {
            return;
        }
        if (mAudio != null && mAudio.exists() && mAudio.length() > 0) {
            play(mAudio.getPath());
            return;
        } else {
            try {
                if (mAudio != null && mAudio.exists()) {
                    mAudio.delete();
                }
                // createNewFile is true only when this call created the file, so only one download
                // starts. An IOException is logged and leaves the tap with no effect.
                if (mAudio != null && mAudio.createNewFile()) {
                    download();
                }
            } catch (IOException e) {
                LogUtil.e(TAG, "loadData error cause:create audio file failed " + e.getMessage());
            }
        }
    }

    /**
     * Downloads the audio URL into mAudio on a background thread through CacheUtil.download; a
     * null or empty returned string counts as failure.
     */
    private void download() {
        if (mTask != null) {
            return;
        }

        mTask = new AsyncTask<File, Void, String>() {
            @Override
            protected String doInBackground(File... files) {
                // The URL and target come from fields, not from the varargs, which execute is
                // given none of.
                return CacheUtil.download(mTipWrong.audio, mAudio);
            }

            @Override
            protected void onPostExecute(String s) {
                // This clears mTask and drops the file of a failed download. Playback happens on a
                // later tap, which finds the file and plays it.
                mTask = null;
                if (TextUtils.isEmpty(s) && mAudio != null) {
                    mAudio.delete();
                }
            }
        }.execute();

    }
}
