package com.tordezo.student;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
