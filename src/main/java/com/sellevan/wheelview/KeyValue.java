package com.sellevan.wheelview;

/**
 * One wheel entry: a key handed back to the caller and the text shown on the wheel. The key is an
 * Integer or a Long, as the caller passed it; callers cast getKey() back to int or long.
 */
public class KeyValue {
    private final Object key;
    private final String value;

    public KeyValue(Object key, String value) {
        this.key = key;
        this.value = value;
    }

    public Object getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
