/*
 * Connects the views of an EditTextActivity layout to the activity's fields and sends clicks on
 * the next, select, write and back views to its single onViewClicked method. The constructor does
 * all lookups and listener wiring in one pass; unbind later undoes both. The four view fields hold
 * the clicked views only so that unbind can detach their listeners. Each lookup is required, so a
 * layout missing any of these ids makes ButterKnife throw during construction.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class EditTextActivity_ViewBinding<T extends EditTextActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the tv_next view so unbind can remove its listener; the other three view fields below do
   * the same for tv_text_select, tv_text_write and iv_back.
   */
  private View view2131297387;

  private View view2131297487;

  private View view2131297489;

  private View view2131296627;

  public EditTextActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.ivPic = finder.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.ivCode = finder.findRequiredViewAsType(source, R.id.iv_code, "field 'ivCode'", ImageView.class);
    target.tvName = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // This view is both a field and a click source, so it is found once as a plain View, then cast
    // for the field and also given the listener.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = finder.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131297387 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach doClick; every
    // handler here forwards the clicked view so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.tv_text_select, "field 'tvTextSelect' and method 'onViewClicked'");
    target.tvTextSelect = finder.castView(view, R.id.tv_text_select, "field 'tvTextSelect'", TextView.class);
    view2131297487 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_text_write, "field 'tvTextWrite' and method 'onViewClicked'");
    target.tvTextWrite = finder.castView(view, R.id.tv_text_write, "field 'tvTextWrite'", TextView.class);
    view2131297489 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvTextNum = finder.findRequiredViewAsType(source, R.id.tv_text_num, "field 'tvTextNum'", TextView.class);
    // textView and picView keep the plain View type, so no cast or type check is done for rel_text
    // and ll_pic.
    target.textView = finder.findRequiredView(source, R.id.rel_text, "field 'textView'");
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edt_content, "field 'edtContent'", EditText.class);
    target.picView = finder.findRequiredView(source, R.id.ll_pic, "field 'picView'");
    // iv_back has no field on the activity; it is looked up only so its clicks reach
    // onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works once; because target is nulled at the end, a second call fails here instead of
    // dereferencing cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivPic = null;
    target.ivCode = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvNext = null;
    target.recyclerView = null;
    target.tvTextSelect = null;
    target.tvTextWrite = null;
    target.tvTextNum = null;
    target.textView = null;
    target.edtContent = null;
    target.picView = null;

    // Listeners are removed before the references are dropped; otherwise the views would keep the
    // anonymous listeners, and through them the activity, alive.
    view2131297387.setOnClickListener(null);
    view2131297387 = null;
    view2131297487.setOnClickListener(null);
    view2131297487 = null;
    view2131297489.setOnClickListener(null);
    view2131297489 = null;
    view2131296627.setOnClickListener(null);
    view2131296627 = null;

    this.target = null;
  }
}
