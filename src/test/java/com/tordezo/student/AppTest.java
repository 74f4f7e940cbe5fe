package com.tordezo.student;

import android.app.Activity;

import com.tordezo.student.project.entity.ClassData;
import com.tordezo.student.project.retrofit.ApiClient;
import com.tordezo.student.project.retrofit.ApiStores;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import host.Phone;
import stubserver.StubServer;

/**
 * Tests that drive the app on the host phone against the stand-in server. Each test gets a freshly
 * seeded server at the same address (the app reads its server address once per process).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static int port;
    protected StubServer server;
    protected Phone phone;

    @Before
    public void startServerAndPhone() {
        server = StubServer.start(port);
        port = server.port();
        System.setProperty("server.url", server.baseUrl());
        phone = new Phone();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The class as the signed-in student's timetable gets it in the list of the class's day. */
    protected ClassData classData(String classId) {
        long begin = server.state().classes.get(classId).begin;
        int offset = TimeZone.getDefault().getOffset(begin * 1000) / 1000;
        for (ClassData c : ApiClient.retrofit().create(ApiStores.class).getBookedClass("18", begin, offset).toBlocking().first().data) {
            if (c.id.equals(classId)) {
                return c;
            }
        }
        throw new IllegalStateException("class " + classId + " not on its day");
    }

    /** Logs in with the password through the login screen and returns the screen it lands on. */
    protected Activity login(String account, String password) {
        phone.launch();
        phone.click("tv_login");
        phone.type("edt_username", account);
        phone.type("edt_password", password);
        phone.click("tv_login");
        return phone.settle(2000);
    }
}
