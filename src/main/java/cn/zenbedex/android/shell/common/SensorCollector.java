/*
 * Offers two independent facilities: a call-stack inspection that returns a bit mask, and
 * registration of the accelerometer, gravity and light sensors against one shared SensorListener.
 * registerSensors returns a SensorHolder that must later be passed to unregisterSensors to detach
 * the listener. Sensors that are absent or fail to register are reported through CollectorError,
 * and registration of the others continues. Once registered, sensor events flow to SensorListener
 * and from there to native code.
 */
package cn.zenbedex.android.shell.common;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import cn.zenbedex.android.shell.helper.StringDecoder;

public class SensorCollector {

  /**
   * Throws and catches an exception only to capture the current call stack. Each frame is then
   * tested against decoded class and method names, and every match ORs in one bit. Matches on the
   * first and fourth checks give 0x02 | 0x400 = 0x402.
   */
  public static int getStackFlags() {
    try {
      throw new Exception(
              StringDecoder.decode("", "", ""));
    } catch (Exception e) {
      StackTraceElement[] stackTrace = e.getStackTrace();
      int flag = 0;
      int classMatchCount = 0;
      for (StackTraceElement element : stackTrace) {
        if (StringDecoder.decode("", "", "").equals(element.getClassName()) && StringDecoder.decode("", "", "").equals(element.getMethodName())) {
          flag = flag | 0x02;
        }
        if (StringDecoder.decode("", "", "").equals(element.getClassName()) && StringDecoder.decode("", "", "").equals(element.getMethodName())) {
          flag = flag | 0x04;
        }
        // the flag is set on the second matching frame only
        if (StringDecoder.decode("", "", "").equals(element.getClassName()) && ++classMatchCount == 2) {
          flag = flag | 0x200;
        }
        if (StringDecoder.decode("", "", "").equals(element.getClassName())
                && StringDecoder.decode("", "", "").equals(element.getMethodName())) {
          flag = flag | 0x400;
        }
      }
      return flag;
    }
  }

  public static SensorHolder registerSensors(Context context) {
    try {
      SensorHolder sensorHolder = new SensorHolder();
      // The service name is decoded at run time. A null manager makes the getDefaultSensor call
      // below throw, which ends in the catch and a null return.
      SensorManager sensorManager = (SensorManager) context.getSystemService(StringDecoder.decode("", "", ""));
      SensorListener accListener = new SensorListener(sensorManager);
      sensorHolder.sensorManager = sensorManager;
      sensorHolder.listener = accListener;
      // Keyed by decoded names so that the later loop can tell which of the three expected sensors
      // was never added.
      ConcurrentMap<String, Sensor> registerSensors = new ConcurrentHashMap<>();
      String[] registerSensorName = {StringDecoder.decode("", "", ""),
              StringDecoder.decode("", "", ""),
              StringDecoder.decode("", "", "")};
      if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null) {
        registerSensors.put(registerSensorName[0], sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
      }
      if (sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) != null) {
        registerSensors.put(registerSensorName[1], sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY));
      }
      if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null) {
        registerSensors.put(registerSensorName[2], sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT));
      }
      // Every sensor gets the fastest delivery rate. A false return is reported for that sensor
      // alone, and the remaining sensors are still registered.
      for (String registerSensor : registerSensors.keySet()) {
        boolean ok = sensorManager.registerListener(accListener,
                registerSensors.get(registerSensor), SensorManager.SENSOR_DELAY_FASTEST);
        if (!ok) {
          String errorMsg =
                  String.format(StringDecoder.decode("", "", ""), registerSensor
                          );
          CollectorError.addError(CollectorError.TYPE.ERROR_SENSOR, errorMsg);
        }
      }
      // Reports each of the three names missing from the map, that is, sensors with no default on
      // this device. A sensor that exists but failed to register is reported only by the previous
      // loop.
      for (String registerSensor : registerSensorName) {
        ArrayList<String> keys = new ArrayList<>(registerSensors.keySet());
        if (!keys.contains(registerSensor)) {
          String errorMsg = String.format(StringDecoder.decode("", "", ""), registerSensor);
          CollectorError.addError(CollectorError.TYPE.ERROR_SENSOR, errorMsg);
        }
      }
      return sensorHolder;
    } catch (Exception e) {
      // Any failure yields null, so callers must cope with a null holder. unregisterSensors
      // accepts one and does nothing.
      e.printStackTrace();
    }
    return null;
  }

  /**
   * Clearing both fields after detaching makes a second call with the same holder return early.
   */
  public static void unregisterSensors(SensorHolder sensorHolder) {
    try {
      if (sensorHolder == null || sensorHolder.sensorManager == null || sensorHolder.listener == null) {
        return;
      }
      sensorHolder.sensorManager.unregisterListener(sensorHolder.listener);
      sensorHolder.sensorManager = null;
      sensorHolder.listener = null;
    } catch (Throwable ignored) {

    }
  }

}
