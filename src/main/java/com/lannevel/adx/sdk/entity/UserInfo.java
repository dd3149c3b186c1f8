/*
 * Holds user profile fields and converts them to and from a flat JSON string, where toString
 * writes the same six keys that fromJson reads. String fields start as empty strings rather than
 * null.
 */
package com.lannevel.adx.sdk.entity;

import java.io.Serializable;

import org.json.JSONObject;

public class UserInfo implements Serializable {
  private String userId = "";
  private String gender = "";
  private String createTime = "";
  private String yid = "";
  private String age = "";
  private boolean isTravel; //是否是旅行模式：true-旅行模式

  public String getAge() {
    return age;
  }

  public void setAge(String age) {
    this.age = age;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    this.userId = userId;
  }

  public String getGender() {
    return gender;
  }

  public void setGender(String gender) {
    this.gender = gender;
  }

  public String getCreateTime() {
    return createTime;
  }

  public void setCreateTime(String createTime) {
    this.createTime = createTime;
  }

  public String getYid() {
    return yid;
  }

  public void setYid(String yid) {
    this.yid = yid;
  }

  @Override
  public String toString() {
    // Puts each field under its snake_case key, with is_travel stored as a JSON boolean rather
    // than a string.
    JSONObject obj = new JSONObject();
    try {
      obj.put("user_id", getUserId());
      obj.put("gender", getGender());
      obj.put("create_time", getCreateTime());
      obj.put("yid", getYid());
      obj.put("is_travel", isTravel);
      obj.put("age", getAge());
    } catch (Exception e) {
      e.printStackTrace();
    }

    return obj.toString();
  }

  /**
   * Missing keys become empty strings or false, which match the defaults. If the text cannot be
   * parsed, the exception is printed and a UserInfo with only default values is returned.
   */
  public static UserInfo fromJson(String json) {
    UserInfo userInfo = new UserInfo();
    try {
      JSONObject obj = new JSONObject(json);
      userInfo.setUserId(obj.optString("user_id"));
      userInfo.setGender(obj.optString("gender"));
      userInfo.setCreateTime(obj.optString("create_time"));
      userInfo.setYid(obj.optString("yid"));
      userInfo.setIsTravel(obj.optBoolean("is_travel"));
      userInfo.setAge(obj.optString("age"));
    } catch (Exception e) {
      e.printStackTrace();
    }

    return userInfo;
  }

  public boolean getIsTravel() {
    return isTravel;
  }

  public void setIsTravel(boolean travel) {
    isTravel = travel;
  }
}
