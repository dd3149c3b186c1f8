/*
 * Receives the TrackRecord produced when identifier collection finishes or fails.
 */
package cn.zenbedex.android.collect;

/**
 * 收集到结果后的回调函数
 */
public interface ResultCallback {
    void onResult(TrackRecord result);
}
