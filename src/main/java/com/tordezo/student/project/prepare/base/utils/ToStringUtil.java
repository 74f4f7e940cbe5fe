/*
 * Builds debug strings from lists, iterables and maps by calling toString on each element, key and
 * value.
 */
package com.tordezo.student.project.prepare.base.utils;

import java.util.List;
import java.util.Map;

public class ToStringUtil {
    public static <T> String listToString(List<T> list) {
        // A null list or iterable gives an empty string, while a null map gives "null".
        if (list == null) return "";

        StringBuilder sb = new StringBuilder();
        // A list of "a" and "b" gives "size:2, a,b,", with a trailing comma after the last
        // element.
        sb.append("size:" + list.size() + ", ");
        for (T t : list) {
            sb.append(t.toString());
            sb.append(",");
        }
        return sb.toString();
    }

    public static <T extends Iterable> String collectionToString(T iterable) {
        if (iterable == null) return "";

        StringBuilder sb = new StringBuilder();
        for (Object obj : iterable) {
            sb.append(obj.toString());
            sb.append(',');
        }
        return sb.toString();
    }

    public static <T1, T2> String mapToString(Map<T1, T2> map) {
        if (map == null) return "null";

        StringBuilder sb = new StringBuilder();
        sb.append("[");
        for (Map.Entry<T1, T2> entry : map.entrySet()) {
            T1 key = entry.getKey();
            T2 value = entry.getValue();
            // A map with key "x" and value 1 gives "['x':1,]".
            sb.append("'" + key.toString() + "':" + value.toString() + ",");
        }
        sb.append("]");

        return sb.toString();
    }
}
