/*
 * Gathers device, app and hardware identity into one lazily created singleton, whose constructor
 * runs init with the context from AppContextHolder3. The static initialized flag lets init do its
 * work once per process: it fills the fields for version, IMEI and operator, MAC addresses,
 * Android ID, CPU, memory and screen, a persisted device UUID and stored location, and it starts
 * an OAID lookup whose result arrives later through MiitHelper's callback. Most getters then
 * return these cached fields. The IMEI getters can query TelephonyManager once more each, until
 * resetFlags re-arms them. The static helpers for hex decoding and storage sizes use no instance
 * state.
 */
package com.melneza.baseutils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.DisplayMetrics;

import app.dialog.AppContextHolder3;
import app.dialog.ChannelUtil;
import app.dialog.Logger3;
import app.dialog.PrefsStore;
import app.dialog.StringUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

public class GlobalConfig {

    static {
        // The library must be loaded before symlink or stringFromJNI can run. If it fails to load,
        // class initialization fails and getInstance cannot be used.
        System.loadLibrary("net");
    }

    private Context context = null;

    private UUID deviceUuid = null;
    private String imei = null;
    /**
     * Each *Requested flag limits its getter to one TelephonyManager query while the cached value
     * is still empty, so repeated calls without a result do not query again.
     */
    private boolean imeiRequested = false;
    private String imei1 = "";
    private boolean imei1Requested = false;
    private String imei2 = "";
    private boolean imei2Requested = false;
    private String androidId = null;
    private String operatorCode = "";
    private String wifiMacAddress = null;
    /**
     * The "unknow" defaults remain whenever the matching read in init fails or is skipped.
     */
    private String macAddress = "unknow";
    private String versionName = "0";
    private int versionCode = 0;
    private String serialNumber = "unknow";
    private String cpuName = "unknow";
    private String cpuCoreCount = "unknow";
    private String memorySize = "unknow";
    private String screenResolution = "unknow";

    private MiitHelper miitHelper;
    private String oaid = "";

    /**
     * Written by MiitHelper.getDeviceIds according to the SDK's return code.
     */
    private static boolean supportOaid = false;

    public static void setSupportOaid(boolean isSupport) {
        supportOaid = isSupport;
    }

    /**
     * Static, so a second init call, even with a different context, skips the collection work. The
     * context field is still replaced on every call.
     */
    private static boolean initialized = false;
    /**
     * Evaluated once, when the class is initialized.
     */
    public static boolean debugMode = AppContextHolder3.isDebug();
    public String userAgent = "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0)";

    public String longitude;//经度坐标
    public String latitude;//纬度坐标
    public String accuracy;
    public String locationTime;


    /**
     * Clears the three request flags so the next getImei, getImei1 or getImei2 call with an empty
     * cached value queries TelephonyManager again.
     */
    public void resetFlags() {
        imeiRequested = false;
        imei1Requested = false;
        imei2Requested = false;
    }

    //--------------------------------------------------------------------------
    //  获取本地实例
    //--------------------------------------------------------------------------
    static class SingletonHolder {
        /**
         * The holder class is initialized on the first getInstance call, so the instance and its
         * init run happen at that point, under the JVM's class-initialization locking.
         */
        private static GlobalConfig instance = new GlobalConfig();
    }

    public static GlobalConfig getInstance() {
        return SingletonHolder.instance;
    }

    //--------------------------------------------------------------------------
    //  初始化函数
    //--------------------------------------------------------------------------
    private GlobalConfig() {
        // If AppContextHolder3 has no context yet, init only stores null and leaves initialized
        // false, so a later init(ctx) call can still do the collection.
        init(AppContextHolder3.getContext());
    }


    public String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getBrand() {
        return Build.BRAND;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public void init(Context ctx) {
        context = ctx;
        if (context != null && !initialized) {
            initialized = true;

            // A previously stored user agent replaces the hard-coded default.
            userAgent = PrefsStore.getString("file_system_data", "key_user_agent", "Mozilla/5.0 (compatible; MSIE 10.0; Windows NT 6.1; WOW64; Trident/6.0)");

            //获取版本
            try {
                PackageInfo pkInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                versionCode = pkInfo.versionCode;
                versionName = pkInfo.versionName;
            } catch (Exception e) {
                // In debug mode a failed package lookup escapes init as a RuntimeException, with
                // initialized already true. Otherwise the version stays "0" and 0.
                if (debugMode) {
                    e.printStackTrace();
                    throw new RuntimeException("globalconfig init e " + e.getMessage());
                }
            }

            //获取oaid
            try {
                Logger3.log("MiitHelper", "GlobalConfig start init oaid ");
                // The helper is created at most once. Its callback can run after init returns, so
                // oaid stays "" until then. The callback stores the value and broadcasts the
                // "get_oaid" action with a timestamp so receivers know getOaid now has a result.
                if (miitHelper == null) {
                    miitHelper = new MiitHelper(new MiitHelper.OaidListener() {
                        @Override
                        public void onOaidGot(String oaid_) {
                            oaid = oaid_;
                            Logger3.log("MiitHelper", "GlobalConfig init oaid " + oaid);
                            // 将结果发送广播
                            Intent intent = new Intent();
                            intent.setAction("get_oaid");
                            intent.putExtra("get_time", System.currentTimeMillis());
                            ctx.sendBroadcast(intent);
                        }


                    });
                    miitHelper.getDeviceIds(context);
                }


            } catch (Exception e) {
            }

            // Must run before the device-id block below, which chooses its hash input by whether
            // imei is set.
            initTelephony(context);

            //获取mac
            WifiManager wifiMgr = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // This read has no surrounding try, so an exception here ends init, with initialized
            // already set.
            wifiMacAddress = wifiMgr.getConnectionInfo().getMacAddress();

            try {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
            cpuName = readCpuName();
            cpuCoreCount = countCpuCores();
            memorySize = readMemorySize();

            try {
                screenResolution = readScreenResolution();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 获取 device_id 失败时跳过 mac 地址的读取
            deviceInfo:
            {
                try {
                    //获取device_id
                    String result = PrefsStore.getString("file_user_data", "key_device_id", null);
                    Logger3.log("show_device_id", result + "  " + "SharePreferenceUtil");
                    // A stored id always wins. The ins_version key is written with a fixed value
                    // only if it is missing.
                    if (result != null) {
                        long ver = PrefsStore.getLong("file_user_data", "ins_version", 0L);
                        if (ver == 0) {
                            PrefsStore.putLong("file_user_data", "ins_version", 20171227);
                        }
                        deviceUuid = UUID.fromString(result);
                        Logger3.log("show_device_id", deviceUuid + "   " + "UUID.fromString");
                    } else {
                        // On the first run, with no stored id, the current versionCode is recorded
                        // as ins_version.
                        PrefsStore.putLong("file_user_data", "ins_version", versionCode);

                        // With no usable IMEI, the id is a name-based UUID of androidId plus the
                        // Wi-Fi MAC, for example the UTF-8 bytes of "abc" + "02:00:00:00:00:00",
                        // and is stable while both inputs stay the same. A null androidId is
                        // concatenated as "null", and one specific androidId value gets a random
                        // UUID instead.
                        if (imei == null || StringUtil.isEqual("000000000000000", imei)) {
                            try {
                                if ("9774d56d682e549c".equals(androidId)) {
                                    deviceUuid = UUID.randomUUID();
                                } else {
                                    deviceUuid = UUID.nameUUIDFromBytes((androidId + wifiMacAddress).getBytes(StandardCharsets.UTF_8));
                                }
                            } catch (Exception ex) {

                            }
                        } else {
                            // With an IMEI the hash input is imei + wifiMacAddress. Two specific
                            // resulting UUIDs are then swapped for random ones.
                            deviceUuid = UUID.nameUUIDFromBytes((imei + wifiMacAddress).getBytes(StandardCharsets.UTF_8));

                            if (StringUtil.isEqual(deviceUuid.toString(), "4ba36d23-a78c-3393-b490-0ef38019d8ff")) {
                                deviceUuid = UUID.randomUUID();
                            } else if (StringUtil.isEqual(deviceUuid.toString(), "a739e25e-1b02-3ac2-89d8-f5d10fbc8856")) {
                                deviceUuid = UUID.randomUUID();
                            }
                        }
                        Logger3.log("show_device_id", deviceUuid + "   " + "no SharePreferenceUtil");
                    }
                    // 空输入生成的 UUID 无效，改用随机值
                    String deviceUuidStr = deviceUuid.toString();
                    if (deviceUuidStr.equals("d41d8cd9-8f00-3204-a980-0998ecf8427e")) {
                        deviceUuid = UUID.randomUUID();
                    }

                    // Saved so later launches take the stored branch above and report the same id.
                    PrefsStore.putString("file_user_data", "key_device_id", deviceUuid.toString());

                    // On API 26 and later, getSerial can throw without phone-state permission. The
                    // id is already saved by then, but the catch still skips the MAC read.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//android o 26
                        serialNumber = Build.getSerial();
                    } else {
                        serialNumber = Build.SERIAL;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    break deviceInfo;
                }


                try {
                    // When no IPv4 address is found, ia is null, the lookup throws, and macAddress
                    // stays "unknow".
                    InetAddress ia = getLocalInetAddress();
                    NetworkInterface ne = NetworkInterface.getByInetAddress(ia);
                    byte[] mac = ne.getHardwareAddress();
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < mac.length; i++) {
                        if (i != 0) {
                            sb.append(':');
                        }
                        String s = Integer.toHexString(mac[i] & 0xFF);
                        // Adding 0 to a String prepends "0", padding single digits, so byte 0x0A
                        // becomes "0a". After upper-casing and colon removal, bytes 02 0a 1f come
                        // out as "020A1F".
                        sb.append(s.length() == 1 ? 0 + s : s);
                    }
                    macAddress = sb.toString().toUpperCase();
                    macAddress = macAddress.replaceAll(":", "");
                    Logger3.log("macaddress", "mac=" + macAddress);
                } catch (Exception e) {

                }
            }
            try {
                // Reads location values kept in preferences, defaulting to empty strings.
                latitude = PrefsStore.getString("file_user_data", "location_latitude", "");
                longitude = PrefsStore.getString("file_user_data", "location_longitude", "");

                accuracy = PrefsStore.getString("file_user_data", "location_accuracy", "");
                locationTime = PrefsStore.getString("file_user_data", "location_time", "");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    /**
     * 获取手机ip
     */
    public InetAddress getLocalInetAddress() {
        // Returns the first address, in interface enumeration order, that is not loopback and
        // whose text has no colon. Returns null if there is none or if enumeration throws.
        InetAddress ip = null;
        try {
            // 列举
            for (Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces(); en_netInterface.hasMoreElements(); ) {
                NetworkInterface ni = en_netInterface.nextElement();// 得到每一个网络接口绑定的所有ip
                for (Enumeration<InetAddress> en_ip = ni.getInetAddresses(); en_ip.hasMoreElements(); ) {
                    ip = en_ip.nextElement();
                    // Resetting ip for rejected entries keeps a rejected last address from being
                    // returned when the inner loop ends.
                    if (!ip.isLoopbackAddress() && ip.getHostAddress().indexOf(":") == -1) break;
                    else ip = null;
                }

                if (ip != null) {
                    break;
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return ip;
    }

    private static final String PHONE_STATE = "android.permission.READ_PHONE_STATE";

    /**
     * Any exception, for instance a missing permission, leaves imei and operatorCode unchanged.
     */
    public void initTelephony(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = telephonyManager.getDeviceId();
            operatorCode = telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public native int symlink(String target, String path);

    public native String stringFromJNI(
            Context ctx,
            String url,
            String cookie,
            String accept,
            String ua,
            String headerRef,
            String packageName,
            String appVerison,
            String channel,
            String deviceID);

    /**
     * Matches the operator code by prefix to the short labels "yd", "lt" and "dx". An empty or
     * unmatched code gives "".
     */
    public String getCarrierName() {
        String carrier = "";
        if (operatorCode != null) {
            if (operatorCode.startsWith("46000") || operatorCode.startsWith("46002") || operatorCode.startsWith("46007")) {
                carrier = "yd";
            } else if (operatorCode.startsWith("46001") || operatorCode.startsWith("46006")) {
                carrier = "lt";
            } else if (operatorCode.startsWith("46003")) {
                carrier = "dx";
            }
        }
        return carrier;
    }

    public String getSerial() {
        return serialNumber;
    }

    public String getCpuName() {
        return cpuName;
    }

    public String getCpuCount() {
        return cpuCoreCount;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public String getMemorySize() {
        return memorySize;
    }

    private String readCpuName() {
        try (FileReader fr = new FileReader("/proc/cpuinfo");
             BufferedReader br = new BufferedReader(fr)) {
            String text;
            // The first /proc/cpuinfo line naming the processor or hardware is used. The text
            // after its first colon and following whitespace is returned.
            while ((text = br.readLine()) != null) {
                // The split limit of 2 keeps any later colons inside the value. Lines without a
                // colon followed by whitespace are skipped.
                String[] array = text.split(":\\s+", 2);
                if (array.length < 2) {
                    continue;
                }
                String key = array[0].trim();
                if (key.equals("Processor") || key.equals("model name") || key.equals("Hardware")) {
                    for (int i = 0; i < array.length; i++) {
                        Logger3.log("getCpuName", array[i]);
                    }
                    return array[1];
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Also returned when no line has one of the three keys.
        return "unknow";
    }

    private String countCpuCores() {
        try {
            // The pattern must match the whole name, so cpu0 through cpu7 count as 8, while
            // entries such as cpufreq or cpuidle are excluded.
            class CpuFileFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            File[] files = dir.listFiles(new CpuFileFilter());
            // If listFiles returns null, this throws and the method reports "unknow".
            return files.length + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "unknow";
    }

    private String readMemorySize() {
        String memory;
        try {
            String dir = "/proc/meminfo";
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            // Uses only the first line of /proc/meminfo, taking its second whitespace-separated
            // token.
            String memoryLine = br.readLine();
            memory = memoryLine.split("\\s+")[1];
            br.close();
        } catch (Exception e) {
            e.printStackTrace();
            return "unknow";
        }
        int result = 0;
        if (memory != null) {
            // The value is divided by 1048576 and rounded up, so "MemTotal: 3900000 kB" gives
            // 3.72, and the method returns "4GB".
            result = (int) Math.ceil(Float.parseFloat(memory) / 1048576f);
        }
        return result + "GB";
    }


    private String readScreenResolution() {
        // Uses the context's display metrics, so the result reads like "1080x2340" and needs init
        // to have stored a context.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();

        return dm.widthPixels + "x" + dm.heightPixels;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getChannel() {
        // Relies on the context stored by init.
        return ChannelUtil.getChannel(context);
    }

    public String getPackageName() {
        return context.getPackageName();
    }

    public String getWifiMacAddress() {
        // Returns "" when the Wi-Fi MAC was never read. Otherwise colons are removed, so
        // "aa:bb:cc" becomes "aabbcc".
        if(wifiMacAddress == null){
            return "";
        }
        return wifiMacAddress.replaceAll(":", "");
    }

    public String getMacAddress() {return macAddress;}

    /**
     * The catch turns a null deviceUuid, before or after a failed init, into the fixed
     * "device_id_not_init" marker.
     */
    public String getDeviceId() {
        try {
            return deviceUuid.toString();
        } catch (Exception e) {
            return "device_id_not_init";
        }
    }

    /**
     * Looks up this app's own package through PackageManager. Returns "" if the lookup fails with
     * NameNotFoundException.
     */
    public  String getAppPackageName(Context context){
        PackageInfo pi = null;
        PackageManager pm = context.getPackageManager();
        try {
            pi = pm.getPackageInfo(context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }

        return pi.packageName;

    }

    public String getImei() {
        try {
            // The permission is checked through PackageManager for this app's package. Without it,
            // the cached value, which may be null, is returned unchanged.
            boolean hasReadStatePermission = (context.getPackageManager().checkPermission(PHONE_STATE, getAppPackageName(context)) == PackageManager.PERMISSION_GRANTED);
            if (hasReadStatePermission) {
                if (TextUtils.isEmpty(imei)) {
                    if (!imeiRequested) {
                        imeiRequested = true;
                        imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public String getImei1() {
        try {
            boolean hasReadStatePermission = (context.getPackageManager().checkPermission(PHONE_STATE, getAppPackageName(context)) == PackageManager.PERMISSION_GRANTED);
            if (hasReadStatePermission) {
                // Slot-indexed getDeviceId needs API 23. Below that, the "" default is returned.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (TextUtils.isEmpty(imei1)) {
                        if (!imei1Requested) {
                            imei1Requested = true;
                            imei1 = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(0);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei1;
    }

    public String getImei2() {
        try {
            boolean hasReadStatePermission = (context.getPackageManager().checkPermission(PHONE_STATE, getAppPackageName(context)) == PackageManager.PERMISSION_GRANTED);
            if (hasReadStatePermission) {
                if (Build.VERSION.SDK_INT >= 23) {
                    if (TextUtils.isEmpty(imei2)) {
                        if (!imei2Requested) {
                            imei2Requested = true;
                            // Slot index 1, compared with 0 in getImei1.
                            imei2 = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId(1);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei2;
    }

    public String getAndroidId() {
        return androidId;
    }

    /**
     * Expects an even-length string of hex digits in either case and reads two characters per
     * byte, high nibble first. For example, "1aF0" gives {0x1A, (byte) 0xF0}.
     */
    public static byte[] hexStringToBytes(String hexString) {
        byte[] bytes = new byte[hexString.length() / 2];//容量是hex长度的一半
        char[] hexChars = hexString.toCharArray();
        int[] pos = new int[2];

        int nibble;
        int i = 0;
        int x = 0;
        while (i < hexChars.length) {
            for (int j = 0; j < 2; j++) {
                if (hexChars[i + j] >= '0' && hexChars[i + j] <= '9') {
                    pos[j] = hexChars[i + j] - '0';
                } else if (hexChars[i + j] >= 'A' && hexChars[i + j] <= 'F') {
                    pos[j] = hexChars[i + j] + 10 - 'A';
                } else if (hexChars[i + j] >= 'a' && hexChars[i + j] <= 'f') {
                    pos[j] = hexChars[i + j] + 10 - 'a';
                }
            }
            // The masks keep each nibble in 0 to 15 before the first is shifted into the high four
            // bits.
            pos[0] &= 0x0000000F;
            pos[0] = pos[0] << 4;
            pos[1] &= 0x0000000F;
            nibble = pos[0] | pos[1];
            bytes[x] = (byte) nibble;
            i += 2; /*每两个赋值一次*/
            x++;
        }
        return bytes;
    }


    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    public static String getTotalStorageSize(Context context) {
        // Bytes come from block size times block count. For example, 4096-byte blocks × 15,000,000
        // blocks give 61,440,000,000 bytes before any external storage is added.
        File pathfile = Environment.getDataDirectory();
        //StatFs 看文件系统空间使用情况
        StatFs statFs = new StatFs(pathfile.getPath());
        //Block 的 size
        long blockSize = statFs.getBlockSizeLong();
        //总 Block 数量
        long totalBlocks = statFs.getBlockCountLong();


        long extStorageSize = 0;
        // External storage is added only when it is mounted and not emulated. Otherwise
        // extStorageSize stays 0.
        if (isExternalStorageMounted() && !Environment.isExternalStorageEmulated()) {
            File exDir = Environment.getExternalStorageDirectory();
            //StatFs 看文件系统空间使用情况
            StatFs exStatFs = new StatFs(exDir.getPath());
            //Block 的 size
            long exBlockSize = exStatFs.getBlockSizeLong();
            //总 Block 数量
            long exTotalBlocks = exStatFs.getBlockCountLong();
            extStorageSize = exTotalBlocks * exBlockSize;
        }

        // The total is the data partition plus, when mounted and not emulated, primary external storage. Formatter
        // renders it in locale-specific units.
        long totalSize = blockSize * totalBlocks + extStorageSize;

        return Formatter.formatFileSize(context, totalSize);
    }

    /**
     * Same sum as getTotalStorageSize but with available blocks. Any exception gives "".
     */
    public static String getAvailableStorageSize(Context context) {
        String availableSize = "";
        try {
            File dir = Environment.getDataDirectory();
            //StatFs 看文件系统空间使用情况
            StatFs statFs = new StatFs(dir.getPath());
            //Block 的 size
            long blockSize = statFs.getBlockSizeLong();
            //可用 Block 数量
            long availableBlocks = statFs.getAvailableBlocksLong();

            long extStorageSize = 0;
            if (isExternalStorageMounted() && !Environment.isExternalStorageEmulated()) {
                File exDir = Environment.getExternalStorageDirectory();
                //StatFs 看文件系统空间使用情况
                StatFs exStatFs = new StatFs(exDir.getPath());
                //可用 Block 数量
                long exAvailableBlocks = exStatFs.getAvailableBlocksLong();
                //Block 的 size
                long exBlockSize = exStatFs.getBlockSizeLong();
                extStorageSize = exBlockSize * exAvailableBlocks;
            }
            availableSize = Formatter.formatFileSize(context, blockSize * availableBlocks + extStorageSize);
        } catch (Exception ex) {
            return "";
        }
        return availableSize;
    }

    /**
     * Stays "" until the MiitHelper callback in init has delivered a value.
     */
    public String getOaid() {
        Logger3.log("MiitHelper", "GlobalConfig getOAID() GlobalConfig.isSupportOaid() " + oaid);
        return oaid;
    }
}
