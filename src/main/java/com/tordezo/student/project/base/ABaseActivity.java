package com.tordezo.student.project.base;

import androidx.appcompat.app.AppCompatActivity;

import com.tordezo.student.common.service.TimerScheduleManger;
import com.tordezo.student.project.ui.view.EyehelpPopupWindow;

/**
 * Shows the eye-rest popup on the screen in front when the app-use timer fires.
 */
public class ABaseActivity extends AppCompatActivity {

    public static EyehelpPopupWindow eyehelpPopupWindow;

    @Override
    protected void onResume() {
        super.onResume();
        TimerScheduleManger.getInstance().setTimerScheduleManger(() -> {
            if (isFinishing()) {
                return;
            }
            if (eyehelpPopupWindow != null) {
                eyehelpPopupWindow.dismiss();
            }
            eyehelpPopupWindow = new EyehelpPopupWindow(this);
            eyehelpPopupWindow.show(this);
        });
    }
}
