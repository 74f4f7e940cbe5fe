package com.tordezo.student.project.retrofit;

import com.tordezo.student.Constant;

/**
 * Retrofit for the log-tracking service (ApiStores3). Where it is reached is a setting
 * ("log.url"); by default the app's own server takes the records.
 */
public class ApiClient3 {

    public static retrofit2.Retrofit retrofit() {
        return ApiClient.retrofit(System.getProperty("log.url", Constant.getServerUrl() + "log/"));
    }
}
