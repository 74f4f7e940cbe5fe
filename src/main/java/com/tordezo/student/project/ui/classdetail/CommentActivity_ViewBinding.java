/*
 * Fills CommentActivity's view fields from the layout, wires the back and submit views' clicks to
 * onViewClicked, and undoes all of it on unbind. The constructor looks up each view by id and
 * assigns it to the matching field. The two clickable views are also kept here so their listeners
 * can be removed later. unbind clears the target's fields, detaches both listeners and forgets the
 * target, so it can run only once.
 */
package com.tordezo.student.project.ui.classdetail;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.NetworkImageView;

public class CommentActivity_ViewBinding<T extends CommentActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the submit view.
   */
  private View tvCommitView;

  private View ivBackView;

  public CommentActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Each required lookup fails with the quoted field name in its message when the view is
    // missing or of another type.
    target.llStar = finder.findRequiredViewAsType(source, R.id.ll_star, "field 'llStar'", LinearLayout.class);
    target.llSmile = finder.findRequiredViewAsType(source, R.id.ll_smile, "field 'llSmile'", LinearLayout.class);
    target.ivBook = finder.findRequiredViewAsType(source, R.id.iv_book, "field 'ivBook'", NetworkImageView.class);
    target.tvTname = finder.findRequiredViewAsType(source, R.id.tv_tname, "field 'tvTname'", TextView.class);
    target.tvMname = finder.findRequiredViewAsType(source, R.id.tv_mname, "field 'tvMname'", TextView.class);
    target.rvBadreason = finder.findRequiredViewAsType(source, R.id.rv_badreason, "field 'rvBadreason'", RecyclerView.class);
    target.ivAvatar = finder.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", NetworkImageView.class);
    target.rvGoodTag = finder.findRequiredViewAsType(source, R.id.rv_good_tag, "field 'rvGoodTag'", RecyclerView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    target.viewComment = finder.findRequiredView(source, R.id.view_comment, "field 'viewComment'");
    target.viewBadreason = finder.findRequiredView(source, R.id.view_badreason, "field 'viewBadreason'");
    target.tvHint = finder.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // The submit view is both a field and a click target, so it is found once, cast for the field
    // and kept for the listener.
    view = finder.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onViewClicked'");
    target.tvCommit = finder.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    tvCommitView = view;
    // Clicks are debounced and forwarded to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtComment = finder.findRequiredViewAsType(source, R.id.edt_comment, "field 'edtComment'", EditText.class);
    // The back view has no field; it is found only to attach its click listener.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.llStar = null;
    target.llSmile = null;
    target.ivBook = null;
    target.tvTname = null;
    target.tvMname = null;
    target.rvBadreason = null;
    target.ivAvatar = null;
    target.rvGoodTag = null;
    target.edtContent = null;
    target.tvTeacherName = null;
    target.viewComment = null;
    target.viewBadreason = null;
    target.tvHint = null;
    target.tvCommit = null;
    target.edtComment = null;

    // Detaching the listeners drops the anonymous classes' references to the target activity.
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
