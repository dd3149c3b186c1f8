/*
 * Reads identifiers from a content provider at one fixed URI. The constructor asks the provider
 * once whether tracking is enabled, keeps that flag, and then signals the listener synchronously.
 * Each getter logs and returns null while the flag is false. Otherwise it calls a provider method
 * and reads a result key. The primary and tertiary ids pass the resolved package name as the
 * argument; the secondary id passes null. A result counts only when the bundle's status int is
 * exactly 0.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.collect.vendor.ServiceBinderBase;
import cn.zenbedex.android.shell.helper.StringDecoder;

public class ProviderIdReader2 extends ServiceBinderBase {

    private static final Uri PROVIDER_URI = Uri.parse(StringDecoder.decode("", "", ""));

    private final boolean trackingEnabled;

    public ProviderIdReader2(Context context, ConnectListener listener) {
        super(context, listener);
        // The flag is set before onConnected, so getters called from the listener see its final
        // value.
        trackingEnabled = queryTrackingEnabled();
        listener.onConnected(this);
    }

    /**
     * 调用ContentProvider的方法，返回码为0时按key取结果
     */
    private String queryProvider(String method, String key, String arg) {
        try {
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= 17) {
                // An unstable client keeps the caller alive if the provider's process dies. Before
                // API 17 the resolver's direct call is used instead.
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
                bundle = client.call(method, arg, null);
                if (client != null) {
                    // ContentProviderClient.close exists only from API 24, so older versions use
                    // release.
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(PROVIDER_URI, method, arg, null);
            }
            // A missing status reads as -1 and is treated as failure. A null bundle throws, which
            // is caught and yields null.
            if (bundle.getInt(StringDecoder.decode("", "", ""), -1) == 0) {
                return bundle.getString(key);
            }
        } catch (Exception e) {
            logException(e);
        }
        return null;
    }

    /**
     * Uses the same call path as queryProvider. With status 0 it returns the key's boolean,
     * defaulting to true when the key is absent. Any other status or any exception gives false,
     * which makes every getter return null.
     */
    private boolean queryTrackingEnabled() {
        String method = StringDecoder.decode("", "", "");
        String key = StringDecoder.decode("", "", "");

        try {
            Bundle bundle = null;
            if (Build.VERSION.SDK_INT >= 17) {
                ContentProviderClient client = context.getContentResolver().acquireUnstableContentProviderClient(PROVIDER_URI);
                bundle = client.call(method, null, null);
                if (client != null) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        client.close();
                    } else {
                        client.release();
                    }
                }
            } else {
                bundle = context.getContentResolver().call(PROVIDER_URI, method, null, null);
            }
            if (bundle.getInt(StringDecoder.decode("", "", ""), -1) == 0) {
                return bundle.getBoolean(key, true);
            }
        } catch (Exception e) {
            logException(e);
        }
        return false;
    }

    @Override
    public String getPrimaryId() {
        String id = null;
        if (!trackingEnabled) {
           logMessage(StringDecoder.decode("", "", ""));
        } else {
            id = queryProvider(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", "")
                    , resolvePackageName());
        }
        return id;
    }

    @Override
    public String getSecondaryId() {
        String id = null;
        if (!trackingEnabled) {
            logMessage(StringDecoder.decode("", "", ""));
        } else {
            id = queryProvider(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", "")
                    , null);
        }
        return id;
    }

    @Override
    public String getTertiaryId() {
        String id = null;
        if (!trackingEnabled) {
            logMessage(StringDecoder.decode("", "", ""));
        } else {
            id = queryProvider(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", "")
                    , resolvePackageName());
        }
        return id;
    }
}
