/*
 * Tracks the state of downloadable H5 lesson packages, keyed by class id, and keeps a bundled
 * "dist" H5 folder intact. For each Info, checkFile looks for the package archive locally, first
 * under the main URL's file name and then under the backup's, verifying it by MD5 and unzipping it
 * into a folder named by mid; when neither copy is usable, the status becomes download.
 * downloadFile hands the work to a WebH5Download with this object as listener. That listener
 * records progress, switches from the main to the backup URL on error and unzips on completion.
 * Status codes go into classInfoStatusMap and to the optional H5ClassSourceStatusListener.
 */
package com.tordezo.student.common.global.h5;

import android.text.TextUtils;

import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.global.download.DownloadListener;
import com.tordezo.student.common.global.download.IDownload;
import com.tordezo.student.common.global.download.WebH5Download;
import com.tordezo.student.common.global.threads.ExecutorsHelper;
import com.tordezo.student.common.util.FileUtil;
import com.tordezo.student.project.prepare.base.environment.DirectoryConfig;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

public class WebH5ClassManager implements DownloadListener<WebH5ClassManager.Info> {

    private static final String TAG = "WebH5ClassManager";
    /**
     * Latest status code per classId; each event overwrites the previous value, and clear empties
     * the map.
     */
    private Map<String, Integer> classInfoStatusMap = new ConcurrentHashMap<>();
    /**
     * One downloader is shared by every package; doDownload re-registers this manager as its
     * listener before each start.
     */
    private IDownload<Info> mH5Download = new WebH5Download();
    /**
     * Maps a mid to the folder its package was unzipped into; filled by unzipFile.
     */
    private final Map<String, String> mMap = new ConcurrentHashMap<>();
    /**
     * Optional; every notification checks it for null first.
     */
    public H5ClassSourceStatusListener mH5ClassSourceStatusListener;
    /**
     * Runs checkClassHtmlData off the caller's thread, one check at a time.
     */
    private final ExecutorService mSingleExecutors = ExecutorsHelper.getInstance().createSingleExecutors();

    /**
     * Private, so instances come only from the Singleton holder.
     */
    private WebH5ClassManager() {
    }

    @Override
    public void progress(WebH5ClassManager.Info info, double progress) {
        Logger.t(TAG).i("className:WebH5ClassManager methodName:progress progress:" + progress);
        // Every progress event overwrites the class status with downloading.
        classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloading);
        if (mH5ClassSourceStatusListener != null) {
            mH5ClassSourceStatusListener.onStatus(info,H5ClassSourceStatusListener.Status.downloading,progress);
            // info.progress is updated only while a status listener is registered.
            info.progress = progress;
        }
    }

    @Override
    public void error(WebH5ClassManager.Info info, Throwable e) {
        // info.url, not the URL passed to downloadFile, decides the fallback, so info.url must
        // hold the URL being fetched and mainUrl must not be null. A checksum mismatch reported by
        // WebH5Download also arrives here, so a bad main archive falls back too.
        if (info.mainUrl.equals(info.url)){
            //如果主地址下载失败，那么就使用备用地址来下载
            Logger.t(TAG).w("className:WebH5ClassManager methodName:error 使用备用地址");
            // Removes the partial or rejected main archive before the backup is fetched.
            FileUtil.deleteFile(new File(DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL, FileUtil.getFileNameByUrlWithExtension(info.url)));
            // Switching info.url first means that, when backUrl differs from mainUrl, a failing
            // backup download takes the else branch; onComplete also uses this value to find the
            // archive.
            info.url = info.backUrl;
            downloadFile(info,info.backUrl);
        }else {
            Logger.t(TAG).i("className:WebH5ClassManager methodName:error 主地址和备用地址都下载失败");
            // Both sources failed: the status becomes downloadFail and the listener gets progress
            // 0.
            classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloadFail);
            if (mH5ClassSourceStatusListener != null){
                mH5ClassSourceStatusListener.onStatus(info,H5ClassSourceStatusListener.Status.downloadFail,0);
            }
        }
        Logger.t(TAG).e("className:WebH5ClassManager methodName:info:" + info.toString() + "\terror:" + AppLog.getStackTraceString(e));
    }

    public void createDirectory() {
        File file = new File(DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL);
        // mkdirs runs only when nothing exists at the path; its result is only logged.
        if (!file.exists() && !file.isDirectory()) {
            boolean wb = file.mkdirs();
            Logger.t(TAG).i("className:WebH5ClassManager methodName:createDirectory:" + wb);
        }
    }

    public static WebH5ClassManager getInstance() {
        return WebH5ClassManager.Singleton.INSTANCE;
    }

    /**
     * Describes one package: classId keys the status map, mid names the unzip folder, md5 is the
     * expected archive checksum, and url is the address currently being fetched, switched from
     * mainUrl to backUrl on failure.
     */
    public static class Info {
        public String fileTag;
        public String classId;
        public String md5;
        public String sha1;
        public String mainUrl;
        public String backUrl;
        public String url;
        public String mid;
        public double progress;

        @Override
        public String toString() {
            return "Info{" +
                    "fileTag='" + fileTag + '\'' +
                    ", classId='" + classId + '\'' +
                    ", md5='" + md5 + '\'' +
                    ", sha1='" + sha1 + '\'' +
                    ", mainUrl='" + mainUrl + '\'' +
                    ", backUrl='" + backUrl + '\'' +
                    ", url='" + url + '\'' +
                    ", mid='" + mid + '\'' +
                    '}';
        }
    }

    public void init() {
        createDirectory();
    }


    /**
     * 用于校验h5数据包是否被动了手脚，如果有，那么就用内置包更换
     */
    public void checkClassHtmlData() {
        // Runs on mSingleExecutors, so the method returns before the check finishes; a failed copy
        // is only logged, and the target is left as it stands.
        mSingleExecutors.execute(new Runnable() {
            @Override
            public void run() {
                Logger.t(TAG).i("className:WebH5ClassManager methodName:run h5资源校验开始");
                String targetPath = DirectoryConfig.DIR_WEB_H5_CLASS_FILE + "dist" + File.separator;
                String assetsMd5 = FileUtil.getAssetsAllContentMd5("dist");
                String sdCardContentMd5 = FileUtil.getSDCardAllContentMD5(targetPath, DirectoryConfig.DIR_WEB_H5_CLASS_FILE);
                // Any difference between the two digests triggers a full recopy.
                if (assetsMd5.equals(sdCardContentMd5)){
                    Logger.t(TAG).i("className:WebH5ClassManager methodName:run dist文件完整");
                }else {
                    Logger.t(TAG).i("className:WebH5ClassManager methodName:run dist文件不完整，需要重新拷贝内容");
                    FileUtil.deleteFileKeepDir(new File(targetPath));
                    boolean b = FileUtil.copyFileOrDirToSDCard("dist", DirectoryConfig.DIR_WEB_H5_CLASS_FILE);
                    if (!b){
                        Logger.t(TAG).e("className:WebH5ClassManager methodName:run 拷贝失败");
                    }
                }
                Logger.t(TAG).i("className:WebH5ClassManager methodName:run h5资源校验结束");
            }
        });
    }

    /**
     * Keys in mMap are the mid values stored by unzipFile, so the argument has to match a mid; an
     * unknown key returns null.
     */
    public String getFileDirViaClassId(String classId) {
        return mMap.get(classId);
    }

    @Override
    public void onComplete(WebH5ClassManager.Info info) {
        String url = info.url;
        // Without a URL the archive name cannot be derived, so completion is ignored and the
        // status stays as it was.
        if (TextUtils.isEmpty(url)) return;
        String targetDirectoryPath = DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL + info.mid + File.separator;
        // Clearing first means no files from a previous package remain beside the newly unzipped
        // ones.
        FileUtil.deleteFileAndDir(new File(targetDirectoryPath));   // 将旧的h5文件删掉

        // unzipFile already records downloaded and notifies the listener on success; on failure it
        // records downloadFail only in the map.
        boolean unzip = unzipFile(info, url);
        if (unzip) {
            classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloaded);
        }
        Logger.t(TAG).i("className:WebH5ClassManager methodName:onComplete 解压结果:" + unzip);

    }

    /**
     * Unzips the archive named after url from the teaching-material folder into a folder named by
     * info.mid, then records that folder in mMap and sets downloaded. Any exception, including a
     * missing archive, sets downloadFail and returns false.
     */
    private boolean unzipFile(WebH5ClassManager.Info info, String url) {
        String fileNameByUrlWithExtension = FileUtil.getFileNameByUrlWithExtension(url);
        File file1 = new File(DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL, fileNameByUrlWithExtension);
        try {
            FileInputStream fileInputStream = new FileInputStream(file1);
            String fileDirectory = info.mid;
            // This path has no trailing separator, unlike the one cleared in onComplete; mMap
            // stores this form.
            String targetDirectoryPath = DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL + fileDirectory;

            Logger.t(TAG).i("className:WebH5ClassManager methodName:onComplete fileDirectory:" + fileDirectory + " targetDirectoryPath:" + targetDirectoryPath + " url:" + url);
            FileUtil.unzip(fileInputStream, new File(targetDirectoryPath));
            mMap.put(info.mid,targetDirectoryPath);  // 记录解压目录
            classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloaded);
            if (mH5ClassSourceStatusListener !=null) {
                mH5ClassSourceStatusListener.onStatus(info,H5ClassSourceStatusListener.Status.downloaded,0);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloadFail);
            Logger.t(TAG).e("className:WebH5ClassManager methodName:onComplete e:" + AppLog.getStackTraceString(e));
            return false;
        }
    }

    public void downloadFile(WebH5ClassManager.Info info,String url) {
        Logger.t(TAG).i("className:WebH5ClassManager methodName:downloadFile url:" + url);
        doDownload(info, url);
    }

    /**
     * With url set to mainUrl, a missing or unverified archive moves the check on to backUrl, and
     * only when that also fails does the status become download. Example: the main archive is
     * absent and the backup is present with the right MD5, so the backup is unzipped if needed and
     * the status becomes downloaded.
     */
    public void checkFile(WebH5ClassManager.Info info, String url) {
        String fileNameByUrlWithExtension = FileUtil.getFileNameByUrlWithExtension(url);
        Logger.t(TAG).i("className:WebH5ClassManager methodName:checkFile:" + fileNameByUrlWithExtension);
        File file = new File(DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL, fileNameByUrlWithExtension);
        // A directory at the archive path counts as no archive.
        if (file.exists() && !file.isDirectory()){
            Logger.t(TAG).i("className:WebH5ClassManager methodName:checkFile verify file");
            boolean verify = verifyFile(info, url, file);
            if (!verify){
                changeFileAndDownload(info, url);
            }
        }else {
            changeFileAndDownload(info, url);
        }
    }

    /** 主地址文件不可用时改查备用地址文件，备用地址文件也不可用时标记为需要下载*/
    private void changeFileAndDownload(WebH5ClassManager.Info info, String url) {
        // A url that matches neither mainUrl nor backUrl changes nothing.
        if (url.equals(info.mainUrl)){
            checkFile(info,info.backUrl);
        }
        if (url.equals(info.backUrl)){
            // download marks the package as needing a fetch; nothing is downloaded here.
            classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.download);
            if (mH5ClassSourceStatusListener != null){
                mH5ClassSourceStatusListener.onStatus(info,H5ClassSourceStatusListener.Status.download,0);
            }
        }
    }

    /**
     * Returns true whenever the archive's MD5 matches info.md5, even if the unzip it triggers
     * fails; on a mismatch both the archive and its unzip folder are deleted and false is
     * returned.
     */
    private boolean verifyFile(WebH5ClassManager.Info info, String url, File file) {
        String fileMd5Value = FileUtil.fileToMD5(file.getAbsolutePath());
        Logger.t(TAG).i("className:WebH5ClassManager methodName:verifyFile fileMd5Value:" + fileMd5Value);
        String filePath = DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL + info.mid;
        File mediaDirectory = new File(filePath);
        if (!TextUtils.isEmpty(fileMd5Value) && fileMd5Value.equals(info.md5)) {
            if (mediaDirectory.exists()){
                if (mediaDirectory.isDirectory()) {
                    // An empty folder is unzipped into again; a non-empty one is taken as already
                    // unpacked, without its contents being checked.
                    if (mediaDirectory.listFiles().length == 0) {
                        unzipFile(info, url);
                    } else {
                        classInfoStatusMap.put(info.classId,H5ClassSourceStatusListener.Status.downloaded);
                        if (mH5ClassSourceStatusListener !=null){
                            mH5ClassSourceStatusListener.onStatus(info,H5ClassSourceStatusListener.Status.downloaded,0);
                        }
                    }
                } else {
                    // A plain file sitting at the folder path is removed so the unzip can create
                    // the folder.
                    FileUtil.deleteFile(mediaDirectory);
                    unzipFile(info, url);
                }
            }else {
                unzipFile(info, url);
            }
            return true;
        }else {
            FileUtil.deleteFile(file);
            FileUtil.deleteFileAndDir(mediaDirectory);
            return false;
        }
    }

    private void doDownload(Info info, String url) {
        Logger.t(TAG).i("className:WebH5ClassManager methodName:doDownload content" + info.toString());
        mH5Download.setDownloadListener(this);
        // Archives land directly in the teaching-material folder, where checkFile, error and
        // unzipFile look for them by file name.
        mH5Download.download(info,url, DirectoryConfig.DIR_WEB_H5_CLASS_TEACHING_MATERIAL);
    }

    public void setH5ClassSourceStatusListener(H5ClassSourceStatusListener h5ClassSourceStatusListener) {
        mH5ClassSourceStatusListener = h5ClassSourceStatusListener;
    }

    /**
     * Holder class: INSTANCE is created on the first call to getInstance, and class initialisation
     * makes that creation thread-safe.
     */
    private static class Singleton {
        private static final WebH5ClassManager INSTANCE = new WebH5ClassManager();
    }

    /**
     * Returns the live map, so callers see later updates and any changes they make affect this
     * manager.
     */
    public Map<String, Integer> getClassInfoStatusMap() {
        return classInfoStatusMap;
    }

    public interface H5ClassSourceStatusListener{
        void onStatus(Info info, @Status int status,double progress);

        /**
         * Status codes are plain, distinct ints stored in classInfoStatusMap and passed to
         * onStatus; the progress argument carries a value only with downloading and is 0 for the
         * others.
         */
        @interface Status {
            int download = 1;
            int downloading = 0x100;        //!< 下载中
            int downloaded = 0x1000;        //!< 下载完成
            int downloadFail = 0x10000;     //!< 下载失败
        }
    }

    /**
     * Resets only the status map; unzip folders in mMap, files on disk and running downloads are
     * untouched.
     */
    public void clear() {
        if (classInfoStatusMap != null){
            classInfoStatusMap.clear();
        }
    }


}
