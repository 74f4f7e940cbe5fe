// Stand-in for Tencent IM's old TIM API (com.tencent.imsdk; native, cannot load here): a group
// tips element (member joined/left, ...); only the members this app calls.
package com.tencent.imsdk;

public class TIMGroupTipsElem extends TIMElem {

    private int tipsType;

    public int getTipsType() {
        return tipsType;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupTips;
    }
}
