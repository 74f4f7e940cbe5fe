/*
 * Sends the app-use timer's callback to the screen that resumed last, which then opens the
 * eye-rest popup over itself. The static popup field is shared by all screens, so a newer popup
 * dismisses the older one. onDestroy releases the callback and the popup only when this screen
 * still owns them.
 */
package com.tordezo.student.project.base;

import androidx.appcompat.app.AppCompatActivity;

import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.project.ui.view.EyehelpPopupWindow;

/**
 * Shows the eye-rest popup on the screen in front when the app-use timer fires.
 */
public class ABaseActivity extends AppCompatActivity {

    public static EyehelpPopupWindow eyehelpPopupWindow;

    private EyehelpPopupWindow shownPopupWindow;

    /**
     * The activity whose callback the timer holds; only that one clears it when destroyed.
     */
    private static ABaseActivity timerActivity;

    @Override
    protected void onResume() {
        super.onResume();
        timerActivity = this;
        TimerScheduleManger.getInstance().setTimerScheduleManger(() -> {
            if (isFinishing()) {
                return;
            }
            if (eyehelpPopupWindow != null) {
                eyehelpPopupWindow.dismiss();
            }
            eyehelpPopupWindow = new EyehelpPopupWindow(this);
            shownPopupWindow = eyehelpPopupWindow;
            eyehelpPopupWindow.show(this);
        });
    }

    @Override
    protected void onDestroy() {
        // A screen destroyed after another has resumed leaves the newer screen's callback in
        // place.
        if (timerActivity == this) {
            timerActivity = null;
            TimerScheduleManger.getInstance().setTimerScheduleManger(null);
        }
        // Another screen's popup is left alone; only the one this screen opened is closed.
        if (eyehelpPopupWindow != null && eyehelpPopupWindow == shownPopupWindow) {
            eyehelpPopupWindow.dismiss();
            eyehelpPopupWindow = null;
        }
        shownPopupWindow = null;
        super.onDestroy();
    }
}
