/*
 * On the madePoster route, shows a PhotoSelectDialogFragment that offers the camera or the
 * gallery. The camera path first requests camera and storage permissions through RxPermissions,
 * then launches capture with request code 1001 and file name PHOTO_NAME, or shows a
 * missing-permission dialog. The gallery path starts an image pick intent with request code 1002.
 * Both results return to mActivity through startActivityForResult under these codes.
 */
package com.tordezo.student.common.jsnavtive;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.tordezo.student.common.util.PhotoUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.ui.mine.PhotoSelectDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.HashMap;

import rx.functions.Action1;

/**
 * 唤醒相册和调用系统拍照
 */

public class TakePhotoStrategy implements JsCallNativeStrategy {
    private static final int PERMISSION_CODE = 1001;
    private BaseActivity mActivity;
    public static String PHOTO_NAME = "choose_pic.jpg";
    public static final int FLAG_TAKE_PHOTO = 1001;
    public static final int FLAG_CHOOSE_PHOTO = 1002;

    String[] per = {"android.permission.CAMERA"};
    private static final String TAG = "TakePhotoStrategy";

    public TakePhotoStrategy(BaseActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public Object doAction(HashMap<String, String> params) {
        showPhotoDialog();
        return null;
    }

    public void showPhotoDialog() {
        //选择
        PhotoSelectDialogFragment dialog = PhotoSelectDialogFragment
                .newInstance(FLAG_TAKE_PHOTO, FLAG_CHOOSE_PHOTO, PHOTO_NAME);
        //回调函数，回调后处理
        dialog.setListener(new PhotoSelectDialogFragment.PhotoSelectListener() {
            @Override
            public void takePhoto(int requestCode) {
                // checkPermission launches the camera with FLAG_TAKE_PHOTO regardless of the
                // requestCode passed in.
                checkPermission(requestCode);
            }

            @Override
            public void selectPhoto(int requestCode) {
                choosePhoto();
            }
        });

        FragmentManager fget = mActivity.getSupportFragmentManager();
        dialog.show(fget, "dialog");
        // Reports the same dialog, fragment manager and tag to the GrowingIO analytics agent.
        VdsAgent.showDialogFragment(dialog, fget, "dialog");
    }

    private void checkPermission(final int requestCode) {
        RxPermissions.getInstance(mActivity).request("android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE").subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                // RxPermissions emits true only when all three requested permissions are granted.
                // A single denial takes the else branch.
                if (aBoolean) {
                    PhotoUtil.takePhotoForResult(mActivity, FLAG_TAKE_PHOTO, PHOTO_NAME);
                } else {
                    mActivity.showNoPremissionDialog("缺少摄像头权限。");
                }
            }


        });
    }

    private void choosePhoto() {
        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");
        mActivity.startActivityForResult(picIntent, FLAG_CHOOSE_PHOTO);
    }
}
