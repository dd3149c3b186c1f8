/*
 * Holds an application context and the current process name, which DeviceInfo supplies when the
 * object is built and again on each verifyParams call. verifyParams throws on a missing context,
 * on an organization that is neither of two decoded values, or on a process name that differs from
 * the current one. checkProcess reads the stored name later, so its result depends on the most
 * recent construction or verification. isExpired is a standalone elapsed-time check.
 */
package cn.zenbedex.android.shell.common;

import android.content.Context;

import cn.zenbedex.android.shell.helper.Logger2;
import cn.zenbedex.android.shell.helper.StringDecoder;

/**
 * 收集器配置数据
 */
public class CollectorConfig {
    /**
     * 应用上下文
     */
    private Context context;

    /**
     * 进程名
     */
    private String deviceId;

    public CollectorConfig(Context context) {
        this.context = context;
        this.deviceId = DeviceInfo.getProcessName(context);
    }

    public void verifyParams(String organization, String appName, String processName) throws Exception {
        if (context == null) {
            throw new Exception(StringDecoder.decode("", "", ""));
        }
        if (organization == null || (!organization.equals(StringDecoder.decode("", "", ""))
              && !organization.equals(StringDecoder.decode("", "", "")))) {
            throw new Exception(StringDecoder.decode("", "", "") + organization + StringDecoder.decode("", "", ""));
        }
        // Refreshed here so that checkProcess, which reads this field, compares against the name
        // taken during the latest verification.
        this.deviceId = DeviceInfo.getProcessName(context);
        // A null processName skips this check entirely. checkProcess handles the null case
        // instead.
        if (processName != null && !processName.equals(this.deviceId)) {
            throw new Exception(StringDecoder.decode("", "", "") + this.deviceId + StringDecoder.decode("", "", "") + processName+ StringDecoder.decode("", "", ""));

        }
    }

    /**
     * A zero timestamp counts as never recorded. Otherwise elapsed milliseconds are compared with
     * config, so a time 1000 ms ago with config 1000 returns true.
     */
    public boolean isExpired(long time, int config) {
        if (time == 0) {
            return true;
        }
        long now = System.currentTimeMillis();
        return now - time >= config;
    }

    public boolean checkProcess(String processName) {
        String packageName = context.getPackageName();
        String processName0 = context.getApplicationInfo().processName;
        // with no process name given, the recorded process name must match the package name or the application's process name
        if (processName == null && !deviceId.equals(packageName) && !deviceId.equals(processName0)) {
            Logger2.debug(StringDecoder.decode("", "", "") + deviceId + StringDecoder.decode("", "", "") + processName0 + StringDecoder.decode("", "", ""));
            return false;
        }
        return true;
    }
}
