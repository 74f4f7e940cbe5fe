/*
 * Binds the views of a timetable screen into the fields of a TimetableFragment through
 * ButterKnife's Finder, and sends clicks on the date area and the bell icon to the fragment's
 * onViewClicked. The constructor fills every field and attaches both listeners. unbind then clears
 * the fields, detaches the listeners and releases the target, and it may run only once per
 * binding.
 */
package com.tordezo.student.project.ui.timetable;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.tordezo.student.project.ui.view.banner.BannerLayout;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;

public class TimetableFragment_ViewBinding<T extends TimetableFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, which treats null here as the sign that the bindings
   * were already cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can detach the click listener set on the date view.
   */
  private View viewDate;

  private View ivBell;

  /**
   * Each required lookup throws if the id is missing from source or the view has another type; the
   * quoted strings only name the field or method in that error.
   */
  public TimetableFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.recyclerViewBanner = finder.findRequiredViewAsType(source, R.id.recyclerViewBanner, "field 'recyclerViewBanner'", BannerLayout.class);
    target.tvDate = finder.findRequiredViewAsType(source, R.id.tv_month, "field 'tvDate'", TextView.class);
    target.tvClassNum = finder.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.ivCurrent = finder.findRequiredViewAsType(source, R.id.iv_current, "field 'ivCurrent'", ImageView.class);
    target.calendarView = finder.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", CalendarView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'recyclerView'", RecyclerView.class);
    target.BannerView = finder.findRequiredView(source, R.id.view_banner, "field 'BannerView'");
    target.TimetableView = finder.findRequiredView(source, R.id.view_timetable, "field 'TimetableView'");
    target.calendarLayout = finder.findRequiredViewAsType(source, R.id.calendarLayout, "field 'calendarLayout'", CalendarLayout.class);
    view = finder.findRequiredView(source, R.id.view_date, "method 'onViewClicked'");
    viewDate = view;
    // DebouncingOnClickListener suppresses clicks that come in quick succession, so a rapid double
    // tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Both click targets call the same fragment method and pass the clicked view along.
        target.onViewClicked(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_bell, "method 'onViewClicked'");
    ivBell = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here with a clear message instead of on the already nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerViewBanner = null;
    target.tvDate = null;
    target.tvClassNum = null;
    target.ivCurrent = null;
    target.calendarView = null;
    target.recyclerView = null;
    target.BannerView = null;
    target.TimetableView = null;
    target.calendarLayout = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    viewDate.setOnClickListener(null);
    viewDate = null;
    ivBell.setOnClickListener(null);
    ivBell = null;

    // Cleared last, so a later unbind hits the check above.
    this.target = null;
  }
}
