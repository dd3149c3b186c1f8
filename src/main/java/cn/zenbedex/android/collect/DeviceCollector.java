/*
 * Collects device identifiers through one of several vendor-specific sources and reports them
 * through a ResultCallback. start records the start time and hands off to initCollector.
 * initCollector picks a source class by matching the build manufacturer against DeviceTypeId
 * names, then builds that source with a CollectorCallbacks wrapping this instance. The source
 * reports back through collect on success or reportFailure on error; both, like setup errors, end
 * by passing a TrackRecord to the stored callback, timed as endTime minus startTime. The singleton
 * holds the callback, the chosen source and the identifiers as shared state, so start must run
 * before either callback path.
 */
package cn.zenbedex.android.collect;

import android.content.Context;
import android.os.Build;

import cn.zenbedex.android.collect.vendor.DeviceIdSource;
import cn.zenbedex.android.collect.vendor.IdServiceConnector;
import cn.zenbedex.android.deviceid.provider.oaid.IdServiceClient;
import cn.zenbedex.android.deviceid.provider.oaid.RemoteServiceConnection;
import cn.zenbedex.android.deviceid.provider.oaid.ProviderIdReader;
import cn.zenbedex.android.deviceid.provider.oaid.FallbackIdReader;
import cn.zenbedex.android.deviceid.provider.oaid.DynamicLoader;
import cn.zenbedex.android.deviceid.provider.oaid.ProviderReader;
import cn.zenbedex.android.deviceid.provider.oaid.CmdServiceConnection;
import cn.zenbedex.android.deviceid.provider.oaid.StaticServiceConnection;
import cn.zenbedex.android.deviceid.provider.oaid.ProviderIdReader2;
import cn.zenbedex.android.deviceid.provider.oaid.SignedIdProvider;
import cn.zenbedex.android.shell.helper.StringDecoder;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 设备信息收集工具类
 */
public class DeviceCollector {

    /**
     * Set by start; every reported duration is measured from this moment.
     */
    public long startTime;

    /**
     * Set just before each report, so the elapsed time spans from start to that report.
     */
    long endTime;

    private Context context;

    private ResultCallback callback;

    private static final String tag = StringDecoder.decode("", "", "");

    /**
     * Guards collect so the identifiers are read from a source only once, even if the source
     * reports more than once.
     */
    private boolean initialized = false;

    String vendorName;

    private String tertiaryId;
    private String primaryId;
    private String secondaryId;

    /**
     * Created lazily by getInstance; the private constructor makes this the only instance.
     */
    private static DeviceCollector instance = null;

    private DeviceCollector() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check inside the lock stops two threads that both saw null from each creating one.
     */
    public static DeviceCollector getInstance() {
        if (instance == null) {
            synchronized (DeviceCollector.class) {
                if (instance == null) {
                    instance = new DeviceCollector();
                }
            }
        }
        return instance;
    }

    /**
     * Renders the exception's full stack trace as text so it can be carried in a TrackRecord.
     */
    private String stackTraceToString(Exception e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        pw.flush();
        return sw.toString();
    }

    /**
     * Called through CollectorCallbacks when the source connects. It reads the three identifiers
     * on the first call, then reports a TrackRecord built from this collector and the source's
     * log.
     */
    void collect(DeviceIdSource source) {
        endTime = System.currentTimeMillis();
        // Only the first caller reads the identifiers; later calls go straight to reporting the
        // values already stored.
        if (!initialized) {
            synchronized (DeviceCollector.class) {
                if (!initialized) {
                    initialized = true;
                    try {
                        setSecondaryId(source.getSecondaryId());
                        setPrimaryId(source.getPrimaryId());
                        setTertiaryId(source.getTertiaryId());
                        // close is reached only when all three reads succeed.
                        source.close();
                    } catch (Exception e) {
                        // A failed read is reported as the stack trace plus elapsed time, and the
                        // return keeps the normal result from also being sent. initialized stays
                        // true, so a later call reports whatever values were stored without
                        // retrying.
                        TrackRecord record = TrackRecord.fromValue(stackTraceToString(e), endTime - startTime);
                        callback.onResult(record);
                        return;
                    }
                }
            }
        }
        callback.onResult(TrackRecord.fromSource(this, source.getLog()));
    }

    /**
     * Compares Build.MANUFACTURER with each DeviceTypeId constant name, ignoring case, and returns
     * the first match. When nothing matches, it returns a fixed fallback constant.
     */
    private DeviceTypeId detectVendor() {
        String manufacturer = Build.MANUFACTURER;
        for (DeviceTypeId t : DeviceTypeId.values()) {
            if (manufacturer.equalsIgnoreCase(t.name())) {
                return t;
            }
        }
        return  DeviceTypeId.oo00ox0o00x00xo0ox0xx;
    }

    private DeviceIdSource collector;

    /**
     * Stores the context and callback for later reports, then constructs the source for the
     * detected vendor; several vendors share one source class.
     */
    private void initCollector(Context context, ResultCallback callback) {
        this.callback = callback;
        this.context = context;
        try {
            DeviceTypeId vendor = detectVendor();

            // The vendor name is set before any source is built, so it is available even when no
            // source exists.
            setVendorName(vendor.name());
            CollectorCallbacks callbacks = new CollectorCallbacks(this);
            switch (vendor) {
                case xxo0o0ox0oxxoo:
                    collector = new IdServiceClient(context, callbacks);
                    break;
                case xx0oxxoxxoxooo:
                    collector = new CmdServiceConnection(context, callbacks);
                    break;
                case oxo00ooxo_2:
                case xo000xxo0x0xoo0x0ooo0:
                    collector = new StaticServiceConnection(context, callbacks);
                    break;
                case oxx00ox00o0xo:
                    collector = new IdServiceConnector(context, callbacks);
                    break;
                case xxxxxxxoo0o0:
                case xoo000ox0oooo:
                    collector = new ProviderIdReader(context, callbacks);
                    break;
                case xxo000000xxxoo00:
                    collector = new ProviderReader(context, callbacks);
                    break;
                case x00x0x0xxxx00xo:
                    collector = new ProviderIdReader2(context, callbacks);
                    break;
                case xo0o0ox0xx:
                    collector = new DynamicLoader(context, callbacks);
                    break;
                case x0xo0000ox00o0:
                case x00o0x0x0xx0:
                    collector = new SignedIdProvider(context, callbacks);
                    break;
                case oxo0oo00ooxoxxo0xox0:
                case oox0ox0oo00x0ox:
                case o0o0oxoxoxooo0o:
                    collector = new FallbackIdReader(context, callbacks);
                    break;

                case ooo0x00x:
                    collector = new RemoteServiceConnection(context, callbacks);
                    break;
                // A vendor without a case leaves collector null, which also makes every identifier
                // getter return null.
                default:
                    collector = null;
                    break;
            }
            // Without a source, no callback from a source can arrive, so the result is reported
            // here directly as a message formatted with the vendor name.
            if (collector == null) {
                endTime = System.currentTimeMillis();

                TrackRecord record = TrackRecord.fromValue(String.format(StringDecoder.decode("", "", ""), vendor.name()), endTime - startTime);
                this.callback.onResult(record);
                return;
            }
        } catch (Exception e) {
            endTime = System.currentTimeMillis();
            TrackRecord record = TrackRecord.fromValue(stackTraceToString(e), endTime - startTime);
            this.callback.onResult(record);
        }
    }

    /**
     * Called through CollectorCallbacks on a source error; it reports the source's log with the
     * elapsed time instead of identifiers.
     */
    void reportFailure(DeviceIdSource source) {
        endTime = System.currentTimeMillis();
        TrackRecord record = TrackRecord.fromValue(source.getLog(), endTime - startTime);
        callback.onResult(record);
    }

    /**
     * Entry point: records the start time, then sets up the source. Exceptions that escape
     * initCollector are only printed and never reach the callback.
     */
    public void start(Context context, ResultCallback callback) {
        try {
            startTime = System.currentTimeMillis();
            initCollector(context, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setSecondaryId(String secondaryId) {
        // Null is replaced with a decoded default, so a read that returns null still stores a
        // value.
        this.secondaryId = secondaryId == null ? StringDecoder.decode("", "", "") : secondaryId;
    }




    @Override
    public String toString() {
        // Joins the vendor name and the three identifiers with decoded separators. Because it
        // reads through the getters, the identifiers show as null when no source was chosen.
        return vendorName + StringDecoder.decode("", "", "") + getSecondaryId() + StringDecoder.decode("", "", "") +
                getPrimaryId() + StringDecoder.decode("", "", "") +
                getTertiaryId() + StringDecoder.decode("", "", "");
    }

    public String getVendorName() {
        return vendorName;
    }

    /**
     * Returns null whenever no source was chosen, whatever value is stored.
     */
    public String getTertiaryId() {
        if (collector == null) {
            return null;
        }
        return tertiaryId;
    }



    public void setPrimaryId(String primaryId) {
        // Same null replacement as setSecondaryId.
        this.primaryId = primaryId == null ? StringDecoder.decode("", "", "") : primaryId;
    }

    public String getPrimaryId() {
        // Null when no source was chosen, as in getTertiaryId.
        if (collector == null) {
            return null;
        }
        return primaryId;
    }



    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }



    public String getSecondaryId() {
        // Null when no source was chosen, as in getTertiaryId.
        if (collector == null) {
            return null;
        }
        return secondaryId;
    }



    public void setTertiaryId(String tertiaryId) {
        // Same null replacement as setSecondaryId.
        this.tertiaryId = tertiaryId == null ? StringDecoder.decode("", "", "") : tertiaryId;
    }

}
