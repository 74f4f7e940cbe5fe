/*
 * Static wrapper around one private SharedPreferences file, opened by init, which must run before
 * any other method because all of them use the shared field. Strings, ints and booleans are stored
 * directly. Objects are Java-serialized, Base64-encoded and stored as strings, then read back by
 * reversing those steps and checking the exact class. Writes use apply, except remove, which uses
 * commit.
 */
package com.tordezo.student.project.prepare.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.growingio.android.sdk.utils.LogUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SharedPrefencesUtil {
    private static final String TAG = SharedPrefencesUtil.class.getName();

    /**
     * SharedPreferences中默认版本号的key
     */
    public static final String VERSION_CODE = "versionCode";

    private static final String DEFAULT_NAME = "ABC360";

    /**
     * Null until init, so any call made before it throws NullPointerException.
     */
    private static SharedPreferences preferences;

    public static void init(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 把String类型的保存到SharedPreferences中
     *
     * @param key
     * @param value
     */
    public static void putString(String key, String value) {
        // apply updates memory at once and the disk in the background, so a read right after this
        // sees the new value.
        preferences.edit().putString(key, value).apply();
    }

    public static String getString(String key) {
        // A missing key gives "".
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public static int getInt(String key) {
        // A missing key gives -1, so a stored -1 cannot be told apart from an absent key.
        return preferences.getInt(key, -1);
    }

    public static void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    /**
     * 将指定key的值从SharedPreferences中移除。
     * 如果 SharedPreferences中没有指定的key，则用LogUtil.e打印错误日志
     *
     * @param key
     */
    public static void remove(String key) {
        // A missing key is only logged; the removal still runs.
        if (!preferences.contains(key)) {
            LogUtil.e(TAG, "remove failed,the key is not in preferences,key=" + key);
        }
        // commit writes synchronously and blocks the calling thread until the file is saved.
        preferences.edit().remove(key).commit();
    }

    /**
     * 保存对象
     * 对可序列化的对象进行存储
     *
     * @param object 可序列化对象
     */
    public static <T extends Serializable> void saveObject(String key, T object) {
        LogUtil.d(TAG, "saveObject ,key=" + key + ",object=" + object);
        long costtime = System.currentTimeMillis();
        // Always true for a non-null argument given the bound on T; a null object fails this check
        // and takes the else branch.
        if (object instanceof Serializable) {
            ByteArrayOutputStream baos;
            ObjectOutputStream oos;
            try {
                baos = new ByteArrayOutputStream();
                oos = new ObjectOutputStream(baos);
                // If any object in the graph is not serializable, writeObject throws; the catch
                // below logs it and nothing is stored.
                oos.writeObject(object);
                // 将对象放到OutputStream中
                // 将对象转换成byte数组，并将其进行base64编码
                String oAuth_Base64 = new String(android.util.Base64.encodeToString(
                        baos.toByteArray(), android.util.Base64.DEFAULT));
                // 将base64编码后的字符串通过SharedPreference保存
                preferences.edit().putString(key, oAuth_Base64).apply();
                baos.close();
                oos.close();
            } catch (Exception e) {
                LogUtil.e(TAG, "saveObject error:" + e.getMessage());
            }
        } else {
            LogUtil.e(TAG, "saveObject cannot save object which not Serialized");
        }
        long costtime1 = System.currentTimeMillis();
        // The logged time covers serializing, encoding and queuing the write, not the disk write
        // that apply defers.
        LogUtil.d(TAG, "saveObject costtime:" + (costtime1 - costtime));
    }


    /**
     * 读取对象
     * 对可序列化的对象进行读取
     *
     * @return 可序列化对象
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String key, Class<T> clazz) {
        LogUtil.d(TAG, "getObject key=" + key + ",clazz=" + clazz);
        long costtime = System.currentTimeMillis();
        ObjectInputStream ois = null;
        try {
            // An absent key returns null without decoding anything.
            if (preferences.contains(key)) {
                String oAuth_Base64 = preferences.getString(key, "");
                // A stored empty string also gives null.
                if (TextUtils.isEmpty(oAuth_Base64)) {
                    LogUtil.e(TAG, "the value of the key given in preferences is empty,key="
                            + key);
                    return null;
                }
                /** 读取字节 */
                byte[] base64 = android.util.Base64.decode(oAuth_Base64.getBytes(),
                        android.util.Base64.DEFAULT);
                /** 封装到字节流 */
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                /** 再次封装 */
                ois = new ObjectInputStream(bais);
                /** 读取对象 */
                Object object = ois.readObject();
                bais.close();
                ois.close();
                long costtime1 = System.currentTimeMillis();
                LogUtil.d(TAG, "getObject costtime:" + (costtime1 - costtime));
                // Exact class comparison, so an object stored as a subclass of clazz is rejected
                // and null is returned.
                if (object.getClass() == clazz) {
                    return (T) object;
                } else {
                    LogUtil.e(TAG, "getObject failed,the object fount are not match the class type clazz=" + clazz);
                    return null;
                }
            } else {
                LogUtil.e(TAG, "getObject failed,the key given are not found,key=" + key);
                return null;
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "getObject error:" + e.getMessage());
            return null;
        }
    }
}
