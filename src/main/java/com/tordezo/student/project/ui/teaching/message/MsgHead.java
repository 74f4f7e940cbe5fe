/*
 * Base header that the message classes extend. Each new instance takes the current class id and
 * the local user id as sender, defaults to student userType and gets a fresh random UUID. Its type
 * stays -1 until a subclass constructor sets one of the codes below. Subclasses add a data
 * payload; those without a constructor keep type -1.
 */
package com.tordezo.student.project.ui.teaching.message;

import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;

import java.io.Serializable;
import java.util.UUID;

/**
 * @desc 消息基类
 */
public class MsgHead implements Serializable {

    /**
     * Codes 1 and 2 separate received text from received image; MsgChatText.isImg relies on the
     * value 2.
     */
    public static final int TYPE_MESSAGE_REV = 1;//收到文字消息
    public static final int TYPE_IMG_REV = 2;//收到图片消息


    public static final int TYPE_ENTER_CLASS = 103;//进入班级
    public static final int TYPE_EXIT_CLASS = 104;//退出班级
    public static final int TYPE_CHANGE_CLASS = 107;//更换老师
    public static final int TYPE_CANCEL_CLASS = 684;//取消上课
    public static final int TYPE_INVITE_CLASS = 102;//邀请上课
    public static final int TYPE_WHITEBOARD_DRAW_LINE = 300;//互动白板作画
    public static final int TYPE_WHITEBOARD_TURN_PAGE = 301;//翻页
    public static final int TYPE_WHITEBOARD_ERASURE = 303;//擦除
    public static final int TYPE_WHITEBOARD_TEXT = 304;//输入文字
    public static final int TYPE_WHITEBOARD_REVERT = 305;//撤回
    public static final int TYPE_FUNCTION_CONTROL = 402;//学生功能设置
    public static final int TYPE_INCENTIVE_MEASURES = 403;// 激励措施
    public static final int TYPE_COUNT_DOWN = 411;//倒计时文字
    public static final int TYPE_COUNT_DOWN_CANCLE = 412;//取消倒计时
    public static final int TYPE_AWARDS_MODE = 405;//颁奖
    public static final int TYPE_HIGH_LIGHT_PERSON = 404;//学生高亮
    public static final int TYPE_CLASS_MODE = 410;//授课模式切换
    public static final int TYPE_SWITCH_SCREEN = 413;
    /**
     * All codes in this list are distinct, so one type value matches exactly one constant.
     */
    public static final int TYPE_MQTT_HEART_BEAT = 631;//mqtt 心跳包定义
    public static final int TYPE_CLASS_MATERIAL_TYPE = 685;//预加载下一堂课 pdf 消息
    public static final int CODE_UPDATE_SDK = 682;// 更新音视频sdk
    public static final int rtcChangedResult = 683;// 返回修改结果
    public static final int TYPE_APPLY_CLASS = 101;// 申请上课
    public static final int TYPE_JOIN_CHANNEL = 111;// 老师连了频道
    public static final int TYPE_H5_EVENT_ANIMATION_CLASS = 702;//h5 执行动画
    public static final int TYPE_VIDEO_OPERATION = 503;//视频操作
    public static final int TYPE_REFRESH_APP = 602;//升级app消息
    public static final int CLASS_FUNCLASS_CONTROL = 502;//课堂功能控制
    public static final int TYPE_SEND_SYS_MSG = 601;//发送系统消息

    /**
     * classId and sender are read from shared state at construction. A message built before those
     * are set keeps the values read then, and later changes do not update it.
     */
    public String classId = ClassInfo.classId;

    public int type = -1;

    public String sender = LocalUserInfo.getUid();

    /**
     * Defaults to "1", the student value, for messages built here.
     */
    public String userType = "1"; //1:student //3:服务器  //4:教务老师

    /**
     * A new random UUID per instance, so two messages never share one unless it is overwritten.
     */
    public String uuid = UUID.randomUUID().toString();

    public MsgHead() {

    }
}
