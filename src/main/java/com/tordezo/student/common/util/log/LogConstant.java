/*
 * Holds the fixed vocabulary for the app's cloud logs: log type codes, log file name tags, numeric
 * event ids with matching event name strings, parameter name strings, and the integer values those
 * parameters take. The class only declares public static final fields and runs no code. Java
 * copies int and String compile-time constants into the code that reads them, so a changed value
 * takes effect there only after that code is recompiled. Event ids and event names sit in two
 * separate blocks, linked only by sharing the suffix after id_ and name_. Value codes are small
 * integers that repeat across groups, so a value only has meaning next to the parameter it is sent
 * under.
 */
package com.tordezo.student.common.util.log;

/**
 * 云日志常量管理
 */
public class LogConstant {

    /**
     * 日志类型,普通
     */
    public static final int LOG_TYPE_COMMON = 0;

    /**
     * 日志类型,事件
     */
    public static final int LOG_TYPE_EVENT = 1;

    /**
     * Third log type after common 0 and event 1; the three type codes are distinct, so a check on
     * one can never match another.
     */
    public static final int LOG_TYPE_VOLUME = 2;

    /**
     * Tag string for event logs; it is a separate value from LOG_TYPE_EVENT, and nothing in this
     * class ties the int code to this string.
     */
    public static final String EVENT = "event_log";

    /**
     * Tag string for volume logs, kept apart from the int LOG_TYPE_VOLUME in the same way EVENT is
     * kept apart from LOG_TYPE_EVENT.
     */
    public static final String VOLUME_LOG = "volume_log";


    /**
     * 区分不同日志打印
     */
    public static final String FILE_SEPARATOR_TAG = "_";

    /**
     * app的一些公共信息
     */
    public static final String APP_FILE_NAME = "AppFileName";

    /**
     * app的一些公共信息
     */
    public static final String APP_EVENT_FILE_NAME = "appEventFileName";

    /**
     * agora的一些信息
     */
    public static final String AGORA_FILE_NAME = "AograFileName";



    //事件日志参数名>>>start>>>>
    public static final String PLAT_FORM = "PLAT_FORM";
    //事件种类编号-> 恒定不变>>>>
    public static final int id_client_info = 101;
    /**
     * The id_ values are grouped by topic rather than sorted. Each id_ constant has a name_
     * constant with the same suffix further down, e.g. id_http_error 102 pairs with
     * name_http_error "http_error". No two id_ values are equal, so a new event needs a number not
     * yet used anywhere in this list.
     */
    public static final int id_http_error = 102;

    /**
     * Device test ids run 211 to 213 as start, set and end, with resource download at 214 and
     * network change at 221; 215 to 220 are unused here.
     */
    public static final int id_device_test_start = 211;
    public static final int id_device_test_set = 212;
    public static final int id_device_test_end = 213;
    public static final int id_resource_download = 214;
    public static final int id_network_changed =    221;



    /**
     * Login ids 204 to 209 follow the app lifecycle ids 198 to 203 declared near the end of the
     * class, so the whole 198 to 209 range is taken.
     */
    public static final int id_user_login_start = 204;
    public static final int id_user_login_success = 205;
    public static final int id_user_login_failure = 206;
    public static final int id_user_login_cancel = 207;
    public static final int id_user_logout = 208;
    public static final int id_user_login_request = 209;



    /**
     * The room request id 321 and the other-leave id 322 break from the 231 to 239 run that
     * follows, so ids in one block need not be adjacent.
     */
    public static final int id_user_join_room_request = 321;
    public static final int id_other_leave_room = 322;
    public static final int id_user_join_room_start = 231;
    public static final int id_user_join_room_success = 232;
    public static final int id_user_join_room_failure = 233;
    public static final int id_user_exit_room = 234;
    public static final int id_agora_rtc_join_start = 235;
    public static final int id_agora_rtc_join_success = 236;
    public static final int id_agora_rtc_join_failure = 237;
    public static final int id_agora_rtc_rejoin = 238;
    public static final int id_agora_exit = 239;
    // 云托管建立连接
    public static final int id_mqtt_login_start = 240;
    /**
     * The mqtt connection ids 240 to 244 continue directly after the 23x room ids, covering start,
     * success, failure, logout and lost.
     */
    public static final int id_mqtt_login_success = 241;
    public static final int id_mqtt_login_failure = 242;
    // 云托管释放连接
    public static final int id_mqtt_logout = 243;
    public static final int id_mqtt_lost = 244;
    //  信令
    public static final int id_agora_signal_login_start = 245;
    /**
     * Signal ids 245 to 252 form one unbroken run: login start, success, failure, logout and
     * relogin, then join start, success and failure.
     */
    public static final int id_agora_signal_login_success = 246;
    public static final int id_agora_signal_login_failure = 247;
    public static final int id_agora_signal_logout = 248;
    public static final int id_agora_signal_relogin = 249;
    public static final int id_agora_signal_join_start = 250;
    public static final int id_agora_signal_join_success = 251;
    public static final int id_agora_signal_join_failure = 252;



    /**
     * Page turn 261 opens the 26x in-class range that the play, mode and per-user action ids
     * continue up to 269.
     */
    public static final int id_turn_page = 261;


    /**
     * 课中
     */
    public static final int id_play_audio = 262;
    public static final int id_play_video = 263;
    public static final int id_switch_class_mode = 264;

    /**
     * 线上用户班级信息
     */
    public static final int id_highlight_user = 265;
    public static final int id_encourage_user = 266;
    public static final int id_award_user = 267;
    public static final int id_mute_user = 268;

    /**
     * The only id between the per-user ids ending at 268 and the error ids starting at 271; 270 is
     * not used.
     */
    public static final int id_it_monitor = 269;

    /**
     * agora报错和卡顿
     */
    public static final int id_agora_rtc_error = 271;
    public static final int id_agora_signal_error = 272;
    /**
     * 音量、质量及设备资源占用
     */
    public static final int id_agora_volume = 281;
    /**
     * Ids 281 to 286 run without gaps from volume through audio and network quality to memory,
     * disk and CPU usage.
     */
    public static final int id_audio_quality = 282;
    public static final int id_network_quality = 283;
    public static final int id_memory_usage = 284;
    public static final int id_disk_usage = 285;
    public static final int id_cpu_usage = 286;


    /**
     * 课中
     */
    public static final int id_zoom_in_teacher = 341;
    public static final int id_pad_zoom_in_teacher = 342;

    /**
     * Message window and message ids take 350 to 354, leaving 343 to 349 unused after the two zoom
     * ids 341 and 342.
     */
    public static final int id_message_window_close = 350;
    public static final int id_message_window_open = 351;
    public static final int id_message_send = 352;
    public static final int id_message_receive = 353;
    public static final int id_message_reply_ok = 354;



    /**
     * 异地登录
     */
    public static final int id_change_login_mode = 410;
    /**
     * SMS login ids 411 to 413 follow the login mode change id 410 and stay apart from the other
     * login ids 204 to 209.
     */
    public static final int id_user_sms_login_start = 411;
    public static final int id_user_sms_login_success = 412;
    public static final int id_user_sms_login_failure = 413;

    /**
     * 视频 PPT 互动 云课堂,播放
     */
    public static final int id_micro_class_enter = 420;
    /**
     * Enter and leave ids alternate in pairs from 420 to 425, even for enter and odd for leave,
     * across the three preview kinds.
     */
    public static final int id_micro_class_leave = 421;
    public static final int id_video_preview_class_enter = 422;
    public static final int id_video_preview_class_leave = 423;
    public static final int id_h5_preview_class_enter = 424;
    public static final int id_h5_preview_class_leave = 425;
    //课程取消提示
    public static final int id_class_cancelled = 311;
    /**
     * 公共 H5 事件
     */
    public static final int id_common_h5_enter = 440;
    /**
     * Common H5 enter and leave use 440 and 441, the same even-enter, odd-leave pattern as 420 to
     * 425.
     */
    public static final int id_common_h5_leave = 441;
    /**
     * 首页
     */
    public static final int id_homepage_click_class_preview = 430;
    /**
     * Homepage and schedule ids take 430 to 436 in declaration order, numerically between the
     * preview ids and the common H5 ids.
     */
    public static final int id_homepage_click_class_enter = 431;
    public static final int id_homepage_click_schedule = 432;
    public static final int id_homepage_click_test_class = 433;
    public static final int id_homepage_click_refresh = 434;
    public static final int id_homepage_click_setting = 435;
    public static final int id_schedule_back_to_homepage = 436;

    /**
     * App lifecycle ids 198 to 203 are declared out of numeric order: background 198 and
     * foreground 199 come before quit 200 and launched 201.
     */
    public static final int id_app_launched     = 201;
    public static final int id_app_quit         = 200;
    public static final int id_app_background   = 198;
    public static final int id_app_foreground   = 199;
    public static final int id_app_crashed      = 202;
    public static final int id_app_slow         = 203;



    //事件种类名称-> 恒定不变>>>>
    public static final String name_client_info = "client_info";
    /**
     * Each name_ string equals its constant name without the name_ prefix, e.g.
     * name_user_join_room_request is "user_join_room_request", so an event's id and its text share
     * one suffix.
     */
    public static final String name_http_error = "http_error";
    public static final String name_user_join_room_request ="user_join_room_request";
    public static final String name_user_join_room_start = "user_join_room_start";
    public static final String name_user_join_room_success = "user_join_room_success";
    public static final String name_user_join_room_failure = "user_join_room_failure";
    public static final String name_other_leave_room = "other_leave_room";
    public static final String name_user_exit_room = "user_exit_room";
    public static final String name_agora_rtc_join_start = "agora_rtc_join_start";
    public static final String name_agora_rtc_join_success = "agora_rtc_join_success";
    public static final String name_agora_rtc_join_failure = "agora_rtc_join_failure";
    public static final String name_agora_rtc_rejoin = "agora_rtc_rejoin";
    public static final String name_agora_exit = "agora_exit";
    public static final String name_mqtt_login_start = "mqtt_login_start";
    public static final String name_mqtt_login_success = "mqtt_login_success";
    public static final String name_mqtt_login_failure = "mqtt_login_failure";
    public static final String name_mqtt_logout = "mqtt_logout";
    public static final String name_mqtt_lost = "mqtt_lost";
    public static final String name_agora_signal_login_start = "agora_signal_login_start";
    public static final String name_agora_signal_login_success = "agora_signal_login_success";
    public static final String name_agora_signal_login_failure = "agora_signal_login_failure";
    public static final String name_agora_signal_logout = "agora_signal_logout";
    public static final String name_agora_signal_relogin = "agora_signal_relogin";
    public static final String name_agora_signal_join_start = "agora_signal_join_start";
    public static final String name_agora_signal_join_success = "agora_signal_join_success";
    public static final String name_agora_signal_join_failure = "agora_signal_join_failure";
    public static final String name_turn_page = "turn_page";
    public static final String name_play_audio = "play_audio";
    public static final String name_play_video = "play_video";
    public static final String name_switch_class_mode = "switch_class_mode";


    /**
     * Names for the per-user action ids 265 to 268, declared in the same order as those ids.
     */
    public static final String name_highlight_user = "highlight_user";
    public static final String name_encourage_user = "encourage_user";
    public static final String name_award_user = "award_user";
    public static final String name_mute_user = "mute_user";

    public static final String name_it_monitor = "it_monitor";
    public static final String name_agora_rtc_error = "agora_rtc_error";
    public static final String name_agora_signal_error = "agora_signal_error";
    public static final String name_agora_volume = "agora_volume";
    public static final String name_audio_quality = "audio_quality";
    public static final String name_network_quality = "network_quality";
    public static final String name_memory_usage = "memory_usage";
    public static final String name_disk_usage = "disk_usage";
    public static final String name_cpu_usage = "cpu_usage";




    public static final String name_zoom_in_teacher = "zoom_in_teacher";
    public static final String name_pad_zoom_in_teacher = "pad_zoom_in_teacher";






    public static final String name_message_window_close = "message_window_close";
    public static final String name_message_window_open = "message_window_open";
    public static final String name_message_send = "message_send";
    public static final String name_message_receive = "message_receive";
    public static final String name_message_reply_ok = "message_reply_ok";

    /**
     * Two result codes, 2 for completed and 3 for failed. No codes 0 or 1 are declared beside
     * them, so they do not line up with the 0-based network or class mode codes.
     */
    public static final int value_completed = 2;
    public static final int value_failed    = 3;


    /**
     * Names for the device test, download and network change ids 211 to 214 and 221, declared
     * after the message names rather than beside the other early names.
     */
    public static final String name_device_test_start = "device_test_start";
    public static final String name_device_test_set = "device_test_set";
    public static final String name_device_test_end = "device_test_end";
    public static final String name_resource_download = "resource_download";
    public static final String name_network_changed = "network_changed";


    /**
     * app 生命周期事件
     */
    public static final String name_app_launched     = "app_launched";
    /**
     * Lifecycle names are listed as launched, quit, background, foreground, crashed and slow,
     * matching ids 201, 200, 198, 199, 202 and 203 in that order.
     */
    public static final String name_app_quit         = "app_quit";
    public static final String name_app_background   = "app_background";
    public static final String name_app_foreground   = "app_foreground";
    public static final String name_app_crashed      = "app_crashed";
    public static final String name_app_slow         = "app_slow";


    /**
     * 请求上课的类型
     */
    public static final String name_user_login_request = "user_login_request";
    /**
     * Pairs with id_change_login_mode 410, even though it is declared under the login request
     * heading next to the 209 name.
     */
    public static final String name_change_login_mode = "change_login_mode";
    /**
     * 登录
     */
    public static final String name_user_login_start = "user_login_start";
    public static final String name_user_login_success = "user_login_success";
    public static final String name_user_login_failure = "user_login_failure";
    public static final String name_user_login_cancel = "user_login_cancel";
    public static final String name_user_logout = "user_logout";
    /**
     * 短信登录
     */
    public static final String name_user_sms_login_start = "user_sms_login_start";
    public static final String name_user_sms_login_success = "user_sms_login_success";
    public static final String name_user_sms_login_failure = "user_sms_login_failure";
    public static final String name_class_cancelled = "class_cancelled";

    /**
     * 视频 PPT 互动 云课堂
     */
    public static final String name_micro_class_enter = "micro_class_enter";
    public static final String name_micro_class_leave = "micro_class_leave";
    public static final String name_video_preview_class_enter = "video_preview_class_enter";
    public static final String name_video_preview_class_leave = "video_preview_class_leave";

    public static final String name_h5_preview_class_enter = "h5_preview_class_enter";
    public static final String name_h5_preview_class_leave = "h5_preview_class_leave";

    /**
     * 公共 H5 事件
     */
    public static final String name_common_h5_enter = "common_h5_enter";
    public static final String name_common_h5_leave = "common_h5_leave";
    /**
     * 首页
     */
    public static final String name_homepage_click_class_preview = "homepage_click_class_preview";
    public static final String name_homepage_click_class_enter = "homepage_click_class_enter";
    public static final String name_homepage_click_schedule = "homepage_click_schedule";
    public static final String name_homepage_click_test_class = "homepage_click_test_class";
    public static final String name_homepage_click_refresh = "homepage_click_refresh";
    public static final String name_homepage_click_setting = "homepage_click_setting";
    public static final String name_schedule_back_to_homepage = "schedule_back_to_homepage";



    //参数名称-> 恒定不变>>>>
    public static final String params_APIVersion = "APIVersion";
    /**
     * Each parameter name string equals its constant name after params_, keeping the double
     * underscores of __topic__ and the mixed case of APIVersion.
     */
    public static final String params___topic__ = "__topic__";
    public static final String params_client_version = "client_version";
    public static final String params_system_version = "system_version";
    public static final String params_error = "error";
    public static final String params_url = "url";
    public static final String params_source = "source";
    public static final String params_delay = "delay";
    public static final String params_reason = "reason";

    public static final String params_uid = "uid";
    public static final String params_mid = "mid";
    public static final String params_ver = "ver";

    public static final String params_scene = "scene";
    public static final String params_mode = "mode";
    public static final String params_state = "state";
    public static final String params_room = "room";
    public static final String params_page = "page";
    public static final String params_type = "type";
    public static final String params_src = "src";
    public static final String params_agora_sig_version = "agora_sig_version";
    public static final String params_agora_rtc_version = "agora_rtc_version";

    /**
     * Separate keys for tx and rx quality, distinct from the plain quality key declared further
     * down.
     */
    public static final String params_tx_quality = "tx_quality";
    public static final String params_rx_quality = "rx_quality";
    public static final String params_operation = "operation";
    public static final String params_remark = "remark";
    public static final String params_app_usage = "app_usage";
    public static final String params_total_usage = "total_usage";

    public static final String params_data = "data";
    public static final String params_quality = "quality";
    public static final String params_lost = "lost";
    public static final String params_error_code = "error_code";
    public static final String params_user = "user";
    public static final String params_utype = "utype";
    public static final String params_file_path = "file_path";
    public static final String params_file_url = "file_url";

    /**
     * volume and total_volume are distinct keys, as are app_usage and total_usage above.
     */
    public static final String params_volume = "volume";
    public static final String params_total_volume = "total_volume";


    //以下为参数取值
    public static final int value_no_network = 0;
    /**
     * Network kind codes run 0 to 4, with no network at 0 and unknown at 4, so a code outside 0 to
     * 4 matches none of them.
     */
    public static final int value_wired_network = 1;
    public static final int value_wifi_network = 2;
    public static final int value_mobile_network = 3;
    public static final int value_unknown_network = 4;



    /**
     * HTTP error kinds start at 1, with server 1 and http 2; 0 is not defined for this group.
     */
    public static final int value_http_error_server = 1;
    public static final int value_http_error_http = 2;


    /**
     * error_code:  对应的错误编号
     */
    public static final int value_error_code_mqtt_failure = 1000;
    /**
     * The mqtt codes are 1000 and 10001, not consecutive, and the timeout code below is negative
     * at -1001, so error codes cannot be assumed positive or dense.
     */
    public static final int value_error_code_mqtt_lost = 10001;

    public static final int value_error_code_time_out = -1001;

    /**
     * Class mode codes are normal 0 and award 1.
     */
    public static final int value_class_mode_normal = 0;
    public static final int value_class_mode_award = 1;


    /**
     * Mute user codes: 0 cancels and 1 enables. They are separate from the mute target kinds 1 to
     * 3 below, which reuse 1.
     */
    public static final int value_mute_user_cancel = 0;
    public static final int value_mute_user_enable = 1;

    /**
     * Award kinds run 1 to 6, with no zero entry.
     */
    public static final int value_award_crown = 1;
    public static final int value_award_medal = 2;
    public static final int value_award_transformers = 3;
    public static final int value_award_bear = 4;
    public static final int value_award_car = 5;
    public static final int value_award_windmill = 6;

    /**
     * Mute target kinds: volume 1, video 2, brush 3.
     */
    public static final int value_mute_volume = 1;
    public static final int value_mute_video = 2;
    public static final int value_mute_brush = 3;

    /**
     * Declared as pdf, video, voice but numbered pdf 1, voice 2, video 3, so declaration order is
     * not numeric order.
     */
    public static final int value_pdf = 1;
    public static final int value_video = 3;
    public static final int value_voice = 2;




    /**
     * 视频播放状态
     */
    public static final int value_play_video_start = 1;
    /**
     * Play video states run 1 to 6, but initialize 5 and ready 6 are numbered after finish 4, so a
     * larger code does not mean a later point in playback.
     */
    public static final int value_play_video_pause = 2;
    public static final int value_play_video_continue = 3;
    public static final int value_play_video_finish = 4;
    public static final int value_play_video_initialize = 5;
    public static final int value_play_video_ready = 6;
    /**
     * value_start equals value_play_video_start at 1 but is a separate constant, so the two can
     * change independently.
     */
    public static final int value_start = 1;



    /**
     * Monitor codes 1 to 4 stand for rejoin, resolution change, message and device change.
     */
    public static final int value_monitor_rejoin_class = 1;
    public static final int value_monitor_change_resolution = 2;
    public static final int value_monitor_message = 3;
    public static final int value_monitor_change_device = 4;

    /**
     * Agora user types: student 1, teacher 2.
     */
    public static final int value_agora_type_student = 1;
    public static final int value_agora_type_teacher = 2;




}
