/*
 * Assigns the carousel and two text views of a RecommendActivity layout to its fields, and sends
 * clicks on the back, recommend and rule views to onViewClicked. The three view fields exist only
 * so unbind can detach those listeners again. All lookups are required, so a missing id makes
 * ButterKnife throw while binding.
 */
package com.tordezo.student.project.ui.mine.recommend;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.yarolegovich.discretescrollview.DiscreteScrollView;

public class RecommendActivity_ViewBinding<T extends RecommendActivity> implements Unbinder {
  protected T target;

  private View view2131296627;

  private View view2131297429;

  private View view2131297440;

  public RecommendActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // The carousel is found under the id recyclerView but must be a DiscreteScrollView, or the
    // typed lookup fails.
    target.bannerLayout = finder.findRequiredViewAsType(source, R.id.recyclerView, "field 'bannerLayout'", DiscreteScrollView.class);
    target.tvDefaultReward = finder.findRequiredViewAsType(source, R.id.tv_defaultReward, "field 'tvDefaultReward'", TextView.class);
    target.tvRegNum = finder.findRequiredViewAsType(source, R.id.tv_regNum, "field 'tvRegNum'", TextView.class);
    // These three click views have no fields on the activity; each is looked up only to attach a
    // debounced listener that forwards the view to onViewClicked.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view2131296627 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_recommend, "method 'onViewClicked'");
    view2131297429 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_rule, "method 'onViewClicked'");
    view2131297440 = view;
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
    // A second unbind throws here, because the target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.bannerLayout = null;
    target.tvDefaultReward = null;
    target.tvRegNum = null;

    // Detaching the listeners first stops the views from keeping the activity reachable through
    // the anonymous listeners.
    view2131296627.setOnClickListener(null);
    view2131296627 = null;
    view2131297429.setOnClickListener(null);
    view2131297429 = null;
    view2131297440.setOnClickListener(null);
    view2131297440 = null;

    this.target = null;
  }
}
