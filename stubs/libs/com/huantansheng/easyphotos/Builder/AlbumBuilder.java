// Stand-in for EasyPhotos' AlbumBuilder (com.github.HuanTanSheng:EasyPhotos, not served here): only
// the members this app calls. start(requestCode) opens the system image picker (ACTION_GET_CONTENT,
// image/*) and hands the pick to the activity's onActivityResult under that request code, with the
// picked Uri as a Photo list in the extra EasyPhotos.RESULT_PHOTOS, as the library's album does.
package com.huantansheng.easyphotos.Builder;

import android.app.Activity;
import android.content.Intent;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.models.album.entity.Photo;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class AlbumBuilder {
    private final Activity activity;
    private ActivityResultLauncher<Intent> launcher;

    public AlbumBuilder(Activity activity) {
        this.activity = activity;
    }

    public AlbumBuilder setFileProviderAuthority(String authority) {
        return this;
    }

    public AlbumBuilder setOriginalMenu(boolean isChecked, boolean usable, String unusableHint) {
        return this;
    }

    public void start(final int requestCode) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        if (!(activity instanceof ComponentActivity)) {
            activity.startActivityForResult(pick, requestCode);
            return;
        }
        launcher = ((ComponentActivity) activity).getActivityResultRegistry().register("easyphotos#" + requestCode,
                new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        launcher.unregister();
                        Intent data = new Intent();
                        ArrayList<Photo> photos = new ArrayList<>();
                        if (result.getData() != null && result.getData().getData() != null) {
                            photos.add(new Photo(result.getData().getData().toString()));
                        }
                        data.putParcelableArrayListExtra(EasyPhotos.RESULT_PHOTOS, photos);
                        deliver(requestCode, photos.isEmpty() ? Activity.RESULT_CANCELED : result.getResultCode(), data);
                    }
                });
        launcher.launch(pick);
    }

    // Activity.onActivityResult is protected; the caller's override is reached by reflection.
    private void deliver(int requestCode, int resultCode, Intent data) {
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
