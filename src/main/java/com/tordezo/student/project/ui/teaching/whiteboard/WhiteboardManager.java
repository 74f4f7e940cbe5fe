/*
 * Caches one ActionChannel per whiteboard page, kept apart by material type so that a TYPE_H5 page
 * and a TYPE_PDF page with the same number never share a channel. init empties the cache whenever
 * the key prefix or user id changes, and records the teacher id given to channels created later.
 * getPageAction creates channels on demand. clear empties every channel but keeps it, while resert
 * discards them all.
 */
package com.tordezo.student.project.ui.teaching.whiteboard;

import com.tordezo.student.project.db.LocalUserInfo;
import com.tordezo.student.project.ui.teaching.teachingclass.TeachingClassActivity;
import com.tordezo.student.project.ui.teaching.whiteboard.action.ActionChannel;

import java.util.Arrays;
import java.util.HashMap;

/**
 * 按课件类型和页码对白板action做隔离
 */

public class WhiteboardManager {

    private static WhiteboardManager instance;

    private HashMap<ActionType, ActionChannel> pageActionHasMap = new HashMap<>();
    private String instanceKey; // 初始化传入的key加上当前用户id

    private String teacherId;

    private WhiteboardManager() {
    }

    public static WhiteboardManager getInstance() {
        if (instance == null) {
            instance = new WhiteboardManager();
        }
        return instance;
    }

    public void init(String keyPrefix, String teacherId) {
        String instanceKey = keyPrefix + LocalUserInfo.getUid();
        // For example, re-entering with the same prefix and user keeps the cached channels, while
        // a new user or prefix drops them.
        if (this.instanceKey == null || !instanceKey.equals(this.instanceKey)) {
            // 切换用户时消除缓存
            pageActionHasMap.clear();
            this.instanceKey = instanceKey;
        }

        // Only channels created after this call receive the new teacherId; cached ones keep the id
        // they were built with.
        this.teacherId = teacherId;
    }

    public void clear() {
        // Channels stay cached with their actions and their not yet drawn messages emptied (a
        // playback seek replays them), while resert drops the channels themselves.
        for (ActionType actionType : pageActionHasMap.keySet()) {
            ActionChannel actionChannel = pageActionHasMap.get(actionType);
            actionChannel.clearAllAction();
            actionChannel.cashMsgList.clear();
        }
    }

    public ActionChannel getPageAction(int pageNum) {
        String currentMaterialType = TeachingClassActivity.currentMaterialType;

        // A fresh key is built on each call, and the lookup works because ActionType compares by
        // type and page; type stays TYPE_PDF (0) unless the material type is "1".
        ActionType actionType = new ActionType(pageNum);
        if ("1".equals(currentMaterialType)) {
            actionType.type = ActionType.Type.TYPE_H5;
        }

        ActionChannel channel = pageActionHasMap.get(actionType);
        if (channel == null) {
            channel = new ActionChannel(teacherId);
            pageActionHasMap.put(actionType, channel);
        }
        return channel;
    }

    public void resert() {
        pageActionHasMap.clear();
    }

    public static class ActionType {

        public @interface Type {
            int TYPE_PDF = 0;
            int TYPE_H5 = 1;
        }

        public ActionType(int pageNumber) {
            this.pageNumber = pageNumber;
        }

        @Type
        int type;

        int pageNumber;

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ActionType)) return false;

            ActionType that = (ActionType) o;

            return type == that.type && pageNumber == that.pageNumber;
        }

        @Override
        public int hashCode() {
            // Hashes the same two fields that equals compares, keeping map lookups consistent.
            return Arrays.hashCode(new int[]{type, pageNumber});
        }
    }
}
