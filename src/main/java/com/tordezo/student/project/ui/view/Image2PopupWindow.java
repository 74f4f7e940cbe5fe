/*
 * A popup that shows one image loaded with Glide, capped to a share of the screen, with a close
 * button. Clicking the image dismisses the popup. When setImageUrlData has received a web link,
 * the click instead opens that link in WebActivity and then dismisses. The base class reads the
 * layout, animation style and size from the overrides.
 */
package com.tordezo.student.project.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.tordezo.student.R;
import com.tordezo.student.project.base.BasePopupWindow;
import com.tordezo.student.project.ui.web.WebActivity;
import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.orhanobut.logger.Logger;

public class Image2PopupWindow extends BasePopupWindow implements View.OnClickListener
{
    private static final String TAG = "Image2PopupWindow";
    private ImageView ivContent;
    private ImageView ivClose;

    public Image2PopupWindow(Context context)
    {
        super(context);
    }

    public Image2PopupWindow(Context context, PopupWindow.OnDismissListener onDismissListener)
    {
        super(context, onDismissListener);
    }

    @Override
    protected void setWindow()
    {
        setPopupWindowAnimation(400);
    }

    @Override
    protected void initView(View dialogView)
    {
        ivContent = (ImageView) dialogView.findViewById(R.id.iv_content);
        ivClose = (ImageView) dialogView.findViewById(R.id.iv_close);

        int widthPixels = dialogView.getResources().getDisplayMetrics().widthPixels;
        int heightPixels = dialogView.getResources().getDisplayMetrics().heightPixels;

        // For example, a 1080 by 1920 screen gives caps of 864 by 1152 px.
        float width = widthPixels * 0.8f;
        float height = heightPixels * 0.6f;

        //限制图片显示最大宽高
        ivContent.setMaxWidth((int) width);
        ivContent.setMaxHeight((int) height);

        ivClose.setOnClickListener(this);
        // By default a click on the image dismisses the popup; setImageUrlData replaces this
        // listener.
        ivContent.setOnClickListener(this);
    }

    public void setData(Object data)
    {
        // data goes straight to Glide, so any model Glide accepts can be used. ivContent must
        // already be set by initView.
        Glide.with(context)
                .load(data)
                .into(ivContent);
    }

    @Override
    protected int popupWindowLayout()
    {
        return R.layout.window_img2;
    }

    @Override
    protected int setAnimationStyle()
    {
        return R.style.CenterAnimation;
    }

    @Override
    protected int windowWidth()
    {
        // -1 is the value of ViewGroup.LayoutParams.MATCH_PARENT.
        return -1;
    }

    @Override
    protected int windowHeight()
    {
        return -1;
    }

    @Override
    @Instrumented
    public void onClick(View v)
    {
        VdsAgent.onClick(this, v);
        // The image and the close button both just dismiss the popup.
        switch (v.getId())
        {
            case R.id.iv_content:
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    public void setImageUrlData(String imgUrl, String webUrl)
    {
        Glide.with(context)
                .load(imgUrl)
                .into(ivContent);

        // When webUrl is empty or null the listener is cleared, so clicking the image no longer
        // dismisses the popup and only the close button does.
        if (!TextUtils.isEmpty(webUrl))
        {
            ivContent.setOnClickListener(new View.OnClickListener()
            {
                @Override
                @Instrumented
                public void onClick(View v)
                {
                    VdsAgent.onClick(this, v);
                    // The link is normalized on each click, just before it is handed to
                    // WebActivity.
                    String checkUrl = checkUrlAddress(webUrl);
                    Logger.t(TAG).i("className:" + TAG + " methodName:" + "onClick" + " checkUrl:" + checkUrl);
                    WebActivity.startWebActivity(context, checkUrl);
                    dismiss();
                }
            });
        } else
        {
            ivContent.setOnClickListener(null);
        }

    }

    /**
     * 检查h5链接，补齐https前缀
     */
    private String checkUrlAddress(String url)
    {
        if (url.startsWith("http://"))
        {
            url = "https://" + url.substring("http://".length());
        }
        return url;
    }

}
