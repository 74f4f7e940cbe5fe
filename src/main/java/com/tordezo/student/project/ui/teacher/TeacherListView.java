/*
 * View type for the teacher list; adds nothing to BaseView.
 */
package com.tordezo.student.project.ui.teacher;

import com.tordezo.student.project.base.BaseView;

public interface TeacherListView extends BaseView {
}
