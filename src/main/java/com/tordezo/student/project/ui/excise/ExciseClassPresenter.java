/*
 * Presenter for the exercise screen, which only passes the view on to BaseMvpPresenter.
 */
package com.tordezo.student.project.ui.excise;

import com.tordezo.student.project.base.BaseMvpPresenter;

public class ExciseClassPresenter extends BaseMvpPresenter<ExciseClassView> {
  public ExciseClassPresenter(ExciseClassView view) {
    super(view);
  }
}
