/*
 * Binds the eleven filter views of KeySelectWindow. For each id it looks up the required view,
 * casts it into the matching field, keeps it in a private ClickView field, and installs a
 * debouncing click listener that forwards to onViewClicked. The private fields let unbind remove
 * the listeners after it has already nulled the popup's own fields. A missing id or a wrong widget
 * type stops construction with an exception that names the field.
 */
package com.tordezo.student.project.ui.teacher;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class KeySelectWindow_ViewBinding<T extends KeySelectWindow> implements Unbinder {
  /**
   * Cleared by unbind; while it is non-null the bindings are still active.
   */
  protected T target;

  /**
   * Each ClickView field holds the same view as the matching target field, kept separately so its
   * listener can be removed in unbind.
   */
  private View sexManClickView;

  private View sexWomenClickView;

  private View sexNoClickView;

  private View guojiFeiClickView;

  private View guojiaOuClickView;

  private View guojiaNoClickView;

  private View chineseClickView;

  private View ttNoClickView;

  private View resertClickView;

  private View okClickView;

  private View popCloseClickView;

  /**
   * target is final so that the anonymous listeners below can capture it and call
   * target.onViewClicked.
   */
  public KeySelectWindow_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // One View variable is reused for every lookup; each view is cast into its typed field and
    // stored in its ClickView field before the variable is reassigned.
    View view;
    // The description string names both the field and the method, and it appears in the error if
    // the id is missing from source.
    view = finder.findRequiredView(source, R.id.tv_sex_man, "field 'tvSexMan' and method 'onViewClicked'");
    target.tvSexMan = finder.castView(view, R.id.tv_sex_man, "field 'tvSexMan'", TextView.class);
    sexManClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before its re-enable step runs, so a
    // quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern for the women button; the remaining blocks differ only in id, target field and
    // ClickView field.
    view = finder.findRequiredView(source, R.id.tv_women, "field 'tvSexWomen' and method 'onViewClicked'");
    target.tvSexWomen = finder.castView(view, R.id.tv_women, "field 'tvSexWomen'", TextView.class);
    sexWomenClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sex_no, "field 'tvSexNo' and method 'onViewClicked'");
    target.tvSexNo = finder.castView(view, R.id.tv_sex_no, "field 'tvSexNo'", TextView.class);
    sexNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guoji_fei, "field 'tvGuojiFei' and method 'onViewClicked'");
    target.tvGuojiFei = finder.castView(view, R.id.tv_guoji_fei, "field 'tvGuojiFei'", TextView.class);
    guojiFeiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guojia_ou, "field 'tvGuojiaOu' and method 'onViewClicked'");
    target.tvGuojiaOu = finder.castView(view, R.id.tv_guojia_ou, "field 'tvGuojiaOu'", TextView.class);
    guojiaOuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_guojia_no, "field 'tvGuojiaNo' and method 'onViewClicked'");
    target.tvGuojiaNo = finder.castView(view, R.id.tv_guojia_no, "field 'tvGuojiaNo'", TextView.class);
    guojiaNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_chinese is bound like the rest; its toggle behaviour lives entirely in onViewClicked.
    view = finder.findRequiredView(source, R.id.tv_chinese, "field 'tvChinese' and method 'onViewClicked'");
    target.tvChinese = finder.castView(view, R.id.tv_chinese, "field 'tvChinese'", TextView.class);
    chineseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_tt_no, "field 'tvTtNo' and method 'onViewClicked'");
    target.tvTtNo = finder.castView(view, R.id.tv_tt_no, "field 'tvTtNo'", TextView.class);
    ttNoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_resert, "field 'tvResert' and method 'onViewClicked'");
    target.tvResert = finder.castView(view, R.id.tv_resert, "field 'tvResert'", TextView.class);
    resertClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_ok goes through the same debouncing listener, so a double tap on confirm is debounced as
    // well.
    view = finder.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = finder.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    okClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // pop_close is a RelativeLayout rather than a TextView, so castView is given that type.
    view = finder.findRequiredView(source, R.id.pop_close, "field 'popCloseView' and method 'onViewClicked'");
    target.popCloseView = finder.castView(view, R.id.pop_close, "field 'popCloseView'", RelativeLayout.class);
    popCloseClickView = view;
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
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulls the popup's view fields; the listeners are detached below through the ClickView
    // fields, since the target fields are already cleared.
    target.tvSexMan = null;
    target.tvSexWomen = null;
    target.tvSexNo = null;
    target.tvGuojiFei = null;
    target.tvGuojiaOu = null;
    target.tvGuojiaNo = null;
    target.tvChinese = null;
    target.tvTtNo = null;
    target.tvResert = null;
    target.tvOk = null;
    target.popCloseView = null;

    // Detaching each listener drops its reference to target, and nulling the field drops the view
    // itself.
    sexManClickView.setOnClickListener(null);
    sexManClickView = null;
    sexWomenClickView.setOnClickListener(null);
    sexWomenClickView = null;
    sexNoClickView.setOnClickListener(null);
    sexNoClickView = null;
    guojiFeiClickView.setOnClickListener(null);
    guojiFeiClickView = null;
    guojiaOuClickView.setOnClickListener(null);
    guojiaOuClickView = null;
    guojiaNoClickView.setOnClickListener(null);
    guojiaNoClickView = null;
    chineseClickView.setOnClickListener(null);
    chineseClickView = null;
    ttNoClickView.setOnClickListener(null);
    ttNoClickView = null;
    resertClickView.setOnClickListener(null);
    resertClickView = null;
    okClickView.setOnClickListener(null);
    okClickView = null;
    popCloseClickView.setOnClickListener(null);
    popCloseClickView = null;

    // Marks this binding as used, which the check at the top relies on.
    this.target = null;
  }
}
