/*
 * Builds outgoing classroom messages and serializes them to JSON strings with fastjson. init
 * stores the class id in the singleton, and the builders stamp that id into their messages, so
 * init has to run first or the class id stays null. Most builders create a fresh message object,
 * fill its data fields and serialize it. drawLineMsg instead changes the object it is given.
 * enterClassMsg attaches a capability list from createCompatibleData, and getMsgDesc maps a few
 * type codes to label strings.
 */
package com.tordezo.student.project.im;

import com.tordezo.student.Constant;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.prepare.base.utils.DeviceUtil;
import com.tordezo.student.project.prepare.utils.AppInfosUtil;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.teaching.message.MsgClassMaterialType;
import com.tordezo.student.project.ui.teaching.message.MsgEnterClass;
import com.tordezo.student.project.ui.teaching.message.MsgExitClass;
import com.tordezo.student.project.ui.teaching.message.MsgH5AnimationEvent;
import com.tordezo.student.project.ui.teaching.message.MsgMqttHeartBeat;
import com.tordezo.student.project.ui.teaching.message.MsgRevertLine;
import com.tordezo.student.project.ui.teaching.message.MsgSucChangeRtc;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardErasure;
import com.tordezo.student.project.ui.teaching.message.msgManager.RTCBaseVideoManger;
import com.alibaba.fastjson.JSON;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MsgFactory {
    /**
     * Created lazily on first getInstance call, with no locking.
     */
    private static MsgFactory instance;
    private String classId;
    private String teacherId;

    private MsgFactory() {
    }

    public static MsgFactory getInstance() {
        if (instance == null) {
            instance = new MsgFactory();
        }
        return instance;
    }

    /**
     * Calling init again replaces the stored ids, and every later builder uses the new class id.
     */
    public void init(String classId, String teacherId) {
        Logger.d("MsgFactory init");
        this.classId = classId;
        this.teacherId = teacherId;
    }

    //文本聊天
    public String textMsg(String text) {
        MsgChatText msgChatText = new MsgChatText();
        msgChatText.data.classid = classId;
        msgChatText.data.content = text;
        // The nickname is read from the stored user info each time a text message is built.
        msgChatText.data.nickname = LocalUserInfo.getInstance().getUserInfo().nickname;
        return JSON.toJSONString(msgChatText);
    }

    //申请上课
    public String applyClassMsg() {
        // Sets the same source and client version literals as the enter and exit messages.
        MsgEnterClass applyClassMsg = new MsgEnterClass();
        applyClassMsg.data.classid = classId;
        applyClassMsg.data.source = "18";
        applyClassMsg.data.clientVersion = "2.5.2.0";
        // Overriding the type is what separates an apply message from enterClassMsg, which keeps
        // whatever type MsgEnterClass sets by default.
        applyClassMsg.type = 101;

        return JSON.toJSONString(applyClassMsg);
    }

    public String enterClassMsg() {
        //进入课堂

        MsgEnterClass enterClassMsg = new MsgEnterClass();
        enterClassMsg.data.classid = classId;
        enterClassMsg.data.source = "18";
        enterClassMsg.data.clientVersion = "2.5.2.0";

        //兼容老CPU app兼容数据
        enterClassMsg.data.compatibleData = createCompatibleData();

        return JSON.toJSONString(enterClassMsg);
    }

    /**
     * Produces three entries, keyed by function codes 403, 685 and 405, each listing the variants
     * this client supports for that function.
     */
    private String createCompatibleData() {
        List<MsgEnterClass.CompatibleData> compatibleDataList = new ArrayList<>();

        //遥控器 表扬 礼物
        MsgEnterClass.CompatibleData awardMode = new MsgEnterClass.CompatibleData();
        awardMode.function = 403;
        List<String> rewardSupportTypeList = new ArrayList<>();
        rewardSupportTypeList.add("trophy");
        rewardSupportTypeList.add("love");
        rewardSupportTypeList.add("fairyStick");
        rewardSupportTypeList.add("car");
        rewardSupportTypeList.add("great");
        rewardSupportTypeList.add("thumbs");
        awardMode.supportType = rewardSupportTypeList;
        compatibleDataList.add(awardMode);

        //课件，PDF互动效果
        MsgEnterClass.CompatibleData pdfAnimationMode = new MsgEnterClass.CompatibleData();
        pdfAnimationMode.function = 685;
        ArrayList<String> updateTypeList = new ArrayList<>();
        updateTypeList.add("pdf");
        updateTypeList.add("animation");
        pdfAnimationMode.supportType = updateTypeList;
        compatibleDataList.add(pdfAnimationMode);

        //awards_mode
        //奖杯表扬控制
        MsgEnterClass.CompatibleData awardsMode = new MsgEnterClass.CompatibleData();
        awardsMode.function = 405;
        List<String> supportTypeList = new ArrayList<>();

        // Support types for 405 are the numbers 1 to 14, written as strings.
        supportTypeList.addAll(Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "14"));
        awardsMode.supportType = supportTypeList;
        compatibleDataList.add(awardsMode);


        String compatibleData = JSON.toJSONString(compatibleDataList);
        return compatibleData;
    }

    //退出课堂
    public String exitClassMsg() {
        MsgExitClass exitClassMsg = new MsgExitClass();
        exitClassMsg.data.classid = classId;
        exitClassMsg.data.source = "18";
        exitClassMsg.data.clientVersion = "2.5.2.0";

        return JSON.toJSONString(exitClassMsg);
    }

    //发送rtc变化结果
    public String rtcChangedResultMsg() {
        MsgSucChangeRtc msgSucChangeRtc = new MsgSucChangeRtc();
        msgSucChangeRtc.data.class_id = classId;
        // Reads the static RTCBaseVideoManger.type at build time, so the result reports whichever
        // RTC type is current at that moment.
        msgSucChangeRtc.data.rtc_sdk_type = RTCBaseVideoManger.type;
        // Copies the message's own uuid into data, so the payload refers to its own envelope;
        // result is always 0.
        msgSucChangeRtc.data.uuid = msgSucChangeRtc.uuid;
        msgSucChangeRtc.data.result = 0;

        return JSON.toJSONString(msgSucChangeRtc);
    }

    //绘画主动发送给服务器
    public String drawLineMsg(MsgWhiteboardDrawline msg) {
        // Mutates the caller's object in place by setting classid, objecttype 1 and type 300, so
        // the caller's message is changed too.
        msg.data.classid = classId;
        msg.data.objecttype = 1;
        msg.type = 300;

        return JSON.toJSONString(msg);
    }


    //返回到某一页
    public String revertPageMsg(int page) {
        MsgRevertLine revertLine = new MsgRevertLine();
        revertLine.data.classid = classId;
        revertLine.data.page = page;

        return JSON.toJSONString(revertLine);
    }

    /**
     * 删除当前页
     *
     * @param curPage 从0开始计数
     */
    public String erasePageMsg(int curPage) {
        MsgWhiteboardErasure whiteboardErasure = new MsgWhiteboardErasure();
        whiteboardErasure.data.classid = classId;
        // Converts a zero-based page to the one-based value sent out: curPage 0 becomes toPage 1.
        whiteboardErasure.data.toPage = curPage + 1;

        return JSON.toJSONString(whiteboardErasure);
    }


    //网页H5端 交互赢豆动画
    public String h5AnimationEvent(Object data) {
        MsgH5AnimationEvent h5AnimationEvent = new MsgH5AnimationEvent();
        // Any object is accepted and serialized by fastjson as it stands.
        h5AnimationEvent.data = data;

        return JSON.toJSONString(h5AnimationEvent);
    }

    //订阅ppt/动画，由客户端返回  type = (pdf,animation)
    public String classMaterialType(String type) {
        MsgClassMaterialType classMaterialType = new MsgClassMaterialType();
        classMaterialType.data.type = type;

        return JSON.toJSONString(classMaterialType);
    }

    /**
     * 心跳包消息
     */
    public String heartBeatMessage() {
        // Collects the device, IP and app version details each time a heartbeat is built; utype is
        // fixed at 1.
        MsgMqttHeartBeat heartBeat = new MsgMqttHeartBeat();
        heartBeat.data.room = this.classId;
        heartBeat.data.source = Constant.getDeviceSource();
        heartBeat.data.ua = DeviceUtil.getUA();
        heartBeat.data.utype = 1;
        heartBeat.data.uid = LocalUserInfo.getUid();
        heartBeat.data.source_ver = AppInfosUtil.getAPPVersion();
        heartBeat.data.ip = DeviceUtil.getIp();

        return JSON.toJSONString(heartBeat);
    }


    /**
     * Only seven codes have labels and every other code gives "TYPE_UNKNOWN"; for example, 101 and
     * 302 both map to it.
     */
    static String getMsgDesc(int type) {
        String typeDescription = "TYPE_UNKNOWN";
        switch (type) {
            case 1: {
                typeDescription = "TYPE_USER_MESSAGE";
            }
            break;
            case 2: {
                typeDescription = "TYPE_USER_IMAGE";
            }
            break;
            case 103: {
                typeDescription = "TYPE_CONTROL_ENTER";
            }
            break;
            case 104: {
                typeDescription = "TYPE_CONTROL_QUIT";
            }
            break;
            case 300: {
                typeDescription = "TYPE_WHITEBOARD_DRAW_LINE";
            }
            break;
            case 301: {
                typeDescription = "TYPE_WHITEBOARD_PAGE";
            }
            break;
            case 303: {
                typeDescription = "TYPE_WHITEBOARD_ERASURE";
            }
            break;
        }
        return typeDescription;
    }
}
