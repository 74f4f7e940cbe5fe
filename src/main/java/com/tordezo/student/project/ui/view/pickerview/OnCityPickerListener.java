package com.tordezo.student.project.ui.view.pickerview;

/**
 * Receives the place picked in CityPickerView. district is empty when the picker offers no
 * district level.
 */
public interface OnCityPickerListener {
    void onOptionsSelect(String province, String city, String district);
}
