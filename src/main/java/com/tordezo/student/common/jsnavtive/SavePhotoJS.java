/*
 * Exposed to WebView JavaScript through @JavascriptInterface. It receives base64-encoded images,
 * decodes them to a Bitmap, and either saves them to the system gallery or shows a share popup
 * with them. setActivity must be called before script invokes either method, since both use
 * mActivity. Exceptions are printed and swallowed, so script gets no error signal.
 */
package com.tordezo.student.common.jsnavtive;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.tordezo.student.common.util.ImageUtil;
import com.tordezo.student.common.util.PhotoUtil;
import com.tordezo.student.project.base.BaseActivity;
import com.tordezo.student.project.ui.view.ShareCustomPopWindow;

/**
 *  描述: js调用的android本地方法
 */
public class SavePhotoJS {
    private BaseActivity mActivity;

    public void setActivity(BaseActivity activity){
        this.mActivity = activity;
    }

    @JavascriptInterface
    public void saveToAlbum(String encode) {
        // A null or empty string returns before any decoding or logging.
        if(TextUtils.isEmpty(encode)) {
            return;
        }
        Log.i("SavePhotoJS", "Save photo encode image size = " + encode.length());
        try {
            Bitmap bm = ImageUtil.base64ToBitmap(encode);
            // Nothing is saved when the decoder returns null.
            if (bm != null) {
                PhotoUtil.saveToSystemGallery(mActivity, bm);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @JavascriptInterface
    public void shareImage(String encode, int flags){
        if(TextUtils.isEmpty(encode)) {
            return;
        }
        Log.i("SavePhotoJS", "Save photo encode image size = " + encode.length());
        try {
            final Bitmap bm = ImageUtil.base64ToBitmap(encode);
            // The popup is shown first and the bitmap is attached after, so the popup receives
            // whatever the decoder returned.
            final ShareCustomPopWindow popWindow = new ShareCustomPopWindow(mActivity);
            popWindow.show(mActivity);
            popWindow.setCustomBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
