/*
 * Carries one network-quality reading, the send and receive scores for a uid under an SDK type,
 * all set together by the constructor.
 */
package com.tordezo.student.project.prepare.base.event;

/**
 * 网络状况-事件
 */
public class EventNetworkQuality {
    public int sdkType;
    public int uid;
    public int txQuality;//发送的质量
    public int rxQuality;//接受的质量

    public EventNetworkQuality(int sdkType, int uid, int txQuality, int rxQuality) {
        this.sdkType = sdkType;
        this.uid = uid;
        this.txQuality = txQuality;
        this.rxQuality = rxQuality;
    }
}
