// Stand-in for the GrowingIO Android SDK (not served here): only the members this app calls;
// the real VdsAgent records clicks, shown windows and page loads for GrowingIO's analytics.
// Analytics are off here, so every hook does nothing (each is called after the real action).
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class VdsAgent {

    public static void onClick(Object listener, View view) {
    }

    public static void onClick(Object listener, DialogInterface dialog, int which) {
    }

    public static void onItemClick(Object listener, AdapterView<?> parent, View view, int position, long id) {
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
    }

    public static void onStopTrackingTouch(Object listener, SeekBar seekBar) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void showToast(Toast toast) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialogFragment(DialogFragment fragment, FragmentManager manager, String tag) {
    }

    public static void showAtLocation(PopupWindow window, View parent, int gravity, int x, int y) {
    }

    public static void showAsDropDown(PopupWindow window, View anchor, int x, int y) {
    }

    public static void onFragmentShow(FragmentTransaction transaction, Fragment fragment, FragmentTransaction result) {
    }

    public static void onFragmentTransactionAdd(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                String tag, FragmentTransaction result) {
    }

    public static void onFragmentTransactionReplace(FragmentTransaction transaction, int containerId, Fragment fragment,
                                                    FragmentTransaction result) {
    }

    public static void loadUrl(View webView, String url) {
    }

    public static void setWebChromeClient(WebView webView, WebChromeClient client) {
    }

    public static void onProgressChangedStart(WebView webView, int progress) {
    }

    public static void onProgressChangedEnd(WebView webView, int progress) {
    }
}
