/*
 * Downloads a set of sources through DownloadUtil and reports their combined progress and outcome
 * to one MultiDownloadListener. download clears the instance state and can split 100 evenly into
 * each source's proportion. It then posts onStart and starts one DownloadUtil.get per source. Each
 * per-source handler writes its file path and scaled progress into its Source. The first failure,
 * or the moment every source has a path, sets the stopped flag, and later callbacks are then
 * ignored. One instance tracks one batch, since a new download call clears the previous batch's
 * fields.
 */
package com.tordezo.student.project.prepare.base.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Handler;
import android.text.TextUtils;

import com.tordezo.student.project.prepare.base.PrepareBaseActivity;
import com.growingio.android.sdk.utils.LogUtil;

import java.io.File;
import java.util.Set;

import org.apache.http.Header;

//下载多个文件，提供多个下载文件的监听
public class MultiDownloadUtil {


    private static final String TAG = "MultiDownloadUtil" + ".dw.";
    Set<Source> sourceList;
    private Activity ctx;
    MultiDownloadListener listener;
    private boolean stopped;
    private boolean succeeded;
    /**
     * Created with the no-arg constructor, so it posts to the Looper of the thread that built this
     * instance; onStart and the success callbacks run there.
     */
    Handler handler = new Handler();

    /**
     * 下载多个文件
     *
     * @param ctx                context
     * @param urlList            下载列表
     * @param listener           监听
     * @param assignedProportion 是否均分进度
     */
    public boolean download(Activity ctx, Set<Source> urlList, MultiDownloadListener listener, boolean assignedProportion) {

        LogUtil.d(TAG, "download list:" + ToStringUtil.collectionToString(urlList));

        if (urlList == null || urlList.isEmpty()) {
            LogUtil.e(TAG, "sourceList is empty");
            return false;
        }

        if (assignedProportion) {

            // Integer truncation: with 3 sources each gets (int)(33.33) = 33, so the combined
            // progress peaks at 99. Without the split, proportions come from each Source's
            // constructor.
            int proportion = (int) (1f / urlList.size() * 100);

            for (Source Source : urlList) {
                Source.proportion = proportion;
            }
        }

        // Must come before the assignments below, since reset nulls the listener, context and set
        // and clears both flags.
        reset();
        this.ctx = ctx;
        this.sourceList = urlList;
        this.listener = listener;


        // This posted Runnable uses the listener parameter rather than the field.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (listener != null) {
                    listener.onStart();
                }
            }
        });

        for (Source Source : urlList) {
            // Each download uses the ctx field just stored, so the order of assignment above
            // matters.
            Download(Source);
        }

        return true;
    }

    private void reset() {
        LogUtil.d(TAG, "reset");
        this.listener = null;
        this.ctx = null;
        this.sourceList = null;
        setStopped(false);
        setSucceeded(false);
    }

    /**
     * Acts only while a batch has a context stored, delegating to DownloadUtil.cancelDownload for
     * it.
     */
    public void cancel() {

        if (ctx != null) {

            DownloadUtil.cancelDownload(ctx);
        }
    }

    private void Download(final Source source) {

        LogUtil.d(TAG, "Download:" + source);

        if (source == null)
            return;

        DownloadUtil.get(ctx, source.url, new DownloadUtil.FileDownloadHandler(ctx, DownloadUtil.FileDownloadHandler.DOWNLOAD_WITHOUTWIFI) {
            @Override
            public void onSuccess(int statusCode, Header[] headers, File file) {

                LogUtil.d(TAG, "onSuccess source:" + source);

                // Once the batch has failed or completed, late callbacks from other sources are
                // dropped.
                if (isStopped()) {

                    LogUtil.e(TAG, "already stopped");
                    return;
                }

                // With no file, the source's path stays empty, so allFileDownloaded can never
                // become true for this batch.
                if (file == null) {
                    LogUtil.e(TAG, "downloaded file is null");
                    return;
                }

                String filePath = file.getAbsolutePath();

                LogUtil.d(TAG, "downloaded filePath:" + filePath);

                // A non-empty path is what marks this source as done for allFileDownloaded.
                source.downloadedFilePath = filePath;

                LogUtil.d(TAG, "dw.notify 100 percent");

                if (source.listener != null) {

                    source.listener.onDownloaded(filePath, source);
                }
                //该文件进度置为100%
                onProgress(100);


                if (allFileDownloaded()) {

                    LogUtil.d(TAG, "allFileDownloaded");

                    // Set before posting, so callbacks arriving before the posted Runnable runs
                    // are already ignored.
                    setStopped(true);

                    handler.post(() -> {
                        //completed
                        if (listener != null) {
                            // succeeded becomes true only if a listener is present.
                            setSucceeded(true);
                            listener.onSuccess(sourceList);
                            listener.onFinish();
                        }
                    });
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

                LogUtil.e(TAG, "onFailure source:" + source);

                if (isStopped()) {
                    LogUtil.e(TAG, "already stopped");
                    return;
                }

                // The first failure stops the whole batch. These listener calls run directly on
                // the callback's thread, not through the handler.
                setStopped(true);

                if (listener != null) {
                    listener.onFailed();
                    listener.onFinish();
                }
            }

            @Override
            public void onStart() {

                LogUtil.d(TAG, "onStart source:" + source);

                if (isStopped()) {
                    LogUtil.e(TAG, "already stopped");
                    return;
                }

            }

            @Override
            public void onFinish() {

                LogUtil.d(TAG, "onFinish source:" + source);

                if (isStopped()) {
                    LogUtil.e(TAG, "already stopped");
                    return;
                }

            }

            @Override
            public void onProgress(int progress) {

                if (isStopped()) {
                    LogUtil.e(TAG, "already stopped");
                    return;
                }

                // Scales this source's percentage to its share, with integer truncation: 50% of
                // proportion 33 gives 50 * 33 / 100 = 16.
                source.progress = progress * source.proportion / 100;

                int totalProgress = calculateProgress();

                if (listener != null) {
                    listener.onProgress(totalProgress);
                }
            }
        });

    }

    /**
     * Checks every source in the current batch; a single null or empty path means not done.
     */
    final boolean allFileDownloaded() {

        for (Source Source : sourceList) {

            String filePath = Source.downloadedFilePath;

            if (TextUtils.isEmpty(filePath))
                return false;
        }

        return true;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {

        LogUtil.d(TAG, "setStopped, stopped:" + stopped);

        this.stopped = stopped;
    }

    /**
     * Sums each source's scaled share; with an even 3-way split the maximum is 3 * 33 = 99.
     */
    final int calculateProgress() {

        int progress = 0;

        for (Source Source : sourceList) {

            progress += Source.progress;
        }

        return progress;
    }

    public boolean isSucceeded() {
        return succeeded;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }


    /**
     * Typical order: onStart (posted), onProgress updates, then onSuccess and onFinish, or
     * onFailed and onFinish.
     */
    public interface MultiDownloadListener {

        void onSuccess(Set<Source> SourceList);

        void onFailed();

        void onProgress(int progress);

        void onStart();

        void onFinish();


    }

    /**
     * Supplies logging and progress-dialog handling for four callbacks and leaves onSuccess
     * abstract for subclasses.
     */
    public abstract static class MultiDownloadDialogListener implements MultiDownloadListener {

        private ProgressDialog dialog;
        private boolean cancelable = true;
        private PrepareBaseActivity ctx;
        private DownloadListener listener;

        public MultiDownloadDialogListener(PrepareBaseActivity ctx, boolean cancelable, DownloadListener listener) {
            super();

            this.ctx = ctx;
            this.cancelable = cancelable;
            this.listener = listener;
        }

        @Override
        public void onStart() {

            LogUtil.d(TAG, "dw.onStart");
        }

        @Override
        public void onFinish() {

            LogUtil.d(TAG, "dw.onFinish");

            // onFinish follows both success and failure, so the dialog closes either way.
            if (dialog != null && dialog.isShowing())
                dialog.cancel();
        }


        @Override
        public void onProgress(int progress) {

            if (dialog != null && dialog.isShowing())
                dialog.setProgress(progress);
        }

        @Override
        public void onFailed() {

            LogUtil.d(TAG, "dw.onFailed");

        }


    }

    /**
     * Source does not override equals or hashCode, so a Set keeps two Sources with the same URL as
     * separate downloads.
     */
    public static class Source {

        public String url;//下载地址
        public int type;//文件类型
        /**
         * proportion is the source's share of the combined 0-100 progress; progress holds the
         * scaled share, not the raw percentage.
         */
        public int proportion;//比例，0-100，

        /**
         * Stays null until that source's download succeeds with a file.
         */
        public String downloadedFilePath;
        public int progress;

        OnSourceDownloadedListener listener;

        public Source(String url, int type, int proportion, OnSourceDownloadedListener listener) {
            this.url = url;
            this.type = type;
            this.proportion = proportion;
            this.listener = listener;
        }

        @Override
        public String toString() {
            return "Source{" +
                    "url='" + url + '\'' +
                    ", type=" + type +
                    ", proportion=" + proportion +
                    ", downloadedFilePath='" + downloadedFilePath + '\'' +
                    ", progress=" + progress +
                    '}';
        }
    }


    public interface OnSourceDownloadedListener {
        void onDownloaded(String fileUrl, Source source);
    }

    public interface DownloadListener {

        void onCancel();

        void retry();
    }

}
