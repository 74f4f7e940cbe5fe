/*
 * Binds BookDetailActivity's detail view and favourite icon from the given source. Clicks on both
 * the favourite and back views go to the activity's single onViewClicked(View), which switches on
 * the view id. unbind clears the fields and listeners and can succeed only once.
 */
package com.tordezo.student.project.ui.textbook;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.tordezo.student.R;

public class BookDetailActivity_ViewBinding<T extends BookDetailActivity> implements Unbinder {
  protected T target;

  private View ivFavouriteView;

  private View ivBackView;

  public BookDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.viewBookDetail = finder.findRequiredViewAsType(source, R.id.view_book_detail, "field 'viewBookDetail'", BookDetailView.class);
    View view;
    // The favourite view is looked up once and used both for the ImageView field, via a checked
    // cast, and for the click listener.
    view = finder.findRequiredView(source, R.id.iv_favourite, "field 'ivFavourite' and method 'onViewClicked'");
    target.ivFavourite = finder.castView(view, R.id.iv_favourite, "field 'ivFavourite'", ImageView.class);
    ivFavouriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through so onViewClicked can tell favourite from back by its
        // id.
        target.onViewClicked(p0);
      }
    });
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
    // Clearing target marks the bindings as released, so calling unbind again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewBookDetail = null;
    target.ivFavourite = null;

    ivFavouriteView.setOnClickListener(null);
    ivFavouriteView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    this.target = null;
  }
}
