/*
 * Clips the image view's own drawing to a circle centred in the view whose diameter is the shorter
 * side, so the picture's corners are not drawn.
 */
package com.tordezo.student.project.prepare.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView whose picture is cut to the largest circle that fits it, for avatars.
 */
public class CircleImageView extends AppCompatImageView {

    private final Path mClip = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        mClip.reset();
        // The path is rebuilt on every draw so size changes are followed; a 100x80 view gets a
        // circle at (50, 40) with radius 40.
        mClip.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.onDraw(canvas);
        // Restoring removes the clip, so anything drawn on the canvas after this view is not cut.
        canvas.restore();
    }
}
