/*
 * Presenter for the live classroom screen. It builds the class-mode fragment, picks the PDF
 * orientation, sets up the H5 animation WebView, joins the RTC channel and subscribes to four
 * RxBus channels: 1 for chat, 3 for status codes handled here, 4 for video and 5 for the WebView.
 * Status events are turned into view callbacks, and a single 10-second timer reports a failed join
 * unless a 403 event has set timeCheck first. Class data is shared through static ClassInfo
 * fields, which changeClass rewrites before it rejoins, and onUnsubscribe reverses the setup.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.tordezo.student.Constant;
import com.tordezo.student.MyApplication;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.common.util.log.LogUtil;
import com.tordezo.student.common.util.log.ali.AliFailureRequestCacheManager;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.eventpoint.EventPointManager;
import com.tordezo.student.project.im.MsgFactory;
import com.tordezo.student.project.im.MsgManager;
import com.tordezo.student.project.prepare.base.event.RTCVideoMangerType;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.NoDealCallback;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.retrofit.pojo.ClassInfoPOJO;
import com.tordezo.student.project.ui.teaching.message.MsgCancelClass;
import com.tordezo.student.project.ui.teaching.message.MsgChangeClass;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.teaching.message.MsgClassMode;
import com.tordezo.student.project.ui.teaching.message.MsgClassZoomMode;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.tordezo.student.project.ui.teaching.pdf.PDFBitmapFactory;
import com.tordezo.student.project.ui.teaching.teachingclass.action.AgoraAction;
import com.tordezo.student.project.ui.teaching.teachingclass.action.ChatAction;
import com.tordezo.student.project.ui.teaching.teachingclass.h5.WebViewExecutor;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

import wendu.webviewjavascriptbridge.WVJBWebView;
import wendu.webviewjavascriptbridge.WVJBWebviewListener;

/**
 * 说明：上课页面的presenter,该类主要将一些业务数据加以处理
 */

public class TeachingClassPresenter extends BaseMvpPresenter<TeachingClassView> {
    /**
     * Used both as the Logger tag and inside the log message text.
     */
    private static final String TAG = "TeachingClassPresenter";

    /**
     * Compared with the activity's current material type. The same value is sent to the other side
     * when the H5 download fails, so the class falls back to PDF.
     */
    public static final String CLASS_MATERIAL_TYPE_PDF = "0";
    public static final String CLASS_MATERIAL_TYPE_H5 = "1";

    /**
     * Each subscription is created in init, except webViewExecutorSubscription, which is set only
     * when createH5WebView finds H5 material. All of them are released in onUnsubscribe.
     */
    private Subscription timeSubscription, statusSubscription, videoSubscription, chatSubscription, webViewExecutorSubscription;

    /**
     * Created in init. It holds the cancel-class dialogs so that onUnsubscribe can dismiss any
     * still showing.
     */
    private ArrayList<AlertDialog> dialogList;

    /**
     * Replaced with a new instance by regetClassInfo. Code here only ever sets isHorizontal to
     * false and otherwise leaves the fragment's own default.
     */
    private ClassModeFragment mClassModeFragment;
    /**
     * Bound to the main looper and used only to post runnables. onUnsubscribe clears its queue and
     * nulls the field.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Only delegates to the base class; no message types are handled here.
            super.handleMessage(msg);
        }
    };

    /**
     * Set to true only by status code 403 and read once by the 10-second timer.
     */
    private boolean timeCheck = false;
    /**
     * Created lazily by removeH5ClassSourceStatusListener and reused on every later registration.
     */
    private MyH5ClassSourceStatusListener mMyH5ClassSourceStatusListener;
    /**
     * Non-null only when createH5WebView ran with H5 material; loadH5 and releaseH5WebView use it.
     */
    private WVJBWebView mJsBridgeView;

    public TeachingClassPresenter(TeachingClassView mvpView) {
        super(mvpView);
    }

    /**
     * Must be called after ClassInfo is filled, because it joins the channel with
     * ClassInfo.mediaKey, classId and studentId. The posted runnables run on the main thread after
     * init returns, in posting order: first the draw-area size, then WebView creation and the
     * status check.
     */
    public void init() {
        dialogList = new ArrayList<>();
        mClassModeFragment = new ClassModeFragment();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                calcH5DrawLineAreaSize();
            }
        });
        // H5 material forces vertical. Otherwise the layout becomes vertical only when the PDF is
        // already downloaded and is not horizontal. Example: a PDF that is not yet on disk keeps
        // the fragment default.
        if (ClassInfo.hasH5WebMaterial) {
            mClassModeFragment.isHorizontal = false;
        } else {
            File file = DownloadUtil.getFileByUrl(ClassInfo.pdfUrl);
            if (file != null && file.exists()) {
                // 是水平方向的pdf需要水平方向，否则为垂直方向
                if (!PDFBitmapFactory.isHorizontal(ClassInfo.pdfUrl)) {
                    mClassModeFragment.isHorizontal = false;
                }
            }
        }
        H5ClassAnimationCourseInit();
        mvpView.setMode(mClassModeFragment);
        RTCBaseVideoManger.getInstance().joinChannel(ClassInfo.mediaKey, ClassInfo.classId, ClassInfo.studentId);

        // RxBus channel 4 is handled by AgoraAction. The numbers are the channels the
        // subscriptions listen on.
        videoSubscription = RxBus.getInstance().subscribe(4, new AgoraAction());

        // Fires once, 10 seconds after init, on the main thread. If no 403 status has arrived by
        // then, it logs a join failure event, choosing the TX or Agora event point by
        // LocalUserInfo.isTxVideoChannel, and shows joinClassFailed.
        timeSubscription = Observable.timer(10, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
            @Override
            public void call(Long aLong) {
                if (!timeCheck) {
                    if (LocalUserInfo.getInstance().isTxVideoChannel()) {
                        EventPointManager.getInstance().txEnterClassFailed(ClassInfo.classId, "10 second joinClassFailed");
                    } else {
                        EventPointManager.getInstance().agoraEnterClassFailed(ClassInfo.classId, "10 second joinClassFailed");
                    }
                    Logger.t(TAG).d("tea", "joinClassFailed :show joinClassFailed");
                    mvpView.joinClassFailed();
                }
            }
        });
        // RxBus channel 1 is handled by ChatAction.
        chatSubscription = RxBus.getInstance().subscribe(1, new ChatAction());

        // Dispatches status codes from channel 3. For codes 303, 413, 101, 118, 115 and 684 the
        // content is cast to the type matching that code, so content of another type throws
        // ClassCastException here.
        statusSubscription = RxBus.getInstance().subscribe(3, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> stateEvent) {
                if (stateEvent.code == 301) {
                    // Leaves the RTC channel before the view handles the forced offline.
                    RTCBaseVideoManger.getInstance().leaveChannel();
                    mvpView.onForceOffline();
                } else if (stateEvent.code == 303) {
                    mvpView.onNetworkChange((Boolean) stateEvent.content);
                } else if (stateEvent.code == 410) {
                    Logger.t(TAG).d("tea :show joinClassFailed");
                    mvpView.joinClassFailed();
                } else if (stateEvent.code == 403) {
                    // Code 403 restarts cached failed log requests and sets timeCheck, which stops
                    // the 10-second timer from reporting a failed join. Code 415 below also
                    // restarts that cache.
                    AliFailureRequestCacheManager.getInstance().startFailureRequest();
                    timeCheck = true;
                } else if (stateEvent.code == 412) {
                    mvpView.disconnected();
                } else if (stateEvent.code == 413) {
                    //直播放大与缩小
                    MsgClassZoomMode msgClassZoomMode = (MsgClassZoomMode) stateEvent.content;
                    Logger.t(TAG).d(">>>>>> Receive message switch screen...... 413");
                    mvpView.switchScreen(msgClassZoomMode.data.isZoomIn);
                } else if (stateEvent.code == 101) {
                    MsgChatText msgChatText = (MsgChatText) stateEvent.content;
                    // Chat text events are also posted to the server by saveChatContent.
                    saveChatContent(msgChatText);
                } else if (stateEvent.code == 118) {
                    MsgChangeClass changeClass = (MsgChangeClass) stateEvent.getContent();
                    // The classid carried in the message becomes the new class through
                    // changeClass.
                    changeClass(changeClass.data.classid);
                } else if (stateEvent.code == 115) {
                    MsgClassMode msgClassMode = (MsgClassMode) stateEvent.content;
                    MsgClassMode.DataBean dataBean = msgClassMode.data;
                    Logger.i("receive class mode change " + dataBean.type);
                    // The mode value from the message is passed to the view unchanged.
                    mvpView.switchMode(dataBean.type);
                } else if (stateEvent.code == 305) {
                    // 不做处理
                } else if (stateEvent.code == 684) {
                    // Cancel-class handling needs an activity context to show its dialog. Without
                    // one it only logs.
                    Logger.t(TAG).i("className:" + TAG + " methodName:call CODE_CANCEL_CLASS");
                    final MsgCancelClass mMsgCancelClass = (MsgCancelClass) stateEvent.content;
                    if (context == null) {
                        Logger.t(TAG).i("className:" + TAG + " methodName:call CODE_CANCEL_CLASS context is null");
                        return;
                    }
                    // If the context is not a TeachingClassActivity, the event is dropped
                    // silently.
                    if (context instanceof TeachingClassActivity) {
                        final TeachingClassActivity mClassActivity = ((TeachingClassActivity) context);
                        AlertDialog dialog = mClassActivity.showDialog("", mMsgCancelClass.data.message, new DialogInterface.OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog, int which) {
                                VdsAgent.onClick(this, dialog, which);
                                Logger.t(TAG).i("className:" + TAG + " methodName:" + "CODE_CANCEL_CLASS onClick");
                                // Confirming the dialog leaves the classroom for the main
                                // activity.
                                mClassActivity.gotoMainActivity();
                            }
                        }, MyApplication.getInstance().getString(R.string.i_know), false);

                        // Tracked so onUnsubscribe can dismiss the dialog if the screen closes
                        // first.
                        dialogList.add(dialog);
                    }


                } else if (stateEvent.code == 414) {
                    // SDK disconnect only logs and uploads a device report. The view is not
                    // notified here.
                    Logger.t(TAG).e("className:" + TAG + " methodName:call CODE_SDK_DISCONNECT");
                    LogUtil.getAliLogDataUtil().uploadSDKDeviceReport(ClassInfo.classId, 10000, "");
                } else if (stateEvent.code == 415) {
                    Logger.t(TAG).i("className:" + TAG + " methodName:call CODE_SDK_RECOVERY");
                    AliFailureRequestCacheManager.getInstance().startFailureRequest();
                }
            }
        });
    }

    /**
     * h5动画课程的业务处理为3个步骤：
     * 1、创建用来显示h5动画网页的WebView和用来显示学生游戏成绩的DrawLineView
     * 2、检查h5动画课程资源所处于的状态，下载好，下载中，下载失败;
     * 3、下载好,即加载本地h5的网页内容；
     */
    private void H5ClassAnimationCourseInit() {
        // Posting defers the work until after init returns. createH5WebView runs before
        // checkH5ClassStatus so that mJsBridgeView exists when the status check calls loadH5.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                createH5WebView();
                checkH5ClassStatus();
            }
        });
    }

    /**
     * Does nothing without H5 material. Otherwise it builds the bridge WebView and the
     * DrawLineView through one WebViewExecutor, subscribes that executor to RxBus channel 5, and
     * hands both views to the view layer.
     */
    private void createH5WebView() {
        Logger.t(TAG).i("className:" + TAG + " methodName:createH5WebView hasH5WebMaterial:" + ClassInfo.hasH5WebMaterial);
        if (!ClassInfo.hasH5WebMaterial) {
            return;
        }
        WebViewExecutor mWebViewExecutor = new WebViewExecutor(context);
        mJsBridgeView = mWebViewExecutor.createJsBridgeWebViewInFrameLayout();
        DrawLineView mDrawLineView = mWebViewExecutor.createDrawLineView();
        webViewExecutorSubscription = RxBus.getInstance().subscribe(5, mWebViewExecutor);
        mvpView.onGenerateJsBridgeWebView(mJsBridgeView);
        mvpView.onGenerateDrawLineView(mDrawLineView);
    }

    /**
     * 获取h5教室的资源状态：
     * 1、如果不是从课程详情进入的，则挂上状态监听器并主动检查课程文件；
     * 2、否则根据已记录的课程状态做出相应的业务处理。
     */
    public void checkH5ClassStatus() {
        Logger.t(TAG).i("className:" + TAG + " methodName:createH5WebView hasH5WebMaterial:" + ClassInfo.hasH5WebMaterial);
        // Continues only when the view is a TeachingClassActivity, the current material type is
        // set and is not PDF, and the class has H5 material.
        if (!(mvpView instanceof TeachingClassActivity)) {
            Logger.t(TAG).i("className:" + TAG + " methodName:checkH5ClassStatus checkH5ClassStatus not TeachingClassActivity");
            return;
        }
        String currentMaterialType = ((TeachingClassActivity) mvpView).getCurrentMaterialType();
        Logger.t(TAG).i("className:" + TAG + " methodName:checkH5ClassStatus currentMaterialType:" + currentMaterialType);
        if (TextUtils.isEmpty(currentMaterialType) || CLASS_MATERIAL_TYPE_PDF.equals(currentMaterialType)) {
            return;
        }
        if (!ClassInfo.hasH5WebMaterial) {
            return;
        }
        // Null when the manager has no entry for this class id.
        Integer status = (Integer) WebH5ClassManager.getInstance().getClassInfoStatusMap().get(ClassInfo.classId);
        // When the class was not opened from the detail screen, the status read above is not used.
        // The listener is registered and the manager is asked to check the files, and results
        // arrive later through MyH5ClassSourceStatusListener.onStatus.
        if (!ClassInfo.isFromClassDetailActivity) {
            //挂上h5课程状态监听器，并主动检查课程文件
            removeH5ClassSourceStatusListener(false);
            WebH5ClassManager.getInstance().checkClassHtmlData();
            WebH5ClassManager.Info info = getInfo();
            WebH5ClassManager.getInstance().checkFile(info, info.mainUrl);
            return;
        }

        if (status == null) {
            Logger.t(TAG).i("className:" + TAG + " methodName:createH5WebView status is null");
            return;
        }
        Logger.t(TAG).i("className:" + TAG + " methodName:checkH5ClassStatus status:" + status);
        // Status values as used here and in the listener: 65536 means the download failed, 1 means
        // not downloaded yet, 256 means downloading and 4096 means downloaded.
        if (status == 65536) {
            Logger.t(TAG).e("className:" + TAG + " methodName:createH5WebView down h5Class failure");
            sendH5ClassDownloadFailToTeacher();
            return;
        }
        // The PDF page list and its loading view are hidden for every status except 65536. So any
        // value other than 1, 256 or 4096 leaves them hidden with nothing else shown.
        if (mClassModeFragment.pageRecyclerView != null) {
            mClassModeFragment.pageRecyclerView.setVisibility(View.INVISIBLE);
        }
        if (mClassModeFragment.flPdfLoadingStatus != null) {
            mClassModeFragment.flPdfLoadingStatus.setVisibility(View.INVISIBLE);
        }

        if (status == 1) {
            //如果还是无状态，说明还没有下载，那么主动下载
            Logger.t(TAG).i("className:" + TAG + " methodName:createH5WebView downloadH5Class");
            downloadH5Material();
            return;
        } else if (status == 256) {
            showH5Notice("动画课程正在下载中。。。");
        } else if (status == 4096) {
            loadH5(true);
        }
    }

    /**
     * Starts the download from the main URL. The listener is registered only for classes not
     * opened from the detail screen, matching checkH5ClassStatus.
     */
    private void downloadH5Material() {
        WebH5ClassManager.Info info = getInfo();
        if (!ClassInfo.isFromClassDetailActivity) {
            //挂上监听h5课程状态的监听器
            removeH5ClassSourceStatusListener(false);
        }
        WebH5ClassManager.getInstance().downloadFile(info, info.url);
    }


    /**
     * Builds the download descriptor from the static ClassInfo. It needs ClassInfo.animationCourse
     * to be non-null. fileTag reuses the class id, and both url and mainUrl take main_url, so
     * downloads start from the main address.
     */
    private WebH5ClassManager.Info getInfo() {
        WebH5ClassManager.Info info = new WebH5ClassManager.Info();
        info.classId = ClassInfo.classId;
        info.mid = ClassInfo.mid;
        info.fileTag = ClassInfo.classId;
        info.md5 = ClassInfo.animationCourse.file_md5;
        info.mainUrl = ClassInfo.animationCourse.main_url;
        info.backUrl = ClassInfo.animationCourse.backup_url;
        info.url = ClassInfo.animationCourse.main_url;
        return info;
    }

    /**
     * 动画课程下载失败时，切回PDF教材并通过消息通知对方
     */
    private void sendH5ClassDownloadFailToTeacher() {
        // Assumes the view is a TeachingClassActivity. It switches the material type to PDF and
        // shows the PDF views again before hiding the H5 container.
        TeachingClassActivity mClassActivity = ((TeachingClassActivity) mvpView);
        mClassActivity.setCurrentMaterialType(CLASS_MATERIAL_TYPE_PDF);
        if (mClassModeFragment.pageRecyclerView != null) {
            mClassModeFragment.pageRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mClassModeFragment.flPdfLoadingStatus != null) {
            mClassModeFragment.flPdfLoadingStatus.setVisibility(View.VISIBLE);
        }
        if (mClassModeFragment.flH5WebViewContainer != null) {
            mClassModeFragment.flH5WebViewContainer.setVisibility(View.GONE);
        }
        //利用消息通道，显示PDF
        MsgManager.getInstance().sendMsg(MsgFactory.getInstance().classMaterialType(CLASS_MATERIAL_TYPE_PDF));
    }

    /**
     * @param remove true 时移除h5课程状态监听器，false 时设置监听器
     */
    public void removeH5ClassSourceStatusListener(boolean remove) {
        // The listener is created even when removing. true passes null to the manager, and false
        // registers the single cached instance.
        if (mMyH5ClassSourceStatusListener == null) {
            mMyH5ClassSourceStatusListener = new MyH5ClassSourceStatusListener();
        }
        WebH5ClassManager.getInstance().setH5ClassSourceStatusListener(remove ? null : mMyH5ClassSourceStatusListener);
    }


    /**
     * Detaches the WebView from its parent before tearing it down. The teardown calls share one
     * try block, so an exception logs the trace and skips the remaining steps.
     */
    private void releaseH5WebView() {
        if (mJsBridgeView == null) {
            return;
        }

        ViewParent parent = mJsBridgeView.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(mJsBridgeView);
        }
        try {
            mJsBridgeView.stopLoading();
            mJsBridgeView.getSettings().setJavaScriptEnabled(false);
            mJsBridgeView.clearHistory();
            mJsBridgeView.clearView();
            mJsBridgeView.removeAllViews();
            mJsBridgeView.destroy();
        } catch (Exception e) {
            Logger.t(TAG).i("className:" + TAG + " methodName:releaseH5WebView" + AppLog.getStackTraceString(e));
        }
    }


    /**
     * Ignores callbacks that arrive before a fragment exists, that have an empty class id, or that
     * belong to another class, so only the current ClassInfo.classId updates the screen.
     */
    private class MyH5ClassSourceStatusListener implements WebH5ClassManager.H5ClassSourceStatusListener {
        @Override
        public void onStatus(WebH5ClassManager.Info info, int status, double progress) {
            if (mClassModeFragment == null) {
                return;
            }
            if (TextUtils.isEmpty(info.classId)) {
                return;
            }
            if (!info.classId.equals(ClassInfo.classId)) {
                return;
            }
            if (status == 256) {
                // Uses info.progress rather than the progress argument, formatted to two decimals.
                // Example: 42.5 becomes "42.50" and the notice reads 动画课程下载进度42.50%.
                showH5Notice(MessageFormat.format("动画课程下载进度{0}%", String.format(Locale.CHINA, "%.2f", info.progress)));
            } else if (status == 4096) {
                // Passes false, while the direct status path in checkH5ClassStatus passes true.
                loadH5(false);
            } else if (status == 65536) {
                //如果动画课程下载失败，则切回pdf课程
                dismissH5Notice();
                sendH5ClassDownloadFailToTeacher();
            } else {
                // A status of 1 (not downloaded) starts the download only for classes not opened
                // from the detail screen. Other statuses are ignored.
                if (!ClassInfo.isFromClassDetailActivity &&
                        status == 1) {
                    downloadH5Material();
                }
            }
        }
    }

    /**
     * Requires mJsBridgeView from createH5WebView. It loads the local index.html under
     * WebViewExecutor.H5_CLASS_ROOT_DIR and replaces the bridge listener so page progress drives
     * the notice.
     */
    private void loadH5(boolean checkStatus) {
        String url = "file://" + WebViewExecutor.H5_CLASS_ROOT_DIR + "dist/index.html";
        Logger.t(TAG).i("className:" + TAG + " methodName:createH5WebView url:" + url);
        mJsBridgeView.loadUrl(url);
        final StringBuilder progressSb = new StringBuilder();
        mJsBridgeView.setWvjbWebviewListener(new WVJBWebviewListener() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The builder is reused for every progress callback, so it is cleared first.
                // Example: 60 shows 教材加载进度:60%, and 100 hides the notice.
                progressSb.setLength(0);
                progressSb.append("教材加载进度:").append(newProgress).append("%");
                if (newProgress != 100) {
                    TeachingClassPresenter.this.showH5Notice(progressSb.toString());
                } else {
                    TeachingClassPresenter.this.dismissH5Notice();
                }
            }

            @Override
            public void onPageStarted(WebView webView, String url) {

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // Also hides the notice on page finish, covering loads that never report a
                // progress of exactly 100.
                TeachingClassPresenter.this.dismissH5Notice();
            }
        });
    }

    /**
     * Any exception, such as a NullPointerException when the fragment's views are not bound yet,
     * is printed and the notice is skipped.
     */
    private void showH5Notice(CharSequence sequence) {
        try {
            mClassModeFragment.llProgressContainer.setVisibility(View.VISIBLE);
            mClassModeFragment.tvPercent.setText(sequence);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress container and clears its text. Exceptions are printed and swallowed, as
     * in showH5Notice.
     */
    private void dismissH5Notice() {
        try {
            mClassModeFragment.llProgressContainer.setVisibility(View.GONE);
            mClassModeFragment.tvPercent.setText("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The static class id is updated first so every later call uses the new class. The RTC channel
     * is left and the message channel switched before the class data is fetched again.
     */
    private void changeClass(String classId) {
        ClassInfo.classId = classId;
        RTCBaseVideoManger.getInstance().leaveChannel();
        MsgManager.getInstance().changeChannel(classId);
        regetClassInfo(classId);
    }

    /**
     * Fetches the new class data, and on success rewrites the static ClassInfo fields and rebuilds
     * the session. It also sends a classIo request whose result is ignored.
     */
    private void regetClassInfo(String classId) {
        addSubscription(apiStores.getClassInfo(classId, "0", System.currentTimeMillis(), RTCVideoMangerType.getInstance().getSdkType()),
                new ApiCallback<ClassInfoPOJO>() {
                    @Override
                    public void onSuccess(ClassInfoPOJO model) {
                        if (model.isSuccess()) {
                            ClassInfo.classId = model.data.class_id;
                            // True only when free_try is present and is neither "0" nor "1".
                            // Example: "2" gives true, while null or "1" gives false.
                            ClassInfo.classTest = model.data.free_try != null
                                    && !model.data.free_try.equals("0")
                                    && !model.data.free_try.equals("1");
                            ClassInfo.pdfUrl = model.data.material.mainurl;
                            ClassInfo.videos = model.data.material.videos;
                            ClassInfo.pdfBackUrl = model.data.material.backurl;
                            ClassInfo.beginTime = model.data.begin_time;
                            // Begin time as parsed by NumberUtil.toLong, minus 300. Example: 1000
                            // gives 700. The result is cast to int.
                            ClassInfo.startCountTime = (int) (NumberUtil.toLong(ClassInfo.beginTime) - 5 * 60L);
                            ClassInfo.canDraw = true;
                            // Takes the like count of the first student, so the students list must
                            // have at least one entry.
                            ClassInfo.studentLikeNum = model.data.students.get(0).like_num;
                            ClassInfo.rtc_sdk_info_list = model.data.rtc_sdk_info_list;
                            ClassInfo.mid = model.data.material.mid;
                            ClassInfo.animationCourse = model.data.material.animation_course;
                            // The H5 flag follows the new material, and the class is marked as not
                            // opened from the detail screen.
                            ClassInfo.hasH5WebMaterial = model.data.material.animation_course != null;
                            ClassInfo.isFromClassDetailActivity = false;
                            RTCBaseVideoManger.type = model.data.rtc_sdk_info.rtc_sdk_type;
                            // The SDK type decides where the keys come from. Only Agora supplies
                            // rtmToken, and any other type keeps the previous class's keys.
                            if (RTCBaseVideoManger.type == RTCVideoMangerType.AGORA) {
                                ClassInfo.mediaKey = model.data.agorainfo.media_key;
                                ClassInfo.rtmToken = model.data.agorainfo.rtm_token;
                                ClassInfo.sigKey = model.data.agorainfo.sig_key;
                            } else if (RTCBaseVideoManger.type == RTCVideoMangerType.TRTC) {
                                ClassInfo.mediaKey = model.data.rtc_sdk_info.media_key;
                                ClassInfo.sigKey = model.data.rtc_sdk_info.sig_key;
                            }
                            Logger.i("changeClass and classId = " + ClassInfo.classId);
                            // Messaging, the whiteboard and the video channel are re-initialised
                            // with the new class id and the existing teacher id, after all
                            // ClassInfo fields are set.
                            MsgFactory.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                            MsgManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                            WhiteboardManager.getInstance().init(ClassInfo.classId, ClassInfo.teacherId);
                            RTCBaseVideoManger.getInstance().joinChannel(ClassInfo.mediaKey, ClassInfo.classId, ClassInfo.studentId);

                            // A fresh fragment replaces the old one. Unlike init, orientation here
                            // depends only on the PDF, and the H5 setup is not run again.
                            mClassModeFragment = new ClassModeFragment();
                            File file = DownloadUtil.getFileByUrl(ClassInfo.pdfUrl);
                            if (file != null && file.exists()) {
                                // 是水平方向的pdf需要水平方向，否则为垂直方向
                                boolean isHorizontal = PDFBitmapFactory.isHorizontal(ClassInfo.pdfUrl);
                                if (!isHorizontal) {
                                    mClassModeFragment.isHorizontal = isHorizontal;
                                }
                            }
                            mvpView.setMode(mClassModeFragment);
                        } else if (model.getErrorCode() == 203) {
                            mvpView.toast(model.getErrorMsg());
                        } else if (model.getErrorCode() == 420) {
                            Logger.t(TAG).e("className:" + TAG + " methodName:onSuccess model.getErrorCode()==BasePOJO.CODE_CANCEL_CLASS");
                            mvpView.toast(model.getErrorMsg());
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A network failure is reported to the view as a failed join.
                        mvpView.joinClassFailed();
                    }

                    @Override
                    public void onFinish() {

                    }
                }
        );

        // Reports entry into the new class with the arguments 0 and 1, the reverse of the 1 and 0
        // sent from onUnsubscribe. The response is ignored.
        addSubscription(ApiClient.retrofit().create(ApiStores.class).classIo(classId, 0, 1, Constant.getDeviceSource())
                , new NoDealCallback());
    }

    /**
     * Images store their URL with content type 2. Text stores its content with type 1.
     */
    private void saveChatContent(MsgChatText msgChatText) {
        ApiStores apiStores = ApiClient.retrofit().create(ApiStores.class);
        String chatContent;
        int contentType;
        if (msgChatText.isImg()) {
            chatContent = msgChatText.data.url;
            contentType = 2;
        } else {
            chatContent = msgChatText.data.content;
            contentType = 1;
        }
        // The speaker is 1 when the sender string contains the teacher id and is not the local
        // user, otherwise 2.
        int speakerType = msgChatText.sender.contains(ClassInfo.teacherId) && !msgChatText.sender.equals(LocalUserInfo.getUid()) ? 1 : 2;
        // The raw sender string is posted with the class id, content and both type codes, and the
        // response is ignored.
        addSubscription(apiStores.saveChatContents(ClassInfo.classId, chatContent, contentType, msgChatText.sender, speakerType),
                new NoDealCallback());
    }

    /**
     * Tears down in order: base cleanup, the exit report, leaving the channel, the exit message,
     * message and whiteboard resets, the RxBus subscriptions, the timer, open dialogs, the WebView
     * and then the handler.
     */
    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        addSubscription(apiStores.classIo(ClassInfo.classId, 1, 0, Constant.getDeviceSource()), new NoDealCallback());
        RTCBaseVideoManger.getInstance().leaveChannel();
        // The exit message is sent before MsgManager.reset is called.
        MsgManager.getInstance().sendMsg(MsgFactory.getInstance().exitClassMsg());
        MsgManager.getInstance().reset();
        WhiteboardManager.getInstance().resert();//清空白板
        RxBus.getInstance().unsubscribe(statusSubscription);
        RxBus.getInstance().unsubscribe(videoSubscription);
        RxBus.getInstance().unsubscribe(chatSubscription);
        RxBus.getInstance().unsubscribe(webViewExecutorSubscription);

        // The timer is cancelled only if it has not already fired and completed.
        if (timeSubscription != null && !timeSubscription.isUnsubscribed()) {
            timeSubscription.unsubscribe();
        }
        if (dialogList != null) {
            int size = dialogList.size();
            Logger.t(TAG).i("className:" + TAG + " methodName:onUnsubscribe dialog size:" + size);
            if (size > 0) {
                for (AlertDialog dialog : dialogList) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            }
        }
        releaseH5WebView();
        if (mHandler != null) {
            // Removing pending callbacks stops the posted WebView creation or size calculation
            // from running after teardown. The handler is then nulled.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * Has no body, so the runnable posted from init does nothing.
     */
    private void calcH5DrawLineAreaSize() {
    }
}
