/*
 * Thread that, when started, passes the loader it was built with to the listener's onConnected, so
 * that callback runs on this new thread.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import cn.zenbedex.android.collect.vendor.ConnectListener;

class ConnectThread extends Thread {

    final ConnectListener listener;

    final DynamicLoader source;


    ConnectThread(DynamicLoader source, ConnectListener listener) {
        this.source = source;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.onConnected(source);
    }
}
