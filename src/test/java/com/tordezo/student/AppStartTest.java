/*
 * Checks the first screen after launch. With the server's ad pictures emptied, the launcher must
 * land on SwitchActivity, show the register and login labels, and show the placeholder picture.
 */
package com.tordezo.student;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordezo.student.project.ui.login.SwitchActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AppStartTest extends AppTest {

    @Test
    public void launcherShowsSwitchActivityWithRegisterAndLogin() {
        // This runs before launch so the app finds no ad to load, and the placeholder check at the
        // end depends on it.
        server.state().seed.adRoute.pics.clear();
        Activity screen = phone.launch();
        // The 3 seconds give the launch flow time to reach its resting screen before the asserts
        // run.
        phone.settle(3000);

        assertTrue(screen instanceof SwitchActivity);
        TextView register = screen.findViewById(R.id.tv_register);
        TextView login = screen.findViewById(R.id.tv_login);
        assertEquals("注册", register.getText().toString());
        assertEquals("登录", login.getText().toString());
        assertTrue(register.isShown() && login.isShown());
        // The server has no ad, so the placeholder picture shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view2).getVisibility());
    }
}
