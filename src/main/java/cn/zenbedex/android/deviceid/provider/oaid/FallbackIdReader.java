/*
 * Reads ids from an external id service: the constructor starts that service for the package that
 * resolvePackageName returns, then builds an IdServiceConnector with the same context and
 * callback. Each id getter forwards to that connector.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.Context;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.collect.vendor.IdServiceConnector;
import cn.zenbedex.android.collect.vendor.ServiceBinderBase;

public class FallbackIdReader extends ServiceBinderBase {
    private final IdServiceConnector delegate;

    public FallbackIdReader(Context context, ConnectListener callback) {
        super(context, callback);
        // The start request comes before the delegate is built, so if startIdService throws, the
        // constructor fails and no delegate is created.
        IdServiceConnector.startIdService(context, resolvePackageName());
        delegate = new IdServiceConnector(context, callback);
    }

    @Override
    public String getPrimaryId() {
        return delegate != null ? delegate.getPrimaryId() : null;
    }

    @Override
    public String getSecondaryId() {
        return delegate != null ? delegate.getSecondaryId() : null;
    }

    @Override
    public String getTertiaryId() {
        return delegate != null ? delegate.getTertiaryId() : null;
    }
}
