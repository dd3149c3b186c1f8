package cn.zenbedex.android.collect.vendor;

/**
 * 供应商接口，提供设备唯一id
 */
public interface DeviceIdSource {

	/**
	 * 主id
	 */
	public String getPrimaryId();

	/**
	 * 次id
	 */
	public String getSecondaryId();
	
	/**
	 * 第三id
	 */
	public String getTertiaryId();

	/**
	 * 关闭设备id提供器
	 */
	public void close();
	
	/** 获取日志信息 */
	public String getLog();
}
