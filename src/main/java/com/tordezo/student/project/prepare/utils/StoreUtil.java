package com.tordezo.student.project.prepare.utils;

import android.content.Context;

import com.tordezo.student.project.prepare.base.utils.ConfigUtil;

/**
 * Small values of the prepare module kept in the preferences file "StoreUtil".
 */
public class StoreUtil extends ConfigUtil {

    public StoreUtil(Context context) {
        super(context, "StoreUtil");
    }
}
