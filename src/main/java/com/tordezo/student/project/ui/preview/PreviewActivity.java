/*
 * Shows preview material read from the "classData" JSON string in the launching Intent: a PDF
 * shown page by page in a recycler view, and a list of audio tracks played one at a time through a
 * single MediaPlayer. Each file is taken from the local cache when it is there. Otherwise it is
 * downloaded, written to disk and then opened from the cache path. audioPosition selects the
 * current track. initAudio loads that track, setAudio prepares the player asynchronously, and
 * onPrepared enables the play button, so playback can start only after preparation has finished.
 */
package com.tordezo.student.project.ui.preview;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.ui.teaching.pdf.PageAdapter;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.ResponseBody;

public class PreviewActivity extends BaseActivity implements MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener  {
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_load_pdf)
    TextView tvLoadPdf;
    @BindView(R.id.viewpager)
    ViewPagerRecyclerView pageRecyclerView;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_play)
    ImageView ivPlay;
    @BindView(R.id.iv_last)
    ImageView ivLast;
    /**
     * Index of the current track, used for both materials.voice (URLs) and materials.voice_name.
     * It starts at 0 and is moved only by the previous and next buttons.
     */
    private int audioPosition = 0;
    private ClassData classData;
    private MediaPlayer mediaPlayer;
    /**
     * Name of the track being prepared, kept so that onPrepared can show it on the label once the
     * player is ready.
     */
    private String mAudioName;
    private String TAG = "PreviewActivity";

    @Override
    protected BaseMvpPresenter createPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        String classData = getIntent().getStringExtra("classData");
        // initPDF and initAudio both read classData.materials, so they run only after this parse.
        this.classData = JSON.parseObject(classData, ClassData.class);
        mediaPlayer = new MediaPlayer();
        //监听播放完成
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Returns the icon to the play state when a track ends, so the next tap starts the
                // track again.
                ivPlay.setImageResource(R.drawable.icon_audio_play);
            }
        });
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        initPDF();
        // initAudio may call setAudio, which uses mediaPlayer, so the player is created above
        // first.
        initAudio();
    }
    /**
     * 初始化音频
     */
    private void initAudio() {
        // Resets the icon and drops any retry listener left by a failed download before the track
        // at audioPosition is loaded.
        ivPlay.setImageResource(R.drawable.icon_audio_play);
        tvAudio.setOnClickListener(null);
        // With no track names the whole audio bar is hidden. The URL list is read with the same
        // index below, so the two lists are treated as parallel.
        if (classData.materials.voice_name == null || classData.materials.voice_name.size() <= 0) {
            tvAudio.setVisibility(View.GONE);
            ivLast.setVisibility(View.GONE);
            ivNext.setVisibility(View.GONE);
            ivPlay.setVisibility(View.GONE);
            return;
        }
        String audioUrl = classData.materials.voice.get(audioPosition);
        String audioName = classData.materials.voice_name.get(audioPosition);
        // An empty name is replaced with a fixed default label.
        if (audioName.length() == 0) {
            audioName = "abc360预习音频";
        }
        File file = DownloadUtil.getFileByUrl(audioUrl);
        // A cached file is played directly, otherwise it is downloaded first. Either way play
        // stays disabled until onPrepared runs.
        ivPlay.setEnabled(false);
        if (file != null && file.exists()) setAudio(audioUrl, audioName);
        else {
            tvAudio.setText("音频加载中…");
            downloadAudio(audioUrl, audioName);
        }
        // Example: with three tracks at position 0, previous is disabled and next is enabled. The
        // click handler corrects next once the last track is reached.
        ivLast.setEnabled(audioPosition > 0);
        ivNext.setEnabled(classData.materials.voice.size() > 1);
    }
    /**
     * 初始化PDF
     */
    private void initPDF() {
        String mdl = classData.materials.mdl;
        File file = DownloadUtil.getFileByUrl(mdl);
        // A cached PDF is shown at once. Otherwise the loading label stays visible while the file
        // downloads.
        if (file != null && file.exists()) {
            Logger.d("pdf have download");
            setPDF(mdl);
        }else {
            Logger.d("setTotalTime download pdf");
            downloadPDF();
        }
    }
    /**
     * set PDF
     *
     * @param url
     */
    private void setPDF(String url) {
        // The path is the app cache directory plus the file name derived from the URL. PageAdapter
        // renders the pages from that file.
        tvLoadPdf.setVisibility(View.GONE);
        String externalAppCachePath = DownloadUtil.getExternalAppCachePath();
        String defaultFileName = DownloadUtil.getDefaultFileName(url);
        String pdfPath = externalAppCachePath + File.separator + defaultFileName;
        PageAdapter pageAdapter = new PageAdapter(pdfPath, false);
        pageRecyclerView.setAdapter(pageAdapter);
    }
    /**
     * down load PDF
     */
    private void downloadPDF() {
        // Clears a retry listener left by an earlier failure, so tapping the label during a
        // download does nothing.
        tvLoadPdf.setOnClickListener(null);
        tvLoadPdf.setVisibility(View.VISIBLE);
        String text = getString(R.string.loading_material);
        tvLoadPdf.setText(text);
        final String pdfUrl = classData.materials.mdl;
        ApiStores apiService = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(apiService.downloadFileWithDynamicUrlSync(pdfUrl), new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                // The body is written to disk before setPDF runs, because setPDF opens the file
                // from the cache path.
                DownloadUtil.writeResponseBodyToDisk(pdfUrl, responseBody);
                setPDF(pdfUrl);
            }

            @Override
            public void onFailure(String msg) {
                tvLoadPdf.setVisibility(View.VISIBLE);
                String text = getString(R.string.mtl_load_fail);
                tvLoadPdf.setText(text);
                // Tapping the failure label starts the whole download again, including a new
                // progress listener.
                tvLoadPdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        downloadPDF();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // The label is updated only below 100 percent. On success setPDF hides it instead.
                if (progressInfo.getPercent() < 100) {
                    int percentage = progressInfo.getPercent();
                    String text = getString(R.string.loading_material) + "(" + percentage + "%)";
                    tvLoadPdf.setText(text);
                }
            }

            @Override
            public void onError(long id, Exception e) {
            }
        };
        // The listener is registered by URL, so it receives the progress of the request to pdfUrl.
        ProgressManager.getInstance().addResponseListener(pdfUrl, progressListener);
    }
    /**
     * down load Audio
     *
     * @param audioUrl
     */
    private void downloadAudio(final String audioUrl, final String audioName) {
        ApiStores apiService = ApiClient.retrofit().create(ApiStores.class);
        addSubscription(apiService.downloadFileWithDynamicUrlSync(audioUrl), new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody responseBody) {
                DownloadUtil.writeResponseBodyToDisk(audioUrl, responseBody);
                // Plays only if the user is still on this track. For example, if next was tapped
                // while track 0 was loading, audioPosition is 1, so track 0 is just kept on disk.
                if (audioUrl.equals(classData.materials.voice.get(audioPosition))) {
                    setAudio(audioUrl, audioName);
                }
            }

            // On failure play stays disabled; tapping the label loads the current track again.
            @Override
            public void onFailure(String msg) {
                // A failure for a track the user has already left is ignored, so it does not
                // overwrite the current label.
                if (!audioUrl.equals(classData.materials.voice.get(audioPosition))) return;
                tvAudio.setText("音频加载失败，点击重试");
                tvAudio.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        initAudio();
                    }
                });
            }

            @Override
            public void onFinish() {
            }
        });
        ProgressListener progressListener = new ProgressListener() {
            @Override
            public void onProgress(ProgressInfo progressInfo) {
                // Same progress label as for the PDF. onPrepared later replaces it with the track
                // name.
                if (progressInfo.getPercent() < 100) {
                    int percentage = progressInfo.getPercent();
                    String text = "音频加载中…" + "(" + percentage + "%)";
                    tvAudio.setText(text);
                }
            }

            @Override
            public void onError(long id, Exception e) {
            }
        };
        ProgressManager.getInstance().addResponseListener(audioUrl, progressListener);
    }
    /**
     * set Audio
     *
     * @param url
     */
    private void setAudio(String url, String audioName) {
        mAudioName = audioName;
        String externalAppCachePath = DownloadUtil.getExternalAppCachePath();
        String defaultFileName = DownloadUtil.getDefaultFileName(url);
        String audioPath = externalAppCachePath + File.separator + defaultFileName;
        try {
            // reset returns the player to the idle state so a new data source can be set, whatever
            // track was loaded before.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(audioPath);
            // 通过prepareAsync()进行异步准备
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            // If the source cannot be set, onPrepared never runs and play stays disabled.
            e.printStackTrace();
        }
    }
    @OnClick({R.id.back, R.id.iv_last, R.id.iv_next, R.id.iv_play})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.iv_last:
                if (audioPosition > 0) {
                    // Stops the current track before switching. initAudio then resets the player
                    // and prepares it for the new position.
                    mediaPlayer.stop();
                    audioPosition = audioPosition - 1;
                    ivNext.setEnabled(true);
                    if (audioPosition == 0) {
                        ivLast.setEnabled(false);
                    }
                    initAudio();
                }
                break;
            case R.id.iv_next:
                int urlCount = classData.materials.voice.size();
                if (urlCount > audioPosition + 1) {
                    mediaPlayer.stop();
                    audioPosition = audioPosition + 1;
                    // initAudio enables next whenever there is more than one track, so the button
                    // states are set after it runs. Example: with 3 tracks, moving from 1 to 2
                    // gives urlCount 3 == 2 + 1, so next is disabled.
                    initAudio();
                    ivLast.setEnabled(true);
                    if (urlCount == audioPosition + 1) {
                        ivNext.setEnabled(false);
                    }
                }
                break;
            case R.id.iv_play:
                // Reachable only while ivPlay is enabled, that is after onPrepared, so start is
                // called on a prepared or paused player.
                if (true == mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                    ivPlay.setImageResource(R.drawable.icon_audio_play);
                } else {
                    mediaPlayer.start();
                    ivPlay.setImageResource(R.drawable.icon_audio_stop);
                }
                break;
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        // Pauses when the screen leaves the foreground and resets the icon so that it matches the
        // player's state.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            ivPlay.setImageResource(R.drawable.icon_audio_play);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources. The player cannot be used after this.
        mediaPlayer.stop();
        mediaPlayer.release();
    }
    @Override
    public void onPrepared(MediaPlayer mp) {
        tvAudio.setText(mAudioName);
        // This is the only place play is enabled, after asynchronous preparation has succeeded.
        ivPlay.setEnabled(true);
    }
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // The error codes are only logged.
        Log.d(TAG, "OnError - Error code: " + what + " Extra code: " + extra);
        // True if the method handled the error, false if it didn't.
        // Returning false, or not having an OnErrorListener at all, will
        // cause the OnCompletionListener to be called.
        return false;
    }
}
