package com.tordezo.student.project.prepare.base.userdeta;

import android.content.Context;

import com.loopj.android.http.PersistentCookieStore;

/**
 * The cookie store of the old HTTP client: one PersistentCookieStore, which keeps the cookies in
 * the app's preferences across runs.
 */
public class CookieStore {

    private static PersistentCookieStore cookieStore;

    public static synchronized org.apache.http.client.CookieStore getCookieStore(Context context) {
        if (cookieStore == null) {
            cookieStore = new PersistentCookieStore(context.getApplicationContext());
        }
        return cookieStore;
    }
}
