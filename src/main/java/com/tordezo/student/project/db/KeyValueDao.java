/*
 * Singleton string key-value store backed by LitePal KeyValue rows; each call looks up one row per
 * key with findFirst.
 */
package com.tordezo.student.project.db;

import com.tordezo.student.project.entity.KeyValue;

import org.litepal.crud.DataSupport;

public class KeyValueDao {


    private static KeyValueDao instance;

    private KeyValueDao() {
    }

    public static KeyValueDao getInstance() {
        if (instance == null)
            instance = new KeyValueDao();
        return instance;
    }


    /**
     * Upserts: it reuses the first row with this key or creates one, so repeated saves update it
     * rather than adding rows.
     */
    public void save(String key, String value) {
        KeyValue kv = DataSupport.where("key = ?", key).findFirst(KeyValue.class);
        if (kv == null) {
            kv = new KeyValue();
            kv.key = key;
        }
        kv.value = value;
        kv.save();
    }

    /**
     * Returns null both for an unknown key and for one cleared by delValue.
     */
    public String getValue(String key) {
        KeyValue kv = DataSupport.where("key = ?", key).findFirst(KeyValue.class);
        if (kv != null)
            return kv.value;
        return null;
    }

    /**
     * Clears the value but keeps the row, so a later save updates that same row.
     */
    public void delValue(String key) {
        KeyValue kv = DataSupport.where("key = ?", key).findFirst(KeyValue.class);
        if (kv != null) {
            kv.value = null;
            kv.save();
        }

    }
}
