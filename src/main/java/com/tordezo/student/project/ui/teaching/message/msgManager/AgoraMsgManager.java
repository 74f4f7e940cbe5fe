package com.tordezo.student.project.ui.teaching.message.msgManager;

/**
 * The legacy Agora signalling transport. Its SDK is not part of this build and messages of its
 * type are dropped by MsgManager, so it only reports that no signalling SDK version is present.
 */
public class AgoraMsgManager {

    public int getSDKVersion() {
        return 0;
    }
}
