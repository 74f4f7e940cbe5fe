/*
 * Callbacks the timetable presenter uses to report service availability, a day's class list with
 * its class count, dialogs and network errors back to the screen.
 */
package com.tordezo.student.project.ui.timetable;

import com.tordezo.student.project.base.BaseView;
import com.tordezo.student.project.entity.ClassData;

import java.util.ArrayList;

public interface TimetableView extends BaseView {
    void hasService(boolean hasService);

    /**
     * the class list API returned.
     *
     * @param classDataList nullable!
     */
    void onClassListGot(ArrayList<ClassData> classDataList, String classNumberSchedule);

    void showDialog(String message);

    void onNetworkError();
}
