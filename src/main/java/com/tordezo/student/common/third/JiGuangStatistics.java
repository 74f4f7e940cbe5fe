/*
 * Reports the four login and registration button events to JAnalytics. Each method builds a new
 * CountEvent named by the matching StatisticsEvent string and passes it to
 * JAnalyticsInterface.onEvent with the caller's Context.
 */
package com.tordezo.student.common.third;

import android.content.Context;

import cn.jiguang.analytics.android.api.CountEvent;
import cn.jiguang.analytics.android.api.JAnalyticsInterface;

public class JiGuangStatistics implements IStatisticsEvent{

    @Override
    public void abc360LoginButtonClick(Context context) {
        // A fresh CountEvent is made per call, so each click is reported as its own occurrence.
        JAnalyticsInterface.onEvent(context,new CountEvent(StatisticsEvent.ABC360_LOGIN_BUTTON_CLICK));
    }

    @Override
    public void abc360EnterLoginButtonClick(Context context) {
        JAnalyticsInterface.onEvent(context,new CountEvent(StatisticsEvent.ABC360_ENTER_LOGIN_BUTTON_CLICK));
    }

    @Override
    public void abc360RegisterButtonClick(Context context) {
        JAnalyticsInterface.onEvent(context,new CountEvent(StatisticsEvent.ABC360_REGISTER_BUTTON_CLICK));
    }

    @Override
    public void abc360EnterRegisterButtonClick(Context context) {
        JAnalyticsInterface.onEvent(context,new CountEvent(StatisticsEvent.ABC360_ENTER_REGISTER_BUTTON_CLICK));
    }
}
