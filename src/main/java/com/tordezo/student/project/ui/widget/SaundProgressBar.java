/*
 * Extends ProgressBar with an optional indicator drawable above the bar, plus a text paint
 * configured from styled attributes. On each draw it reports the indicator's horizontal position,
 * or completion, to a listener. The constructor sets paint defaults, then overrides them from the
 * SaundProgressBar attributes when they are present. onMeasure adds the indicator's height to the
 * measured height. onDraw moves the progress drawable's top down by that height, resizes the
 * progress and pattern layers through updateProgressBar, and computes the x offset at the end of
 * the fill. setProgress invalidates, so each change leads to a new draw and callback.
 */
package com.tordezo.student.project.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.tordezo.student.R;

public class SaundProgressBar extends ProgressBar
{
    /**
     * Subtracted from the indicator's x offset in onDraw; it defaults to 5 and is replaced by
     * attribute index 0 (default 0) when attributes load.
     */
    private int m_offset = 5;
    private Drawable m_indicator;
    private Formatter m_formatter;
    private TextPaint m_textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String mName = getClass().getName();
    public SaundProgressBar(Context context) {
        this(context,null);
    }

    public SaundProgressBar(Context context,AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SaundProgressBar(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        m_textPaint.density = getResources().getDisplayMetrics().density;
        m_textPaint.setColor(Color.WHITE);
        m_textPaint.setTextAlign(Align.CENTER);
        m_textPaint.setTextSize(10f);
        m_textPaint.setFakeBoldText(true);
        // Attributes are read by index within the SaundProgressBar styleable: 0 offset, 1
        // indicator, 2 alignment, 3 color, 4 size, 5 style.
        TypedArray localTypedArray = context.obtainStyledAttributes(attrs,R.styleable.SaundProgressBar, defStyle, 0);
        if (localTypedArray != null)
        {
            m_textPaint.setTextSize(localTypedArray.getDimension(4, 10f));
            m_textPaint.setColor(localTypedArray.getColor(3, Color.WHITE));
            // Codes 0, 1 and 2 map to LEFT, CENTER and RIGHT; any other value keeps the CENTER set
            // above.
            int textAlign = localTypedArray.getInt(2,1);
            if (textAlign == 0)
                m_textPaint.setTextAlign(Align.LEFT);
            else if (textAlign == 1)
                m_textPaint.setTextAlign(Align.CENTER);
            else if (textAlign == 2)
                m_textPaint.setTextAlign(Align.RIGHT);
            // Code 0 is plain, 1 (the default) bold, and 2 slanted through a negative skew; any
            // other value keeps the bold set above.
            int textStyle = localTypedArray.getInt(5,1);
            if (textStyle == 0)
            {
                m_textPaint.setTextSkewX(0.0F);
                m_textPaint.setFakeBoldText(false);
            }


            else if (textStyle == 1)
            {
                m_textPaint.setTextSkewX(0.0F);
                m_textPaint.setFakeBoldText(true);
            }
            else if (textStyle == 2)
            {
                m_textPaint.setTextSkewX(-0.25F);
                m_textPaint.setFakeBoldText(false);
            }
            m_indicator = localTypedArray.getDrawable(1);
            m_offset = (int)localTypedArray.getDimension(0,0);
            // Recycled after the last read, since a TypedArray must not be used once returned.
            localTypedArray.recycle();
        }
    }

    /**
     * Notified from every onDraw; when it is null, nothing is reported.
     */
    onLoadingCallBackListener onLoadingCallBackListener;
    public  void setOnLoadingCallBackListener(onLoadingCallBackListener callBackListener){
        this.onLoadingCallBackListener = callBackListener;
    }

    public interface onLoadingCallBackListener {
        /**
         * offBgWidth is the x translation computed in onDraw for the indicator's left edge.
         */
        void onLoadingCallBack(ProgressBar progressBar,int offBgWidth);

        /**
         * Called instead of onLoadingCallBack whenever progress is at or above max at draw time,
         * so it repeats on each redraw.
         */
        void onFinish(ProgressBar progressBar);
    }

    public void setProgressName(String name){
        this.mName = name;
    }

    public void setProgressIndicator(Drawable drawable){
        this.m_indicator = drawable;
    }

    public void setTextFormatter(Formatter formatter){
        this.m_formatter = formatter;
    }

    public void setOffset(int offset){
        this.m_offset = offset;
    }

    public void setTextColor(int color){
        this.m_textPaint.setColor(color);
    }

    public void setTextSize(float size){
        this.m_textPaint.setTextSize(size);
    }

    public void setTextBold(boolean bold){
        this.m_textPaint.setFakeBoldText(bold);
    }

    public void setTextAlign(Align align){
        this.m_textPaint.setTextAlign(align);
    }

    /**
     * Replaces the paint object itself, so color, size, bold and alignment set earlier through the
     * other setters are not carried over.
     */
    public void setPaint(TextPaint textPaint){
        this.m_textPaint = textPaint;
    }

    /**
     * Uses the indicator's current bounds rather than its intrinsic size, so a drawable whose
     * bounds were never set adds no height.
     */
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (m_indicator != null) {
            setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight() + getIndicatorHeight());
        }
    }

    private int getIndicatorWidth() {
        if (null == m_indicator) {
            return 0;
        }
        return this.m_indicator.copyBounds().width();
    }

    private int getIndicatorHeight() {
        if (null == m_indicator) {
            return 0;
        }
        return m_indicator.copyBounds().height();
    }

    protected void onDraw(Canvas canvas) {
        synchronized(this) {
            Drawable localDrawable1 = getProgressDrawable();
            Drawable localDrawable2 = m_indicator;
            // Only with an indicator are the bounds of each layer, or of the single drawable,
            // changed in place through getBounds so that their top starts at the indicator height.
            if (localDrawable2 != null) {
                if ((localDrawable1 != null) && ((localDrawable1 instanceof LayerDrawable))) {
                    LayerDrawable localLayerDrawable = (LayerDrawable) localDrawable1;
                    for (int i = 0; i < localLayerDrawable.getNumberOfLayers(); i++) {
                        localLayerDrawable.getDrawable(i).getBounds().top = getIndicatorHeight();
                        localLayerDrawable.getDrawable(i).getBounds().bottom = (localLayerDrawable.getDrawable(i).getBounds().height() + getIndicatorHeight());
                    }
                }
                else if (localDrawable1 != null) {
                    localDrawable1.getBounds().top = getIndicatorHeight();
                    localDrawable1.getBounds().bottom = (localDrawable1.getBounds().height() + getIndicatorHeight());
                }
            }

            // Layers are resized before super.onDraw paints them, so the fill matches the current
            // progress.
            updateProgressBar();
            super.onDraw(canvas);
            canvas.save();
            int left = 0;
            // The right edge of the layer with id progress marks how far the fill reaches; without
            // such a layer, left stays 0.
            if ((localDrawable1 != null) && ((localDrawable1 instanceof LayerDrawable))) {
                localDrawable1 = ((LayerDrawable)localDrawable1).findDrawableByLayerId(R.id.progress);
                if (localDrawable1 != null)
                    left = localDrawable1.getBounds().right;
            }
            else if (localDrawable1 != null) {
                left = localDrawable1.getBounds().right;
            }
            // Example: a fill right edge of 120, indicator width 30, offset 5 and left padding 10
            // give 120 - 15 - 5 + 10 = 110, with width/2 using integer division.
            int offBgWidth = left - getIndicatorWidth() / 2 - m_offset + getPaddingLeft();
            canvas.translate(offBgWidth, 0.0F);

            // Report completion, or the indicator's x offset, to the listener
            if (getProgress() >= getMax()){
                if(onLoadingCallBackListener != null){
                    onLoadingCallBackListener.onFinish(this);
                }
            }else {
                if(onLoadingCallBackListener != null) {
                    onLoadingCallBackListener.onLoadingCallBack(this,offBgWidth);
                }
            }
            canvas.restore();
        }
    }

    /**
     * Invalidating makes onDraw run again, so the listener hears of the new position.
     */
    public synchronized void setProgress(int progress)
    {
        super.setProgress(progress);
        invalidate();
    }

    /**
     * Returns the fraction of max reached, or 0 when max is 0 or less; for example, 30 of 120
     * gives 0.25.
     */
    private float getScale(int progress) {
        if (getMax() > 0)
            return (float) progress / getMax();
        else
            return 0f;
    }

    /**
     * Acts only on a LayerDrawable. The progress layer's right edge is set to its left edge plus
     * width times scale, rounded by adding 0.5; for example, width 200 at scale 0.25 gives left +
     * 50. The pattern layer is scaled the same way when there is no progress layer, and otherwise
     * copies the progress bounds.
     */
    private void updateProgressBar()
    {
        Drawable localDrawable1 = getProgressDrawable();
        if ((localDrawable1 != null) && ((localDrawable1 instanceof LayerDrawable)))
        {
            LayerDrawable localLayerDrawable = (LayerDrawable)localDrawable1;
            float scale = getScale(getProgress());
            localDrawable1 = localLayerDrawable.findDrawableByLayerId(R.id.progress);
            int width = localLayerDrawable.getBounds().right - localLayerDrawable.getBounds().left;
            if (localDrawable1 != null) {
                Rect localRect = localDrawable1.getBounds();
                localRect.right = (localRect.left + (int)(width * scale + 0.5F));
                localDrawable1.setBounds(localRect);
            }
            Drawable localDrawable2 = localLayerDrawable.findDrawableByLayerId(R.id.pattern);
            if (localDrawable2 != null)
                if (localDrawable1 == null)
                {
                    Rect localRect = localDrawable2.getBounds();
                    localRect.right = (localRect.left + (int)(width * scale + 0.5F));
                    localDrawable2.setBounds(localRect);
                }
                else {
                    Rect localRect = localDrawable1.copyBounds();
                    int left = localRect.left;
                    int right = localRect.right;
                    // The left edge moves in by one only while it stays at or before the right
                    // edge, and the right edge moves in by one only when it is positive.
                    left++;
                    if (left <= right) {
                        localRect.left = left;
                    }
                    if (right > 0)
                        localRect.right = (right - 1);
                    localDrawable2.setBounds(localRect);
                }
        }
    }

    /**
     * Maps a progress value to display text; an instance is stored through setTextFormatter.
     */
    public static abstract interface Formatter
    {
        public abstract String getText(int i);
    }
}
