/*
 * Shows one rendered page in a zoomable frame with a drawing overlay on top. setPageNum fixes the
 * view size and hides the overlay; setBitmap then shows the page, fits its size into that box
 * keeping the aspect ratio, posts the fitted size on EventBus and sizes the overlay to match so
 * drawings line up with the page. Touches on the zoom frame send an RxBus event while still
 * reaching the gesture layout.
 */
package com.tordezo.student.project.ui.teaching.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordezo.student.R;
import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.ui.event.ViewLocation;
import com.tordezo.student.project.ui.teaching.whiteboard.DrawLineView;
import com.alexvasilkov.gestures.views.GestureFrameLayout;

import de.greenrobot.event.EventBus;

public class PageView extends FrameLayout {

      @BindView(R.id.imageView)
    AppCompatImageView imageView;
      @BindView(R.id.drawlineview)
      DrawLineView drawlineview;
      @BindView(R.id.zoomFrameLayout)
    GestureFrameLayout zoomFrameLayout;
    /**
     * Target box from setPageNum; both are 0 until it is called, so setBitmap is meant to follow
     * it.
     */
    int width,height;
    onPageViewLocation listener;
    /**
     * Whether the overlay is shown after the next non-null bitmap; true unless
     * setDrawlineviewVisibility changes it.
     */
    boolean visibility =true;

    public PageView(@NonNull Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);
            LayoutInflater.from(context).inflate(R.layout.view_page,this);
            ButterKnife.bind(this);
        zoomFrameLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                RxBus.getInstance().send(1, 408, null);
                // Returning false leaves the event to the gesture layout, so zooming and panning
                // still work.
                return false;
            }
        });
    }

    public void setPageNum(int pagenum,int width,int height) {
        this.width=width;
        this.height=height;
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
        setLayoutParams(layoutParams);
        // The overlay stays hidden until a non-null bitmap gives it a size.
        drawlineview.setVisibility(INVISIBLE);
        drawlineview.setPageNum(pagenum);
    }


    public void setBitmap(Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
        if (bitmap != null) {
            float bitmapWidth=bitmap.getWidth();//当前bitmap 宽
            float bitmapHeight=bitmap.getHeight();//当前bitmap 高
            float imageViewWidth=width;//当前ImageViwe宽
            float imageViewHeight=height;//当前ImageViwe高
            Log.e("pageView",bitmapWidth +" "+bitmapHeight+" "+imageViewWidth+" "+imageViewHeight);
            Log.e("bitmap",bitmap.getWidth()+" "+bitmap.getHeight());
          //  判断bitmap 与ImageViwe 宽高大小
            if (bitmapHeight!=imageViewHeight || bitmapWidth!=imageViewWidth){
                // E.g. bitmap 1000 x 500 in an 800 x 800 box: 0.8 is less than 1.6, so it becomes
                // 800 x 400.
                if (imageViewWidth/bitmapWidth<imageViewHeight/bitmapHeight){//这里确立两个当前比例谁更小，就按谁比例算再乘当前宽高。
                    bitmapHeight=bitmapHeight*imageViewWidth/bitmapWidth;
                    bitmapWidth=imageViewWidth;
                 }else{
                    bitmapWidth=bitmapWidth*imageViewHeight/bitmapHeight;
                    bitmapHeight=imageViewHeight;
                }
            }
            Log.e("pageView",bitmapWidth +"bitmapWidth "+bitmapHeight +" bitmapHeight");
            // The posted size is the fitted one, not the bitmap's own.
            getViewLoaction(bitmapWidth, bitmapHeight);
            // Casting truncates, so 399.7 becomes 399.
            resetDrawlineView((int) bitmapWidth,(int) bitmapHeight);
        }
        
      
    }

    public void setonPagerSelectedListener(onPageViewLocation listener) {
        this.listener = listener;
    }


    public interface onPageViewLocation {
        void onPagerSelected(int position);
    }


    public void getViewLoaction(float x, float y) {
        EventBus.getDefault().post(new ViewLocation(x, y));
        Log.e("imageview","x:"+x+" y:"+y);
    }

    public void  setDrawlineviewVisibility(boolean visibility){
        this.visibility=visibility;

    }
    private void resetDrawlineView(int width ,int heigh){
        if (visibility) {
            // Edits the overlay's existing layout params in place; GONE, unlike INVISIBLE, also
            // frees the overlay's layout space.
            drawlineview.getLayoutParams().width = width;
            drawlineview.getLayoutParams().height = heigh;
            drawlineview.setVisibility(View.VISIBLE);
        }else{
           drawlineview.setVisibility(View.GONE);
        }
    }

    public void resetSize() {
        // Returns zoom and pan to the initial state.
        zoomFrameLayout.getController().resetState();
    }
}
