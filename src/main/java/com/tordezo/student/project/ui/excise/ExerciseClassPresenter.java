/*
 * Presenter typed to ExciseClassView that adds no behaviour beyond what BaseMvpPresenter gives for
 * the passed view.
 */
package com.tordezo.student.project.ui.excise;

import com.tordezo.student.project.base.BaseMvpPresenter;

public class ExerciseClassPresenter extends BaseMvpPresenter<ExciseClassView> {

    public ExerciseClassPresenter(ExciseClassView baseView) {
        super(baseView);
    }

}
