package cn.zenbedex.android.deviceid.provider.oaid;

import cn.zenbedex.android.collect.vendor.ConnectListener;

class ConnectThread extends Thread {

    final ConnectListener helper;

    final DynamicLoader callback;


    ConnectThread(DynamicLoader helper, ConnectListener callback) {
        this.callback = helper;
        this.helper = callback;
    }

    @Override
    public void run() {
        helper.onConnected(callback);
    }
}
