/*
 * Shared constants: integer codes for network quality (0 to 3) and login type, grouped inside
 * annotation types, plus two mutable static switches for downloading without Wi-Fi.
 */
package com.tordezo.student.project.prepare.base.config;

/**
 * 通用常量
 */
public class CommonConfig {

    public @interface NetworkQuality{
        int NICE = 0;
        int NORMAL = 1;
        int BAD = 2;
        int AWFUL = 3;
    }

    public static boolean isWithoutWifiDownload;//无wifi环境下是否可以下载
    public static boolean isShowWithoutWifiDialog;//无wifi环境下弹框提醒


    public @interface LoginType {

        //密码登录
        int TYPE_PWD = 0;
        //验证码登录
        int TYPE_VERIFY_CODE = 1;

    }

}
