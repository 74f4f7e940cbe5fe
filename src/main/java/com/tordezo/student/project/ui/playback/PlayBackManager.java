/*
 * Prepares and starts recorded-lesson playback. playBack fetches the class's playback record and
 * stores each recorded action as a ClassMessage keyed by uuid. It then makes sure both videos and
 * the lesson material are on disk before opening PlayBackActivity. Missing files are fetched one
 * at a time: each FileDownloader task's completed callback starts the next step (teacher video,
 * student video, then the PDF or the H5 courseware check), and all steps share one progress dialog
 * and the downloadTask field. H5 courseware is checked and downloaded through WebH5ClassManager,
 * whose status callbacks arrive in MyH5ClassSourceStatusListener.
 */
package com.tordezo.student.project.ui.playback;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.tordezo.student.common.global.h5.WebH5ClassManager;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.AnimationCourse;
import com.tordezo.student.project.entity.ClassAction;
import com.tordezo.student.project.entity.ClassActionContent;
import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.ClassMessage;
import com.tordezo.student.project.entity.PlaybackClassData;
import com.tordezo.student.project.entity.VideoData;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.retrofit.pojo.PlaybackVideoPOJO;
import com.tordezo.student.project.ui.teaching.message.MsgH5AnimationEvent;
import com.tordezo.student.project.ui.teaching.message.MsgTurnPage;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

public class PlayBackManager {

    /**
     * Intent extra key under which goPlayBackActivity passes hasH5WebMaterial to PlayBackActivity.
     */
    public final static String INTENT_HAS_H5_WEB_MATERIAL = "hasH5WebMaterial";

    private static final String TAG = "PlayBackManager";
    /**
     * Created on the first getInstance call; every field below is shared by all playBack calls and
     * overwritten by each new one.
     */
    private static PlayBackManager instance;
    /**
     * Filled from the first two video rows of the response, sorted by the first row's is_student
     * flag.
     */
    private VideoData teacherVideo;
    private VideoData studentVideo;

    private boolean isTriggerDownloading;

    /**
     * Copy of the caller's ClassData; its materials.mdl is replaced by the response's pdf_url, and
     * this copy is what PlayBackActivity receives.
     */
    private ClassData classData;
    /**
     * The task the chain is currently running, replaced at each step, so the cancel button pauses
     * only the latest one.
     */
    private BaseDownloadTask downloadTask;
    private BaseActivity activity;

    /**
     * video1 is the teacher file and video2 the student file.
     */
    private File video1;
    private File video2;
    /**
     * Local PDF, set only when both videos already exist and there is no H5 courseware; otherwise
     * it stays null or keeps an earlier call's value, and the step counters read it.
     */
    private File file;

    /**
     * Null until initialProgressDialog runs; reset to null at each playBack call.
     */
    private ProgressDialog dialog;

    //是否是H5的课件
    private boolean hasH5WebMaterial;
    /**
     * Built by checkHasH5MaterialType and used for both checkFile and downloadFile.
     */
    private WebH5ClassManager.Info mInfo;
    /**
     * Created once by generateH5ClassSourceStatusListener and reused across calls.
     */
    private MyH5ClassSourceStatusListener mMyH5ClassSourceStatusListener;

    private PlayBackManager() {
    }

    public static PlayBackManager getInstance() {
        if (instance == null) {
            instance = new PlayBackManager();
        }
        return instance;
    }



    /**
     * Needs classData.id, which is read by isH5MaterialDownloading and sent to getPlaybackVideo;
     * the loading indicator is hidden on every path that ends the request handling.
     */
    public void playBack(ClassData classData, BaseActivity activity) {
        // The JSON round trip gives an independent copy, so setting materials.mdl below leaves the
        // caller's object unchanged.
        this.classData = JSON.parseObject(JSON.toJSONString(classData), ClassData.class);
        this.activity = activity;
        activity.showLoading(null,"加载中…");

        // Refuses to start while WebH5ClassManager reports this class's courseware as downloading,
        // hiding the loading indicator first.
        if (isH5MaterialDownloading()) {
            Logger.t(TAG).i("className:" + TAG + " methodName:playBack h5教材正在下载中,请稍后");
            activity.hideLoading();
            activity.toast("当前教材正在下载中，请稍后重试");
            return;
        }
        // A dialog left from an earlier playBack call is dismissed and belongs to that call.
        dialog = null;

        activity.addSubscription(ApiClient.retrofit().create(ApiStores.class).getPlaybackVideo(classData.id),
                new ApiCallback<PlaybackVideoPOJO>() {
                    @Override
                    public void onSuccess(PlaybackVideoPOJO model) {
                        ClassInfo.mid = model.data.classX.mid;

                        // A null pdf_url makes later steps skip the PDF entirely; downloadPDF then
                        // opens playback directly.
                        PlayBackManager.this.classData.materials.mdl = model.data.classX.pdf_url;

                        List<VideoData> videos = model.data.video;
                        // Zero rows gives one message; one row gives a message chosen by that
                        // row's is_student, e.g. is_student 1 means only the student side was
                        // recorded.
                        if (videos.size() == 0) {
                            activity.showDialog("您在上课过程中未使用abc360上课，该节课不支持录屏回放。");
                            activity.hideLoading();
                            return;
                        } else if (videos.size() == 1){
                            activity.hideLoading();

                            if (videos.get(0).is_student == 1) {
                                activity.showDialog("这节课由于老师缺席，无法查看录屏回放。");
                            } else {
                                activity.showDialog("这节课由于学生缺席，无法查看录屏回放。");
                            }
                            return;
                        } else {
                            // With two or more rows only the first two are used: the first row's
                            // is_student decides which is the student video, and the second row is
                            // taken as the other side.
                            if (videos.get(0).is_student == 1){
                                PlayBackManager.this.studentVideo = videos.get(0);
                                PlayBackManager.this.teacherVideo = videos.get(1);
                            } else {
                                PlayBackManager.this.teacherVideo = videos.get(0);
                                PlayBackManager.this.studentVideo = videos.get(1);
                            }

                        }

                        List<ClassAction> actions = model.data.action;

                        //检查数据中有没有H5课件的类型
                        boolean hasH5Material = checkHasH5MaterialType(model);

                        // Each action becomes a ClassMessage saved under the condition uuid = ?,
                        // so reopening the same class targets the rows already stored.
                        for (ClassAction action : actions) {
                            ClassMessage message = new ClassMessage();
                            message.classid = action.class_id;
                            message.uuid = action.uuid;
                            message.sender = action.action_content.sender;
                            message.start_time_relative = action.start_time_relative;
                            message.page = action.action_content.atPage;
                            message.type = action.action_content.type;

                            // With H5 courseware every action is re-encoded by generateDataForH5,
                            // and objectdetail is not used.
                            if (hasH5Material) {
                                String json = generateDataForH5(action);
                                Logger.t(TAG).i("className:" + TAG + " methodName:onSuccess:" + "json:" +
                                        json);

                                message.msgContent = json;
                            } else if (action.action_content.objectdetail != null) {
                                message.msgContent = JSON.toJSONString(action.action_content.objectdetail);
                            } else {
                                // Mode, award, prize and chat rows keep their message's data, which
                                // the playback screens parse (410 → MsgClassMode.DataBean, 405 → ...).
                                message.msgContent = String.valueOf(action.action_content.data);
                            }

                            message.saveOrUpdate("uuid = ?",message.uuid);
                        }

                        //检查本地是否已有两个视频文件
                        video1 = DownloadUtil.getFileByUrl(PlayBackManager.this.teacherVideo.video_url);
                        video2 = DownloadUtil.getFileByUrl(PlayBackManager.this.studentVideo.video_url);

                        activity.hideLoading();

                        // Example: both videos present, no H5 courseware, mdl set but PDF absent →
                        // only the PDF is downloaded, and the dialog shows (3/3).
                        if (video1 != null && video1.exists() && video2 != null && video2.exists()) {

                            if (hasH5Material) {
                                checkH5ClassData();
                            } else {
                                file = DownloadUtil.getFileByUrl(PlayBackManager.this.classData.materials.mdl);

                                // A null mdl needs no PDF; otherwise the mapped PDF file must
                                // exist.
                                if (PlayBackManager.this.classData.materials.mdl == null || (file != null && file.exists())) {
                                    goPlayBackActivity(PlayBackManager.this.classData);
                                } else {
                                    initialProgressDialog(activity);
                                    downloadPDF();
                                }
                            }


                        } else {
                            // If either video is missing, the chain restarts from the teacher
                            // video.
                            downloadPlaybackResources(activity);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed request only logs and hides the loading indicator; the user
                        // sees no message.
                        Logger.t(TAG).i("className:" + TAG + " methodName:onFailure:" + msg);
                        activity.hideLoading();
                    }

                    @Override
                    public void onFinish() {

                    }
                });

    }

    /**
     * True only when the status map holds 256 for classData.id; a null map or no entry counts as
     * not downloading.
     */
    private boolean isH5MaterialDownloading() {
        Map<String,Integer> infoMap = WebH5ClassManager.getInstance().getClassInfoStatusMap();
        if (infoMap == null) {
            return false;
        }

        Integer integer = infoMap.get(classData.id);
        // 256: 课件正在下载中
        return integer != null && integer == 256;
    }

    /**
     * Only types 301 and 702 are rebuilt into message classes. For example, type 301 with prePage
     * 2 and toPage 3 becomes MsgTurnPage JSON carrying both pages, the class id and mtlid. Any
     * other type is the action content serialized as it is.
     */
    private String generateDataForH5(ClassAction action) {
        ClassActionContent actionContent = action.action_content;
        int typ = actionContent.type;
        if (typ == 301) {

            MsgTurnPage msgTurnPage = new MsgTurnPage();
            msgTurnPage.classId = action.class_id;
            msgTurnPage.data.classid = action.class_id;
            msgTurnPage.data.prePage = action.action_content.prePage;
            msgTurnPage.data.toPage = action.action_content.toPage;
            msgTurnPage.data.mtlid = action.action_content.mtlid;
            return JSON.toJSONString(msgTurnPage);

        } else if (typ == 702) {
            MsgH5AnimationEvent msgH5AnimationEvent = new MsgH5AnimationEvent();
            msgH5AnimationEvent.classId = action.class_id;

            MsgH5AnimationEvent.Data data = (MsgH5AnimationEvent.Data) msgH5AnimationEvent.data;
            data.am_event = action.action_content.am_event;
            data.am_id = action.action_content.am_id;
            data.am_type = action.action_content.am_type;
            data.am_name = action.action_content.am_name;
            data.classid = action.class_id;
            return JSON.toJSONString(msgH5AnimationEvent);
        } else {
            return JSON.toJSONString(actionContent);
        }
    }

    /**
     * Registers the shared listener before checkFile so the status that checkFile reports reaches
     * onStatus. mInfo must already be set, which happens only when checkHasH5MaterialType returned
     * true.
     */
    private void checkH5ClassData() {
        generateH5ClassSourceStatusListener();

        WebH5ClassManager.getInstance().setH5ClassSourceStatusListener(mMyH5ClassSourceStatusListener);
        //检查课件文件
        WebH5ClassManager.getInstance().checkFile(mInfo, mInfo.url);
    }

    /**
     * The dialog must exist before the chain starts, since every step writes its message and
     * progress to it.
     */
    private void downloadPlaybackResources(BaseActivity activity) {
        initialProgressDialog(activity);

        dowloadTeacherVideo();
    }

    private void initialProgressDialog(BaseActivity activity) {
        // Cancel pauses the video or PDF task that is currently running. Because the next step
        // starts from completed(), pausing stops the whole chain. The H5 material downloads on,
        // but its status no longer reaches this playback.
        dialog = activity.showProgressDialog("录屏回放资源下载中…", false, "取消", new DialogInterface.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(DialogInterface dialog, int which) {
                VdsAgent.onClick(this, dialog, which);
                if (downloadTask != null) {
                    downloadTask.pause();
                }
                WebH5ClassManager.getInstance().setH5ClassSourceStatusListener(null);
            }
        });
    }

    /**
     * 检查有没有H5课件的类型
     */
    private boolean checkHasH5MaterialType(PlaybackVideoPOJO model) {
        // Courseware counts as H5 only when both classX and animation_course are present; each
        // false path also clears hasH5WebMaterial, so an earlier call's value does not carry over.
        PlaybackClassData classX = model.data.classX;
        if (classX == null) {
            hasH5WebMaterial = false;
            return false;
        }

        AnimationCourse animationCourse = classX.animation_course;
        if (animationCourse == null) {
            hasH5WebMaterial = false;
            return false;
        }

        hasH5WebMaterial = true;
        WebH5ClassManager.getInstance().checkClassHtmlData();

        mInfo = getInfo(model, animationCourse);

        return true;
    }

    /**
     * The main URL is the one checked and downloaded, and the backup URL is stored separately.
     * classId and fileTag both get the class id, which onStatus compares with classData.id.
     */
    private WebH5ClassManager.Info getInfo(PlaybackVideoPOJO model, AnimationCourse animationCourse) {
        WebH5ClassManager.Info info = new WebH5ClassManager.Info();
        info.fileTag = info.classId = model.data.classX.id;
        info.md5 = animationCourse.file_md5;
        info.mainUrl = animationCourse.main_url;
        info.backUrl = animationCourse.backup_url;
        info.url = animationCourse.main_url;
        info.mid = model.data.classX.mid;
        return info;
    }

    /**
     * The step total is 3 only when a PDF is needed and its file is missing, otherwise 2. For
     * example, mdl set and file null gives (1/3), while mdl null gives (1/2).
     */
    private void dowloadTeacherVideo() {
        if (classData.materials.mdl != null) {
            if (file == null || !file.exists()) {
                dialog.setMessage("录屏回放资源下载中(1/3)…");
            } else {
                dialog.setMessage("录屏回放资源下载中(1/2)…");
            }
        } else {
            dialog.setMessage("录屏回放资源下载中(1/2)…");
        }
        // Only the teacher task sets three automatic retries; the student and PDF tasks set none.
        downloadTask = FileDownloader.getImpl().create(teacherVideo.video_url)
                .setPath(DownloadUtil.getFilePath(teacherVideo.video_url))
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // The multiplication is done in long so large files don't overflow int.
                        // For example, 30,000,000 bytes × 100 = 3,000,000,000, above the int
                        // maximum; in long it gives 3,000,000,000 / totalBytes as a percentage.
                        dialog.setProgress((int) (soFarBytes * 100l / totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // The next step starts only on completion, so a pause or an error ends the
                        // whole chain.
                        downloadStudentVideo();
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        // On error the chain stops; the user must call playBack again to retry.
                        dialog.dismiss();
                        activity.toast("下载错误，请重新尝试");
                    }
                });
        downloadTask.start();
    }

    private void downloadStudentVideo() {
        if (classData.materials.mdl != null) {
            if (file == null || !file.exists()) {
                dialog.setMessage("录屏回放资源下载中(2/3)…");
            } else {
                dialog.setMessage("录屏回放资源下载中(2/2)…");
            }
        } else {
            dialog.setMessage("录屏回放资源下载中(2/2)…");
        }
        downloadTask = FileDownloader.getImpl().create(studentVideo.video_url)
                .setPath(DownloadUtil.getFilePath(studentVideo.video_url))
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        dialog.setProgress((int) (soFarBytes * 100l / totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        // Chooses between the PDF step and the H5 courseware check using
                        // hasH5WebMaterial from this call's response.
                        if (!hasH5WebMaterial) {
                            downloadPDF();
                        } else {
                            checkH5ClassData();
                        }

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        dialog.dismiss();
                        activity.toast("下载错误，请重新尝试");
                    }
                });
        downloadTask.start();
    }

    private void downloadPDF() {
        // No material URL means no third download; playback opens immediately.
        if (classData.materials.mdl == null) {
            goPlayBackActivity(classData);
            return;
        }
        dialog.setMessage("录屏回放资源下载中(3/3)…");
        downloadTask = FileDownloader.getImpl().create(classData.materials.mdl)
                .setPath(DownloadUtil.getFilePath(classData.materials.mdl))
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        dialog.setProgress((int) (soFarBytes * 100l / totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        goPlayBackActivity(classData);
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        dialog.dismiss();
                        activity.toast("下载错误，请重新尝试");
                    }
                });
        downloadTask.start();
    }

    /**
     * Dismisses any visible progress dialog and clears the shared ClassInfo values. It then passes
     * the class copy (with pdf_url as mdl) and both videos to PlayBackActivity as JSON strings.
     */
    private void goPlayBackActivity(ClassData classData) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }


        ClassInfo.classId = null;
        ClassInfo.studentLikeNum = 0;
        ClassInfo.resert();

        Intent intent = new Intent(activity, PlayBackActivity.class);
        intent.putExtra("classData", JSON.toJSONString(classData));
        intent.putExtra("teacherVideo", JSON.toJSONString(teacherVideo));
        intent.putExtra("studentVideo", JSON.toJSONString(studentVideo));

        intent.putExtra(INTENT_HAS_H5_WEB_MATERIAL, hasH5WebMaterial);
        activity.startActivity(intent);
    }

    /**
     * 获取H5课件的回调接口
     */
    private MyH5ClassSourceStatusListener generateH5ClassSourceStatusListener() {
        // Keeping one instance means each checkH5ClassData registers the same listener object.
        if (mMyH5ClassSourceStatusListener == null) {
            mMyH5ClassSourceStatusListener = new MyH5ClassSourceStatusListener();
        }
        return mMyH5ClassSourceStatusListener;
    }

    private class MyH5ClassSourceStatusListener implements WebH5ClassManager.H5ClassSourceStatusListener {
        @Override
        public void onStatus(WebH5ClassManager.Info info, int status, double progress) {
            // An empty class id ignores all events, and events for other classes are ignored
            // below.
            if (TextUtils.isEmpty(classData.id))
                return;

            if (classData.id.equals(info.classId)) {
                if (status == 4096) {//有,直接开启回放课程
                    goPlayBackActivity(classData);
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                } else if (status == 256) {//下载中
                    // When both videos were already local, no dialog exists yet, so a downloading
                    // status creates it here.
                    if (dialog == null) {
                        initialProgressDialog(activity);
                    }
                    dialog.setMessage("录屏回放资源下载中(3/3)…");
                } else if (status == 1) {//没有,则开始下载
                    // Starts the courseware download from the main URL; its later statuses come
                    // back to this same listener.
                    WebH5ClassManager.getInstance().downloadFile(mInfo, mInfo.url);
                } else if (status == 65536) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    activity.toast("下载错误，请重新尝试");
                }
            }
        }
    }
}
