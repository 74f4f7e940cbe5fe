/*
 * Hosts a web page in a JavaScript-bridge WebView and gives it native handlers to record speech,
 * get it scored by the AIEngine cloud service, replay the recording and play online audio. The
 * page first calls initCloudEngine, which creates the engine and recorder on a single worker
 * thread. startEngineForEnglishScore then starts recording on that same thread. When recording
 * starts, the recorder callback opens an engine session and schedules a one-shot timer for the
 * allowed duration. The timer's message to UIExciseHandler stops the recorder, onStopped stops the
 * engine, and the engine callback returns the wrapped JSON score through the saved bridge callback
 * on the UI thread. Online audio goes through a PlayerAdapter with a loop flag, and a progress bar
 * with a moving GIF is shown only while the first page loads.
 */
package com.tordezo.student.project.ui.excise;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.R;
import com.tordezo.student.common.service.MediaPlayerHolder;
import com.tordezo.student.common.service.PlaybackInfoListener;
import com.tordezo.student.common.service.PlayerAdapter;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.TextScoreInfo;
import com.tordezo.student.project.entity.VoiceInfo;
import com.tordezo.student.project.prepare.base.utils.TimerManagerUtil;
import com.tordezo.student.project.ui.widget.SaundProgressBar;
import com.chivox.AIEngine;
import com.chivox.AIEngineHelper;
import com.chivox.android.AIRecorder;
import com.google.gson.Gson;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

import wendu.webviewjavascriptbridge.WVJBWebView;
import wendu.webviewjavascriptbridge.WVJBWebviewListener;

public class ExciseClassActivity extends BaseActivity<ExciseClassPresenter> implements ExciseClassView, WVJBWebviewListener, SaundProgressBar.onLoadingCallBackListener {

    private static final String TAG = "ExciseClassActivity";
    @BindView(R.id.webview)
    WVJBWebView webView;
    @BindView(R.id.pb_downloading2)
    SaundProgressBar mProgressBar;

    /**
     * Stays null until the worker-thread task in initCloudEngine creates it, so every bridge
     * handler checks for null first.
     */
    private AIRecorder recorder = null;
    /**
     * Native engine handle, where 0 means not created; initCloudEngine creates it only when 0, and
     * onDestroy deletes it and sets it back to 0.
     */
    private long engine = 0;
    /**
     * A single thread runs tasks in submission order, so an initCloudEngine task queued before a
     * scoring request always creates the recorder before the recorder is started.
     */
    private ExecutorService workerThread = Executors.newFixedThreadPool(1);
    @BindView(R.id.activity_gif_giv)
    GifImageView mActivity_gif_giv;
    /**
     * These credentials go into the engine config string; the secret key is masked before that
     * string is logged.
     */
    private String appKey = "YOUR_APP_KEY";
    private String secretKey = "YOUR_SECRET_KEY";
    /**
     * Holds the current scoring request. A bridge call with null data clears it, and onStarted
     * then returns without opening an engine session.
     */
    private TextScoreInfo mTextScoreInfo;
    private long startTime;
    /**
     * Only the latest scoring request's callback is kept, because each new request overwrites it;
     * the engine result is delivered to whichever callback is stored when the result arrives.
     */
    private WVJBWebView.WVJBResponseCallback mScoreResponseCallback;
    private UIExciseHandler uiHandler = new UIExciseHandler();
    /**
     * waitStartTime and waitEndTime measure the time from stopping the engine to receiving its
     * result, and are only logged.
     */
    private long waitStartTime;
    private long waitEndTime;
    private Gson mGson = new Gson();
    /**
     * Marks a replay started by replayLastRec, so stopReplay calls recorder.stop only for a replay
     * and never cuts off a live recording.
     */
    private boolean isPlay = false;
    /**
     * Set from the page's loop flag; onPlaybackCompleted restarts voiceUrl while it is true, and
     * stopPlayOnlineMusic clears it.
     */
    private Boolean isLoop = false;
    private PlayerAdapter mPlayerAdapter;
    private String voiceUrl;
    private TimerManagerUtil timerManagerUtil;
    /**
     * Limits the progress bar and GIF to the first page load; onPageFinished clears it, so later
     * navigations show nothing.
     */
    private boolean isFirstLoad = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excise_class);
        // Binding must come before the handlers and listeners below, because webView and
        // mProgressBar are injected here.
        ButterKnife.bind(this);
        isFirstLoad = true;
        // The reply is sent as soon as the task is queued, which is before the worker thread has
        // created the engine.
        webView.registerHandler("initCloudEngine", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {

                initCloudEngine();

                callback.onResult("initCloudEngine successful");
            }
        });

        webView.registerHandler("startEngineForEnglishScore", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {

                // A recording starts only for non-null data, and the callback is kept so the score
                // can be returned later from the engine callback.
                if (data == null) {
                    mTextScoreInfo = null;
                } else {
                    startEngineForEnglishScore(data.toString());
                    mScoreResponseCallback = callback;
                }
            }
        });

        // No reply is sent here. Stopping the recorder leads to onStopped, which ends the engine
        // session, and the score arrives through mScoreResponseCallback.
        webView.registerHandler("stopEngineWithCallback", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {

                if (recorder != null) {
                    recorder.stop();
                }
            }
        });

        webView.registerHandler("stopEngine", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
            }
        });

        webView.registerHandler("finishedHomework", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
            }
        });

        // Playback is refused while the recorder is running, so a replay cannot overlap a
        // recording.
        webView.registerHandler("replayLastRec", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (recorder != null) {
                    if (!recorder.isRunning()) {
                        recorder.playback();
                        isPlay = true;
                    }
                }
                callback.onResult("Response from replayLastRec");
            }
        });

        webView.registerHandler("stopReplay", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (recorder != null) {
                    if (isPlay) {
                        recorder.stop();
                        isPlay = false;
                    }
                }
                callback.onResult("Response from stopReplay");
            }
        });

        // The data is JSON for VoiceInfo with url and loop. playNoteVoice ignores the request if
        // audio is already playing, but the url and loop flag are stored either way for
        // onPlaybackCompleted.
        webView.registerHandler("startPlayOnlineMusic", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                VoiceInfo voiceInfo = mGson.fromJson(data.toString(), VoiceInfo.class);
                playNoteVoice(voiceInfo.url);
                voiceUrl = voiceInfo.url;
                isLoop = voiceInfo.loop;
                callback.onResult("Response from startPlayOnlineMusic hahaha");
            }
        });

        webView.registerHandler("resumePlayOnlineMusic", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                if (!mPlayerAdapter.isPlaying()){
                    mPlayerAdapter.play();
                }
                callback.onResult("Response from resumePlayOnlineMusic hahaha");
            }
        });

        webView.registerHandler("pausePlayOnlineMusic", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                pauseVoice();
                callback.onResult("Response from pausePlayOnlineMusic hahaha");
            }
        });

        webView.registerHandler("stopPlayOnlineMusic", new WVJBWebView.WVJBHandler() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback callback) {
                // Clearing the loop flag first keeps a later completion from restarting the track.
                isLoop = false;
                mPlayerAdapter.release();
                callback.onResult("Response from stopPlayOnlineMusic hahaha");
            }
        });
        // Page progress, start and finish events come back to this activity, which drives the
        // first-load progress bar.
        webView.setWvjbWebviewListener(this);
        mProgressBar.setOnLoadingCallBackListener(this);

        // The page address comes from the intent extra "loadUrl".
        String loadUrl = getIntent().getStringExtra("loadUrl");
        webView.loadUrl(loadUrl);
        timerManagerUtil = new TimerManagerUtil();
        initPlayerAdapter();
    }

    @Override
    protected ExciseClassPresenter createPresenter() {
        return new ExciseClassPresenter(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }


    @OnClick(R.id.back)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The engine is deleted only if it was created, and is reset to 0 so the check in
        // initCloudEngine stays valid.
        if (engine != 0) {
            AIEngine.aiengine_delete(engine);
            engine = 0;
            Log.d(TAG, "engine deleted: " + engine);
        }
        if (recorder != null) {
            recorder.stop();
            recorder = null;
        }
        // shutdownNow drops queued worker tasks and interrupts a running one, so engine creation
        // or recorder start does not run after destroy.
        workerThread.shutdownNow();
    }

    private void initCloudEngine() {
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                // Each part is created only once, so repeated initCloudEngine calls reuse the
                // existing engine and recorder.
                if (engine == 0) {
                    String provisionPath = AIEngineHelper.extractResourceOnce(getApplicationContext(), "aiengine.provision", false);
                    Log.d(TAG, "provisionPath:" + provisionPath);
                    // The config JSON turns profiling off and points its log file into the app
                    // files directory. It also carries the credentials, the extracted provision
                    // path and the cloud server address.
                    String cfg = String.format("{ \"prof\":{\"enable\":0, \"output\":\"" + AIEngineHelper.getFilesDir(getApplicationContext()).getPath() + "/log.log\"}, \"appKey\": \"%s\", \"secretKey\": \"%s\", \"provision\": \"%s\", \"cloud\": {\"server\": \"ws://cloud.chivox.com\"}}", appKey, secretKey, provisionPath);
                    Log.d(TAG, "cfg: " + cfg.replace(secretKey, "******"));
                    engine = AIEngine.aiengine_new(cfg, getApplicationContext());
                    Log.d(TAG, "aiengine: " + engine);
                }
                if (recorder == null) {
                    recorder = new AIRecorder();
                    Log.d(TAG, "airecorder: " + recorder);
                }
            }
        });
    }

    /**
     * The request is parsed on the calling thread, and only the recorder start goes to the worker
     * thread. If the recorder is still null when that task runs, nothing is recorded.
     */
    private void startEngineForEnglishScore(String param) {
        mTextScoreInfo = mGson.fromJson(param, TextScoreInfo.class);
        // Each recording gets its own file under files/record, named by the current time in
        // milliseconds.
        final String audioTempPath = AIEngineHelper.getFilesDir(getApplicationContext()).getPath() + "/record/" + System.currentTimeMillis() + ".wav";
        runOnWorkerThread(new Runnable() {
            @Override
            public void run() {
                if (recorder != null) {
                    recorder.start(audioTempPath, recorderCallback);
                }
            }
        });

        // The timer helper is torn down and rebuilt for each request, before onStarted schedules
        // this recording's time limit.
        timerManagerUtil.destroy();
        timerManagerUtil.init();
    }

    /**
     * The recorder drives the engine: onStarted opens a session, onData feeds each audio chunk,
     * and onStopped ends the session so the result can be computed.
     */
    AIRecorder.Callback recorderCallback = new AIRecorder.Callback() {
        @Override
        public void onStarted() {

            if (mTextScoreInfo == null) {
                return;
            }

            String refText = mTextScoreInfo.text;
            String userId = LocalUserInfo.getInstance().getUserInfo().id;
            String coreType = "";
            // Type 0 scores a word, 1 a sentence and 2 a prediction exam. Any other type leaves
            // coreType empty.
            if (mTextScoreInfo.type == 0) {
                coreType = "en.word.score";
            } else if (mTextScoreInfo.type == 1) {
                coreType = "en.sent.score";
            } else if (mTextScoreInfo.type == 2) {
                coreType = "en.pred.exam";
            }
            // JSONObject.quote escapes the user id and reference text, so quotes or backslashes in
            // them cannot break the JSON. The audio is declared as 16 kHz mono wav with 2-byte
            // samples.
            String param = "{\"coreProvideType\": \"cloud\", " +
                    "\"app\": {\"userId\": " + JSONObject.quote(userId) + "}, " +
                    "\"audio\": {\"audioType\": \"wav\", \"channel\": 1, \"sampleBytes\": 2, \"sampleRate\": 16000}, " +
                    "\"request\": {\"coreType\": \"" + coreType + "\"," + "\"refText\":" + JSONObject.quote(refText) + ", " +
                    "\"attachAudioUrl\": 1," +
                    "\"rank\": 100}}";
            // The engine writes the session token id into this 64-byte buffer.
            byte[] id = new byte[64];
            int ret = AIEngine.aiengine_start(engine, param, id, callback, ExciseClassActivity.this);
            Log.d(TAG, "engine start: " + ret);
            Log.d(TAG, "engine param: " + param);
            Log.d(TAG, "id: " + id);
            // the token id is zero-terminated inside the buffer
            int len = 0;
            // The loop finds the first zero byte. For example, a buffer starting with "abc" then 0
            // gives len 3, and a buffer with no zero byte gives len 64.
            while (len < id.length) {
                if (id[len] == 0) {
                    break;
                }
                ++len;
            }
            Log.d(TAG, "token id: " + new String(id, 0, len));

            // The time limit is scheduled on the UI thread. For example, duration 5 gives a
            // one-shot of 5000 ms that posts what=0 to uiHandler, which stops the recorder.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    TimerManagerUtil.TimerTaskWrapper timerTaskWrapper = new TimerManagerUtil.TimerTaskWrapper(new Runnable() {
                        @Override
                        public void run() {
                            Log.i(TAG, ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + ">>>>>>>>>>>> interval = " + (System.currentTimeMillis() - startTime));
                            Message msg = new Message();
                            msg.what = 0;
                            uiHandler.sendMessage(msg);
                        }

                    });
                    // startTime is set just before scheduling, so the logged interval shows the
                    // real delay until the timer fires.
                    startTime = System.currentTimeMillis();
                    timerManagerUtil.scheduleOneShot(timerTaskWrapper, mTextScoreInfo.duration * 1000);
                }
            });
        }

        @Override
        public void onStopped() {
            // Stopping the engine tells it no more audio is coming, and the wait for the result is
            // timed from here.
            AIEngine.aiengine_stop(engine);
            waitStartTime = System.currentTimeMillis();
            Log.d(TAG, "engine stopped");

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });
        }

        @Override
        public void onData(byte[] data, int length) {
            // Chunks are passed to the engine in the order the recorder delivers them.
            AIEngine.aiengine_feed(engine, data, length);
        }
    };

    public void runOnWorkerThread(Runnable r) {
        workerThread.execute(r);
    }

    private AIEngine.aiengine_callback callback = new AIEngine.aiengine_callback() {
        @Override
        public int run(byte[] id, int type, byte[] data, int len) {
            // Only JSON messages are handled; any other message type falls through to return 0.
            if (type == AIEngine.AIENGINE_MESSAGE_TYPE_JSON) {
                Log.d(TAG, "call back token id: " + new String(id));
                String result = new String(data, 0, len).trim();
                JSONObject resultJson = null;
                try {
                    // The raw result is wrapped as {"success": true, "code": 0, "data": result}.
                    // If that text does not parse, the catch swallows the error and nothing is
                    // sent to the page.
                    resultJson = new JSONObject("{\"success\": true,\"code\": 0,\"data\": " + result + "}");
                    // A result can arrive before the time limit, so a recording that is still
                    // running is stopped here.
                    if (recorder.isRunning()) {
                        recorder.stop();
                    }
                    waitEndTime = System.currentTimeMillis();
                    Log.d(TAG, "wait time for result: " + (waitEndTime - waitStartTime));
                    final JSONObject finalResultJson = resultJson;
                    // The bridge callback is called on the UI thread because the engine callback
                    // runs on another thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d(TAG, finalResultJson.toString());
                            mScoreResponseCallback.onResult(finalResultJson);
                        }
                    });
                } catch (JSONException e) {
                }
            }
            return 0;
        }
    };

    /**
     * The handler is created in a field initializer while the activity is constructed, so its
     * messages are handled on the main thread. Message 0 means the recording time limit has
     * passed.
     */
    public class UIExciseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                Log.i(TAG, ">>>>>>>>>>>> current thread:" + Thread.currentThread().getName() + "  >> update ui");
                if (recorder != null) {
                    recorder.stop();
                }
            }
        }
    }


    @Override
    public void onProgressChanged(WebView webView2, int newProgress) {
        Log.i(TAG, ">>>>>>>>>>>> onProgressChanged newProgress" + newProgress);
        if (isFirstLoad){
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBar.setProgress(newProgress);
        }
    }

    @Override
    public void onPageStarted(WebView webView2, String url) {
        Log.i(TAG, ">>>>>>>>>>>> onPageStarted  >>>>>>>>>>>");
        if (isFirstLoad){
            mProgressBar.setProgress(0);
        }
    }

    @Override
    public void onPageFinished(WebView webView2, String url) {
        Log.i(TAG, ">>>>>>>>>>>> onPageFinished >>>>>>>>>>>");
        if (isFirstLoad){
            mProgressBar.setProgress(100);
            mProgressBar.setVisibility(View.GONE);
            // The loading GIF is hidden together with the bar when the first page finishes.
            mActivity_gif_giv.setVisibility(View.GONE);
            isFirstLoad = false;
        }
    }


    /**
     * A MediaPlayerHolder serves as the PlayerAdapter, and a PlaybackListener is attached so that
     * looping works on completion.
     */
    private void initPlayerAdapter() {
        MediaPlayerHolder mediaPlayerHolder = new MediaPlayerHolder(this);
        mediaPlayerHolder.setPlaybackInfoListener(new PlaybackListener());
        mPlayerAdapter = mediaPlayerHolder;
    }

    private void playNoteVoice(String voiceUrl) {

        // Audio is loaded and started only when nothing is playing, so a second start while
        // playing is ignored.
        if (!mPlayerAdapter.isPlaying()) {
            mPlayerAdapter.loadUrl(voiceUrl);
            mPlayerAdapter.play();
        }
    }

    private void pauseVoice() {
        if (mPlayerAdapter.isPlaying()) {
            mPlayerAdapter.pause();
        }
    }

    public class PlaybackListener extends PlaybackInfoListener {

        @Override
        @RequiresApi(api = 24)
        public void onPositionChanged(int position) {

        }

        @Override
        public void onDurationChanged(int duration) {

        }

        @Override
        public void onSateChanged(int state) {
        }

        @Override
        public void onPlaybackCompleted() {
            // The player is released and the same URL is loaded again, which repeats the track for
            // as long as isLoop stays true.
            mPlayerAdapter.release();
            if (isLoop) {
                playNoteVoice(voiceUrl);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playing audio is kept through a configuration change; in every other case the player is
        // released when the activity stops.
        if (isChangingConfigurations() && mPlayerAdapter.isPlaying()) {

        } else {
            mPlayerAdapter.release();
        }
    }

    private void pausePlayOnlineMusic() {
    }

    private void replayLastRec() {

    }

    private void resumePlayOnlineMusic() {
    }

    private void startPlayOnlineMusic() {
    }

    private void stopPlayOnlineMusic() {
    }

    private void stopReplay() {
    }

    @Override
    public void onLoadingCallBack(ProgressBar seekBar, int progress) {
        if (mActivity_gif_giv != null) {

            mActivity_gif_giv.setVisibility(View.VISIBLE);

            // The GIF moves right by the progress value in pixels; for example, progress 40 shifts
            // it 40 px.
            mActivity_gif_giv.setTranslationX(progress);
        }
    }

    @Override
    public void onFinish(ProgressBar seekBar) {

    }
}
