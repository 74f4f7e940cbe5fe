/*
 * Adds nothing to BaseView; it is the view type that ExerciseClassPresenter drives.
 */
package com.tordezo.student.project.ui.excise;

import com.tordezo.student.project.base.BaseView;

public interface ExciseClassView extends BaseView {
}
