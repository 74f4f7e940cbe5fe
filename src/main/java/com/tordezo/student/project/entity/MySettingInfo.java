/*
 * Holds a student's profile settings. The selectable crowd options are kept in crowds.
 */
package com.tordezo.student.project.entity;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MySettingInfo {
    public String avatar;
    public String school;
    public String qq;
    public String skype;
    public String crowd;
    public String nickname;
    public List<CrowdsInfo> crowds;
    public String province;
    public String city;

    /**
     * Each option shows its value text in the picker through getPickerViewText.
     */
    public class CrowdsInfo implements IPickerViewData {
        public Integer type;
        public String value;

        @Override
        public String getPickerViewText() {
            return value;
        }
    }
}
