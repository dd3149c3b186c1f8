package com.bytedance.frameworks.baselib.network.http;

import java.util.Map;

/**
 * Stand-in for the network library's hooks that TTNet calls around each request.
 */
public class NetworkParams {

    public interface ApiProcessHook<T> {
        String addCommonParams(String url, boolean disableRequestParams);

        Map<String, String> getCommonParamsByLevel(int level);

        void handleApiError(String url, Throwable e, long requestStartTime, T meta);

        void handleApiOk(String url, long requestStartTime, T meta);

        String addRequestVertifyParams(String url, boolean disableRequestParams, Object... args);

        void onTryInit();

        void putCommonParams(Map<String, String> params, boolean isEncryption);
    }

    public interface MonitorProcessHook<T> {
        void monitorApiOk(long requestStartTime, long requestEndTime, String requestUrl, String finalUrl, T meta);

        void monitorApiError(long requestStartTime, long requestEndTime, String requestUrl, String finalUrl, T meta, Throwable e);
    }
}
