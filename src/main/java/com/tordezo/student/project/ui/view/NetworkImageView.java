/*
 * An ImageView that loads network images through GlideApp in several styles: circular avatars with
 * an optional border, plain images with a fallback resource, rounded-corner images, and a
 * fixed-width thumbnail that opens ImagePopupWindow when clicked.
 */
package com.tordezo.student.project.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NetworkImageView extends AppCompatImageView {
    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public void setAvatarResuces(String url) {

        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(getContext());
        // The drawable showing at call time serves as both the placeholder and the error image, so
        // a failed load keeps the current picture. It may be null if no drawable is set.
        GlideApp.with(getContext()).load(url).placeholder(getDrawable()).transform(glideCircleTransform).error(getDrawable()).into(this);
    }

    public void setAvatarResucesWithBorder(String url, int color, int width) {
        GlideCircleTransform glideCircleTransform = new GlideCircleTransform(getContext(), color, width, true);
        GlideApp.with(getContext()).load(url).placeholder(getDrawable()).transform(glideCircleTransform).error(getDrawable()).into(this);
    }

    public void setImage(String url, @DrawableRes int resId) {
        GlideApp.with(getContext()).load(url).placeholder(resId).error(resId).into(this);

    }

    public void setImage(String path) {
        // Uses the grey_1 color as the default placeholder and error image.
        setImage(path, R.color.grey_1);
    }

    public void setClickImage(final String url) {
        int w = dip2px(140);
        // The view must already have layout params, for example from its parent, or this line
        // throws.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = w;
        setLayoutParams(params);
        // The height wraps the loaded image; a failed load shows icon_default_pic.
        GlideApp.with(getContext()).load(url).error(R.drawable.icon_default_pic).into(this);
        setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                // Activity is checked first because an Activity is itself a ContextWrapper. The
                // wrapper branch assumes the base context is an Activity, and the cast fails
                // otherwise.
                if (getContext() instanceof Activity) {

                    new ImagePopupWindow(getContext()).setData(url).show((Activity) getContext());
                } else if (getContext() instanceof ContextWrapper) {
                    new ImagePopupWindow(getContext()).setData(url).show((Activity) ((ContextWrapper) getContext()).getBaseContext());
                }
            }
        });
    }


    public void setCornersImage(String url, @DrawableRes int resId) {
        GlideCornersTransform cornersTransform = new GlideCornersTransform(getContext());
        GlideApp.with(getContext()).load(url).placeholder(resId).transform(cornersTransform).error(resId).into(this);
    }

    public int dip2px(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // For example, 140 dp at density 3.0 gives 420 plus 0.5, which truncates to 420; adding
        // 0.5 rounds to the nearest pixel.
        return (int) (dpValue * scale + 0.5f);
    }
}
