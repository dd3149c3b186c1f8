package cn.zenbedex.android.shell.common;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Pair;

import cn.zenbedex.android.shell.FMAgent;
import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.SdCardScanner;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import static cn.zenbedex.android.shell.helper.StringDecoder.decode;

/**
 * 收集信息
 */
public class DeviceInfo {
    private static final String SIGNATURE_SEPARATOR = decode("","","");
    public static final String WLAN_INTERFACE = decode("","","");
    public static final String ROOT_PATH_PREFIX = decode("","","");
    public static final String SO_LOAD_TAG = decode("","","");
    private static final String PROCESS_TAG = decode("","","");
    /**
     * 从网络接口获取Mac地址
     */
    public static String getMacFromInterfaces() {
        String macAddr = decode("","","");
        if (Build.VERSION.SDK_INT > 23) {
            try {
                List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
                for (NetworkInterface nif : interfaces) {
                    if (nif.getName().equalsIgnoreCase(decode("","",""))) {
                        byte[] macBytes = nif.getHardwareAddress();
                        if (macBytes == null) {
                            return decode("","","");
                        }
                        StringBuilder buf = new StringBuilder();
                        for (byte b : macBytes) {
                            buf.append(String.format(decode("","",""), b));
                        }
                        if (buf.length() > 0) {
                            buf.deleteCharAt(buf.length() - 1);
                        }
                        macAddr = buf.toString().toLowerCase();
                        break;
                    }
                }
            } catch (Exception ignored) {
                // do nothing
            }
        }
        return macAddr;
    }

    // 获取meta-data
    public static String getMetaDataString(Context context) {
        String metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                metaData = bundle.getString(decode("","",""));
            }
            return metaData;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceInfo(Context context, long timestamp) {
        String LIST_SEPARATOR = decode("","","");
        String abi = Build.VERSION.SDK_INT < 21 ? Arrays.toString(new String[]{Build.CPU_ABI, Build.CPU_ABI2})
                : Arrays.toString(Build.SUPPORTED_ABIS);
        Pair pathInfo = getFileListPair(context);
        Pair aliasInfo = getApkEntryInfo(context);
        String sb = Build.BRAND + LIST_SEPARATOR +
                        Build.MODEL + LIST_SEPARATOR +
                        Build.VERSION.SDK_INT + LIST_SEPARATOR +
                        getAppSignature(context) + LIST_SEPARATOR +
                        abi + LIST_SEPARATOR +
                        SdCardScanner.getStoredPath(context) + LIST_SEPARATOR +
                        SdCardScanner.findSdCardRoot() + LIST_SEPARATOR +
                        Build.FINGERPRINT + LIST_SEPARATOR +
                        SdCardScanner.isDebuggable(context) + LIST_SEPARATOR +
                        pathInfo.first + LIST_SEPARATOR +
                        pathInfo.second + LIST_SEPARATOR +
                        aliasInfo.first + LIST_SEPARATOR +
                        getLoadStatus() + LIST_SEPARATOR +
                        getClassLoaderInfo(context) + LIST_SEPARATOR +
                        getNativeLibName(context) + LIST_SEPARATOR +
                        aliasInfo.second + LIST_SEPARATOR +
                        getWifiMac(context) + LIST_SEPARATOR +
                        getDeviceId(context) + LIST_SEPARATOR +
                        getSystemSetting(context) + LIST_SEPARATOR +
                        getSerialNumber(context);
        return xorString(sb, timestamp);
    }

    private static String reflectGetString(Context context, Object target, Class<?> clz) {
        String str = decode("","","");
        if(DeviceCompat.hasPermission(context, decode("","",""))) {
            try {
                String method = "";
                if (android.os.Build.VERSION.SDK_INT < 28) {
                    method = decode("", "", "");
                } else {
                    method = decode("", "", "");
                }

                str = invokeNoArg(target, clz, method);
            } catch (Exception e) {
                return e.getMessage();
            }
        }
        return str;
    }


    private static String invokeNoArg(Object target, Class<?> clz, String methodName)  {
        try {
            Method method = clz.getDeclaredMethod(methodName);
            Object result = method.invoke(target);
            return result.toString();
        } catch (Throwable e) {
            return null;
        }
    }


    private static String invokeMethod(Object target, Class<?> clz, String methodName, Class<?> parameter, Object... par) {
        try {
            Method method = clz.getDeclaredMethod(methodName, parameter);
            Object result = null;

            if (par == null && parameter == null) {
                result = method.invoke(target);
            } else {
                result = method.invoke(target, par);
            }

            if (result == null) {
                return decode("","","");
            } else if (result.toString().isEmpty()) {
                return decode("","","");
            } else {
                return result.toString();
            }
        } catch (Throwable e) {
            return decode("","","");
        }
    }




    static String getMacByIp(String ip) {
        String macAddress = decode("","","");
        try {
            NetworkInterface networkInterface = NetworkInterface.getByInetAddress(InetAddress.getByName(ip));
            if (networkInterface != null) {
                macAddress = StringUtils.toHex(networkInterface.getHardwareAddress());
            }
        } catch (Exception e) {
            CollectorError.catchErr(e);
        }
        return macAddress;
    }

    public static String xorString(String src, long key) {
        char[] chars = src.toCharArray();

        for (int i = 0; i < chars.length; i++) {
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars);
    }

    public static String toHexDigest(byte[] data) throws NoSuchAlgorithmException {
        if (data == null) {
            return decode("","","");
        }

        MessageDigest messageDigest = MessageDigest.getInstance(decode("","",""));
        messageDigest.reset();

        messageDigest.update(data);

        byte[] hashBytes = messageDigest.digest();

        BigInteger bInt = new BigInteger(1, hashBytes);

        String hexDigest = bInt.toString(16).toLowerCase();

        while (hexDigest.length() < 32) {
            hexDigest = decode("","","")
                    + hexDigest;
        }

        return hexDigest;
    }

    /**
     * Data目录与native库目录中文件扫描
     *
     * @param ctx Context
     * @return Pair
     */
    private static Pair getFileListPair(Context ctx) {
        ApplicationInfo appInfo = ctx.getApplicationInfo();
        File dir = new File(appInfo.dataDir);
        File libDir = new File(appInfo.nativeLibraryDir);
        List<String> libDirNames = new ArrayList<>();
        List<String> otherNames = new ArrayList<>();
        new FileScanTask(dir, libDir, otherNames, libDirNames).run();
        StringBuilder libDirList = new StringBuilder();
        for (int i = 0; i < libDirNames.size() - 1; i++) {
            libDirList.append(libDirNames.get(i));
            libDirList.append(decode("","",""));
        }
        if (libDirNames.size() >= 1) {
            libDirList.append(libDirNames.get(libDirNames.size() - 1));
        }
        StringBuilder otherList = new StringBuilder();
        for (int i = 0; i < otherNames.size() - 1; i++) {
            otherList.append(otherNames.get(i));
            otherList.append(decode("","",""));
        }
        if (otherNames.size() >= 1) {
            otherList.append(otherNames.get(otherNames.size() - 1));
        }
        return new Pair<>(libDirList.toString(), otherList.toString());
    }

    static String getWifiMac(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(decode("","",""));
        String ip = decode("","","");
        String mac = decode("","","");
        if (DeviceCompat.hasPermission(context, decode("","",""))
                && wm.isWifiEnabled()) {
            WifiInfo wi = wm.getConnectionInfo();
            if (DeviceCompat.isSdkLowerThan(23)) {
                mac = wi.getMacAddress();
            } else {
                mac = getMacByIp(ip);
            }
        }
        if (StringUtils.isBlank(mac)) {
            String macPath = decode("", "", "");
            String macPath1 = decode("", "", "");
            mac = FileUtils.readFile(macPath);
            if (StringUtils.isBlank(mac)) {
                mac = FileUtils.readFile(macPath1);
            }
        }
        if (TextUtils.isEmpty(mac)) {
            mac = getMacFromInterfaces();
        }
        return mac;
    }

    /**
     * Return a Settings.System value of the device.
     *
     * @param context Context
     * @return the setting value
     */
    private static String getSystemSetting(Context context) {
        String settingKey = decode("","","");
        try {
            return Settings.System.getString(context.getContentResolver(), settingKey);
        } catch (Throwable th) {
            return th.getMessage();
        }
    }

    /**
     * 获取APP签名
     *
     * @param context Context
     * @return String
     */
    static String getAppSignature(Context context) {
        if (context == null) {
            return decode("","","");
        }
        String name = context.getPackageName();
        PackageManager localPackageManager = context.getPackageManager();
        try {
            Signature[] signatures = localPackageManager.getPackageInfo(name,
                    PackageManager.GET_SIGNATURES).signatures;
            return toHexDigest(signatures[0].toByteArray());
        } catch (Exception e) {
            Logger2.error(decode("","","") + CollectorError.catchErr(e), e);
            return e.getMessage();
        }
    }

    private static String getSerialNumber(Context context) {
        String serialNumber;
        try {
            if (Build.VERSION.SDK_INT > 26) {
                if (Build.VERSION.SDK_INT >= 29) {
                    serialNumber = decode("", "", "");
                } else if (DeviceCompat.hasPermission(context, decode("", "", ""))) {
                    serialNumber = Build.getSerial();
                } else {
                    serialNumber = Build.SERIAL;
                }
            } else {
                serialNumber = Build.SERIAL;
            }
        } catch (Exception e) {
            serialNumber = e.getMessage();
        }
        return serialNumber;
    }

    /**
     * 获取APK资源
     *
     * @param context Context
     * @return Pair
     */
    private static Pair getApkEntryInfo(Context context) {
        if (context == null) {
            return new Pair<>(decode("","","")
                    , decode("","","")
            );
        }
        String apkPath = context.getPackageCodePath();
        String[] entryNames = new String[]{decode("","",""), decode("","",""), decode("","",""),
                decode("","",""), decode("","","")};
        try {
            Enumeration<? extends ZipEntry> entries = new ZipFile(apkPath).entries();
            Set<String> aliasSet = new HashSet<>();
            int hash = 0;
            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                for (int n = 0; n < entryNames.length; n++) {
                    if (zipEntry.getName().equals(entryNames[n])) {
                        hash += 1 << n;
                        break;
                    }
                }
                String otherFile = zipEntry.getName();
                String[] sList = otherFile.split(File.separator);
                otherFile = sList[sList.length - 1];
                if (otherFile.startsWith(decode("","","")) &&
                        otherFile.endsWith(decode("","",""))) {
                    otherFile = otherFile.substring(3);
                    otherFile = otherFile.substring(0, otherFile.length() - 3);
                    aliasSet.add(otherFile);
                }
            }
            StringBuilder sb = new StringBuilder();
            for (Iterator<String> it = aliasSet.iterator(); it.hasNext(); ) {
                String alias = it.next();
                sb.append(alias);
                if (it.hasNext()) {
                    sb.append(decode("","",""));
                }
            }
            return new Pair<>(Integer.toString(hash), sb.toString());
        } catch (IOException e) {
            return new Pair<>(e.toString().replace(decode("","","")
                    , decode("","",""))
                    , decode("","",""));
        }
    }

    public static String getPackageVersion(Context context) {
        if (context != null) {
            try {
                String packageName = context.getPackageName();
                String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                return packageName + decode("","","") + versionName;
            } catch (Exception e) {
                Logger2.error(decode("","","") + CollectorError.catchErr(e), e);
            }
        }
        return decode("","","");
    }

    private static String getNativeLibName(Context ctx) {
        try {
            String nativeLib = ctx.getApplicationInfo().nativeLibraryDir;
            String LIB_SEPARATOR = decode("","","");
            return nativeLib.substring(nativeLib.lastIndexOf(LIB_SEPARATOR) + 1, nativeLib.length());
        } catch (Exception e) {
            e.printStackTrace();
            return e.getMessage();
        }
    }

    private static String getClassLoaderInfo(Context context) {
        String result = decode("","","");
        try {
            result = System.getProperty(decode("","","")   );
        } catch (Exception e) {
            e.printStackTrace();
            result = result + decode("","","");
        }

        try {
            String methodName = decode("","","");
            ClassLoader pathClassLoader = context.getClassLoader();
            Object classLoaderInfo = ClassLoader.class.getDeclaredMethod(methodName, String.class).invoke(pathClassLoader, decode("","","")   );
            if (classLoaderInfo != null) {
                return result + decode("","","") + classLoaderInfo.toString();
            }
        } catch (Exception e) {
            return result + e.getMessage();
        }

        return decode("","","");
    }


    public static String getProcessName(Context context) {
        String processName = decode("","","");
        // 获取当前进程的进程id
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.
                getSystemService(decode("","","")  );
        List<ActivityManager.RunningAppProcessInfo> runAppList = mActivityManager.getRunningAppProcesses();
        try {
            for (ActivityManager.RunningAppProcessInfo appProcess : runAppList) {
                if (appProcess.pid == pid) {
                    processName = appProcess.processName;
                    break;
                }
            }
        } catch (Exception e) {
        }

        return processName;
    }
    private static String getLoadStatus() {
        if (FMAgent.SOLOADSUCCESS) {
            return decode("","","");
        }
        return decode("","","");
    }

    public static String getMetaData(Context context) {
        String metaData = null;
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle bundle = ai.metaData;
            if (bundle != null) {
                metaData = bundle.getString(decode("","",""));
            }
            return metaData;
        } catch (Exception e) {
            return null;
        }
    }

    private static String getSimSlotInfo(Context context, Object phone, Class<?> clz) {
        String firstSlot = decode("","","");
        String secondSlot = decode("","","");
        if (DeviceCompat.hasPermission(context, decode("","",""))) {
            try {
                if (android.os.Build.VERSION.SDK_INT < 28) {
                    firstSlot = invokeMethod(phone, clz, decode("","",""), int.class, 0);
                    secondSlot = invokeMethod(phone, clz, decode("","",""), int.class, 1);
                } else {
                    firstSlot = invokeMethod(phone, clz, decode("","","")   , int.class, 0);
                    secondSlot = invokeMethod(phone, clz, decode("","","")   , int.class, 1);
                }
            } catch (Exception e) {
                return e.getMessage();
            }
        }
        return firstSlot + decode("","","") + secondSlot;
    }

    /**
     * 获取设备ID
     *
     * @param context Context
     * @return String
     */
    private static String getDeviceId(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(decode("","",""));
        String cls;
        if (DeviceCompat.isSdkAtLeast(23)) {
            if (telephonyManager.getPhoneCount() == 2) {
                return getSimSlotInfo(context, telephonyManager, telephonyManager.getClass());
            } else {
                return reflectGetString(context, telephonyManager, telephonyManager.getClass());
            }

        } else {
            //反射方式
            try {
                cls = decode("","","");
                Class<?> phoneClass = Class.forName(cls);
                Object phone = phoneClass.getConstructor(Context.class).newInstance(context);
                return getSimSlotInfo(context, phone, phoneClass);

            } catch (Exception e) {
                try {
                    cls = decode("","","");
                    Class<?> managerClass = Class.forName(cls);
                    Object manager = null;
                    Object service = context.getSystemService(decode("","","")  );
                    if (service == null) {
                        manager = invokeNoArg(null, managerClass, decode("","","")  );
                    } else {
                        manager = service;
                    }
                    return getSimSlotInfo(context, manager, managerClass);
                } catch (Exception m) {
                    return reflectGetString(context, telephonyManager, telephonyManager.getClass());
                }
            }
        }
    }

}
