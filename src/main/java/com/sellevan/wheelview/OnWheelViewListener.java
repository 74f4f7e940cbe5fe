package com.sellevan.wheelview;

/**
 * Called on the main thread when a wheel comes to rest after the user scrolled it.
 */
public interface OnWheelViewListener {
    void onItemSelect(int position, KeyValue keyValue);
}
