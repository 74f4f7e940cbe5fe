/*
 * A key and value pair stored as a LitePal table row.
 */
package com.tordezo.student.project.entity;

import org.litepal.crud.DataSupport;

public class KeyValue extends DataSupport {
    public String key;
    public String value;
}
