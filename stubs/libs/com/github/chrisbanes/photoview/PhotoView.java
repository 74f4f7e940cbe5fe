// Stand-in for PhotoView 2.x (com.github.chrisbanes.photoview, not served here): only the members
// this app calls; the real PhotoView adds pinch-zoom and panning to an ImageView. Here it is a
// plain ImageView.
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class PhotoView extends AppCompatImageView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
