/*
 * Extends RequestParams so that every put also copies the pair into paramMap, and toString prints
 * that copy instead. Values whose key contains any string from the static ignore list are masked
 * in the copy, while the request itself still receives the real value.
 */
package com.tordezo.student.project.prepare.base.http;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public class LogRequestParams extends RequestParams {
    /**
     * Static, so entries apply to every instance; pairs stored before an entry was added keep
     * their plain value.
     */
    static private ArrayList<String> ignoreList = new ArrayList<>();
    /**
     * Only the four put overloads here write to this map.
     */
    HashMap<String, Object> paramMap = new HashMap<>();

    public static void addIgnoreString(String string) {
        ignoreList.add(string);
    }

    public static void addIgnoreStringList(Collection<String> collection) {
        ignoreList.addAll(collection);
    }

    @Override
    public void put(String key, String value) {
        putInMap(key, value);
        super.put(key, value);
    }

    @Override
    public void put(String key, int value) {
        putInMap(key, value);
        super.put(key, value);
    }

    @Override
    public void put(String key, long value) {
        putInMap(key, value);
        super.put(key, value);
    }

    @Override
    public void put(String key, Object value) {
        putInMap(key, value);
        super.put(key, value);
    }

    // 敏感参数在日志用的副本中以占位文字代替
    private void putInMap(String key, Object value) {
        if (contains(key, ignoreList)) {
            paramMap.put(key, "Sensitive character");
            return;
        }
        paramMap.put(key, value);
    }

    private boolean contains(String key, ArrayList<String> ignoreList) {
        // Only the key is lowercased, so an entry "token" masks "userToken", while an entry
        // "Token" can never match.
        for (String str : ignoreList) {
            if (key.toLowerCase().toLowerCase().contains(str))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        return paramMap.toString();
    }
}
