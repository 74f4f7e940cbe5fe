/*
 * Handles the savePhoto route: doAction takes no action and returns null, so parseScheme stores
 * nothing for it.
 */
package com.tordezo.student.common.jsnavtive;

import com.tordezo.student.project.base.BaseActivity;

import java.util.HashMap;

/**
 *  描述: 保存图片的策略，当前不做处理
 */
public class SavePhotoStrategy implements JsCallNativeStrategy {
    private BaseActivity mActivity;

    public SavePhotoStrategy(BaseActivity activity){
        this.mActivity = activity;
    }

    @Override
    public Object doAction(HashMap<String, String> params) {
        return null;
    }
}
