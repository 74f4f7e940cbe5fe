/*
 * Fills the view fields of an AddressAddActivity from its layout and routes clicks on the district
 * field, the delete row, the save button and the back icon to onViewClicked. The constructor does
 * all lookups at once and keeps each clickable view, so unbind can detach its listener. unbind
 * then nulls every field and clears target; a second call finds target null and throws
 * IllegalStateException.
 */
package com.tordezo.student.project.ui.mine.address;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.xw.repo.XEditText;

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> implements Unbinder {
  protected T target;

  /**
   * Clickable views kept only so unbind can remove their listeners.
   */
  private View edtDistinctView;

  private View rvDeleteView;

  private View tvSaveView;

  /**
   * The back icon has no activity field, so this reference is the only one held for it.
   */
  private View ivBackView;

  public AddressAddActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Required lookups fail if the id is missing or has another type, and the quoted text names
    // the field in that error.
    target.edtUsername = finder.findRequiredViewAsType(source, R.id.input_username, "field 'edtUsername'", EditText.class);
    target.edtMobile = finder.findRequiredViewAsType(source, R.id.input_mobile, "field 'edtMobile'", EditText.class);
    view = finder.findRequiredView(source, R.id.edt_distinct, "field 'edtDistinct' and method 'onViewClicked'");
    target.edtDistinct = finder.castView(view, R.id.edt_distinct, "field 'edtDistinct'", EditText.class);
    edtDistinctView = view;
    // A debouncing listener ignores a repeat tap that arrives before the previous one is
    // processed; onViewClicked then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.edtDetail = finder.findRequiredViewAsType(source, R.id.edt_detail, "field 'edtDetail'", XEditText.class);
    target.mSwitch = finder.findRequiredViewAsType(source, R.id.switch_address, "field 'mSwitch'", Switch.class);
    view = finder.findRequiredView(source, R.id.rv_delete, "field 'rvDelete' and method 'onViewClicked'");
    target.rvDelete = finder.castView(view, R.id.rv_delete, "field 'rvDelete'", RelativeLayout.class);
    rvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = finder.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound for its click only, so no field of the activity is set.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.edtUsername = null;
    target.edtMobile = null;
    target.edtDistinct = null;
    target.edtDetail = null;
    target.mSwitch = null;
    target.rvDelete = null;
    target.tvSave = null;

    edtDistinctView.setOnClickListener(null);
    edtDistinctView = null;
    rvDeleteView.setOnClickListener(null);
    rvDeleteView = null;
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
