/*
 * Finds PreviewActivity's views in the source, assigns them to its annotated fields, and attaches
 * click listeners to the back, previous, next and play views. All of these listeners call
 * onViewClicked. The four clickable views are kept in fields so that unbind can detach their
 * listeners. unbind then clears the activity's fields and can succeed only once.
 */
package com.tordezo.student.project.ui.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.ViewPagerRecyclerView;

public class PreviewActivity_ViewBinding<T extends PreviewActivity> implements Unbinder {
  protected T target;

  private View view2131296695;

  private View view2131296706;

  private View view2131296674;

  private View view2131296340;

  /**
   * Every lookup is required, so a layout missing one of these views makes binding fail, with the
   * description string in the message.
   */
  public PreviewActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.tvAudio = finder.findRequiredViewAsType(source, R.id.tv_audio, "field 'tvAudio'", TextView.class);
    target.tvLoadPdf = finder.findRequiredViewAsType(source, R.id.tv_load_pdf, "field 'tvLoadPdf'", TextView.class);
    target.pageRecyclerView = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'pageRecyclerView'", ViewPagerRecyclerView.class);
    view2131296695 = finder.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = finder.castView(view2131296695, R.id.iv_next, "field 'ivNext'", ImageView.class);
    ((View) view2131296695).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131296706 = finder.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = finder.castView(view2131296706, R.id.iv_play, "field 'ivPlay'", ImageView.class);
    ((View) view2131296706).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131296674 = finder.findRequiredView(source, R.id.iv_last, "field 'ivLast' and method 'onViewClicked'");
    target.ivLast = finder.castView(view2131296674, R.id.iv_last, "field 'ivLast'", ImageView.class);
    ((View) view2131296674).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back view is bound only for its click, so no field of the activity receives it.
    view2131296340 = finder.findRequiredView(source, R.id.back, "method 'onViewClicked'");
    ((View) view2131296340).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvAudio = null;
    target.tvLoadPdf = null;
    target.pageRecyclerView = null;
    target.ivNext = null;
    target.ivPlay = null;
    target.ivLast = null;

    ((View) view2131296695).setOnClickListener(null);
    view2131296695 = null;
    ((View) view2131296706).setOnClickListener(null);
    view2131296706 = null;
    ((View) view2131296674).setOnClickListener(null);
    view2131296674 = null;
    ((View) view2131296340).setOnClickListener(null);
    view2131296340 = null;

    this.target = null;
  }
}
