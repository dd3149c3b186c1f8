/*
 * Reads ids from a content provider instead of a bound service. The constructor probes the
 * provider once, stores whether it reports support, and calls onConnected right away, so callers
 * can query as soon as the callback fires. Each id getter returns null when the probe failed.
 * Otherwise it queries the provider with the id's key as the only selection argument and takes the
 * value that parseCursor reads from the first row.
 */
package cn.zenbedex.android.deviceid.provider.oaid;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.zenbedex.android.collect.vendor.ConnectListener;
import cn.zenbedex.android.collect.vendor.ServiceBinderBase;
import cn.zenbedex.android.shell.helper.StringDecoder;

public class ProviderIdReader extends ServiceBinderBase {
    /**
     * Written once in the constructor; all three id getters check it before querying.
     */
    private boolean supported = false;

    private static final String primaryKey = StringDecoder.decode("", "", "");

    private static final String secondaryKey = StringDecoder.decode("", "", "");

    private static final String tertiaryKey = StringDecoder.decode("", "", "");

    private static final String quaternaryKey = StringDecoder.decode("", "", "");
    private static final String quinaryKey = StringDecoder.decode("", "", "");
    private static final String senaryKey = StringDecoder.decode("", "", "");
    private static final String providerKey = StringDecoder.decode("", "", "");
    private static final String uriKey = StringDecoder.decode("", "", "");


    public ProviderIdReader(Context context, ConnectListener callback) {
        super(context, callback);
        supported = checkSupported();
        // Runs synchronously inside the constructor even when supported is false; in that case
        // every getter simply returns null.
        callback.onConnected(this);
    }

    /**
     * 解析返回的 Cursor，创建 CallState 对象
     */
    private CallState parseCursor(Cursor cursor) {
        // Gives three outcomes. A null cursor or a closed cursor is logged and yields null. An
        // open cursor always yields a CallState, even if a read throws part way, holding whatever
        // fields were filled before the failure.
        CallState state = new CallState(this);
        int index;
        String log;
        if (cursor == null) {
            log = StringDecoder.decode("", "", "");

        } else if (!cursor.isClosed()) {
            try {
                cursor.moveToFirst();

                index = cursor.getColumnIndex(StringDecoder.decode("", "", ""));
                if (index < 0) {
                    logMessage(StringDecoder.decode("", "", ""));
                }
                state.value = cursor.getString(index);

                index = cursor.getColumnIndex(StringDecoder.decode("", "", ""));
                if (index < 0) {
                    logMessage(StringDecoder.decode("", "", ""));
                }
                state.retryCount = cursor.getInt(index);

                index = cursor.getColumnIndex(StringDecoder.decode("", "", ""));
                if (index < 0) {
                    logMessage(StringDecoder.decode("", "", ""));
                }
                state.timestamp = cursor.getLong(index);
            } catch (Exception e) {
                log = StringDecoder.decode("", "", "") + e.toString();
                logMessage(log);
            } finally {
                // The cursor is closed here whether reading finished or threw, so the caller never
                // has to close it.
                cursor.close();
            }
            return state;

        } else {
            log = StringDecoder.decode("", "", "");
        }
        logMessage(log);
        return null;
    }

    /**
     * 判断是否支持通过 provider 的方式获取 ID
     *
     * @return 是否支持通过 provider 的方式获取 ID
     */
    private boolean checkSupported() {
        // Probe query with no projection, selection or sort order, passing one decoded constant as
        // the selection argument.
        Uri uri = Uri.parse(StringDecoder.decode("", "", ""));

        //发起 uri 查询调用
        Cursor cursor = context.getContentResolver().query(
                uri,
                null,
                null,
                new String[]{StringDecoder.decode("", "", "")},
                null);

        // Support requires a non-null cursor with a first row whose named column equals a decoded
        // constant. A null or empty cursor falls through to the log and returns false.
        if (cursor != null && cursor.moveToFirst()) {
            try {
                int idx = cursor.getColumnIndex(StringDecoder.decode("", "", ""));
                String packages = cursor.getString(idx);
                return StringDecoder.decode("", "", "").equals(packages);
            } finally {
                cursor.close();
            }
        }

        logMessage(StringDecoder.decode("", "", ""));
        return false;
    }

    /**
     * 获取系统Id
     *
     * @param key 需要的id key值
     * @return id
     */
    private String queryValue(String key) {
        Uri uri = Uri.parse(StringDecoder.decode("", "", ""));
        CallState state = parseCursor(context.getContentResolver().query(
                uri,
                null,
                null,
                new String[]{key},
                null));
        // parseCursor returns null for a null or already closed cursor, and that becomes a null id
        // for the caller.
        if (state == null) {
            return null;
        }
        return state.value;
    }


    @Override
    public String getPrimaryId() {
        // On an unsupported device this logs and returns at once, without touching the provider.
        if (!supported) {
            logMessage(StringDecoder.decode("", "", ""));
            return null;
        }

        return queryValue(StringDecoder.decode("", "", ""));
    }

    @Override
    public String getSecondaryId() {
        if (!supported) {
            logMessage(StringDecoder.decode("", "", ""));
            return null;
        }
        return queryValue(StringDecoder.decode("", "", ""));
    }

    @Override
    public String getTertiaryId() {
        if (!supported) {
            logMessage(StringDecoder.decode("", "", ""));
            return null;
        }
        return queryValue(StringDecoder.decode("", "", ""));
    }
}
