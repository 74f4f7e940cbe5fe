package com.tordezo.student.common.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.tordezo.student.common.rxjava.Events;
import com.tordezo.student.common.rxjava.RxBus;

/**
 * Receives android.net.conn.CONNECTIVITY_CHANGE and posts the connection state on RxBus as a
 * status event (3, 303) with a Boolean: true when a network is connected. MainPresenter and
 * TeachingClassPresenter listen for it.
 */
public class NetWorkChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        boolean connected = info != null && info.isConnected();
        RxBus.getInstance().send(Events.TYPE_STATUS, Events.CODE_NETWORK_CHANGED, connected);
    }
}
