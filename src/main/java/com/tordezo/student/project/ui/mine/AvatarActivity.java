/*
 * Lets the user replace an avatar image: the toolbar button opens a dialog offering camera capture
 * or a gallery pick, each result goes to a crop step, and the cropped file is shown in a circular
 * preview and uploaded through AvatarSettingPresenter. onActivityResult is the hub, where the
 * request codes FLAG_TAKE_PHOTO, FLAG_CHOOSE_PHOTO and FLAG_CROP_PHOTO pass each stage on to the
 * next. The camera route first asks for camera and storage permissions through RxPermissions,
 * while the gallery route starts the picker at once. When the server answers, setData forwards the
 * returned avatar value on RxBus.
 */
package com.tordezo.student.project.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tordezo.student.Constant;
import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.common.util.PhotoUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.entity.AvatarInfo;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileNotFoundException;

import rx.functions.Action1;

public class AvatarActivity extends BaseActivity<AvatarSettingPresenter> implements AvatarSettingView {
    private static final String TAG = "AvatarActivity";
    @BindView(R.id.iv)
    ImageView imageView;

    String[] per = {Manifest.permission.CAMERA};
    private static final int PERMISSION_CODE = 1001;
    /**
     * These two flags are set only by onRequestPermissionsResult, and onResume reads and then
     * clears them.
     */
    private boolean allPermissionGranted = false;
    private boolean hasPermissionDeny = false;

    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them, so the
     * three must stay distinct from each other.
     */
    private static final int FLAG_TAKE_PHOTO = 1001;
    private static final int FLAG_CHOOSE_PHOTO = 1002;
    private static final int FLAG_CROP_PHOTO = 1003;
    /**
     * PHOTO_NAME is both the name given to the camera capture and the file name looked up in DCIM
     * after it returns, so the two stay in step.
     */
    private static String PHOTO_NAME = "avatar.jpg";
    /**
     * Destination of every crop; on devices that take the first branch of the crop result, this
     * same path is read back and uploaded.
     */
    private String cropPath = Constant.PHOTO_FILE_PATH + File.separator + "crop.jpg";

    int currentFlag = 0;

    @Override
    protected AvatarSettingPresenter createPresenter() {
        return new AvatarSettingPresenter(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_avatar);
        ButterKnife.bind(this);


        Intent intent = getIntent();
        // A missing extra gives null here, and that null is handed to Glide as is.
        String teacherHeadUrl = intent.getStringExtra("teacher_head_url");
        //先加载的教师头像
        GlideApp.with(this).load(teacherHeadUrl).transforms(new CenterCrop(), new CircleCrop()).into(imageView);
    }

    @OnClick({R.id.iv_toolbar_more, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_toolbar_more:
                showPhotoDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    public void showPhotoDialog() {
        // Both request codes and PHOTO_NAME go to the dialog, but the listener below decides what
        // actually runs.
        PhotoSelectDialogFragment fragment = PhotoSelectDialogFragment.newInstance(FLAG_TAKE_PHOTO, FLAG_CHOOSE_PHOTO, PHOTO_NAME);
        fragment.setListener(new PhotoSelectDialogFragment.PhotoSelectListener() {
            @Override
            public void takePhoto(int flag) {
                // Camera capture needs permissions first, so it goes through checkPermission; the
                // gallery pick below starts with no permission request.
                checkPermission(flag);
            }

            @Override
            public void selectPhoto(int flag) {
                choosePhoto();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragment.show( fragmentManager, "dialog");
        // VdsAgent is given the same fragment, manager and tag right after the dialog is shown.
        VdsAgent.showDialogFragment(fragment, fragmentManager, "dialog");
    }

    private void checkPermission(int currentFlag) {
        // RxPermissions emits a single true only when all three permissions are granted, so
        // refusing any one of them lands in the else branch.
        RxPermissions.getInstance(this).request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                if (aBoolean) {
                    // The capture result returns to onActivityResult under FLAG_TAKE_PHOTO.
                    PhotoUtil.takePhotoForResult(AvatarActivity.this, FLAG_TAKE_PHOTO, PHOTO_NAME);
                } else {
                    showNoPremissionDialog("缺少摄像头权限。");
                }
            }
        });
    }


    private void choosePhoto() {
        // ACTION_PICK with an image MIME type opens a picker, and the chosen Uri arrives in
        // onActivityResult under FLAG_CHOOSE_PHOTO.
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FLAG_CHOOSE_PHOTO);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (PERMISSION_CODE == requestCode) {
            // Only the first entry of grantResults is checked, and the flags set here take effect
            // later, in onResume.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Log.i(TAG, "onRequestPermissionsResult: allPermissionGranted");
                allPermissionGranted = true;
            } else {
                hasPermissionDeny = true;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The grant flag is consumed once, so a later resume does not repeat the action; the
        // FLAG_TAKE_PHOTO case does nothing.
        if (allPermissionGranted) {
            allPermissionGranted = false;
            switch (currentFlag) {
                case FLAG_TAKE_PHOTO:
                    break;
                case FLAG_CHOOSE_PHOTO:
                    choosePhoto();
                    break;
            }
        } else if (hasPermissionDeny) {
            //有弹窗授权的一个或多个拒绝授权或授权取消
            hasPermissionDeny = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK in any case, such as the user backing out, ends the flow
        // with no crop or upload.
        switch (requestCode) {
            case FLAG_TAKE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // Rebuilds the capture path from DCIM and PHOTO_NAME and asks the media
                    // scanner to index that file, then hands it to the crop step as input with
                    // cropPath as output.
                    String photoPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) + File.separator + PHOTO_NAME;
                    MediaScannerConnection.scanFile(this, new String[]{photoPath}, null, null);
                    PhotoUtil.cropPhotoForResult(this, photoPath, cropPath, FLAG_CROP_PHOTO);
                }
                break;
            case FLAG_CHOOSE_PHOTO:
                if (resultCode == RESULT_OK) {
                    // data is read only for an OK result; getImagePath may return an empty string
                    // for a Uri it cannot map to a file, and that string goes to the crop step
                    // unchanged.
                    Uri imageUri = data.getData();
                    PhotoUtil.cropPhotoForResult(this, getImagePath(imageUri), cropPath, FLAG_CROP_PHOTO);
                }
                break;
            case FLAG_CROP_PHOTO:
                if (resultCode == RESULT_OK) {
                    String picPath;
                    // Devices whose Build.MANUFACTURER matches neither listed name use cropPath;
                    // the two listed ones read crop.jpg from the root of external storage instead.
                    if (!Build.MANUFACTURER.equals("Xiaomi") && !Build.MANUFACTURER.equals("samsung")) {
                        picPath = Constant.PHOTO_FILE_PATH + File.separator + "crop.jpg";
                        File imageFile = new File(picPath);
                        // picPath is the same string as cropPath, so compressBitmapAndSave is
                        // given one file as both source and target, and its returned bitmap
                        // becomes the preview. If the file is missing nothing is shown, yet the
                        // upload below still runs with that path.
                        if (imageFile.exists()) {
                            Bitmap bitmap = PhotoUtil.compressBitmapAndSave(cropPath, picPath, 480, 800);
                            GlideApp.with(this).load(bitmap).transforms(new CenterCrop(), new CircleCrop()).into(imageView);
                        }
                    } else {
                        Uri uri = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/crop.jpg");
                        try {
                            // A missing file ends in a toast and an early return, so this route
                            // uploads nothing.
                            Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(uri));
                            GlideApp.with(this).load(bitmap).transforms(new CenterCrop(), new CircleCrop()).into(imageView);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                            toast("图片读取失败");
                            return;
                        }
                        // picPath is set only after the read succeeds, and it names the same file
                        // as the Uri opened above.
                        picPath = Environment.getExternalStorageDirectory().getPath() + "/crop.jpg";
                    }
                    // Upload is attempted whichever branch ran above, unless the crop file could
                    // not be opened.
                    File file = new File(picPath);
                    mvpPresenter.uploadAvatar(file);
                }

                break;
        }

    }

    /**
     * Maps a picked image Uri to a file path: null gives an empty string, file URIs use their own
     * path, and all others are resolved through the media store.
     */
    private String getImagePath(Uri imageUri) {
        if (imageUri == null) {
            return "";
        }
        String path = imageUri.toString();
        // Skip URIs served by the Samsung gallery provider
        if (path.length() > 10) {
            path = path.substring(10, path.length());
        } else {
            path = "";
        }
        if (path.startsWith("com.sec.android.gallery3d")) {
            return "";
        }
        String file_path;
        if ("file".equalsIgnoreCase(imageUri.getScheme())) {
            file_path = imageUri.getPath();
        } else {
            file_path = parseFilePath(imageUri);
        }
        return file_path;
    }

    /**
     * Reads the MediaStore DATA column for the Uri. A null cursor or a cursor with no rows gives
     * an empty string, and the finally block closes the cursor on every path after the query.
     */
    private String parseFilePath(Uri uri) {
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, filePathColumn, null, null, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (!cursor.moveToFirst()) {
                return "";
            }
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            return cursor.getString(columnIndex);
        } finally {
            cursor.close();
        }
    }

    @Override
    public void setData(AvatarInfo avatarInfo) {
        // Posts the avatar value from the server reply through RxBus under the codes 2 and 600;
        // the preview was already set in onActivityResult.
        RxBus.getInstance().send(2, 600, avatarInfo.avatar);
    }
}
