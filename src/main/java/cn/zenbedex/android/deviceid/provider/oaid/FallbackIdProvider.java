package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.Context;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.collect.vendor.ServiceBinderBase;

public class FallbackIdProvider extends ServiceBinderBase {

    private final DynamicLoader provider;

    public FallbackIdProvider(Context context, ConnectListener callback) {
        super(context, callback);
        provider = new DynamicLoader(context, callback);
    }

    /**
     * Tells the source's listener, on a thread of its own as ConnectThread does, that the source is
     * connected: a source that calls this while it is being made is then held by its collector.
     */
    public static void register(ServiceBinderBase source) {
        new Thread(() -> source.listener.onConnected(source)).start();
    }

    @Override
    public String getPrimaryId() {
        String id = null;
        if (provider != null) {
            id = provider.getPrimaryId();
        }
        return id;
    }

    @Override
    public String getSecondaryId() {
        String id = null;
        if (provider != null) {
            id = provider.getSecondaryId();
        }
        return id;
    }

    @Override
    public String getTertiaryId() {
        String id = null;
        if (provider != null) {
            id = provider.getTertiaryId();
        }
        return id;
    }
}
