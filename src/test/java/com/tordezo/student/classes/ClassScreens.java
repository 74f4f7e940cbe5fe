package com.tordezo.student.classes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tordezo.student.AppTest;
import com.tordezo.student.common.util.TransformUtil;
import com.tordezo.student.Constant;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.ui.classdetail.ClassDetailActivity;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Opens the screens of one seeded class of student 13800000001 as the timetable does: the class's
 * ClassData of its day (PcStudents/getBookedClassPadNew) goes as JSON to the screen.
 */
public abstract class ClassScreens extends AppTest {

    /** Signs in through the app's client (keeping the session), then starts the screen with the class. */
    protected Activity open(Class<? extends Activity> screen, String classId) {
        Activity home = signIn();
        home.startActivity(new Intent(home, screen).putExtra(ClassDetailActivity.INTENT_CLASS_DATA, JSON.toJSONString(classData(classId))));
        return settled();
    }

    /** Runs the phone until a screen's loading dialog is gone (the first requests of a run are slow). */
    protected Activity settled() {
        phone.settle(2000);
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing(); i++) {
            phone.settle(500);
        }
        return phone.settle(1000);
    }

    /** Runs the phone until a player's position (the text of the view id) moves on from 00:00, and returns it; how far
     * it gets in a given wall time depends on the machine. */
    protected String playedOn(String id) {
        TextView position = (TextView) phone.find(id);
        for (int i = 0; i < 50 && position.getText().toString().equals("00:00"); i++) {
            phone.settle(200);
        }
        return position.getText().toString();
    }

    protected Activity signIn() {
        Activity home = phone.launch();
        ApiClient.retrofit().create(ApiStores.class)
                .login("13800000001", TransformUtil.getMD5("123456"), Constant.getDeviceSource(), "1036", "", "", Collections.singletonList(5))
                .toBlocking().first();
        return home;
    }

    /**
     * Taps the view and runs the main thread until the screen starts another, whose intent it
     * returns without opening that screen (it belongs to another area); null if none in 3 s.
     */
    protected Intent tapAndCatchStart(View view) throws InterruptedException {
        Activity from = phone.current();
        view.performClick();
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Intent next = Shadows.shadowOf(from).peekNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(30);
        }
        return null;
    }

}
