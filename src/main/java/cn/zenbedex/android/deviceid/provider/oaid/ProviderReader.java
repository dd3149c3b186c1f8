/*
 * Reads IDs from a content provider. Each getter supplies a type key and a suffix, and
 * queryProviderValue maps the key to a URI, queries through the app's ContentResolver, and returns
 * one string column from the first row. The instance registers with FallbackIdProvider in its
 * constructor because there is no binding step to wait for. An unknown key, a null cursor, no
 * rows, or a failed column read all give null.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import cn.zenbedex.android.collect.vendor.ServiceBinderBase;
import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.shell.helper.StringDecoder;

/**
 * 连接厂商数据提供者（Provider），查询获取出设备ID
 */
public class ProviderReader extends ServiceBinderBase {

    private static final String authorityPrefix = StringDecoder.decode("", "", "");
    private static final String pathPrefix = StringDecoder.decode("", "", "");
    private static final String idColumn = StringDecoder.decode("", "", "");
    private static final String primaryPath = StringDecoder.decode("", "", "");
    private static final String secondaryPath = StringDecoder.decode("", "", "");
    private static final String tertiaryPath = StringDecoder.decode("", "", "");
    private static final String fallbackPath = StringDecoder.decode("", "", "");
    private static final String columnName = StringDecoder.decode("", "", "");

    public ProviderReader(Context context, ConnectListener connectListener) {
        super(context, connectListener);
        FallbackIdProvider.register(this);
    }

    /**
     * 查询厂商返回的设备ID
     */
    private String queryProviderValue(String type, String ext) {
        // hash codes of the supported type keys, checked before the full comparison
        int hashCode = type.hashCode();
        int index;
        // The hash is compared first and then equals confirms the key, as a string switch would.
        // The resulting index chooses the URI template below, and -1 means the key is unsupported.
        if (hashCode == 3403373 && type.equals(StringDecoder.decode("", "", ""))) {
            index = 0;
        } else if (hashCode == 2986299 && type.equals(StringDecoder.decode("", "", ""))) {
            index = 1;
        } else if (hashCode == 3611910 && type.equals(StringDecoder.decode("", "", ""))) {
            index = 2;
        } else {
            index = -1;
        }
        String uriString;
        if (index == 0) {
            // The first key uses a fixed URI and ignores ext, while the other two keys append ext
            // to their base.
            uriString = StringDecoder.decode("", "", "");
        } else if (index == 1) {
            uriString = StringDecoder.decode("", "", "") + ext;
        } else if (index == 2) {
            uriString = StringDecoder.decode("", "", "") + ext;
        } else {
            logMessage(StringDecoder.decode("", "", ""));
            // An unsupported key is logged and returns before any query runs.
            return null;
        }
        Uri uri = Uri.parse(uriString);
        // No projection, selection or sort order is given, so the provider returns its default
        // columns and rows.
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        String result = null;
        // Only the first row is read, and any further rows are ignored.
        if (cursor.moveToNext()) {
            try {
                // If the column is absent, getColumnIndex gives -1. If the read fails, the catch
                // logs it and result stays null.
                result = cursor.getString(cursor.getColumnIndex(StringDecoder.decode("", "", "")));
            } catch (Exception e) {
                logMessage(StringDecoder.decode("", "", "") + getClass().getSimpleName() + StringDecoder.decode("", "", "") + e);
                Log.e(StringDecoder.decode("", "", ""), StringDecoder.decode("", "", ""), e);
            }
        }
        // The cursor is closed on both the success path and the caught-failure path. An exception
        // from query or moveToNext is not caught here and reaches the getter's caller.
        cursor.close();
        return result;
    }

    /**
     * This supplies the ext value used by both the primary and the tertiary getters.
     */
    private String getAuthoritySuffix() {
        return StringDecoder.decode("", "", "");
    }

    /**
     * 根据标识从provider获取ID
     *
     */
    private String queryByPath(String type) {
        // Only getSecondaryId uses this, and it passes its own fixed ext value.
        return queryProviderValue(type, StringDecoder.decode("", "", ""));
    }

    @Override
    public String getPrimaryId() {
        String idType = getAuthoritySuffix();
        return queryProviderValue(StringDecoder.decode("", "", ""), idType);
    }

    @Override
    public String getSecondaryId() {
        return queryByPath(StringDecoder.decode("", "", ""));
    }

    @Override
    public String getTertiaryId() {
        String idType = getAuthoritySuffix();
        return queryProviderValue(StringDecoder.decode("", "", ""), idType);
    }
}
