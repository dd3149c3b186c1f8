/*
 * Mutable pair of the sensor manager and its listener, filled by registerSensors and cleared by
 * unregisterSensors.
 */
package cn.zenbedex.android.shell.common;

import android.hardware.SensorManager;

/**
 * 传感器容器
 */

public class SensorHolder {

    public SensorManager sensorManager = null;
    public SensorListener listener = null;

}
