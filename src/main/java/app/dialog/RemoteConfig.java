/*
 * Holds app-wide settings as mutable static fields, with defaults that stay in place until a
 * server reply replaces them. requestConfig and requestBehaviorsConfig each post to an endpoint,
 * parse the JSON reply with org.json, and only when the code is 1 overwrite their own group of
 * fields. Any exception while parsing ends the update part-way, so fields assigned before it keep
 * their new values. reportPrivacyUrls posts the pending policy URLs and encrypts them only if
 * isEncrypt is set, which requestConfig may have changed. isAdEnabled reads the ad status that
 * requestConfig saves to preferences.
 */
package app.dialog;

import com.melneza.baseutils.AesUtils;
import com.melneza.retrofithttp.RetrofitHttpManager;
import com.melneza.retrofithttp.callback.SimpleCallBack;
import com.melneza.retrofithttp.exception.ApiException;
import com.melneza.retrofithttp.request.PostRequest;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

public class RemoteConfig {
  private static final String logTag = RemoteConfig.class.getSimpleName();

  public static String userInfo = "";
  /**
   * Sent as the is_get_oaid parameter of requestConfig, as decimal text.
   */
  public static int oaidMode = 0;
  private static AtomicBoolean requesting = new AtomicBoolean(false);

  public static String configVersion = "1.0";

  public static String noNeedFlag = "no_need";

  /**
   * Takes the reviewing_splash_ad reply field, or true when the field is absent, and is saved
   * under key_ad_status for isAdEnabled to read back.
   */
  private static boolean reviewingSplashAd = true;

  public static String userAgreementUrl = "http://h5.portal.example/user?package_name=com.example.app";
  public static String userPrivacyUrl = "http://h5.portal.example/?package_name=com.example.app";

  public static String userCancelUrl = "http://static.portal.example/h5/online/index.html#/is_log_out";
  public static String helpCenterUrl = "http://static.portal.example/h5/online/index.html#/help_center";

  /**
   * Set from the reply's reviewing field; optInt turns a missing field into 0.
   */
  public static int reviewing = 0;
  /**
   * Decides whether reportPrivacyUrls AES-encrypts its payload; requestConfig sets it from
   * is_encrypt, where a missing field becomes false.
   */
  public static boolean isEncrypt = true;
  public static boolean adVideoLimit = false;
  /**
   * requestConfig also falls back to "d" when stream_ad_flag is missing from the reply.
   */
  public static String streamAdFlag = "d";
  public static int streamCount = 0;
  public static int gdtDialog = 0;
  public static String noviceReward = "8.8";

  public static boolean shuangkaiRoot = true;

  public static int recoSwitch = 1;
  /**
   * requestBehaviorsConfig overwrites this and mainSsShowTime, and a missing field there becomes 0
   * rather than 120.
   */
  public static int mainSsTtl = 120;
  public static int mainSsShowTime = 120;
  private static int redCircleTime = 17;
  public static int redCircleLimit = 5;
  /**
   * Upper and lower bounds taken from the max and min fields of game.show_gold_coin.
   */
  public static int goldCoinMax = 10000;
  public static int goldCoinMin = 5000;
  public static int redRewardForcedTime = 30;
  public static String huoshanFlag = "s0";
  public static String blessingFlag = "s0";


  public static int retryCount = 0;
  public static int authType = 0;

  public static String blessingCash;
  public static String blessingContent = "";
  /**
   * The blessing random_weight array, kept as raw JSON; it is null until a behaviors reply sets
   * it, and again null if that reply lacks the array.
   */
  public static JSONArray randomWeights;
  public static int blessingLimit;

  public static int videoRewardTtl = 120;


  /**
   * A non-empty value makes reportPrivacyUrls post it, and an empty string skips that post;
   * pendingCancelReportUrl works the same way.
   */
  public static String pendingPrivacyReportUrl = "";
  public static String pendingCancelReportUrl = "";

  /**
   * The rules pages the user opened from the privacy dialog.
   */
  public static String watchedPrivacyUrl = "";
  public static String watchedAgreementUrl = "";

  /**
   * 1 hides the title bar (TitleView).
   */
  public static int titleHideFlag = 0;

  public static boolean videoFlag = false;


  /**
   * Declares no methods and serves as the parameter type of the request methods below.
   */
  public interface ConfigListener {
  }

  /**
   * Sends a tracking event that carries a per-install request counter, increments the counter,
   * then posts to the config endpoint; the fields change only later, in the callback.
   */
  public static void requestConfig() {
    Logger3.log("MiitHelper", "start request config");

    HashMap<String, String> params = new HashMap<>();
    params.put("request_config", System.currentTimeMillis() + "");
    params.put("is_get_oaid", oaidMode + "");

    // The counter starts at 1, so the first call sends get_count 1 and stores 2, and the next call
    // sends 2.
    int getCount = PrefsStore.getInt("file_answer_data", "key_request_config", 1);
    params.put("get_count", getCount + "");
    EventTracker.track("u_request_config", params);
    PrefsStore.putInt("file_answer_data", "key_request_config", getCount + 1);

    RetrofitHttpManager.post("https://api.portal.example/config")
            .execute(new ApiCallback() {


              @Override
              public void onSuccess(Object res) {
                String response = (String)res;

                super.onSuccess(response);

                try {

                  Logger3.log(logTag, "requestConfig=" + response);
                  JSONObject obj = new JSONObject(response);

                  int code = obj.optInt("code");
                  JSONObject data = obj.optJSONObject("data");

                  // Only code 1 applies the reply; any other code leaves every field as it was.
                  if (code == 1) {

                    // If config_data is missing, configData is null and the next line throws; the
                    // catch then leaves every field unchanged, because authType is the first
                    // assignment.
                    JSONObject configData = data.optJSONObject("config_data");
                    authType = configData.optInt("auth_type");
                    userAgreementUrl = configData.optString("user_agreement");
                    userPrivacyUrl = configData.optString("user_privacy_url");

                    userCancelUrl = configData.optString("user_cancel_url");
                    helpCenterUrl = configData.optString("help_center_url");

                    adVideoLimit = configData.optBoolean("ad_video_limit");
                    streamAdFlag = configData.optString("stream_ad_flag", "d");
                    streamCount = configData.optInt("stream_count");
                    gdtDialog = configData.optInt("gdt_dialog", 0);

                    // These values come from data itself, not from config_data.
                    reviewing = data.optInt("reviewing");
                    reviewingSplashAd = data.optBoolean("reviewing_splash_ad", true);
                    isEncrypt = data.optBoolean("is_encrypt");
                    shuangkaiRoot = data.optBoolean("shuangkai_root");
                    // Saved to preferences so isAdEnabled sees the latest value even in a later
                    // process.
                    PrefsStore.putBoolean("file_user_data", "key_ad_status", reviewingSplashAd);

                    JSONObject flagData = data.optJSONObject("flag_data");
                    // A missing flag_data throws here after the ad status is saved, so the
                    // activation report and the tab items are skipped.
                    huoshanFlag = flagData.optString("huoshan_flag");


                    boolean activate = configData.optBoolean("activate");
                    // The report runs on every successful reply that has activate set to true, not
                    // just the first one.
                    if (activate) {
                      ActivationReporter.report();
                    }

                    // The tab pages, which HomeActivity's tab bar (BottomNavigationView) shows.
                    AppConfig2.configItems = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                            data.optJSONArray("config_items").toString(), AppConfig2.ConfigItem[].class)));
                  }

                } catch (Exception e) {
                }

              }

              @Override
              public void onError(ApiException e) {
                super.onError(e);
              }
            });

  }

  /**
   * The same request, for callers that hand a listener.
   */
  public static void requestConfig(ConfigListener listener) {
    // Runs the same request as the no-argument version.
    requestConfig();
  }

  /**
   * Posts to the behaviors endpoint and, on code 1, sets the reward, game and blessing fields;
   * onError does nothing, so the fields keep their earlier values.
   */
  public static void requestBehaviorsConfig(ConfigListener listener) {

    RetrofitHttpManager.post("https://api.portal.example/behaviors/config")
            .execute(new ApiCallback() {


              @Override
              public void onSuccess(Object res) {
                String response = (String) res;

                Logger3.log("dbg", "/behaviors/config " + response);

                try {

                  JSONObject obj = new JSONObject(response);

                  int code = obj.optInt("code");
                  JSONObject data = obj.optJSONObject("data");

                  if (code == 1) {

                    // reco_switch falls back to 1 and video_flag to false when missing;
                    // novice_reward becomes an empty string.
                    recoSwitch = data.optInt("reco_switch", 1);
                    noviceReward = data.optString("novice_reward");
                    videoFlag = data.optBoolean("video_flag", false);
                    // game, show_gold_coin, blessing and flag_data are read in that order, and a
                    // missing one throws and stops every later assignment; without blessing, for
                    // example, blessingFlag keeps its old value.
                    JSONObject gameConfig = data.optJSONObject("game");

                    mainSsShowTime = gameConfig.optInt("main_ss_show_time");
                    mainSsTtl = gameConfig.optInt("main_ss_ttl");

                    redCircleTime = gameConfig.optInt("red_circle_time");
                    redCircleLimit = gameConfig.optInt("red_circle_limit");
                    redRewardForcedTime = gameConfig.optInt("red_reward_forced_time");

                    JSONObject showGoldCoin = gameConfig.optJSONObject("show_gold_coin");
                    goldCoinMin = showGoldCoin.optInt("min");
                    goldCoinMax = showGoldCoin.optInt("max");

                    JSONObject blessing = gameConfig.optJSONObject("blessing");
                    blessingLimit = blessing.optInt("limit");
                    blessingCash = blessing.optString("cash");
                    blessingContent = blessing.optString("content");
                    randomWeights = blessing.optJSONArray("random_weight");
                    videoRewardTtl = blessing.optInt("video_reward_ttl");


                    JSONObject flagData = data.optJSONObject("flag_data");
                    blessingFlag = flagData.optString("blessing_flag");

                    // Flag s3 is handled the same as s1
                    if (blessingFlag.equals("s3")) {
                      blessingFlag = "s1";
                    }
                  }

                } catch (Exception e) {

                }

              }

              @Override
              public void onError(ApiException e) {

              }
            });

  }

  public static void requestAgreementForce() {

    RetrofitHttpManager.post("https://api.portal.example/agreement_force")
            .execute(new SimpleCallBack() {
              @Override
              public void onSuccess(Object res) {
              }

              @Override
              public void onError(ApiException e) {

              }
            });

  }


  /**
   * Posts each non-empty pending URL in its own request to the same endpoint, under business_data.
   * The pending fields are left as they are, so each call repeats the posts while they stay
   * non-empty.
   */
  public static void reportPrivacyUrls() {

    if (!pendingPrivacyReportUrl.equals("")) {

      HashMap<String, String> params = new HashMap<>();
      params.put("url", pendingPrivacyReportUrl);

      // Gson turns the map into a one-key JSON object holding the URL before any encryption.
      String data = new Gson().toJson(params);
      // Uses isEncrypt as it stands at call time, so the payload depends on whether a config reply
      // has already been applied.
      if (RemoteConfig.isEncrypt) {
        data = AesUtils.encrypt(data);
      }


      PostRequest request = RetrofitHttpManager.post("https://api.portal.example/report_privacy_policy")
              .params("business_data", data);

      request
              .execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object res) {
                }

                @Override
                public void onError(ApiException e) {

                }
              });

    }

    // Checked on its own, so one call can send both the privacy URL and the cancel URL.
    if (!pendingCancelReportUrl.equals("")) {

      HashMap<String, String> params = new HashMap<>();
      params.put("url", pendingCancelReportUrl);

      String data = new Gson().toJson(params);
      if (RemoteConfig.isEncrypt) {
        data = AesUtils.encrypt(data);
      }

      PostRequest request = RetrofitHttpManager.post("https://api.portal.example/report_privacy_policy")
              .params("business_data", data);

      request
              .execute(new SimpleCallBack() {
                @Override
                public void onSuccess(Object res) {
                }

                @Override
                public void onError(ApiException e) {

                }
              });

    }
  }


  /**
   * Posts with no parameters; the reply is parsed as JSON, but no field of this class changes.
   */
  public static void requestPassRup() {
    RetrofitHttpManager.post("https://api.portal.example/pass_rup")
            .execute(new ApiCallback() {

              @Override
              public void onSuccess(Object res) {
                String response = (String)res;

                super.onSuccess(response);

                try {

                  JSONObject obj = new JSONObject(response);

                  obj.optInt("code");
                  obj.optJSONObject("data");

                } catch (Exception e) {

                }

              }

              @Override
              public void onError(ApiException e) {
                super.onError(e);
              }
            });

  }


  /**
   * Guarded by synchronizing on the list itself in addListener and removeListener.
   */
  private static final List<BooleanListener> listeners = new ArrayList<>();

  public static void addListener(BooleanListener l) {
    // Locking keeps concurrent adds and removes from corrupting the ArrayList.
    synchronized (listeners) {
      listeners.add(l);
    }
  }

  public static void removeListener(BooleanListener l) {
    synchronized (listeners) {
      // Removes only the first equal entry, so a listener added twice needs two calls.
      listeners.remove(l);
    }
  }

  /**
   * Defaults to true when the key has never been written, that is, until a requestConfig reply
   * with code 1 has been applied.
   */
  public static boolean isAdEnabled() {
    return PrefsStore.getBoolean("file_user_data", "key_ad_status", true);
  }


}
