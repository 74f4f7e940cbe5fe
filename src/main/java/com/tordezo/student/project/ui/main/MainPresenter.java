/*
 * Presenter for the main screen that turns server calls, local files and bus events into MainView
 * callbacks and dialogs. On construction it subscribes to RxBus so network-status events reach the
 * view until onUnsubscribe releases that subscription. Each network method registers a request
 * with an ApiCallback through the base class's addSubscription. checkUpdate either offers an APK
 * download and install or falls through to checkNotice. The progress dialog field is the only
 * state shared between methods: the update dialog's install button sets it, and the download
 * listener then reads it.
 */
package com.tordezo.student.project.ui.main;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.tordezo.student.Constant;
import com.tordezo.student.R;
import com.tordezo.student.common.AppLog;
import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.ZipUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.base.BaseMvpPresenter;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.AppModalPicEntity;
import com.tordezo.student.project.entity.Mail;
import com.tordezo.student.project.entity.StudentInfo;
import com.tordezo.student.project.prepare.base.userdeta.UserProfileManger;
import com.tordezo.student.project.retrofit.ApiCallback;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.NoDealCallback;
import com.tordezo.student.project.retrofit.download.DownloadUtil;
import com.tordezo.student.project.retrofit.pojo.AppModalPicPOJO;
import com.tordezo.student.project.retrofit.pojo.BasePOJO;
import com.tordezo.student.project.retrofit.pojo.FastLandTokenPOJO;
import com.tordezo.student.project.retrofit.pojo.NoticePOJO;
import com.tordezo.student.project.retrofit.pojo.StudentInfoPOJO;
import com.tordezo.student.project.retrofit.pojo.UpdatePOJO;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.zip.ZipOutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Subscription;
import rx.functions.Action1;

public class MainPresenter extends BaseMvpPresenter<MainView> {
    private static final String TAG = "MainPresenter";
    /**
     * Base text size for the update dialog buttons; in enforced mode the positive button gets 15
     * (12 + 3) and the negative button gets 10 (12 - 2).
     */
    private static final int ALERT_DIALOG_BUTTON_TEXT_SIZE = 12;
    private static final int ALERT_DIALOG_BUTTON_PADDING = 0;
    /**
     * Assigned in the update dialog's install click just before downloadApp starts, because the
     * download listener updates and dismisses it.
     */
    private ProgressDialog dialog;
    private BaseActivity activity;
    /**
     * Kept so onUnsubscribe can hand this exact subscription back to RxBus.
     */
    private Subscription statusSubscription;

    public MainPresenter(MainView mvpView, BaseActivity activity) {
        super(mvpView);
        this.activity = activity;
        // Listens on bus channel 3 and forwards only events whose code is 303, so event content
        // there must be a Boolean for the cast to succeed.
        statusSubscription = RxBus.getInstance()
                .subscribe(3, new Action1<Events<?>>() {
                    @Override
                    public void call(Events<?> o) {
                        // network status changed
                        if (o.code == 303) {
                            MainPresenter.this.mvpView.onNetworkChange((Boolean) o.content);
                        }
                    }
                });
    }

    /**
     * Returns without doing anything if the log directory is missing or empty. Otherwise it zips
     * every non-zip file into a new archive in the same directory and uploads that archive as a
     * multipart request. An IOException while zipping deletes the partial archive and is rethrown
     * to the caller.
     */
    void uploadLog() throws IOException {

        File f = new File(AppLog.LOG_PATH);
        if (!f.exists() || !f.isDirectory()) {
            return;
        }
        // The listing is taken before the new archive is created, so the archive is not part of
        // this array and is never zipped into itself.
        File[] files = f.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }

        final File zipFile = new File(AppLog.LOG_PATH, ZipUtil.getZipFileName());


        FileOutputStream fileOutputStream = new FileOutputStream(zipFile);
        // Writes go through a 1 MB buffer, and closing the zip stream also closes the buffered and
        // file streams beneath it.
        ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(
                fileOutputStream, 1024 * 1024));


        try {
            for (File file : files) {
                // Archives left from earlier runs are deleted instead of being nested inside the
                // new one.
                if (file.getName().endsWith(".zip")) {
                    file.delete();
                } else {
                    ZipUtil.zipFile(file, zipOutputStream, "");
                }
            }
            zipOutputStream.flush();
            zipOutputStream.close();
        } catch (IOException e) {
            // On failure both streams are closed separately, ignoring their own errors, so the
            // partial archive can be deleted before the original exception is rethrown.
            try {
                zipOutputStream.close();
            } catch (IOException ignored) {
            }
            try {
                fileOutputStream.close();
            } catch (IOException ignored) {
            }
            zipFile.delete();
            throw e;
        }


        Logger.d("zip finished,upload log");

        RequestBody requestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), zipFile);

        MultipartBody.Part appLog = MultipartBody.Part.createFormData
                ("appLog", zipFile.getName(), requestBody);

        // Plain-text fields sent with the file. "time" is epoch seconds from integer division, so
        // for example 5123 ms becomes "5".
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put("source", RequestBody.create(MediaType.parse("text/plain"),
                Constant.getDeviceSource()));
        map.put("time", RequestBody.create(MediaType.parse("text/plain"), System.currentTimeMillis
                () / 1000 + ""));
        map.put("appLog", RequestBody.create(MediaType.parse("text/plain"), zipFile.getName()));
        map.put("sid", RequestBody.create(MediaType.parse("text/plain"), LocalUserInfo.getUid()));
        map.put("email", RequestBody.create(MediaType.parse("text/plain"), ""));

        addSubscription(apiStores.upload(appLog, map), new ApiCallback<BasePOJO>() {
            @Override
            public void onSuccess(BasePOJO model) {
                // After a successful upload, every file in the earlier listing is deleted. After a
                // rejected upload, only the archive is deleted, so the logs stay for a later
                // attempt.
                if (model.isSuccess()) {
                    for (File file : files) {
                        file.delete();
                    }
                    Logger.t(TAG).i("className:" + TAG + " methodName:" + "onSuccess:" + "\t" +
                            "upload log success");
                } else {
                    zipFile.delete();
                    Logger.t(TAG).e("className:" + TAG + " methodName:" + "onSuccess:" + "\t" +
                            "model.not success:" + "reason" + "\t" + model.getErrorMsg());
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).e("className:" + TAG + " methodName:" + "onFailure" + "\t" +
                        "msg:" + msg);
            }

            @Override
            public void onFinish() {

            }
        });

    }

    /**
     * On success it stores fastland_id through saveToken; failures and unsuccessful responses
     * leave the stored token untouched.
     */
    void getFastLandToken() {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).fastLandToken(),
                new ApiCallback<FastLandTokenPOJO>() {
                    @Override
                    public void onSuccess(FastLandTokenPOJO model) {
                        if (model.isSuccess()) {
                            LocalUserInfo.getInstance().saveToken(model.data.fastland_id);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * localVersion stays null if the package lookup fails, and it is still sent to the server.
     */
    void checkUpdate() {
        String localVersion = null;
        try {
            localVersion = activity.getPackageManager().getPackageInfo
                    (activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        addSubscription(apiStores.upClassVersion(localVersion, Constant.getDeviceSource()),
                new ApiCallback<UpdatePOJO>() {
            @Override
            public void onSuccess(UpdatePOJO model) {
                // The announcement check runs only in the no-update branch, so a pending update
                // suppresses it for this run.
                if (model.isSuccess()) {
                    //判断版本是否过低
                    boolean enforce = false;
                    // isforce equal to 1 switches on enforced mode, which is used below to restyle
                    // and disable the dismiss button and is passed inverted as showDialog's last
                    // argument.
                    if (model.data.isforce == 1) {
                        enforce = true;
                    }
                    final String url = model.data.download;
                    // The server-reported version is saved before deciding, whether or not an
                    // update is shown.
                    LocalUserInfo.getInstance().saveValue(LocalUserInfo.KEY_LAST_VERSION, model
                            .data.version);
                    if (model.data.needupdate == 0 || TextUtils.isEmpty(url)) {
                        checkNotice();// 检测公告
                    } else {
                        DialogInterface.OnClickListener negativeListener = new DialogInterface
                                .OnClickListener() {
                            @Override
                            @Instrumented
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                VdsAgent.onClick(this, dialog, which);
                                dialog.dismiss();
                            }
                        };
                        AlertDialog alertDialog = activity.showDialog("有新的升级", model.data.updateInfo,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        dialog.dismiss();
                                        // A non-null intent means the APK file already exists
                                        // locally, so it is installed directly. Otherwise the
                                        // progress dialog is stored in the field first, because
                                        // downloadApp's listener reads that field.
                                        if (getInstallAppIntent(url) == null) {
                                            MainPresenter.this.dialog = activity.showProgressDialog("应用下载中…", false,
                                                    null, null);
                                            downloadApp(url);
                                        } else {
                                            activity.startActivity(getInstallAppIntent(url));
                                        }
                                    }
                                },
                                "立即安装", negativeListener, enforce ? context.getString(R.string
                                        .version_too_low_to_use) : context.getString(R.string
                                        .ignore),
                                !enforce);

                        // The buttons are looked up only after showDialog has built the dialog,
                        // because AlertDialog.getButton returns null before the dialog is shown.
                        Button negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                        Button positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);

                        if (enforce) {
                            positiveButton.setTextSize(ALERT_DIALOG_BUTTON_TEXT_SIZE + 3);
                            negativeButton.setTextSize(ALERT_DIALOG_BUTTON_TEXT_SIZE - 2);
                            negativeButton.setPadding(ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING);
                            positiveButton.setPadding(ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING,
                                    ALERT_DIALOG_BUTTON_PADDING);
                        }
                        negativeButton.setTextColor(ContextCompat.getColor
                                (context, enforce ? R.color.grey_2 : R.color.colorAccent));
                        // In enforced mode the dismiss button is greyed and disabled, leaving
                        // install as the only usable button.
                        negativeButton.setEnabled(!enforce);
                    }
                } else {
                    // An unsuccessful response is reported only when it is flagged as expired;
                    // other failures are silent.
                    if (model.isExpired()) {
                        mvpView.isExpired();
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Stores the student info only when monthly is present. The teacher type is the sole element
     * of std_choose_tch_type when the array has exactly one entry, and 0 otherwise: [2] gives 2,
     * while [1, 2] or null gives 0.
     */
    void getInfo() {
        addSubscription(ApiClient.retrofit().create(ApiStores.class).getStudentInfo(), new
                ApiCallback<StudentInfoPOJO>() {
                    @Override
                    public void onSuccess(StudentInfoPOJO model) {
                        if (model.isSuccess()) {
                            StudentInfo studentInfo = model.data;
                            if (studentInfo == null) {
                                Logger.t(TAG).e("className:" + "MineFragment" + " methodName:" + "onSuccess:" + "\t" + " studentInfo is null");
                                return;
                            }
                            if (studentInfo.monthly != null) {
                                UserProfileManger.getInstance().setStudentInfo(studentInfo);
                            }
                            if (studentInfo.std_choose_tch_type != null && studentInfo
                                    .std_choose_tch_type.length == 1) {
                                UserProfileManger.getInstance().setIs_teacherType
                                        (studentInfo.std_choose_tch_type[0]);
                            } else {
                                UserProfileManger.getInstance().setIs_teacherType(0);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        Logger.t(TAG).e("className:" + "MineFragment" + " methodName:" + "onFailure" + "\t" + "msg:" + msg);

                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * Downloads to the path DownloadUtil derives from the url, retrying up to 3 times. The
     * listener drives the progress dialog set in checkUpdate, so it must not run before that field
     * is assigned.
     */
    private void downloadApp(final String url) {
        FileDownloader.getImpl().create(url)
                .setPath(DownloadUtil.getFilePath(url))
                .setAutoRetryTimes(3)
                .setListener(new FileDownloadSampleListener() {

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                        super.progress(task, soFarBytes, totalBytes);
                        // The 100L makes the multiplication use long arithmetic, so large files do
                        // not overflow int: 30,000,000 × 100 exceeds the int range. As an example,
                        // 512 of 2048 bytes gives 25.
                        dialog.setProgress((int) (soFarBytes * 100L / totalBytes));
                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                        super.completed(task);
                        dialog.dismiss();
                        // Once the download completes, the file exists, so getInstallAppIntent now
                        // returns a launchable intent.
                        activity.startActivity(getInstallAppIntent(url));
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        super.error(task, e);
                        dialog.dismiss();
                        mvpView.toast("下载错误，请重新尝试");
                    }
                })
                .start();
    }

    //安装应用
    public Intent getInstallAppIntent(String url) {
        // Returns null when no local file exists for the url, and callers use that to decide
        // whether to download first.
        File file = DownloadUtil.getFileByUrl(url);
        if (file == null) {
            return null;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(file);
        } else {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            uri = FileProvider.getUriForFile(context, "com.tordezo.student.fileprovider", file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Shows only the first notice in the returned list and does nothing for a null or empty list.
     * The HTML content is rendered to plain text for the dialog.
     */
    public void checkNotice() {
        addSubscription(apiStores.upClassNotice(), new ApiCallback<NoticePOJO>() {
            @Override
            public void onSuccess(NoticePOJO model) {
                if (model.isSuccess()) {
                    if (model.data != null && model.data.size() > 0) {
                        final Mail mail = model.data.get(0);

                        activity.showDialog(mail.title, Html.fromHtml(mail.content).toString(),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    @Instrumented
                                    public void onClick(DialogInterface dialog, int which) {
                                        VdsAgent.onClick(this, dialog, which);
                                        // Tapping the button marks that notice as read on the
                                        // server; NoDealCallback does not act on the response.
                                        addSubscription(apiStores.readNotice(mail.id), new NoDealCallback());
                                    }
                                }, activity.getString(R.string.i_know), true);
                    }
                } else {
                    if (model.isExpired()) {
                        mvpView.isExpired();
                    }

                }
            }

            @Override
            public void onFailure(String msg) {
            }

            @Override
            public void onFinish() {

            }
        });
    }


    public void getAppModalPic() {
        addSubscription(apiStores.getAppModalPic("100"), new ApiCallback<AppModalPicPOJO>() {
            @Override
            public void onSuccess(AppModalPicPOJO model) {
                // Only non-null data is passed to the view; a null payload is logged and dropped.
                if (model.isSuccess()) {
                    AppModalPicEntity appModalPicEntity = model.data;
                    if (appModalPicEntity == null) {
                        Logger.t(TAG).e("className:" + TAG + " methodName:" + "onSuccess" + " data is null");
                        return;
                    }
                    mvpView.onAppModalPicGetBack(appModalPicEntity);
                } else {
                    if (model.isExpired()) {
                        mvpView.isExpired();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                Logger.t(TAG).i("className:" + TAG + " methodName:" + "onFailure" + " msg:" + msg);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Releases the base class's request subscriptions and then the RxBus listener, so no later
     * network event reaches a detached view.
     */
    @Override
    public void onUnsubscribe() {
        super.onUnsubscribe();
        RxBus.getInstance().unsubscribe(statusSubscription);
    }
}
