/*
 * Finds the four views MailFragment uses in the given source and assigns them to its fields, then
 * nulls those fields on unbind. Each lookup is required, so a layout missing one of these ids
 * fails at bind time, and the error names the quoted field.
 */
package com.tordezo.student.project.ui.mail;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class MailFragment_ViewBinding<T extends MailFragment> implements Unbinder {
  protected T target;

  public MailFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ivDefault = finder.findRequiredViewAsType(source, R.id.iv_default, "field 'ivDefault'", ImageView.class);
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvContent = null;
    target.recyclerView = null;
    target.ivDefault = null;
    target.tvTitle = null;

    this.target = null;
  }
}
