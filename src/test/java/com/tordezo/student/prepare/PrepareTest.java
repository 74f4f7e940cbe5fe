package com.tordezo.student.prepare;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.tordezo.student.AppTest;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.activity.LessonGuideActivity;
import com.tordezo.student.project.prepare.activity.LevelListActivity;
import com.tordezo.student.project.prepare.activity.PrepareActivity;
import com.tordezo.student.project.prepare.utils.LessonStepStatusUtil;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;
import com.tordezo.student.project.retrofit.pojo.LoginPOJO;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.State;

/** Lesson preparation tests: the student signs in as the login screen does and opens the preparation from Mine. */
public abstract class PrepareTest extends AppTest {

    /** Signs in through the app's own API client (as LoginActivity) and opens Mine → 预习. */
    protected Activity openLevels(String mobile, String password) {
        LoginPOJO login = ApiClient.retrofit().create(ApiStores.class).login(mobile, State.md5(password), "18", "1036", "{}",
                "1.0", Collections.<Integer>emptyList()).toBlocking().first();
        LocalUserInfo.getInstance().saveUser(login.data);
        return phone.open(new Intent(RuntimeEnvironment.getApplication(), LevelListActivity.class));
    }

    /** Signs in, marks the video and word steps of level 1, unit 1, lesson 1 done and opens its exercises. */
    protected Activity openExercises() {
        return openExercises(1, "Lesson 1 Fruits");
    }

    /** The same for that lesson of level 1, unit 1. */
    protected Activity openExercises(int lesson, String name) {
        Activity levels = openLevels("13800000001", "123456");
        for (int step = 1; step <= 2; step++) {
            LessonStepStatusUtil status = new LessonStepStatusUtil(step);
            status.init(levels, 1, 1, lesson);
            status.trySaveFinishedStatus();
        }
        phone.click("tv_u1_true");
        until(() -> phone.screen().contains(name));
        phone.tapText(name);
        until(() -> phone.current() instanceof LessonGuideActivity && !phone.find("v_cover").isShown());
        phone.click("cardview_exe");
        until(() -> phone.current() instanceof PrepareActivity && phone.find("ex_pager").isShown());
        return phone.current();
    }

    /** Lets the app run until the condition holds (the clock moves with the host's load, so no fixed waits). */
    protected void until(java.util.function.BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain on " + phone.current().getClass().getSimpleName() + "\n" + phone.screen());
            }
            phone.settle(100);
        }
    }

    /** The shown views with that id, in screen order. */
    protected static List<View> all(View root, String idName) {
        List<View> found = new ArrayList<>();
        int id = root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName());
        collect(root, id, found);
        return found;
    }

    private static void collect(View v, int id, List<View> found) {
        if (!v.isShown()) {
            return;
        }
        if (v.getId() == id) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, found);
            }
        }
    }
}
