/*
 * Holds the context and listener that binders share, and keeps an in-memory list of log entries.
 * getLog joins the entries with a newline after each one, so an empty list gives an empty string.
 * close does nothing here and is extended by subclasses that hold resources.
 */
package cn.zenbedex.android.collect.vendor;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.zenbedex.android.shell.helper.StringDecoder;

public abstract class ServiceBinderBase implements DeviceIdSource {

	private final static String logTag  = StringDecoder.decode("", "", "");
	
	protected Context context;
	public ConnectListener listener;
	
	/** 记录日志 */
	private List logs = new ArrayList();
	
	public ServiceBinderBase(Context context, ConnectListener listener) {
		this.context = context;
		this.listener = listener;
	}
	
	@Override
	public String getLog() {
		StringBuilder ret = new StringBuilder();
		for (Object o : logs) {
			String s = (String) o;
			ret.append(s);
			ret.append('\n');
		}
		return ret.toString();
	}

	public void logException(Exception ex) {
		logs.add(StringDecoder.decode("", "", "") + ex);
	}
	public void logMessage(String log) {
		logs.add(log);
	}
	@Override
	public void close() {
		
	}

	/**
	 * Uses ApplicationInfo.packageName first and falls back to context.getPackageName() when the
	 * info is null or its name is empty.
	 */
	protected String resolvePackageName() {
		ApplicationInfo applicationInfo = context.getApplicationInfo();
	      if (applicationInfo != null) {
	      String appPackageName = applicationInfo.packageName;
	      if (!TextUtils.isEmpty(appPackageName)) {
	          return appPackageName;
	      }
	  }
	  return context.getPackageName();
	}
}
