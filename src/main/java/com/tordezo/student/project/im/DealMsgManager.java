/*
 * Filters and dispatches classroom messages that arrive as JSON strings. dealMsg parses a MsgHead,
 * drops messages addressed to another class, then splits by sender: messages whose sender contains
 * the local uid go to saveMessage, which only persists three whiteboard types. Other messages are
 * deduplicated by uuid and passed to dealReceiveMessage, which parses the type-specific class,
 * posts it on RxBus and, for most types, saves a ClassMessage row. The msgKeys set is the state
 * shared across calls, and reset empties it. setClassMessage fills the common row fields for both
 * paths.
 */
package com.tordezo.student.project.im;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tordezo.student.common.rxjava.RxBus;
import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.entity.ClassInfo;
import com.tordezo.student.project.entity.ClassMessage;
import com.tordezo.student.project.ui.teaching.message.MsgAwardsMode;
import com.tordezo.student.project.ui.teaching.message.MsgCancelClass;
import com.tordezo.student.project.ui.teaching.message.MsgChangeClass;
import com.tordezo.student.project.ui.teaching.message.MsgChatText;
import com.tordezo.student.project.ui.teaching.message.MsgClassMaterialType;
import com.tordezo.student.project.ui.teaching.message.MsgClassMode;
import com.tordezo.student.project.ui.teaching.message.MsgClassZoomMode;
import com.tordezo.student.project.ui.teaching.message.MsgControlMeasures;
import com.tordezo.student.project.ui.teaching.message.MsgCountDown;
import com.tordezo.student.project.ui.teaching.message.MsgEnterClass;
import com.tordezo.student.project.ui.teaching.message.MsgExitClass;
import com.tordezo.student.project.ui.teaching.message.MsgFunctionControl;
import com.tordezo.student.project.ui.teaching.message.MsgHead;
import com.tordezo.student.project.ui.teaching.message.MsgHighLightPerson;
import com.tordezo.student.project.ui.teaching.message.MsgIncentiveMeasures;
import com.tordezo.student.project.ui.teaching.message.MsgInviteClass;
import com.tordezo.student.project.ui.teaching.message.MsgRefreshApp;
import com.tordezo.student.project.ui.teaching.message.MsgRevertLine;
import com.tordezo.student.project.ui.teaching.message.MsgSendSysMsg;
import com.tordezo.student.project.ui.teaching.message.MsgTurnPage;
import com.tordezo.student.project.ui.teaching.message.MsgUpdateRtc;
import com.tordezo.student.project.ui.teaching.message.MsgVideoOperation;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawText;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardDrawline;
import com.tordezo.student.project.ui.teaching.message.MsgWhiteboardErasure;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class DealMsgManager {

    private static final String TAG = "DealMsgManager";

    /**
     * Created lazily by getInstance on first use, with no locking.
     */
    private static DealMsgManager instance;
    /**
     * One Gson instance parses every message; each path parses the same JSON more than once, first
     * as MsgHead and then as the concrete type.
     */
    private Gson gson = new Gson();

    // 缓存已经处理过的消息
    private Set<String> msgKeys = Collections.synchronizedSet(new HashSet<>());

    private DealMsgManager() {
    }

    public static DealMsgManager getInstance() {
        if (instance == null) {
            instance = new DealMsgManager();
        }
        return instance;
    }


    /**
     * After this, a uuid seen earlier is treated as new and will be dispatched again.
     */
    public void reset() {
        msgKeys.clear();
    }

    public void dealMsg(int type, String msgJson, String authorId, String classId) {
        // A null or empty string returns before any parsing.
        if (TextUtils.isEmpty(msgJson)) {
            return;
        }

        MsgHead msgHead = gson.fromJson(msgJson, MsgHead.class);

        //本班
        if (!msgHead.classId.isEmpty() && !msgHead.classId.equals(classId)) {
            return;
        }

        // Uses contains rather than equals, so the sender string only has to include the local
        // uid. Own messages skip deduplication and are never posted on RxBus.
        if (msgHead.sender.contains(LocalUserInfo.getUid())) {

            //保存自己发送的白板消息
            saveMessage(msgJson, classId);

        } else {

            //1、过滤重复消息
            if (msgKeys.contains(msgHead.uuid)) {
                return;
            }

            Log.e(TAG, "msgJson" + msgJson);
            msgKeys.add(msgHead.uuid);

            dealReceiveMessage(msgJson, classId);
        }

    }


    /**
     * 接收处理消息
     */
    public void dealReceiveMessage(String msgJson, String classId) {
        // Public and does no class or uuid filtering itself, so a direct caller bypasses the
        // checks in dealMsg.
        MsgHead msgHead = gson.fromJson(msgJson, MsgHead.class);

        // The row is built before the switch but written only in the cases that call save; other
        // types discard it.
        ClassMessage classMessage = setClassMessage(classId, msgHead);

        // Every received message, including unknown types, is first posted raw with codes 5 and
        // 799 before the type dispatch.
        RxBus.getInstance().send(5, 799, msgJson);

        // A type with no matching case gets nothing beyond the raw post above.
        switch (msgHead.type) {
            // Types 1 and 2 are handled identically: the parsed chat object is posted and
            // re-serialized with fastjson into msgContent.
            case 1: {
                MsgChatText chatText = gson.fromJson(msgJson, MsgChatText.class);
                //消息通知
                RxBus.getInstance().send(1, 101, chatText);
                classMessage.msgContent = JSON.toJSONString(chatText);
                classMessage.save();
            }
            break;
            case 2: {
                MsgChatText chatText = gson.fromJson(msgJson, MsgChatText.class);
                //消息通知
                RxBus.getInstance().send(1, 101, chatText);
                classMessage.msgContent = JSON.toJSONString(chatText);
                classMessage.save();
            }
            break;
            // Type 107 posts a null payload and the change-class object, saves, then falls through
            // to 102 and 103. One 107 message therefore also sets the group id, sends both enter
            // notifications and calls save again on the same row.
            case 107: {
                RxBus.getInstance().send(1, 120, null);

                MsgChangeClass changeClass = gson.fromJson(msgJson, MsgChangeClass.class);
                RxBus.getInstance().send(3, 118, changeClass);
                classMessage.save();
            }
            //不 break，继续按邀请、进入课堂处理
            case 102: {
                // Only data.groupid is used here; it is stored in MsgManager before falling
                // through to the enter handling.
                MsgInviteClass msgInviteClass = gson.fromJson(msgJson, MsgInviteClass.class);
                //设置当前课堂的 groupId
                MsgManager.getInstance().setGroupId(msgInviteClass.data.groupid);
            }
            //不 break，继续按进入课堂处理
            case 103: {
                Logger.t(TAG).i("className:" + TAG + " methodName:dealReceiveMessage TYPE_ENTER_CLASS");
                // The same enter object is posted on channels 1 and 4 with code 103.
                MsgEnterClass msgEnterClass = gson.fromJson(msgJson, MsgEnterClass.class);
                //消息通知--聊天内容
                RxBus.getInstance().send(1, 103, msgEnterClass);
                //消息通知--课程日志
                RxBus.getInstance().send(4, 103, msgEnterClass);
                classMessage.save();

            }
            break;
            case 104: {
                // Channel 1 gets the whole exit object, but channel 4 gets only its sender string.
                MsgExitClass msgExitClass = gson.fromJson(msgJson, MsgExitClass.class);

                //给聊天消息更新数据
                RxBus.getInstance().send(1, 104, msgExitClass);
                //状态消息，退出课堂
                RxBus.getInstance().send(4, 104, msgExitClass.sender);
                classMessage.save();
            }
            break;
            case 300: {

                //保存线条数据
                MsgWhiteboardDrawline whiteboardDrawline = gson.fromJson(msgJson, MsgWhiteboardDrawline.class);

                //消息通知
                RxBus.getInstance().send(1, 106, whiteboardDrawline);
                // objectdetail is itself a JSON string, parsed a second time with fastjson only to
                // read the element page; msgContent keeps the raw string.
                MsgWhiteboardDrawline.ObjectDetail objectDetail = JSON.parseObject(whiteboardDrawline.data.objectdetail, MsgWhiteboardDrawline.ObjectDetail.class);

                classMessage.msgContent = whiteboardDrawline.data.objectdetail;
                classMessage.page = objectDetail.element.page;
                classMessage.save();
            }
            break;
            case 304: {
                MsgWhiteboardDrawText whiteboardDrawText = gson.fromJson(msgJson, MsgWhiteboardDrawText.class);

                //消息通知
                RxBus.getInstance().send(1, 107, whiteboardDrawText);

                // For text, the row stores the serialized data part and its page.
                classMessage.msgContent = JSON.toJSONString(whiteboardDrawText.data);
                classMessage.page = whiteboardDrawText.data.page;
                classMessage.save();
            }
            break;
            case 301: {
                MsgTurnPage turnPage = gson.fromJson(msgJson, MsgTurnPage.class);

                //消息通知
                RxBus.getInstance().send(1, 109, turnPage);
                // Page turns store only the target page and leave msgContent unset.
                classMessage.page = turnPage.data.toPage;
                classMessage.save();
            }
            break;
            case 305: {
                MsgRevertLine revertLine = gson.fromJson(msgJson, MsgRevertLine.class);
                //消息通知 普通消息
                RxBus.getInstance().send(1, 117, revertLine);

                classMessage.page = revertLine.data.page;
                classMessage.save();
            }
            break;
            case 303: {
                MsgWhiteboardErasure whiteBoardErase = gson.fromJson(msgJson, MsgWhiteboardErasure.class);
                //消息通知
                RxBus.getInstance().send(1, 108, whiteBoardErase);
                // Erasure stores data.toPage, a one-based value when it comes from
                // MsgFactory.erasePageMsg.
                classMessage.page = whiteBoardErase.data.toPage;
                classMessage.save();
            }
            break;
            case 402: {
                // Types 402, 404, 601 and 602 are only posted and never saved.
                MsgFunctionControl functionControl = gson.fromJson(msgJson, MsgFunctionControl.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 110, functionControl);
            }
            break;
            case 403: {
                MsgIncentiveMeasures incentiveMeasures = gson.fromJson(msgJson, MsgIncentiveMeasures.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 111, incentiveMeasures);
                classMessage.save();
            }
            break;
            case 404: {
                MsgHighLightPerson highLightPerson = gson.fromJson(msgJson, MsgHighLightPerson.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 112, highLightPerson);
            }
            break;
            case 601: {
                MsgSendSysMsg sendSysMsg = gson.fromJson(msgJson, MsgSendSysMsg.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 113, sendSysMsg);
            }
            break;
            case 602: {
                MsgRefreshApp refreshApp = gson.fromJson(msgJson, MsgRefreshApp.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 114, refreshApp);
            }
            break;
            case 405: {
                MsgAwardsMode awardsMode = gson.fromJson(msgJson, MsgAwardsMode.class);
                //消息通知
                //普通消息
                RxBus.getInstance().send(1, 116, awardsMode);
                // Only the data part of the awards message is stored, not the envelope.
                classMessage.msgContent = JSON.toJSONString(awardsMode.data);
                classMessage.save();
            }
            break;
            case 410: {
                MsgClassMode classMode = gson.fromJson(msgJson, MsgClassMode.class);
                //消息通知 普通消息
                RxBus.getInstance().send(3, 115, classMode);
                classMessage.msgContent = JSON.toJSONString(classMode.data);
                classMessage.save();
            }
            break;
            case 411: {
                MsgCountDown countDown = gson.fromJson(msgJson, MsgCountDown.class);
                //消息通知 普通消息
                RxBus.getInstance().send(1, 119, countDown);
                // Types 411, 412 and 413 store the full raw JSON as msgContent.
                classMessage.msgContent = msgJson;
                classMessage.save();
            }
            break;
            case 412: {
                //消息通知 普通消息
                RxBus.getInstance().send(1, 120, null);
                classMessage.msgContent = msgJson;
                classMessage.save();
            }
            break;
            case 413:{
                //缩课模式
                MsgClassZoomMode classZoomMode = gson.fromJson(msgJson, MsgClassZoomMode.class);
                //消息通知 普通消息
                RxBus.getInstance().send(3, 413, classZoomMode);
                classMessage.msgContent = msgJson;
                classMessage.save();
            }
            break;
            case 502: {
                MsgControlMeasures controlMeasures = gson.fromJson(msgJson, MsgControlMeasures.class);
                // Types 502 and 503 use their own type number as the RxBus code.
                RxBus.getInstance().send(1, 502, controlMeasures);
                classMessage.save();
            }
            break;
            case 503: {
                MsgVideoOperation isOperation = gson.fromJson(msgJson, MsgVideoOperation.class);
                RxBus.getInstance().send(1, 503, isOperation);
                classMessage.save();
            }
            break;
            case 682: {
                MsgUpdateRtc updateRtc = gson.fromJson(msgJson, MsgUpdateRtc.class);
                //消息通知 普通消息
                RxBus.getInstance().send(1, 682, updateRtc);
                RxBus.getInstance().send(4, 682, updateRtc);
                classMessage.save();
            }
            break;
            case 684:
                // Cancel-class messages are posted on channel 3 and no row is saved.
                MsgCancelClass cancelClass = gson.fromJson(msgJson, MsgCancelClass.class);
                RxBus.getInstance().send(3, 684, cancelClass);
                break;
            case 685:
                MsgClassMaterialType msgClassMaterialType = gson.fromJson(msgJson, MsgClassMaterialType.class);
                RxBus.getInstance().send(1, 797, msgClassMaterialType);
                // Only the material type string is stored as msgContent.
                classMessage.msgContent = msgClassMaterialType.data.type;
                classMessage.save();
                break;
        }
    }


    /**
     * 主动发送的消息
     */
    private void saveMessage(String msgJson, String classId) {
        // Handles the local user's own messages: no RxBus posts happen here, and every type other
        // than 305, 303 and 300 is ignored.
        MsgHead msgHead = gson.fromJson(msgJson, MsgHead.class);

        ClassMessage classMessage = setClassMessage(classId, msgHead);

        switch (msgHead.type) {
            case 305: {
                MsgRevertLine revertLine = gson.fromJson(msgJson, MsgRevertLine.class);

                classMessage.page = revertLine.data.page;
                classMessage.save();
            }
            break;
            case 303: {
                MsgWhiteboardErasure whiteBoardErase = gson.fromJson(msgJson, MsgWhiteboardErasure.class);

                classMessage.page = whiteBoardErase.data.toPage;
                classMessage.save();
            }
            break;
            case 300: {

                //保存线条数据
                MsgWhiteboardDrawline whiteboardDrawline = gson.fromJson(msgJson, MsgWhiteboardDrawline.class);
                // Same nested parse as the receive path, so own and received lines are stored in
                // the same shape.
                MsgWhiteboardDrawline.ObjectDetail objectDetail = JSON.parseObject(whiteboardDrawline.data.objectdetail, MsgWhiteboardDrawline.ObjectDetail.class);

                classMessage.msgContent = whiteboardDrawline.data.objectdetail;
                classMessage.page = objectDetail.element.page;
                classMessage.save();
            }
            break;
        }
    }



    @NonNull
    private ClassMessage setClassMessage(String classId, MsgHead msgHead) {
        ClassMessage classMessage = new ClassMessage();

        classMessage.type = msgHead.type;
        classMessage.sender = msgHead.sender;
        classMessage.uuid = msgHead.uuid;
        classMessage.classid = classId;
        // Seconds elapsed since ClassInfo.startCountTime, which is treated as a seconds value. For
        // example, at 1,000,100,000 ms with startCountTime 1,000,000, the value is 1,000,100 −
        // 1,000,000 = 100.
        classMessage.start_time_relative = (int) (System.currentTimeMillis() / 1000 - ClassInfo.startCountTime);
        return classMessage;
    }
}
