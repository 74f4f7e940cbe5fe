/*
 * Shows a teacher's head image full screen and goes back on any tap on the root view. The image
 * URL and an error placeholder drawable arrive as Intent extras. Glide loads the URL into iv, or
 * loads the default teacher icon when the URL is null or empty.
 */
package com.tordezo.student.project.ui.teacher;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tordezo.student.GlideApp;
import com.tordezo.student.R;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ImageZoomInActivity extends AppCompatActivity {


    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.root_view)
    FrameLayout rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_zoom_in);
        ButterKnife.bind(this);

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // Reports the click to the VdsAgent hook before leaving the screen.
                VdsAgent.onClick(this, v);
                ImageZoomInActivity.this.onBackPressed();
            }
        });
        String teacher_head_url = getIntent().getStringExtra("teacher_head_url");
        // When this extra is absent, the default teacher icon also serves as the placeholder and
        // error image.
        int teacher_head_error_placeholder = getIntent().getIntExtra("teacher_head_error_placeholder", R.drawable.icon_teacher);
        // Casting both branches to Object lets the ternary hand either a resource id or a URL
        // string to the same load call.
        GlideApp.with(this)
                .load(TextUtils.isEmpty(teacher_head_url) ? (Object) Integer.valueOf(R.drawable.icon_teacher) : (Object) teacher_head_url)
                .placeholder(teacher_head_error_placeholder)
                .error(teacher_head_error_placeholder)
                .dontAnimate()
                .into(iv);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
