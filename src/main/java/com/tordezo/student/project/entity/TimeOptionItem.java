/*
 * A named time option for a picker, pairing the text shown to the user with its TimeOptionType.
 * getPickerViewText returns the same name as getName, so setName also changes what the picker
 * shows.
 */
package com.tordezo.student.project.entity;

import com.tordezo.student.common.util.TimeOptionType;
import com.contrarywind.interfaces.IPickerViewData;

public class TimeOptionItem implements IPickerViewData {
    private TimeOptionType type;
    private String name;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TimeOptionType getType() {
        return type;
    }

    public void setType(TimeOptionType type) {
        this.type = type;
    }

    public TimeOptionItem(String name, TimeOptionType type) {
        this.name = name;
        this.type = type;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }
}
