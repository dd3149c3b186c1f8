/*
 * Holds per-ad settings as plain fields behind getters and setters, with no checks or logic
 * linking the fields.
 */
package com.lannevel.adx.sdk.entity;

import java.io.Serializable;

/**
 * Serializable without an explicit serialVersionUID, so adding, removing or retyping fields
 * changes the computed version, and copies serialized before the change can no longer be read.
 */
public class AdTypeInfo implements Serializable {
  private int screenType;
  private int st;
  /**
   * cpm and rpm are strings that start as "0", so they read as "0" rather than null until a setter
   * replaces them; a setter can still store null.
   */
  private String cpm = "0";
  private long valid_time;
  private int wf_sort;
  private String unitId;
  private String source;
  private String videoAdType;

  private String rpm = "0";

  public String getRpm() {
    return rpm;
  }

  public void setRpm(String rpm) {
    this.rpm = rpm;
  }

  public int getScreenType() {
    return screenType;
  }

  public void setScreenType(int screenType) {
    this.screenType = screenType;
  }

  public int getSt() {
    return st;
  }

  public void setSt(int st) {
    this.st = st;
  }

  public long getValid_time() {
    return valid_time;
  }

  public void setValid_time(long valid_time) {
    this.valid_time = valid_time;
  }

  public int getWf_sort() {
    return wf_sort;
  }

  public void setWf_sort(int wf_sort) {
    this.wf_sort = wf_sort;
  }

  public String getCpm() {
    return cpm;
  }

  public void setCpm(String cpm) {
    this.cpm = cpm;
  }

  public String getUnitId() {
    return unitId;
  }

  public void setUnitId(String unitId) {
    this.unitId = unitId;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getVideoAdType() {
    return videoAdType;
  }

  public void setVideoAdType(String videoAdType) {
    this.videoAdType = videoAdType;
  }
}
