package com.tordezo.student.web;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.tordezo.student.AppTest;

import org.robolectric.RuntimeEnvironment;


/** Base of the web/setting/poster/preview tests: screens are opened as their callers open them. */
public abstract class WebAreaTest extends AppTest {

    protected void signIn() {
        signIn("13800000001", "123456");
    }

    /** Logs in through the login screen. */
    protected void signIn(String account, String password) {
        login(account, password);
    }

    /** Opens a screen of the app as its caller does (an intent with string extras). */
    protected Activity open(Class<?> screen, String... extras) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int k = 0; k < extras.length; k += 2) {
            i.putExtra(extras[k], extras[k + 1]);
        }
        return phone.open(i);
    }

    protected String text(String id) {
        return ((TextView) phone.find(id)).getText().toString();
    }

    /** The text of view id once it equals expected (pages load on their own thread), else its last text. */
    protected String await(String id, String expected) {
        String t = "";
        for (int i = 0; i < 50 && !t.equals(expected); i++) {
            phone.settle(100);
            t = text(id);
        }
        return t;
    }
}
