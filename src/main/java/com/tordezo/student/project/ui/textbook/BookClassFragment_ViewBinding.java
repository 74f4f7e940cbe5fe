/*
 * Connects BookClassFragment's annotated fields and click handlers to views found in the given
 * source. The constructor looks up each view by id, stores it in the target's fields, and wires
 * three views to the fragment's click methods. unbind reverses all of this and drops the target,
 * so it can succeed only once per instance.
 */
package com.tordezo.student.project.ui.textbook;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;
import com.google.android.material.tabs.TabLayout;

public class BookClassFragment_ViewBinding<T extends BookClassFragment> implements Unbinder {
  /**
   * Set to null by unbind, which also makes it the marker that the bindings are already cleared.
   */
  protected T target;

  /**
   * These three clickable views are not fields of the fragment, so they are held here for unbind
   * to detach their listeners.
   */
  private View tvSearchView;

  private View booksNavLessonView;

  private View booksNavTeacherView;

  public BookClassFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredView throws when an id is missing from the source, so a layout without any of
    // these ids fails at bind time instead of with a null later.
    target.tabLayout = finder.findRequiredViewAsType(source, R.id.main_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.books_viewpager, "field 'viewPager'", ViewPager.class);
    target.viewTitle = finder.findRequiredView(source, R.id.view_title, "field 'viewTitle'");
    target.navLessonLineView = finder.findRequiredView(source, R.id.books_nav_lesson_line, "field 'navLessonLineView'");
    target.navTeacherLineView = finder.findRequiredView(source, R.id.books_nav_teacher_line, "field 'navTeacherLineView'");
    target.teacherViewPager = finder.findRequiredViewAsType(source, R.id.teacher_viewpager, "field 'teacherViewPager'", ViewPager.class);
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
    tvSearchView = view;
    // Each click is forwarded through a debouncing listener to the fragment method named in the
    // description string.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.books_nav_lesson, "method 'onNavLessonClicked'");
    booksNavLessonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavLessonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.books_nav_teacher, "method 'onNavTeacherClicked'");
    booksNavTeacherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavTeacherClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabLayout = null;
    target.viewPager = null;
    target.viewTitle = null;
    target.navLessonLineView = null;
    target.navTeacherLineView = null;
    target.teacherViewPager = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    booksNavLessonView.setOnClickListener(null);
    booksNavLessonView = null;
    booksNavTeacherView.setOnClickListener(null);
    booksNavTeacherView = null;

    this.target = null;
  }
}
