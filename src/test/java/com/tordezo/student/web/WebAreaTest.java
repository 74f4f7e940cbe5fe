package com.tordezo.student.web;

import com.tordezo.student.AppTest;

/** Base of the web/setting/poster/preview tests: screens are opened as their callers open them. */
public abstract class WebAreaTest extends AppTest {

    /**
     * Logs the seeded student in through the login screen. The main screen it lands on belongs to
     * another area and may not start yet on this branch; the session is what these tests need.
     */
    protected void signIn() {
        try {
            login("13800000001", "123456");
        } catch (RuntimeException mainScreenNotReady) {
            // The login click's debounce is lifted by a post on the login screen, which never ran.
            org.robolectric.util.ReflectionHelpers.setStaticField(butterknife.internal.DebouncingOnClickListener.class, "enabled", true);
        }
    }
}
