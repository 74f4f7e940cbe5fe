/*
 * Drives the in-class screen of a fragment. init subscribes to three RxBus channels, loads the
 * lesson PDF into the page list, starts a once-a-second class clock and, when an H5 material
 * exists, moves the activity's shared web view and drawing overlay into the fragment. PDF loading
 * uses the cached file when there is one. Otherwise it downloads with progress shown through the
 * main-thread handler, and on failure falls back to a backup URL the same way. The handler, the
 * subscriptions and the pdfUrl/pdfBackUrl fields are shared state; the other methods read views
 * from classModeFragment, which only init sets, and onUnsubscribe tears everything down.
 */
package com.tordezo.student.project.ui.teaching.teachingclass;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.DateUtil;
import com.tordezo.student.common.util.NumberUtil;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.ui.teaching.pdf.PDFBitmapFactory;
import com.tordezo.student.project.ui.teaching.pdf.PageAdapter;
import com.tordezo.student.project.ui.teaching.teachingclass.action.DebounceAction;
import com.tordezo.student.project.ui.teaching.teachingclass.action.MessageAction;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.tordezo.student.project.ui.teaching.whiteboard.WhiteboardManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.orhanobut.logger.Logger;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;
import me.jessyan.progressmanager.body.ProgressInfo;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.functions.Action1;

import wendu.webviewjavascriptbridge.WVJBWebView;

/**
 * desc   : 上课模式的逻辑代理
 */

public class ClassModePresenter extends BaseMvpPresenter<ClassModeView> {

    private static final String TAG = "ClassModePresenter";

    /**
     * Set only by init; every UI method reads its views from here, so init must run first.
     */
    private ClassModeFragment classModeFragment;

    private Subscription messageSubscription;//接收消息进行处理

    private MessageAction mMessageAction;

    /**
     * Debounced RxBus subscription bound to the page list; released, like the other two
     * subscriptions, in onUnsubscribe.
     */
    private Subscription debounceSubscribe;

    private Subscription statusSubscription;

    /**
     * What-codes for the main-thread handler; onUnsubscribe removes all four so no queued tick or
     * download result reaches the fragment after teardown.
     */
    private final int WHAT_REFRESH_TIME = 1;
    private final int WHAT_REFRESH_PROGRESS = 2;
    private final int WHAT_DOWNLOAD_FAILED = 3;
    private final int WHAT_DOWNLOAD_BACK_FAILED = 4;



    public ClassModePresenter(ClassModeView classModeView) {
        super(classModeView);
    }

    /**
     * 初始化页面
     */
    public void init(ClassModeFragment fragment,boolean isLandscape) {
        this.classModeFragment = fragment;

        //1.初始化监听
        debounceSubscribe = RxBus.getInstance().debounceSubscribe(new DebounceAction(classModeFragment.pageRecyclerView, classModeFragment));

        // Channel 3 events: code 204 refreshes the undo button, code 306 opens the translation
        // dialog for the string content; any other code is ignored.
        statusSubscription = RxBus.getInstance().subscribe(3, new Action1<Events<?>>() {
            @Override
            public void call(Events<?> events) {
                if (events.code == 204) {
                    updateRevertStatus();
                } else if (events.code == 306) {
                    translate((String) events.content);
                }
            }
        });
        //2.初始化PDF
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        // The permissive thread policy set just before lifts StrictMode checks on this thread, so
        // initPDF's cache file checks run on the main thread without being flagged.
        initPDF();
        mMessageAction = new MessageAction(fragment,isLandscape);

        // Channel 1 messages go to the MessageAction created just before with the fragment and
        // orientation flag; onUnsubscribe resets its data.
        messageSubscription = RxBus.getInstance().subscribe(1, mMessageAction);//接收消息
        //3.初始化课程计时
        handler.sendEmptyMessage(WHAT_REFRESH_TIME);
        //4.初始化H5课件
        if(ClassInfo.hasH5WebMaterial) {
            // Posted rather than called, so initH5Class runs on a later main-loop pass after init
            // has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    initH5Class();
                }
            });
        }
    }


    /**
     * Main-looper handler that serialises UI updates: it ticks the clock, shows the download
     * percent, starts the backup download after the main one fails and shows the final failure
     * text.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == WHAT_REFRESH_TIME) {
                // Drops any pending tick first, so a repeated WHAT_REFRESH_TIME keeps one
                // one-second chain instead of doubling it.
                removeMessages(WHAT_REFRESH_TIME);
                // beginTime is in seconds; multiplying by 1000 makes it comparable with
                // currentTimeMillis.
                long classBeginTime = NumberUtil.toLong(ClassInfo.beginTime) * 1000;

                if(System.currentTimeMillis() > classBeginTime) {
                    // Elapsed time split into mm:ss: 125,000 ms elapsed gives 125 s, so minute 2
                    // and second 5, shown as 02:05; minutes are not wrapped at 60.
                    int mSecond = (int)((System.currentTimeMillis() - classBeginTime) / 1000 % 60);
                    int minute = (int) ((System.currentTimeMillis() - classBeginTime) / 1000 / 60);
                    boolean isFinished;
                    if (ClassInfo.classTest) {//测试班上25:00的课程
                        isFinished = minute >= 25;
                    } else {//正常班 17:00的课程
                        isFinished = minute >= 17;
                    }
                    // Returning here skips the reschedule below, so the clock stops for good once
                    // the end text is shown.
                    if (isFinished){
                        classModeFragment.tvTime.setText("课程已结束");
                        return;
                    }

                    String strSecond = mSecond < 10 ? "0" + mSecond: "" + mSecond ;
                    String strMinute = minute < 10 ? "0" + minute : "" + minute;
                    classModeFragment.tvTime.setText(String.format("%s%s:%s", "课程已进行 ", strMinute, strSecond));
                }else {
                    // Before the start the text shows the start time as HH:mm, and the tick keeps
                    // repeating until the class begins.
                    classModeFragment.tvTime.setText(String.format("课程将于%s开始", DateUtil.getDateString(ClassInfo.beginTime, "HH:mm")));
                }

                sendEmptyMessageDelayed(WHAT_REFRESH_TIME, 1000);

            } else if (msg.what == WHAT_REFRESH_PROGRESS) {
                classModeFragment.tvLoadPdf.setVisibility(View.VISIBLE);
                // arg1 carries the percent from a progress listener; 42 is shown as 教材加载中…(42%).
                String loadPdfStr = "教材加载中…" + "(" + msg.arg1 + "%)";
                classModeFragment.tvLoadPdf.setText(loadPdfStr);
            } else if (msg.what == WHAT_DOWNLOAD_FAILED) {
                // The main download failed, so the backup PDF URL is tried.
                initBackPDF();
            } else if (msg.what == WHAT_DOWNLOAD_BACK_FAILED){
                // The backup failed as well; only the message changes and no adapter is set.
                classModeFragment.tvLoadPdf.setText("教材下载失败");
            }
        }
    };


    /**
     *  初始化H5课件
     */
    private void initH5Class() {
        Logger.t(TAG).i("className:ClassModePresenter methodName:initH5Class");
        // Cleared first so repeated calls don't stack web views in the container.
        classModeFragment.flH5WebViewTouchableContainer.removeAllViews();
        FragmentActivity activity = classModeFragment.getActivity();
        // Only a TeachingClassActivity supplies the shared web view and draw view; with any other
        // host the container stays empty.
        if (activity instanceof TeachingClassActivity){
            TeachingClassActivity teachingClassActivity = (TeachingClassActivity)activity;
            WVJBWebView wvjbWebView = teachingClassActivity.getJsBridgeView();
            // A view may have only one parent, so the web view's old parent is emptied of all its
            // children before the view is added here.
            if (wvjbWebView.getParent() != null){
                ((ViewGroup)wvjbWebView.getParent()).removeAllViews();
            }
            String materialType = teachingClassActivity.getCurrentMaterialType();
            classModeFragment.flH5WebViewTouchableContainer.addView(wvjbWebView);
            DrawLineView drawLineView = teachingClassActivity.getDrawLineView();
            // The draw view, unlike the web view, is removed alone from its old parent.
            if (drawLineView.getParent() != null){
                ((ViewGroup)drawLineView.getParent()).removeView(drawLineView);
            }
            classModeFragment.flH5OverlayContainer.addView(drawLineView);
            // Hands the activity's current material type to MessageAction.
            mMessageAction.setCurrentMaterialType(materialType);
            setH5OverlaySize(drawLineView);

        }
    }

    /**
     * 调整涂鸦View大小
     */
    public void setH5OverlaySize(final DrawLineView drawLineView) {
        // Posted so width and height are read after the container has been laid out; before layout
        // both would be 0.
        classModeFragment.flH5OverlayContainer.post(new Runnable() {
            @Override
            public void run() {
                int flWidth = classModeFragment.flH5OverlayContainer.getWidth();
                int flHeight = classModeFragment.flH5OverlayContainer.getHeight();
                double rate = flWidth / (double) flHeight;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) drawLineView.getLayoutParams();
                // Keeps the overlay at 4:3 inside the container: 1600x900 has rate 1.78 > 1.33,
                // giving height 900 and width 1200; 800x900 has rate 0.89, giving width 800 and
                // height 600.
                if (rate > (4.0 / 3)) {//遮罩高等于容器高，宽按照高进行调整
                    lp.height = flHeight;
                    lp.width = (int) (flHeight * (4.0 / 3));
                } else {
                    lp.width = flWidth;
                    lp.height = (int) (flWidth / (4.0 / 3));
                }
                Logger.t(TAG).i("className:ClassModePresenter methodName:run" + " width:" + lp.width + " height:" + lp.height);
                drawLineView.setLayoutParams(lp);
            }
        });
    }


    /**
     * Shows the main PDF: a cached file goes straight to setPDF; otherwise the cross-screen button
     * is hidden and disabled and the file is downloaded with a progress listener.
     */
    public void initPDF() {
        //1.如果没有课件链接，使用空的适配器
        if (TextUtils.isEmpty(ClassInfo.pdfUrl)){
            // Passes the field, not ClassInfo.pdfUrl; setPDF builds an empty adapter for an empty
            // or null value.
            setPDF(pdfUrl);
            return;
        }
        //2.开始下载页面
        pdfUrl = ClassInfo.pdfUrl.concat("");
        pdfBackUrl = ClassInfo.pdfBackUrl.concat("");
        //判断是否已经下载了该PDF
        File pdfFile = DownloadUtil.getFileByUrl(pdfUrl);
        if (pdfFile != null && pdfFile.exists()) {//pdf文件已经下载
            Logger.d("pdf have download");
            setPDF(pdfUrl);
        } else {
            Logger.d("download pdf");
            //4.如果文件没有下载，开始下载
            classModeFragment.ivCrossScreen.setVisibility(View.INVISIBLE);
            classModeFragment.ivCrossScreen.setEnabled(false);
            // Returns a URL tagged for this listener; downloading through it feeds progress to the
            // listener, while the file is still keyed by the untagged pdfUrl.
            String downloadUrl = ProgressManager.getInstance().addDiffResponseListenerOnSameUrl(pdfUrl,
                    new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {
                            // Only percents below 100 are posted, and only while the fragment is
                            // attached and the text view exists; completion is handled by setPDF,
                            // which hides the text.
                            if (progressInfo.getPercent() < 100) {
                                if (!classModeFragment.isDetached() && classModeFragment.tvLoadPdf != null) {
                                    Message msg = Message.obtain();
                                    msg.what = WHAT_REFRESH_PROGRESS;
                                    msg.arg1 = progressInfo.getPercent();
                                    handler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onError(long id, Exception e) {
                        }
                    });
            //使用带监听标识的链接下载，以便接收下载进度
            downloadPDF(downloadUrl);
        }


    }

    /**
     * The parameter is the tagged download URL and shadows the field; the body is written under
     * ClassModePresenter.this.pdfUrl, the same key initPDF checks with getFileByUrl.
     */
    private void downloadPDF(String pdfUrl) {
        addSubscription(apiStores.downloadFileWithDynamicUrlSync(pdfUrl), new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                Logger.t(TAG).d(TAG,"downloadPDF onScuccess");
                DownloadUtil.writeResponseBodyToDisk(ClassModePresenter.this.pdfUrl, model);
                // A non-horizontal PDF while the fragment is horizontal triggers switchOrientation
                // instead of setPDF; otherwise the pages are shown at once.
                if (!PDFBitmapFactory.isHorizontal(ClassModePresenter.this.pdfUrl) && classModeFragment.isHorizontal){
                    classModeFragment.switchOrientation();
                }else {
                    setPDF(ClassModePresenter.this.pdfUrl);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The failure goes through the handler, which starts initBackPDF on the main
                // thread.
                handler.sendEmptyMessage(WHAT_DOWNLOAD_FAILED);
                Logger.t(TAG).d("downloadPDF onFailure");
            }

            @Override
            public void onFinish() {
            }

        });
    }

    /**
     * Resets the loading UI, then builds the page adapter from the cached file path (cache dir +
     * default file name for the URL) and scrolls to the fragment's current page; an empty URL
     * yields an adapter with no file.
     */
    private void setPDF(String pdfUrl) {
        classModeFragment.tvLoadPdf.setVisibility(View.GONE);
        classModeFragment.ivCrossScreen.setVisibility(View.VISIBLE);
        classModeFragment.ivCrossScreen.setEnabled(true);
        if (TextUtils.isEmpty(pdfUrl)){//为空的情况使用空的适配器
            classModeFragment.pageRecyclerView.setAdapter(new PageAdapter(pdfUrl));
            return;
        }
        String path = DownloadUtil.getExternalAppCachePath();
        String fileName = DownloadUtil.getDefaultFileName(pdfUrl);
        String PDFPath = path + File.separator + fileName;


        classModeFragment.pageRecyclerView.setAdapter(new PageAdapter(PDFPath));
        classModeFragment.pageRecyclerView.scrollToPosition(classModeFragment.pageNum);
    }

    /**
     * Marks the undo button selected when the current page has at least one recorded action;
     * returns early if the button view is absent.
     */
    public void updateRevertStatus() {
        if (classModeFragment.ivRevert == null){
            return;
        }
        int itemCount = WhiteboardManager.getInstance().getPageAction(classModeFragment.pageNum).myActionList.size();
        classModeFragment.ivRevert.setSelected(itemCount > 0);
    }

    /**
     * Stores the pen colour in ClassInfo and enables or dims (alpha 0.4) the draw button from
     * ClassInfo.canDraw. It then picks the matching icon: null shows the no-colour icon, and an
     * unlisted colour keeps the current one.
     */
    public void onColorSelected(DrawLineView.LineColor color) {
        classModeFragment.penMenuView.close();
        ClassInfo.penColor = color;
        if (ClassInfo.canDraw) {
            classModeFragment.ivDraw.setEnabled(true);
            classModeFragment.ivDraw.setAlpha(1f);
        } else {
            classModeFragment.ivDraw.setEnabled(false);
            classModeFragment.ivDraw.setAlpha(0.4f);
        }

        if (color == null) {
            classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_none);
        } else {
            switch (color) {
                case red:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_red);
                    break;
                case green:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_green);
                    break;
                case yellow:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_yellow);
                    break;
                case blue:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_blue);
                    break;
                case new1:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new1);
                    break;
                case new2:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new2);
                    break;
                case new3:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new3);
                    break;
                case new4:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new4);
                    break;
                case new5:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new5);
                    break;
                case new6:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new6);
                    break;
                case new7:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_new7);
                    break;
                case white:
                    classModeFragment.ivDraw.setImageResource(R.drawable.icon_draw_white);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows a dialog with the text and a grey placeholder, then requests a translation with source
     * "auto"; the text views are final so the callback can update them while the dialog is open.
     */
    private void translate(String content) {
        View view = View.inflate(classModeFragment.getActivity(), R.layout.window_translate, null);

        final TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        final TextView tvTranslate = (TextView) view.findViewById(R.id.tv_translate);
        tvTranslate.setTextColor(Color.parseColor("#BABDBF"));
        // The placeholder is replaced by a failure text if the request fails.
        tvTranslate.setText("（翻译中…）");
        tvContent.setText(content);

        AlertDialog dialog = new AlertDialog.Builder(view.getContext())
                .setView(view)
                .create();
        dialog.show();
        VdsAgent.showDialog(dialog);

        addSubscription(apiStores.translate(content, "auto"), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {

                // The translated text is read from getErrorMsg and shown in dark grey; when
                // success is false only a toast appears and the placeholder remains.
                if (model.isSuccess()) {
                    tvTranslate.setTextColor(Color.parseColor("#282828"));
                    tvTranslate.setText(model.getErrorMsg());
                } else {//返回success= false
                    mvpView.toast("服务器错误");
                }
            }

            @Override
            public void onFailure(String msg) {
                tvTranslate.setText("（翻译失败）");
            }

            @Override
            public void onFinish() {
            }
        });
    }

    @Override
    public void onUnsubscribe() {
        // Clears pdfUrl, drops all three RxBus subscriptions and every pending handler message,
        // then resets MessageAction if init created it.
        super.onUnsubscribe();
        pdfUrl = null;
        RxBus.getInstance().unsubscribe(messageSubscription);//取消消息的订阅关系
        RxBus.getInstance().unsubscribe(statusSubscription);
        RxBus.getInstance().unsubscribe(debounceSubscribe);
        handler.removeMessages(WHAT_REFRESH_TIME);
        handler.removeMessages(WHAT_REFRESH_PROGRESS);
        handler.removeMessages(WHAT_DOWNLOAD_FAILED);
        handler.removeMessages(WHAT_DOWNLOAD_BACK_FAILED);

        if (mMessageAction != null){
            mMessageAction.resetData();
        }

    }

    /**
     * Untagged URLs of the main and backup PDF, used as cache keys for disk writes and setPDF; set
     * by initPDF and initBackPDF.
     */
    private String pdfUrl;
    private String pdfBackUrl;
    /**
     * Same flow as initPDF for the backup URL; reached through WHAT_DOWNLOAD_FAILED.
     */
    public void initBackPDF() {//主PDF下载失败时使用
        //1.如果没有课件链接，使用空的适配器
        if (TextUtils.isEmpty(ClassInfo.pdfBackUrl)){
            // Passes the field; an empty value gives an empty adapter.
            setPDF(pdfBackUrl);
            return;
        }
        //2.开始下载页面
        pdfBackUrl = ClassInfo.pdfBackUrl.concat("");
        //判断是否已经下载了该PDF
        File pdfFile = DownloadUtil.getFileByUrl(pdfBackUrl);
        if (pdfFile != null && pdfFile.exists()) {//pdf文件已经下载
            Logger.t(TAG).i("className:ClassModePresenter methodName:initBackPDF:pdf have download");
            setPDF(pdfBackUrl);
        } else {
            Logger.t(TAG).i("className:ClassModePresenter methodName:initBackPDF download pdf");
            //4.如果文件没有下载，开始下载
            classModeFragment.ivCrossScreen.setVisibility(View.INVISIBLE);
            classModeFragment.ivCrossScreen.setEnabled(false);
            String downloadUrl = ProgressManager.getInstance().addDiffResponseListenerOnSameUrl(pdfBackUrl,
                    new ProgressListener() {
                        @Override
                        public void onProgress(ProgressInfo progressInfo) {
                            // Every progress call is logged, but only values below 100 reach the
                            // handler.
                            Logger.t(TAG).i("className:ClassModePresenter methodName:onProgress:" + progressInfo.getPercent());
                            if (progressInfo.getPercent() < 100) {
                                if (!classModeFragment.isDetached() && classModeFragment.tvLoadPdf != null) {
                                    Message msg = Message.obtain();
                                    msg.what = WHAT_REFRESH_PROGRESS;
                                    msg.arg1 = progressInfo.getPercent();
                                    handler.sendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onError(long id, Exception e) {
                            Logger.t(TAG).e("className:ClassModePresenter methodName:onError:" + AppLog.getStackTraceString(e));
                        }
                    });
            downloadBackPDF(downloadUrl);
        }


    }

    /**
     * Mirrors downloadPDF: the body is written under the field pdfBackUrl, not the tagged
     * parameter, and a failure ends at WHAT_DOWNLOAD_BACK_FAILED with no further fallback.
     */
    private void downloadBackPDF(String pdfBackUrl) {
        Logger.t(TAG).i("className:ClassModePresenter methodName:downloadBackPDF:" + pdfBackUrl);
        addSubscription(apiStores.downloadFileWithDynamicUrlSync(pdfBackUrl), new ApiCallback<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody model) {
                Logger.t(TAG).d(TAG,"downloadBackPDF onScuccess");
                DownloadUtil.writeResponseBodyToDisk(ClassModePresenter.this.pdfBackUrl, model);
                if (!PDFBitmapFactory.isHorizontal(ClassModePresenter.this.pdfBackUrl) && classModeFragment.isHorizontal){
                    classModeFragment.switchOrientation();
                }else {
                    setPDF(ClassModePresenter.this.pdfBackUrl);
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e(TAG,"downloadBackPDF onFailure");
                handler.sendEmptyMessage(WHAT_DOWNLOAD_BACK_FAILED);
            }

            @Override
            public void onFinish() {
            }

        });
    }
}
