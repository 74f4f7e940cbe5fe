package com.tordezo.student.project.ui.teaching.teachingclass.h5;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.tordezo.student.common.global.threads.ExecutorsHelper;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.ui.teaching.message.MsgH5AnimationEvent;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.view.webview.IJsBridge;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.concurrent.ExecutorService;

import rx.functions.Action1;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * H5动画课件的执行者：创建加载课件的WebView和学生涂鸦层，并在原生与课件页面之间传递消息
 * <p>
 * The page (H5_CLASS_ROOT_DIR/dist/index.html) talks to native through these bridge handlers:
 * <ul>
 * <li>{@value #HANDLER_GET_LESSON_CONFIG}: answers with the lesson (class/&lt;mid&gt;/lesson.json)
 * and its configuration, read off the main thread;</li>
 * <li>{@value #HANDLER_START_AUDIO} {id, url}: plays the audio and answers with the id when it
 * ends; {@value #HANDLER_STOP_AUDIO} {id, url} stops it;</li>
 * <li>{@value #HANDLER_ANIMATION_EVENT} {am_type, am_id, am_name, am_event}: sends the page's
 * animation event to the class as message 702.</li>
 * </ul>
 * Every class message (bus channel 5, code 799, the message JSON) is handed to the page's
 * {@value #HANDLER_CLASS_MESSAGE} handler. The audio is released when the hosting screen is
 * destroyed.
 */
public class WebViewExecutor implements IJsBridge, Action1<Events<?>> {

    private static final String TAG = "WebViewExecutor";

    /**
     * Root of the unpacked courseware: dist/ (the player) and class/&lt;mid&gt;/ (each lesson). Ends
     * with a separator.
     */
    public static String H5_CLASS_ROOT_DIR = DirectoryConfig.DIR_WEB_H5_CLASS_FILE;

    static final String HANDLER_GET_LESSON_CONFIG = "getLessonConfig";
    static final String HANDLER_START_AUDIO = "startPlayAudio";
    static final String HANDLER_STOP_AUDIO = "stopPlayAudio";
    static final String HANDLER_ANIMATION_EVENT = "sendAnimationEvent";
    static final String HANDLER_CLASS_MESSAGE = "receiveClassMessage";

    private final Context context;
    private final MusicHelper musicHelper = new MusicHelper();
    private final Gson gson = new Gson();
    private ExecutorService readExecutor;
    private WVJBWebView mJsBridgeView;

    /**
     * @param context the hosting screen
     */
    public WebViewExecutor(Context context) {
        this.context = context;
        if (context instanceof LifecycleOwner) {
            ((LifecycleOwner) context).getLifecycle().addObserver(new LifecycleEventObserver() {
                @Override
                public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        musicHelper.clear();
                        if (readExecutor != null) {
                            readExecutor.shutdownNow();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void configParms() {
        WebSettings settings = mJsBridgeView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The courseware is local: the player reads the lesson files next to it.
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    @Override
    public WVJBWebView createJsBridgeWebView() {
        mJsBridgeView = new WVJBWebView(context);
        configParms();
        registerHandlers();
        return mJsBridgeView;
    }

    @Override
    public WVJBWebView getJsBridgeWebView() {
        return mJsBridgeView;
    }

    /**
     * The web view sized to fill the FrameLayout it will be added to.
     */
    @Override
    public WVJBWebView createJsBridgeWebViewInFrameLayout() {
        createJsBridgeWebView();
        mJsBridgeView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return mJsBridgeView;
    }

    /**
     * The student's drawing layer over the courseware, centred in its FrameLayout. It fills the
     * container until ClassModePresenter gives it the 4:3 size of the page.
     */
    public DrawLineView createDrawLineView() {
        DrawLineView drawLineView = new DrawLineView(context);
        drawLineView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        drawLineView.setPageNum(0);
        return drawLineView;
    }

    private void registerHandlers() {
        mJsBridgeView.registerHandler(HANDLER_GET_LESSON_CONFIG, new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> callback) {
                if (readExecutor == null) {
                    readExecutor = ExecutorsHelper.getInstance().createSingleExecutors();
                }
                readExecutor.execute(new ReadJsonRunnable(callback));
            }
        });
        mJsBridgeView.registerHandler(HANDLER_START_AUDIO, new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> callback) {
                MusicHelper.Music music = toMusic(data);
                if (music != null) {
                    musicHelper.startPlayAudio(music.id, music.url, callback);
                }
            }
        });
        mJsBridgeView.registerHandler(HANDLER_STOP_AUDIO, new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> callback) {
                MusicHelper.Music music = toMusic(data);
                if (music != null) {
                    musicHelper.stopPlayAudio(music.id, music.url);
                }
            }
        });
        mJsBridgeView.registerHandler(HANDLER_ANIMATION_EVENT, new WVJBWebView.WVJBHandler<Object, String>() {
            @Override
            public void handler(Object data, WVJBWebView.WVJBResponseCallback<String> callback) {
                if (data == null) {
                    return;
                }
                MsgH5AnimationEvent.Data event = gson.fromJson(data.toString(), MsgH5AnimationEvent.Data.class);
                event.classid = ClassInfo.classId;
                MsgManager.getInstance().sendMsg(MsgFactory.getInstance().h5AnimationEvent(event));
            }
        });
    }

    /**
     * The page sends a JSON object; anything else is logged and ignored.
     */
    private MusicHelper.Music toMusic(Object data) {
        if (data == null) {
            Logger.t(TAG).e("className:WebViewExecutor methodName:toMusic no audio given");
            return null;
        }
        return gson.fromJson(data.toString(), MusicHelper.Music.class);
    }

    /**
     * Channel 5: code 799 carries a class message as JSON, which the page replays.
     */
    @Override
    public void call(Events<?> events) {
        if (events.code == 799 && mJsBridgeView != null) {
            mJsBridgeView.callHandler(HANDLER_CLASS_MESSAGE, events.content);
        }
    }
}
