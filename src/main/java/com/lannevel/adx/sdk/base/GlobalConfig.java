/*
 * Gathers device, network, storage and app facts for an ad SDK, mostly through static getters that
 * read Android system services, Build fields and /proc or /sys files and turn failures into null,
 * empty or placeholder strings. Several identifiers are cached in static fields after the first
 * read, so later calls skip the system service, and getDeviceId keeps a UUID in shared preferences
 * under device_id. Loading the class loads the native admob library and starts the asynchronous
 * OAID lookup, whose callback fills the oaid field, the tracker's global params and a preference
 * cache. getSigNature feeds these identifiers to the native stringFromJNI and returns a Base64
 * form of its hex result.
 */
package com.lannevel.adx.sdk.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.core.AdBoxTracker;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;
import com.lannevel.adx.sdk.utils.AdMsaHelper;
import com.lannevel.adx.sdk.utils.NetUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * 设备类型信息全局配置
 */

public class GlobalConfig {
	private static String imei;
	private static String REALIMEI;
	private static String MEID;
	private static String imsi;
	private static String androidId;
	private static String macAddress;
	private static String serial;
	private String brand;
	private String osv;
	private String model;
	private String make;
	private String userAgent;

	private String mac;
	private int carrier;              //1 mobile   2 unicom   3 telecom
	private int connectiontype;
	private int w;
	private int h;
	private int orientation;

	private String total_ram;        //GB
	private String cpu_core_num;
	private String remain_capacity;
	private String total_capacity;
	private String wifi_aps;
	private static String sm_id;
	public static String mLatitude = "";      //纬度
	public static String mLongitude = "";     //经度
	public static String mAccuracy = "";      //定位的精度
	public static String mGeotime = "";       //定位到的时间戳
	private static boolean isSupportOaid;
	private static String oaid;
	/**
	 * Set only after a permitted read in getImeiCode; from then on imei is returned as it is, even
	 * if that read gave null.
	 */
	private static boolean hasGetIMEI = false;
	private static String localMac;

	/**
	 * Non-null once getOaidCode has created the helper, which stops the lookup from being started
	 * a second time.
	 */
	private static AdMsaHelper adMsaHelper;

	static {
		// Runs once when the class loads; stringFromJNI and symlink need this library, and a load
		// failure here makes class initialization fail.
		System.loadLibrary("admob");
		getOaidCode();
	}

	/**
	 * Refreshes the shared static location fields from preferences each time an instance is made;
	 * an exception partway leaves the remaining fields as they were.
	 */
	public GlobalConfig() {
		try {
			mLatitude = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("lat", "");
			mLongitude = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("lon", "");
			mAccuracy = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("geo_accuracy", "");
			mGeotime = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext()).getString("geo_time", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean isSupportOaid() {
		return isSupportOaid;
	}

	public static void setIsSupportOaid(boolean isSupportOaid) {
		GlobalConfig.isSupportOaid = isSupportOaid;
	}

	/**
	 * Until the MSA callback has delivered an id, falls back to the value cached by an earlier
	 * run; with neither, returns the current oaid, which may be null.
	 */
	public static String getOAID() {
		if (TextUtils.isEmpty(oaid)) {
			String cache = SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext())
					.getString(OAID_CACHE, "");
			if (!TextUtils.isEmpty(cache)) {
				return cache;
			}
		}
		return oaid;
	}

	private static final String OAID_CACHE = "oaid_cache";

	/**
	 * Starts the lookup only on API levels above 23 and only once; the id arrives later through
	 * OnIdsAvalid, so getOAID may be called before it is set. Any exception is ignored and leaves
	 * oaid unset.
	 */
	private static void getOaidCode() {
		try {
			if (Build.VERSION.SDK_INT > 23 && adMsaHelper == null) {
				adMsaHelper = new AdMsaHelper(new AdMsaHelper.AppIdsUpdater() {
					@Override
					public void OnIdsAvalid(String ids) {
						try {
							oaid = ids;
							// Stores the id in the tracker params even when empty; the
							// concatenation turns a null id into the text null.
							AdBoxTracker.mGlobalParams.put("oaid", "" + oaid);
							// Only a non-empty id is cached, so an earlier cached id is never
							// overwritten by an empty one.
							if (!TextUtils.isEmpty(ids)) {
								SharedPreferencesHelper.getInstance(AdTool.getAdTool().getContext())
										.putString(OAID_CACHE, ids);
							}
							Log.e("GlobalConfig", "MSA id = " + ids);
						} catch (Exception e) {

						}
					}
				});
				adMsaHelper.getDeviceIds(AdTool.getAdTool().getContext());
			}
		} catch (Exception e) {

		}
	}

	public static String getUserAgent(Context context) {
		return getDefaultUserAgentString(context);
	}

	public static String getLocalMac() {

		return getLocalMacCode();
	}

	public static String getMac(Context context) {
		return getMacCode(context);
	}

	public static String getAndroidId(Context context) {
		return getAndroidIdCode(context);
	}

	public static String getImei(Context context) {
		return getImeiCode(context);
	}

	/**
	 * Reads the first slot (index 0) on API 23 and above. Below that it returns the cached value, which stays null.
	 * The value is kept once non-empty.
	 */
	public static String getREALIMEI(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (TextUtils.isEmpty(REALIMEI)) {
				try {
					REALIMEI = ((TelephonyManager) context.getSystemService(
							Context.TELEPHONY_SERVICE)).getDeviceId(0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return REALIMEI;
	}

	/**
	 * Same caching rules as getREALIMEI, but reads the second slot (index 1).
	 */
	public static String getMEID(Context context) {
		if (Build.VERSION.SDK_INT >= 23) {
			if (TextUtils.isEmpty(MEID)) {
				try {
					MEID = ((TelephonyManager) context.getSystemService(
							Context.TELEPHONY_SERVICE)).getDeviceId(1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return MEID;
	}

	public static String getImsi(Context context) {
		return getImsiCode(context);
	}

	public static String getValidUA(Context context) {
		String userAgent = getUserAgent(context);
		try {
			StringBuffer sb = new StringBuffer();
			int len = userAgent.length();
			for (int i = 0; i < len; i++) {
				char character = userAgent.charAt(i);
				if (character > 31 && character < 127) {
					sb.append(character);
				} else {
					sb.append(String.format("\\u%04x", (int) (character)));
				}
			}
			userAgent = sb.toString();
		} catch (Exception e) {
		}
		return userAgent;
	}

	/**
	 * Reads only the first line of /proc/cpuinfo and returns the text after its first colon and
	 * following whitespace, e.g. "processor\t: 0" gives "0". A line with no such separator or an
	 * empty file raises a runtime exception that reaches the caller, since only file and I/O
	 * exceptions are caught.
	 */
	public static String getCpuInfo() {
		try (FileReader fr = new FileReader("/proc/cpuinfo");
			 BufferedReader br = new BufferedReader(fr)) {
			String text = br.readLine();
			String[] array = text.split(":\\s+", 2);
			for (int i = 0; i < array.length; i++) {
				Log.e("GlobalConfig", "getCpuName" + array[i]);
			}
			return array[1];
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	public static String getDisplayMetrics(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		return metrics.widthPixels + "x" + metrics.heightPixels;
	}

	/**
	 * On API 26 and above Build.getSerial() may throw SecurityException, which reaches the caller;
	 * the result overwrites serial on every call.
	 */
	public static String getSerial() {
		if (Build.VERSION.SDK_INT >= 26) {
			serial = Build.getSerial();
		} else {
			serial = Build.SERIAL;
		}
		return serial;
	}

	public static String getSMid() {
		return sm_id;
	}

	public static void setSMid(String smid) {
		sm_id = smid;
	}


    public String getRemainCapacity(Context context) {
        return getTotalAvailableMemorySize(context);
	}

	public String getTotalCapacity(Context context) {
		return getTotalMemorySize(context);
	}

	public static String getTotalRam() {
		return gainTotalRam();
	}

    public static String getCpuCoreNum() {
        return gainNumCores();
    }

	public int getConnectiontype(Context context) {
        return NetUtils.getNetWorkType(context);
	}

	public static int getCarrier(Context context) {
		return getCarrierCode(context);
	}

	public static String getOsv() {
		return Build.VERSION.RELEASE;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getMake() {
		return Build.MANUFACTURER;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	/**
	 * Matches the SIM operator string by prefix; an empty operator gives 0, and a null one throws
	 * inside the try and also gives 0.
	 */
	public static int getCarrierCode(Context context) {
		int carrier = 0;
		try {
			String imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
			if (imsi.startsWith("46000") || imsi.startsWith("46002")
					|| imsi.startsWith("46004") || imsi.startsWith("46007") || imsi.startsWith("46008")) {
				carrier =1; // 中国移动
			} else if (imsi.startsWith("46001") || imsi.startsWith("46006") || imsi.startsWith("46009")) {
				carrier =2; // 中国联通
			} else if (imsi.startsWith("46003") || imsi.startsWith("46005") || imsi.startsWith("46011")) {
				carrier =3; // 中国电信
			} else if (imsi.startsWith("46020")) {
				carrier =4; // 中国铁通
			} else {
				carrier =0; // 其他运营商
			}
		} catch (Exception e) {
		}
		return carrier;
	}

	/**
	 * @Description:获取CPU核心数
	 */
	private static String gainNumCores() {
		try {
			// Pattern.matches needs the whole name to match, so only cpu followed by exactly one
			// digit is counted, which excludes entries such as cpufreq.
			class CpuFilter implements FileFilter {
				@Override
				public boolean accept(File pathname) {
					if (Pattern.matches("cpu[0-9]", pathname.getName())) {
						return true;
					}
					return false;
				}
			}
			File dir = new File("/sys/devices/system/cpu/");
			//List files
			File[] files = dir.listFiles(new CpuFilter());
			// listFiles returns null when the directory can't be listed; the resulting
			// NullPointerException is caught and "unknow" is returned.
			return "" + files.length;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "unknow";
	}

	/**
	 * @Description:获取系统总内存
	 */
	private static String gainTotalRam() {
		// Takes the second whitespace-separated token of the first line as kB, divides by
		// 1024*1024 and rounds up, e.g. 3869540 gives 3.69 and returns "4GB". A non-numeric token
		// throws NumberFormatException from outside the try, to the caller.
		String path = "/proc/meminfo";
		String totalRam = "";
		try {
			FileReader fileReader = new FileReader(path);
			BufferedReader mBufferedReader = new BufferedReader(fileReader, 8192);
			String content = mBufferedReader.readLine();
			String[] arrayOfString = content.split("\\s+");
			totalRam = arrayOfString[1];
			mBufferedReader.close();
		} catch (Exception e) {
			e.printStackTrace();
			return "unknow";
		}
		int res = 0;
		if (totalRam != null) {
			res = (int) Math.ceil(Float.valueOf(totalRam) / (1024 * 1024));
		}
		return "" + res + "GB";
	}

	/**
	 * 获得内部与外部磁盘总空间
	 */
	public static String getTotalMemorySize(Context context) {
		// Sums /data with primary external storage when it is mounted and not emulated. Any failure yields "", and
		// Formatter picks the units.
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSizeLong();
			long blockCount = stat.getBlockCountLong();
			long totalInternalSize = blockSize * blockCount;

			long totalExternalSize = 0;
			// Emulated external storage is backed by internal storage, so adding it would count
			// the same space twice.
			if (isExternalStorageAvailable() && !Environment.isExternalStorageEmulated()) {
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs externalStat = new StatFs(sdcardDir.getPath());
				long externalBlockSize = externalStat.getBlockSizeLong();
				long externalBlockCount = externalStat.getBlockCountLong();
				totalExternalSize = externalBlockSize * externalBlockCount;
			}

			return Formatter.formatFileSize(context, totalInternalSize + totalExternalSize);
		} catch (Exception e) {
		}
		return "";
	}

	/**
	 * Any exception from the state query is treated as not mounted.
	 */
	public static boolean isExternalStorageAvailable() {
		try {
			String state = Environment.getExternalStorageState();
			return Environment.MEDIA_MOUNTED.equals(state);
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * 获得内部与外部磁盘可用空间
	 */
	public static String getTotalAvailableMemorySize(Context context) {
		// Same summing rules as getTotalMemorySize, but with available blocks, i.e. free space
		// usable by apps; any failure yields "".
		try {
			File path = Environment.getDataDirectory();
			StatFs stat = new StatFs(path.getPath());
			long availableBlocks = stat.getAvailableBlocksLong();
			long blockSize = stat.getBlockSizeLong();
			long totalInternalSize = availableBlocks * blockSize;

			long totalExternalSize = 0;
			if (isExternalStorageAvailable() && !Environment.isExternalStorageEmulated()) {
				File sdcardDir = Environment.getExternalStorageDirectory();
				StatFs externalStat = new StatFs(sdcardDir.getPath());
				long externalAvailableBlocks = externalStat.getAvailableBlocksLong();
				long externalBlockSize = externalStat.getBlockSizeLong();
				totalExternalSize = externalAvailableBlocks * externalBlockSize;
			}

			return Formatter.formatFileSize(context, totalInternalSize + totalExternalSize);
		} catch (Exception e) {

		}
		return "";
	}

	/**
	 * [获取应用程序版本名称信息]
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {

		}
		return verName;
	}

	/**
	 * [获取应用程序的名称]
	 */
	public static String getAppName(Context context) {
		String appName = "";
		try {
			appName = (String) context.getPackageManager().getApplicationLabel(context.getApplicationInfo());
		} catch (Exception e) {

		}
		return appName;
	}

	public static String getPackName(Context context) {
		if (context == null) {
			return "";
		}
		return context.getPackageName();
	}

	/**
	 * Builds a CRLF-separated report; its getDeviceId call may write the device_id preference as a
	 * side effect.
	 */
	public static String getAppInfo(Context context) {
		StringBuilder builder = new StringBuilder();
		builder.append("应用名称:");
		builder.append(GlobalConfig.getAppName(context));
		builder.append("\r\n");
		builder.append("应用包名称:");
		builder.append(GlobalConfig.getPackName(context));
		builder.append("\r\n");
		builder.append("应用版本名称:");
		builder.append(GlobalConfig.getVerName(context));
		builder.append("\r\n");
		builder.append("应用版本号:");
		builder.append(GlobalConfig.getVerCode(context));
		builder.append("\r\n");
		builder.append("手机型号:");
		builder.append(GlobalConfig.getModel());
		builder.append("\r\n");
		builder.append("MSA唯一识别码:");
		builder.append(GlobalConfig.getOAID());
		builder.append("\r\n");
		builder.append("deviceId:");
		builder.append(GlobalConfig.getDeviceId(context));
		builder.append("\r\n");
		builder.append("carrierCode:");
		builder.append(GlobalConfig.getCarrierCode(context));
		builder.append("\r\n");
		return builder.toString();
	}

	/**
	 * [获取应用程序版本CODE信息]
	 */
	public static int getVerCode(Context context) {
		// Stays 0 when the package lookup fails.
		int verCode = 0;
		try {
			verCode = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionCode;
		} catch (Exception e) {

		}
		return verCode;
	}

	/**
	 * Checks READ_PHONE_STATE first; without it imei keeps its earlier value, null on a first
	 * call. The first permitted read is kept for the process even if it returned null, because
	 * hasGetIMEI blocks any retry.
	 */
	private static String getImeiCode(Context context) {
		try {
			boolean canReadPhoneState = context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, getPackName(context)) == PackageManager.PERMISSION_GRANTED;
			if (canReadPhoneState && !hasGetIMEI) {
				Log.e("bobge", "getImeiCode");
				String strImei = ((TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE)).getDeviceId();
				imei = strImei;
				hasGetIMEI = true;
			}
			Log.e("bobge", "imei=" + imei);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imei;
	}

	/**
	 * Retries the read on every call while imsi is empty; with no permission check here, a refused
	 * read is caught and the cached value, possibly null, is returned.
	 */
	private static String getImsiCode(Context context) {
		try {
			if (TextUtils.isEmpty(imsi)) {
				String strImsi = ((TelephonyManager) context.getSystemService(
						Context.TELEPHONY_SERVICE)).getSubscriberId();
				imsi = strImsi;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return imsi;
	}

	private static String getAndroidIdCode(Context context) {
		try {
			if (TextUtils.isEmpty(androidId)) {
				androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return androidId;
	}

	/**
	 * A null WifiManager or WifiInfo throws inside the try, so macAddress stays empty and the next
	 * call tries again.
	 */
	private static String getMacCode(Context context) {
		try {
			if (TextUtils.isEmpty(macAddress)) {
				WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiinfo = wifiManager.getConnectionInfo();
				macAddress = wifiinfo.getMacAddress();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return macAddress;
	}

	/**
	 * Returns the first non-loopback address whose text has no colon, scanning interfaces in
	 * order, or null. Resetting ip to null on each rejected address stops an interface with only
	 * loopback or colon-containing addresses from ending the outer search.
	 */
	private static InetAddress getLocalInetAddress() {
		InetAddress ip = null;
		try {
			Enumeration<NetworkInterface> en_netInterface = NetworkInterface
					.getNetworkInterfaces();
			while (en_netInterface.hasMoreElements()) {
				NetworkInterface ni = en_netInterface.nextElement();
				Enumeration<InetAddress> en_ip = ni.getInetAddresses();
				while (en_ip.hasMoreElements()) {
					ip = en_ip.nextElement();
					if (!ip.isLoopbackAddress()
							&& ip.getHostAddress().indexOf(":") == -1) {
						break;
					} else {
						ip = null;
					}
				}

				if (ip != null) {
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ip;
	}

	/**
	 * Builds colon-separated hex pairs, e.g. bytes 0x0A and 0xFF give "0a:ff", then uppercases to
	 * "0A:FF" and strips colons to "0AFF". A null address or hardware address throws and is
	 * swallowed, leaving localMac unset so a later call retries.
	 */
	private static String getLocalMacCode() {
		try {
			if (TextUtils.isEmpty(localMac)) {
				byte[] macByte = NetworkInterface.getByInetAddress(
						getLocalInetAddress()).getHardwareAddress();
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < macByte.length; i++) {
					if (i != 0) {
						buffer.append(':');
					}
					String hex = Integer.toHexString(macByte[i] & 0xFF);
					// 0 + hex is string concatenation, so a single digit such as "a" becomes "0a".
					buffer.append(hex.length() == 1 ? 0 + hex : hex);
				}
				localMac = buffer.toString().toUpperCase();
				localMac = localMac.replaceAll(":", "");

			}
		} catch (Exception e) {

		}
		return localMac;
	}

	static class NewApiWrapper {
		static String getDefaultUserAgent(Context context) {
			return WebSettings.getDefaultUserAgent(context);
		}
	}

	/**
	 * Reuses the UUID saved under device_id; otherwise derives a name-based UUID from IMEI plus
	 * Wi-Fi MAC, or from Android ID plus MAC when the IMEI is null or all zeros, with certain
	 * listed results replaced by a random UUID. The chosen UUID is saved on every call, but a
	 * non-empty id from AdTool is returned in its place.
	 */
	public static String getDeviceId(Context context) {
		UUID uuid = null;
		try {
			String deviceId = SharedPreferencesHelper.getInstance(context).getString("device_id", null);
			if (deviceId != null) {
				uuid = UUID.fromString(deviceId);
			} else {
				final String imei = getImei(context);
				final String androidId = getAndroidId(context);
				final String macAddress = getMac(context);
				// A null MAC is concatenated as the text null, so the name bytes still differ per
				// IMEI.
				if (imei != null && !"000000000000000".equals(imei)) {
					uuid = UUID.nameUUIDFromBytes((imei + macAddress).getBytes("utf8"));
					// these derived ids fall back to a random id
					if ("4ba36d23-a78c-3393-b490-0ef38019d8ff".equals(uuid.toString())) {
						uuid = UUID.randomUUID();
					}  else if ("a739e25e-1b02-3ac2-89d8-f5d10fbc8856".equals(uuid.toString())) {
						uuid = UUID.randomUUID();
					}
				} else if ("9774d56d682e549c".equals(androidId)) {
					uuid = UUID.randomUUID();
				} else {
					uuid = UUID.nameUUIDFromBytes((androidId + macAddress).getBytes("utf8"));
				}
			}

			// Checked after both branches, so a saved copy of this UUID is also replaced and saved
			// again. A malformed saved value makes UUID.fromString throw, leaving uuid null and
			// nothing saved.
			if ("d41d8cd9-8f00-3204-a980-0998ecf8427e".equals(uuid.toString())) {
				uuid = UUID.randomUUID();
			}
			SharedPreferencesHelper.getInstance(context).putString("device_id", uuid.toString());
		} catch (final Exception e) {
			e.printStackTrace();
		}
		// The UUID is only the fallback result; it is saved above even when AdTool's id wins here,
		// and if uuid is null the fallback is "".
		String deviceId = AdTool.getAdTool().getDeviceId();
		Log.d("LAD_UAD", "deviceId=" + deviceId);
		if (TextUtils.isEmpty(deviceId)) {
			deviceId = uuid == null ? "" : uuid.toString();
		}

		return deviceId;
	}

	/**
	 * On API 17 and above uses WebSettings.getDefaultUserAgent, and if that throws returns
	 * AdConstant.USER_AGENT at once without the other fallbacks. Below 17 it tries the declared
	 * (Context, WebView) constructor through reflection, then a new WebView, and finally the
	 * constant.
	 */
	public static String getDefaultUserAgentString(Context context) {
		try {
			if (Build.VERSION.SDK_INT >= 17) {
				return NewApiWrapper.getDefaultUserAgent(context);
			}
		} catch (Exception e) {
			return AdConstant.USER_AGENT;
		}

		try {
			Constructor<WebSettings> constructor = WebSettings.class.getDeclaredConstructor(Context.class,
					WebView.class);
			constructor.setAccessible(true);
			try {
				WebSettings settings = constructor.newInstance(context, null);
				return settings.getUserAgentString();
			} finally {
				// Resets accessibility whether or not newInstance succeeded.
				constructor.setAccessible(false);
			}
		} catch (Exception e) {
			try {
				return new WebView(context).getSettings().getUserAgentString();
			} catch (Exception e2) {
				return AdConstant.USER_AGENT;
			}
		}
	}

	/**
	 * Collects eight values, turning a null advertisingId into an empty string and any other null
	 * into the text null, and passes them with secret to stringFromJNI. Any Throwable, including a
	 * null native result or a native failure, yields an empty string.
	 */
	public static String getSigNature(Context context, String advertisingId, String oaid, String secret) {
		String signNature = "";
		String advertisingId2 = advertisingId == null ? "" : advertisingId;

		try {
			final String signature[] = {advertisingId2, oaid, getDeviceId(context), getImei(context),
					getMac(context), getAndroidId(context),
					AdTool.getAdTool().getChannel(), "2.6.6"};

			for (int i = 0; i < signature.length; i++) {
				if (signature[i] == null) {
					signature[i] = "null";
				}
			}
			String md5 = stringFromJNI(context, signature[0], signature[1], signature[2], signature[3],
					signature[4], signature[5], signature[6], signature[7], secret);
			// Left-pads the hex with zeros to 32 characters, e.g. a 30-character result gains two
			// zeros and becomes 16 bytes; a longer result is left as is.
			while (md5.length() < 32) {
				md5 = "0" + md5;
			}
			final byte[] bMd5 = hexToBytes(md5);
			// Encodes without padding or line breaks, then replaces two characters and removes a
			// third, each given as a one-byte string.
			signNature = android.util.Base64.encodeToString(bMd5, android.util.Base64.NO_PADDING | android.util.Base64.NO_WRAP).replaceAll("\\+", new String(new byte[]{45}))
					.replaceAll(new String(new byte[]{47}), "_").replaceAll(new String(new byte[]{61}), "");
		} catch (Throwable e) {
		}

		return signNature;
	}

	/**
	 * Turns each pair of characters into one byte, the first giving the high four bits and the
	 * second the low four, e.g. nibbles 1 and 15 give 0x1F. An odd length reads past the array on
	 * the last pair and throws, and a character matching none of the three ranges keeps the nibble
	 * from the previous pair, or 0 on the first.
	 */
	public static byte[] hexToBytes(String hex) {
		byte[] bts = new byte[hex.length() / 2];
		char[] cs = hex.toCharArray();
		int[] is = new int[2];
		for (int i = 0, j = 0; i < cs.length; i += 2, j++) {
			for (int k = 0; k < 2; k++) {
				if (cs[i + k] >= 48 && cs[i + k] <= 57) {
					is[k] = cs[i + k] - 48;
				} else if (cs[i + k] >= 65 && cs[i + k] <= 70) {
					is[k] = (cs[i + k] - 65) + 10;
				} else if (cs[i + k] >= 97 && cs[i + k] <= 102) {
					is[k] = (cs[i + k] - 97) + 10;

				}
			}
			is[0] = (is[0] & 0x0f) << 4;// 高4位
			is[1] = is[1] & 0x0f; // 低4位
			bts[j] = (byte) (is[0] | is[1]);
		}
		return bts;
	}

	public static native int symlink(String dname, String lname);

	public static native String stringFromJNI(Context context, String str1, String str2, String str3, String str4,
											  String str5, String str6, String str7, String str8, String str9);

	/**
	 * Returns a fixed constant; no Wi-Fi scan is made.
	 */
	public static String getWifiAps() {
		return AdConstant.WIFI_APS;
	}
}
