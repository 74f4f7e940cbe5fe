/*
 * Enters the class through the shared class fixture, has the teacher enter as Mike, and checks
 * that the phone's screen then shows that name.
 */
package com.tordezo.student.teaching;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

public class EnterClassTest extends ClassTest {

    @Test
    public void entersTheClassAndSeesTheTeacher() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        enterClass();
        System.out.println("REC " + server.state().classRecords + " " + phone.current());
        teacher("enter", "Mike");
        String screen = phone.screen();
        System.out.println(screen);
        assertTrue(screen, screen.contains("Mike"));
    }
}
