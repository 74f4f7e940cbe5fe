/*
 * Central local store for the signed-in user, split across two backends. The user profile and the
 * ad image info are turned into JSON with fastjson and kept as KeyValueDao rows. The token, the
 * video-channel flag and other simple values live in the "user" SharedPreferences file.
 * getInstance lazily builds the singleton from the application context, and the static getUid
 * reads the stored profile through it. logout calls Unicorn.logout, clears the GrowingIO user id,
 * removes stored cookies and posts a "logout" notification.
 */
package com.tordezo.student.project.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.tordezo.student.MyApplication;
import com.tordezo.student.Notification.NotificationCenter;
import com.tordezo.student.Notification.NotificationName;
import com.tordezo.student.project.entity.UserInfo;
import com.tordezo.student.project.retrofit.OkHttpCookieStore;
import com.tordezo.student.project.retrofit.pojo.ADImagePOJO;
import com.alibaba.fastjson.JSON;
import com.growingio.android.sdk.collection.GrowingIO;
import com.qiyukf.unicorn.api.Unicorn;

public class LocalUserInfo {

    private static LocalUserInfo mInstance;

    /**
     * KEY_USER_INFO and KEY_AD_IMAGE_INFO address KeyValueDao rows, while KEY_TOKEN and
     * KEY_VIDEO_CHANNEL address SharedPreferences entries.
     */
    public static String KEY_TOKEN = "key_token";
    public static String KEY_USER_INFO = "key_user_info";
    public static String KEY_BREAK_VERSION = "key_update";
    public static String KEY_LAST_VERSION = "key_last_version";
    public static String KEY_USE_APP_TIME_LEN = "key_use_app_time_len";
    public static String KEY_VIDEO_CHANNEL = "key_video_channel";
    public static String KEY_AD_IMAGE_INFO = "key_ad_image_info";

    private SharedPreferences mSharedPreferences;

    private LocalUserInfo(Context c) {
        // Every typed saveValue and get method below reads or writes this "user" preferences file.
        mSharedPreferences = c.getSharedPreferences("user", Context.MODE_MULTI_PROCESS | Context.MODE_MULTI_PROCESS);
    }

    public static LocalUserInfo getInstance() {
        if (mInstance == null) {
            mInstance = new LocalUserInfo(MyApplication.getContext());
        }
        return mInstance;
    }

    /**
     * getUserInfo parses JSON on each call, so the stored profile is parsed twice here; the result
     * is null when no profile is saved.
     */
    public static String getUid() {
        if (getInstance().getUserInfo() != null)
            return getInstance().getUserInfo().id;
        return null;
    }


    public void saveUser(UserInfo userInfo) {
        resert();
        // Stored as JSON under KEY_USER_INFO, replacing any previous profile.
        KeyValueDao.getInstance().save(KEY_USER_INFO, JSON.toJSONString(userInfo));


    }


    private void resert() {
    }


    public UserInfo getUserInfo() {
        String json = KeyValueDao.getInstance().getValue(KEY_USER_INFO);
        // fastjson returns null for null text, so this is null when no profile was ever saved or
        // its value was cleared.
        return JSON.parseObject(json, UserInfo.class);
    }


    public void saveToken(String token) {
        // The token goes to SharedPreferences, unlike the profile.
        saveValue(KEY_TOKEN, token);
    }

    public String getToken() {
        return getStringValue(KEY_TOKEN);
    }

    public boolean isTxVideoChannel() {
        // False until setTXVideoChannel has stored a value.
        return getBooleanValue(KEY_VIDEO_CHANNEL,false);
    }




    public void setTXVideoChannel(boolean istx) {
        saveValue(KEY_VIDEO_CHANNEL,istx);
    }


    public void setKeyAdImageInfo(ADImagePOJO.PicInfo picInfo){
        String picinfo = JSON.toJSONString(picInfo);
        // Stored as JSON in KeyValueDao, like the profile.
        KeyValueDao.getInstance().save(KEY_AD_IMAGE_INFO,picinfo);
    }

    public ADImagePOJO.PicInfo getKeyAdImageInfo(){
        String picinfo = KeyValueDao.getInstance().getValue(KEY_AD_IMAGE_INFO);
        return JSON.parseObject(picinfo,ADImagePOJO.PicInfo.class);
    }



    public void saveValue(String key, String value) {
        // apply() writes to disk asynchronously, but getters see the new value at once.
        mSharedPreferences.edit().putString(key, value).apply();
    }

    public void saveValue(String key, int value) {
        mSharedPreferences.edit().putInt(key, value).apply();
    }

    public void saveValue(String key, boolean value) {
        mSharedPreferences.edit().putBoolean(key, value).apply();
    }

    public void saveValue(String key, long value) {
        mSharedPreferences.edit().putLong(key, value).apply();
    }

    public String getStringValue(String key) {
        // The defaults are null for strings and 0 for ints.
        return mSharedPreferences.getString(key, null);
    }

    public int getIntValue(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public boolean getBooleanValue(String key,boolean defaultValue) {
        return mSharedPreferences.getBoolean(key, defaultValue);
    }


    private void deleteFile() {
        mSharedPreferences.edit().clear().apply();

    }


    /**
     * SDK sessions and cookies are cleared before the logout notification is posted, so observers
     * see the cleared state.
     */
    public void logout() {
        resert();
        Unicorn.logout();
        GrowingIO.getInstance().clearUserId();
        // A new store over the application context is built only to remove all cookies.
        OkHttpCookieStore cookieStore = new OkHttpCookieStore(MyApplication.getContext());
        cookieStore.removeAll();
        NotificationCenter.defaultCenter().post(NotificationName.name("logout"));
    }
}
