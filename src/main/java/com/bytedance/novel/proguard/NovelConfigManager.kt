/*
 * Keeps the novel SDK's site and ad configuration. fetchSiteConfig requests it by site id, and
 * applyConfig copies it into the NovelDocker app info and saves it as JSON in a keyed store.
 * loadConfigAsync reads that JSON back, or an asset file, on an io thread to fill a
 * PangolinDocker, then hands the docker to a callback on the main thread. Both paths call
 * ensureConfigStore before using the store.
 */
package com.bytedance.novel.proguard

import android.content.Context
import app.dialog.NovelDocker as Docker
import app.dialog.PangolinDocker
import com.google.gson.JsonObject
import org.json.JSONObject
import java.io.BufferedReader
import java.io.InputStreamReader

 object NovelConfigManager {

     /**
      * Shared with ConfigSiteUpdater, which reads the saved JSON from it; it stays null until
      * ensureConfigStore finds the BUSINESS service.
      */
     internal var configStore: ConfigStore? = null

     internal fun logRequestError(errorCode: Int, errorMessage: String) {
         Logger2.e("NovelSdkDynamicIssueUtil", "request appconfig error $errorCode and $errorMessage")
     }

     /**
      * Joins the asset's lines without line breaks. A read error is logged, and the method returns
      * whatever was read so far, which is an empty string if opening the file failed.
      */
     internal fun readAssetFile(context: Context, fileName: String): String {
         val stringBuilder = StringBuilder()
         try {
             val isr = InputStreamReader(context.assets.open(fileName))
             val br = BufferedReader(isr)
             var line = br.readLine()
             while (line != null) {
                 stringBuilder.append(line)
                 line = br.readLine()
             }
             br.close()
             isr.close()
         } catch (e: Throwable) {
             e.printStackTrace()
             Logger2.e("NovelSdkDynamicIssueUtil", "getJson json file error : ${e.message}")
         }
         return stringBuilder.toString()
     }

     /**
      * Returns an empty string for an absent key, so optional ad ids never throw.
      */
     internal fun getJsonString(jsonObject: JsonObject, targetStr: String): String {
         return if (jsonObject.has(targetStr)) {
             jsonObject.get(targetStr).asString
         } else {
             ""
         }
     }

     /**
      * Creates the store at most once; if the service is not registered, the store stays null and
      * the next call retries.
      */
     private fun ensureConfigStore(context: Context) {
         if (configStore == null) {
             val service = ServiceRegistry.getService("BUSINESS") as BusinessService?
             if (service != null) {
                 configStore = service.createKeyedStore(
                     context,
                     ""
                 )
             }
         }
     }

     fun fetchSiteConfig(context: Context) {
         // Without a site id there is nothing to request, so no request is made.
         if ((Docker.getInstance().appInfo.siteId).isEmpty()) {
             return
         }
         AppConfigRequest(Docker.getInstance().appInfo.siteId).asyncRun(0).subscribe(
             ConfigResponseHandler(
                 context
             ),
             ErrorResponseHandler
         )
     }

     /**
      * Updates the in-memory app info first, so the new values take effect even when no store
      * exists and nothing is saved.
      */
     internal fun applyConfig(context: Context, data: AppConfig) {
         Docker.getInstance().appInfo.run {
             siteId = data.initConfig.getSiteID()
             hostAid = data.initConfig.getAppID()
             bannerAdCodeId = data.novelConfig.getBannerAdCodeId()
             excitingAdCodeId = data.novelConfig.getExcitingAdCodeId()
             interstitialCodeId = data.novelConfig.getInterstitialCodeId()
             midAdCodeId = data.novelConfig.getMidAdCodeId()
             preAdCodeId = data.novelConfig.getPreAdCodeId()
             endAdCodeId = data.novelConfig.getEndAdCodeId()
         }

         ensureConfigStore(context)
         if (configStore == null) return

         // These keys must match the ones ConfigSiteUpdater reads, since it parses this string
         // back on the next load.
         val jsonObject =
             JSONObject().apply {
                 put("init", JSONObject().apply {
                     put("site_id", data.initConfig.getSiteID())
                     put("app_id", data.initConfig.getAppID())
                 })
                 put("novel", JSONObject().apply {
                     put("banner_ad_code_id", data.novelConfig.getBannerAdCodeId())
                     put("exciting_ad_code_id", data.novelConfig.getExcitingAdCodeId())
                     put("interstitial_code_id", data.novelConfig.getInterstitialCodeId())
                     put("mid_ad_code_id", data.novelConfig.getMidAdCodeId())
                     put("pre_ad_code_id", data.novelConfig.getPreAdCodeId())
                     put("end_ad_code_id", data.novelConfig.getEndAdCodeId())
                 })
             }

         configStore?.let {
             it.putString("key_novel_config_json", jsonObject.toString())
         }
     }

     fun loadConfigAsync(
         context: Context,
         docker: PangolinDocker,
         callback: (PangolinDocker) -> Unit
     ) {
         // The store is prepared here on the calling thread, before ConfigSiteUpdater reads it on
         // the io scheduler.
         ensureConfigStore(context)
         RxObservable.create(
             ConfigSiteUpdater(
                 docker,
                 context
             )
         ).subscribeOn(Schedulers.io()).observeOn(
             AndroidSchedulers.mainThread()
         ).subscribe(
             ConfigCallbackObserver(callback)
         )
     }
}
