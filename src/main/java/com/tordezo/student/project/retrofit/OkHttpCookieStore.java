/*
 * Keeps OkHttp cookies in a private SharedPreferences file so they survive a restart, one entry
 * per cookie name whose value is the site root URL, a newline, then the cookie's text. Each load
 * re-parses every entry, drops those that fail to parse or have expired, and returns the rest;
 * requests get only the ones matching their URL.
 */
package com.tordezo.student.project.retrofit;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The session cookies, each with the address that set it, kept in SharedPreferences so that a session outlives the process.
 */
public class OkHttpCookieStore implements CookieJar {

    private static final String PREFS = "cookies";
    private static final String PHP_SESSION_ID = "PHPSESSID";

    private final SharedPreferences prefs;

    public OkHttpCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            editor.putString(cookie.name(), url.resolve("/") + "\n" + cookie);
        }
        editor.apply();
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        for (Cookie cookie : getCookie()) {
            if (cookie.matches(url)) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    /** The stored cookies that have not expired. */
    public List<Cookie> getCookie() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            // The limit of 2 splits at the first newline only, giving the root URL and the cookie
            // text.
            String[] urlAndCookie = String.valueOf(entry.getValue()).split("\n", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get(urlAndCookie[0]), urlAndCookie[1]);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    public String getPhpSessionId() {
        for (Cookie cookie : getCookie()) {
            if (PHP_SESSION_ID.equals(cookie.name())) {
                return cookie.value();
            }
        }
        // An empty string means no live PHPSESSID cookie is stored.
        return "";
    }

    public void removeAll() {
        prefs.edit().clear().apply();
    }
}
