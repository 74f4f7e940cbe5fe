/*
 * Static shortcut returning the AliLogDataUtil.getLogDataUtil() instance, adding no logic of its
 * own.
 */
package com.tordezo.student.common.util.log;

import com.tordezo.student.common.util.log.ali.AliLogDataUtil;

/**
 * logutil公共类
 */
public class LogUtil {
    /**
     * 获取LogdataUtil的实例
     *
     * @return 实例
     */
    public static AliLogDataUtil getAliLogDataUtil() {
        return AliLogDataUtil.getLogDataUtil();
    }
}
