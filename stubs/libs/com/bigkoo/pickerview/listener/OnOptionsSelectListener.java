// Stand-in for Android-PickerView's OnOptionsSelectListener (com.contrarywind:Android-PickerView,
// not served here): only the members this app calls; told the chosen row when the picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
