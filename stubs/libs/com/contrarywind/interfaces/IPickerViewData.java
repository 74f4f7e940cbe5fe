// Stand-in for Android-PickerView's IPickerViewData (com.contrarywind:Android-PickerView, not
// served here): only the members this app calls; the text a picker row shows for an item.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
