/*
 * Defines the event object carried on the RxBus streams and the integer constants that label it.
 * Each event holds a type, which subscribers filter on, a code, which says what happened, and an
 * untyped payload. The EventType and EventCode annotations have source retention, so they only let
 * lint check that call sites pass a listed constant, and at run time any int is accepted. Codes
 * are grouped into numeric ranges by feature, and every code in the EventCode list has a distinct
 * value, so a new code must take an unused number.
 */
package com.tordezo.student.common.rxjava;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Events<T> {


    /**
     * Lint-only marker for the type argument of RxBus.send and RxBus.subscribe; a subscriber
     * receives only events whose type equals the one it subscribed with.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({TYPE_MESSAGE, TYPE_VIEW, TYPE_STATUS, TYPE_VIDEO, TYPE_H5_MESSAGE})
    public @interface EventType {
    }

    public static final int TYPE_MESSAGE = 1; //信息
    public static final int TYPE_VIEW = 2; //视图
    public static final int TYPE_STATUS = 3; //状态
    public static final int TYPE_VIDEO = 4;//音视频操作相关
    public static final int TYPE_H5_MESSAGE = 5;//h5端消息发送
    public static final int TYPE_VIDEO_OPERATION = 503;

    /**
     * Lint-only marker for event codes; a constant must appear in this list for IDE checks to
     * accept it at RxBus.send and RxBus.debounceSend.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({CODE_TEACHER_COLLECTED_STATUS,
            CODE_VIDEO_LOGIN_SUCCESS, CODE_VIDEO_INIT, CODE_JOINING_CHANNEL,
            CODE_JOIN_CHANNEL_SUCCESS, CODE_USER_MUTE_VIDEO, CODE_USER_JOINED,
            CODE_USER_LEAVE, CODE_SWITCH_XML,
            CODE_CLOSE_KEYBOARD, CODE_EXSIT, CODE_JOIN_CHANNEL_FAILED,
            CODE_DISCONNECTED, CODE_SCREEN_SWITCH, CODE_SDK_DISCONNECT,
            CODE_SDK_RECOVERY, rtcChangedResult, CODE_UPDATE_SDK, CODE_CANCEL_CLASS,
            CODE_DOWNLOAD_PROGRESS, CODE_LOGOUT, CODE_NETWORK_CHANGED, CODE_CLICK_ENTER_CLASS,
            CODE_KEY_HOME, CODE_KEY_TRANSLATE, CLASS_FUNCLASS_CONTROL,
            CODE_UPDATE_UI_AVATAR, CODE_UPDATE_UI_NICKNAME, CODE_UPDATE_UI_QQ,
            CODE_UPDATE_UI_SKYPE, CODE_UPDATE_UI_SCHOOL,
            CODE_INVITE_CLASS, CODE_MESSAGE_REV, CODE_JOIN_CHANNEL,
            CODE_ENTER_CLASS, CODE_EXIT_CLASS, CODE_VIDEO_OPERATION,
            CODE_WHITEBOARD_DRAW_LINE, CODE_WHITEBOARD_TEXT,
            CODE_WHITEBOARD_ERASURE, CODE_WHITEBOARD_TURN_PAGE,
            CODE_FUNCTION_CONTROL, CODE_INCENTIVE_MEASURES,
            CODE_HIGH_LIGHT_PERSON, CODE_SEND_SYS_MSG, CODE_REFRESH_APP,
            CODE_CLASS_MODE, CODE_AWARDS_MODE, CODE_DRAW_REVERT,
            CODE_CHANGE_CLASS, CODE_COUNT_DOWN, CODE_COUNT_DOWN_CANCLE, CODE_DRAW_LINE_MODE,
            CODE_REFRESH, CODE_DRAW_CHANGED, CODE_CHAT_INIT, CODE_CLASS_MATERIAL_TYPE,
            CODE_H5_MATERIAL_DOWNLOAD_PROGRESS, CODE_H5_MESSAGE,
            CODE_AWARDS_INIT, CODE_PLAYBACK_INIT, CODE_PLAYBACK_EXIST,
            CODE_PLAYBACK_START, CODE_PLAYBACK_PAUSE, CODE_PLAYBACK_SEEKTO, CODE_PLAYBACK_SECOND_VIDOE,
            CODE_PLAYBACK_UPDATE})
    public @interface EventCode {
    }

    public static final int CODE_TEACHER_COLLECTED_STATUS = 10000; //老师状态-收藏状态

    /**
     * 音视频操作相关
     */
    public static final int CODE_VIDEO_LOGIN_SUCCESS = 400;//rtm登录成功
    public static final int CODE_VIDEO_INIT = 401;//初始化
    public static final int CODE_JOINING_CHANNEL = 402;//正在加入频道
    public static final int CODE_JOIN_CHANNEL_SUCCESS = 403;
    public static final int CODE_USER_MUTE_VIDEO = 404;//关闭/开启摄像头
    public static final int CODE_USER_JOINED = 405;// 用户进入房间
    public static final int CODE_USER_LEAVE = 406;// 用户离开房间
    public static final int CODE_SWITCH_XML = 407;// 点击小屏幕切换全屏
    public static final int CODE_CLOSE_KEYBOARD = 408;//关闭数字锁键盘
    public static final int CODE_EXSIT = 409;//助教退出教室
    public static final int CODE_JOIN_CHANNEL_FAILED = 410;//加入房间失败
    public static final int CODE_CHAT_INIT = 411;//聊天初始化
    public static final int CODE_DISCONNECTED = 412;
    public static final int CODE_SCREEN_SWITCH = 413;
    public static final int CODE_SDK_DISCONNECT = 414;// SDK断开链接
    public static final int CODE_SDK_RECOVERY = 415;//重连成功

    public static final int CODE_UPDATE_SDK = 682;//强制更新SDK
    public static final int CODE_CANCEL_CLASS = 684;
    public static final int CODE_DOWNLOAD_PROGRESS = 302;//课件下载
    public static final int CODE_NETWORK_CHANGED = 303;//网络变化
    public static final int CODE_CLICK_ENTER_CLASS = 304;//点击按钮发起进入课堂请求
    public static final int CODE_KEY_HOME = 305;//home键
    public static final int CODE_KEY_TRANSLATE = 306;//点击翻译

    public static final int CODE_LOGOUT = 301;//退出登录

    public static final int CLASS_FUNCLASS_CONTROL = 502;//功能按钮控制

    public static final int CODE_UPDATE_UI_AVATAR = 600;
    public static final int CODE_UPDATE_UI_NICKNAME = 601;
    public static final int CODE_UPDATE_UI_QQ = 602;
    public static final int CODE_UPDATE_UI_SKYPE = 603;
    public static final int CODE_UPDATE_UI_SCHOOL = 604;

    /**
     * 直播课相关
     */
    public static final int CODE_INVITE_CLASS = 100;//邀请上课
    public static final int CODE_MESSAGE_REV = 101;//RTM 消息接收
    public static final int CODE_JOIN_CHANNEL = 102;//加入频道
    public static final int CODE_ENTER_CLASS = 103;//进入频道(用户评价完毕)
    public static final int CODE_EXIT_CLASS = 104;//退出频道
    public static final int CODE_VIDEO_OPERATION = 105;//点击按钮上下麦
    public static final int CODE_WHITEBOARD_DRAW_LINE = 106; //个人白板画线
    public static final int CODE_WHITEBOARD_TEXT = 107;//白板文字
    public static final int CODE_WHITEBOARD_ERASURE = 108; //个人白板橡皮擦
    public static final int CODE_WHITEBOARD_TURN_PAGE = 109; //ux前进或后退一页
    public static final int CODE_FUNCTION_CONTROL = 110; //功能按钮控制
    public static final int CODE_INCENTIVE_MEASURES = 111; //激励控制
    public static final int CODE_HIGH_LIGHT_PERSON = 112;//加油模式,跟谁说
    public static final int CODE_SEND_SYS_MSG = 113;//发送系统消息-告诉老师给谁爆灯了,语音
    public static final int CODE_REFRESH_APP = 114;//刷新APP
    public static final int CODE_CLASS_MODE = 115;//皮肤切换(激励模式)
    public static final int CODE_AWARDS_MODE = 116;//控制奖杯
    public static final int CODE_DRAW_REVERT = 117;//还原画布
    public static final int CODE_CHANGE_CLASS = 118;//切换音视频
    public static final int CODE_COUNT_DOWN = 119;//开启倒计时
    public static final int CODE_COUNT_DOWN_CANCLE = 120;//取消倒计时
    public static final int CODE_DRAW_LINE_MODE = 201;//画笔颜色样式背景更新
    public static final int CODE_REFRESH = 202;//清屏清除全部内容
    /**
     * Values here are not in declaration order: CODE_DRAW_CHANGED is 204 while CODE_AWARDS_INIT is
     * 203, so check by value, not position, when choosing a new number.
     */
    public static final int CODE_DRAW_CHANGED = 204;//白板模式切换
    public static final int CODE_AWARDS_INIT = 203;
    public static final int CODE_PLAYBACK_INIT = 510;//初始化成功
    public static final int CODE_PLAYBACK_EXIST = 511;
    public static final int CODE_PLAYBACK_START = 512;//开始播放
    public static final int CODE_PLAYBACK_PAUSE = 513;//暂停播放
    public static final int CODE_PLAYBACK_SEEKTO = 514;// 拖动seekto
    public static final int CODE_PLAYBACK_SECOND_VIDOE = 515;// 开启第二路视频
    public static final int CODE_PLAYBACK_UPDATE = 516;//更新播放到哪了（用于p端ute和换肤）

    public static final int CODE_CLASS_MATERIAL_TYPE = 797;//功能按钮课堂资料操作
    public static final int CODE_H5_MATERIAL_DOWNLOAD_PROGRESS = 798;//h5课件下载
    public static final int CODE_H5_MESSAGE = 799;//h5消息

    /**
     * Takes 683, between CODE_UPDATE_SDK (682) and CODE_CANCEL_CLASS (684), although it is
     * declared apart from them.
     */
    public static final int rtcChangedResult = 683;//课堂切换判断

    /**
     * Set by RxBus.send and RxBus.debounceSend; setContent leaves it at 0, which matches no code
     * constant.
     */
    public int code;
    /**
     * Payload of any kind; readers cast it through getContent, so sender and receiver must agree
     * on its class for each code.
     */
    public T content;
    /**
     * Routing key compared with the subscribed type in RxBus; events from debounceSend and
     * setContent keep the default 0, which no TYPE_ constant uses, so a type subscriber never sees
     * them.
     */
    public int type;


    /**
     * 给出消息主体
     */
    public static <O> Events<O> setContent(O content) {
        // Only the payload is set, so type and code stay 0 until the caller assigns them; nothing
        // is published here.
        Events<O> msgbody = new Events<O>();
        msgbody.content = content;
        return msgbody;
    }

    /**
     * Returns the payload cast to whatever type the caller's assignment expects; the cast is
     * unchecked, so a wrong type surfaces as ClassCastException at the caller rather than here. A
     * null payload returns null.
     */
    public <T> T getContent() {
        return (T) content;
    }
}
