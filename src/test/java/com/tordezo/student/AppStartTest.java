package com.tordezo.student;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.tordezo.student.project.ui.login.SwitchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSwitchActivityWithRegisterAndLogin() {
        System.setProperty("server.url", StubServer.start(0).baseUrl());
        Phone phone = new Phone();
        Activity screen = phone.launch();
        phone.settle(5000);

        assertTrue(screen instanceof SwitchActivity);
        TextView register = screen.findViewById(R.id.tv_register);
        TextView login = screen.findViewById(R.id.tv_login);
        assertEquals("注册", register.getText().toString());
        assertEquals("登录", login.getText().toString());
        assertTrue(register.isShown() && login.isShown());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view2).getVisibility());
    }
}
