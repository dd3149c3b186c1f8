/*
 * Forwards a device identifier source's connection results to its DeviceCollector. A successful
 * connection leads to reading and reporting the identifiers, and an error leads to a failure
 * report.
 */
package cn.zenbedex.android.collect;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.collect.vendor.DeviceIdSource;

class CollectorCallbacks implements ConnectListener {

    final DeviceCollector outer;

    CollectorCallbacks(DeviceCollector outer) {
        this.outer = outer;
    }

    @Override
    public void onConnected(DeviceIdSource source) {
        outer.collect(source);
    }

    @Override
    public void onError(DeviceIdSource source) {
        outer.reportFailure(source);
    }
}
