/*
 * Holds integer codes 1 to 5 for video SDK types, plus a lazily created shared instance whose
 * getSdkType() reports the codes in use.
 */
package com.tordezo.student.project.prepare.base.event;

import java.util.ArrayList;
import java.util.List;

public class RTCVideoMangerType {

    public List<Integer> list;
    public static int OLD_TRTC = 1;
    public static int AGORA = 2;
    public static int AGORA_LIVE = 3;
    public static int ZEGO = 4;
    public static int TRTC = 5;

    private static RTCVideoMangerType instance;

    public static RTCVideoMangerType getInstance() {
        if (instance == null) {
            instance = new RTCVideoMangerType();
        }
        return instance;
    }

    /**
     * Builds a fresh list on each call, [2, 5] for AGORA and TRTC, and stores it in the public
     * list field, replacing the list from any earlier call. The return type is a raw List, so
     * callers cast its elements to Integer.
     */
    public List getSdkType(){
        list = new ArrayList<>();
        list.add(AGORA);
        list.add(TRTC);
        return list;
    }
}
