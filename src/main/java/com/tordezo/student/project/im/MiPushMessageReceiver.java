/*
 * Declares an empty class with no fields or methods.
 */
package com.tordezo.student.project.im;

public class MiPushMessageReceiver {

}
