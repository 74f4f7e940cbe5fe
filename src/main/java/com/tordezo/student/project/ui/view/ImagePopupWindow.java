/*
 * A full-screen popup that shows one image from a URL over a half-transparent dark backdrop. It
 * closes when its close view is tapped, and also on outside touches, since it is not focusable but
 * is outside-touchable. Construct it, call setData, then call show with the hosting Activity.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImagePopupWindow extends PopupWindow {

    private Context context;
    private ImageView imageView;

    public ImagePopupWindow(Context context) {
        super(context);
        this.context = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.window_img, null);
        imageView = (ImageView) inflate.findViewById(R.id.iv_img);
        setContentView(inflate);
        setWidth(-1);
        setHeight(-1);
        // 0x80000000 is black with alpha 0x80, about half opacity.
        setBackgroundDrawable(new ColorDrawable(0x80000000));
        setFocusable(false);
        setOutsideTouchable(true);

        inflate.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                ImagePopupWindow.this.dismiss();
            }
        });
    }

    public ImagePopupWindow setData(String url) {
        // If the load fails, the grey_1 color is shown instead. Returns this so that show can be
        // chained.
        GlideApp.with(context)
                .load(url)
                .error(R.color.grey_1)
                .into(imageView);
        return this;
    }

    public void show(Activity activity) {
        View decorView = activity.getWindow().getDecorView()
                .findViewById(android.R.id.content);
        // Anchored to the Activity's content view at the bottom with no offset; because the popup
        // matches its parent in both directions, it covers the window.
        showAtLocation(decorView, Gravity.BOTTOM, 0, 0);
        VdsAgent.showAtLocation((PopupWindow)this,decorView,Gravity.BOTTOM, 0, 0);
    }
}
