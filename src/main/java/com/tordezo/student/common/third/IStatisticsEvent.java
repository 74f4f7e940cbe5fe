/*
 * Declares the reporting contract for four login and registration button events, each taking an
 * Android Context, with a nested constant holder naming each event for the analytics backend.
 */
package com.tordezo.student.common.third;

import android.content.Context;

public interface IStatisticsEvent {

    /**-------REGISTER-------**/
    void abc360LoginButtonClick(Context context);
    void abc360EnterLoginButtonClick(Context context);
    void abc360RegisterButtonClick(Context context);
    void abc360EnterRegisterButtonClick(Context context);

    /**
     * Implementations send these strings as event identifiers, so editing one changes what gets
     * recorded.
     */
    @interface StatisticsEvent{
        String ABC360_LOGIN_BUTTON_CLICK = "abc360_login_button_click";
        String ABC360_ENTER_LOGIN_BUTTON_CLICK = "abc360_enter_login_button_click";
        String ABC360_REGISTER_BUTTON_CLICK = "abc360_register_button_click";
        String ABC360_ENTER_REGISTER_BUTTON_CLICK = "abc360_enter_register_button_click";
    }
}
