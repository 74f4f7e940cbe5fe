/*
 * Fetches a file with the FileDownloader library, then checks its MD5 before reporting success.
 * download builds the target path and starts a task that retries automatically. Byte progress and
 * task errors go straight to the registered DownloadListener. When the task completes, the MD5 of
 * the saved file is computed on a single-thread executor and compared with the expected value in
 * the Info; the verdict travels as a DownloadInfo message to a main-looper Handler, which calls
 * onComplete or error. Every callback goes to the one listener held in mDownloadListener, so the
 * listener set last receives the events.
 */
package com.tordezo.student.common.global.download;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.common.global.threads.ExecutorsHelper;
import com.tordezo.student.common.util.FileUtil;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;

public class WebH5Download implements IDownload<WebH5ClassManager.Info> {
    private static final String TAG = "WebH5Download";
    /**
     * Message codes telling the main-thread handler whether the checksum passed; handleMessage
     * ignores any other code.
     */
    public static final int WHAT_SUCCESS = 16;
    private static final int WHAT_FAIL =1;
    /**
     * Carries the Info and, for failures, the cause from the checking thread to the main-thread
     * handler; e stays null on success.
     */
    public class DownloadInfo{
        Throwable e;
        WebH5ClassManager.Info mInfo;
    }

    private DownloadListener<WebH5ClassManager.Info> mDownloadListener;
    /**
     * Bound to the main looper so that checksum results computed on the executor reach the
     * listener on the main thread. Messages whose obj is not a DownloadInfo, or that arrive while
     * no listener is set, are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj instanceof DownloadInfo){
               DownloadInfo downloadInfo = (DownloadInfo) msg.obj;
                if (null == mDownloadListener) return;
                if (msg.what == WHAT_FAIL){
                    mDownloadListener.error(downloadInfo.mInfo,downloadInfo.e);
                    return;
                }
                if (msg.what == WHAT_SUCCESS){
                    mDownloadListener.onComplete(downloadInfo.mInfo);
                }
            }
        }
    };

    /**
     * Runs MD5 checks one at a time, in the order the downloads complete, off the main thread.
     */
    private final ExecutorService mSingleExecutors = ExecutorsHelper.getInstance().createSingleExecutors();

    @Override
    public void setDownloadListener(DownloadListener<WebH5ClassManager.Info> downloadListener) {
        mDownloadListener = downloadListener;
    }

    @Override
    public void download(String url, String directory) {
        // With a null Info the later checksum test cannot pass, so this overload ends in error,
        // never in onComplete.
        download(null,url,directory);
    }

    @Override
    public void download(final WebH5ClassManager.Info info,String url, final String directory) {
        // Plain concatenation, so directory must end with a separator; for example, a directory
        // "h5/" and a file name "pack.zip" give "h5/pack.zip".
        final String filePath = directory + FileUtil.getFileNameByUrlWithExtension(url);
        Logger.t(TAG).i("className:WebH5Download methodName:download filePath:" + filePath);
        // The library retries a failed task up to three times before calling error.
        FileDownloader.getImpl().create(url)
                .setPath(filePath)
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadSampleListener(){
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // Percentage as a double: 512 of 2048 bytes gives 25.0. A totalBytes of 0
                        // gives Infinity, or NaN when soFarBytes is also 0.
                        if (mDownloadListener != null) mDownloadListener.progress(info,soFarBytes*100.0 /totalBytes);
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        Logger.t(TAG).i("className:WebH5Download methodName:completed");
                        // Completion only means the bytes arrived; the listener hears of success
                        // only after the MD5 check below.
                        checkFileMd5AndSha1(info);
                    }

                    private void checkFileMd5AndSha1(final WebH5ClassManager.Info info) {
                        mSingleExecutors.execute(new Runnable() {
                            @Override
                            public void run() {
                                DownloadInfo info2 = new DownloadInfo();
                                try {
                                    String md5 = FileUtil.inputStreamToMd5(new FileInputStream(filePath));
                                    // Success needs a non-empty computed MD5, a non-null info and
                                    // an exactly equal, non-empty info.md5; the comparison is
                                    // case-sensitive, and every other outcome, including a missing
                                    // expected value, is reported as failure.
                                    if (!TextUtils.isEmpty(md5) && info !=null && !TextUtils.isEmpty(info.md5) && md5.equals(info.md5)){
                                        info2.mInfo = info;
                                        sendMessage(info2,WHAT_SUCCESS);
                                    }else {
                                        info2.mInfo = info;
                                        info2.e = new Throwable("数据为空，或者md5值不相同");
                                        sendMessage(info2,WHAT_FAIL);
                                    }
                                } catch (FileNotFoundException e) {
                                    // A file that is missing after completion is reported as a
                                    // failure, with the exception as its cause.
                                    info2.e = e;
                                    info2.mInfo = info;
                                    sendMessage(info2,WHAT_FAIL);
                                    e.printStackTrace();
                                    Logger.t(TAG).e("className:WebH5Download methodName:checkFileMd5AndSha1" + AppLog.getStackTraceString(e));
                                }
                            }
                        });
                    }

                    private void sendMessage(DownloadInfo downloadInfo,int what) {
                        // Obtained from mHandler so the message is delivered to that handler's
                        // handleMessage on the main thread.
                        Message message = mHandler.obtainMessage();
                        message.obj = downloadInfo;
                        message.what = what;
                        mHandler.sendMessage(message);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        Logger.t(TAG).e("className:WebH5Download methodName:error:" + AppLog.getStackTraceString(e));
                        // Task errors bypass the handler and reach the listener directly from the
                        // library callback, once the automatic retries are used up.
                        if (mDownloadListener!=null) mDownloadListener.error(info,e);
                    }
                }).start();
    }
}
