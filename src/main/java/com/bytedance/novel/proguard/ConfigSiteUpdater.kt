/*
 * Fills a PangolinDocker's site and ad code ids from a config JSON. It prefers the copy that
 * NovelConfigManager.applyConfig saved under key_novel_config_json, and falls back to an asset
 * file named in the docker's config. It is the source of the observable built by loadConfigAsync.
 * It emits the docker as a success even when the JSON is empty or malformed.
 */
package com.bytedance.novel.proguard

import android.content.Context
import app.dialog.PangolinDocker
import com.google.gson.JsonParser

internal class ConfigSiteUpdater(
    private val docker: PangolinDocker,
    private val context: Context
) : Emitter3<PangolinDocker> {

    override fun subscribe(emitter: Emitter2<PangolinDocker>) {
        try {
            // The stored JSON has the shape written by applyConfig: an init object with site_id
            // and app_id, and a novel object with the ad code ids.
            NovelConfigManager.configStore?.let {
                var jsonString = it.getString("key_novel_config_json", "")
                if (jsonString.isEmpty()) {
                    if (docker.pangolinConfig.jsonFileName.isNotEmpty()) {
                        jsonString = NovelConfigManager.readAssetFile(context, docker.pangolinConfig.jsonFileName)
                    }
                }

                if (jsonString.isNotEmpty()) {
                    val jsonObject = JsonParser().parse(jsonString).asJsonObject
                    // A missing init or novel object, site_id or app_id throws and ends in the
                    // catch below, which still emits the docker.
                    val initObject = jsonObject.get("init").asJsonObject
                    val novelObject = jsonObject.get("novel").asJsonObject
                    docker.pangolinConfig.run {
                        siteId = initObject.get("site_id").asString
                        appName = initObject.get("app_id").asString
                        // Absent ad keys become empty strings through getJsonString instead of
                        // throwing.
                        bannerAdCodeId = NovelConfigManager.getJsonString(novelObject, "banner_ad_code_id")
                        excitingAdCodeId = NovelConfigManager.getJsonString(novelObject, "exciting_ad_code_id")
                        interstitialCodeId = NovelConfigManager.getJsonString(novelObject, "interstitial_code_id")
                        midAdCodeId = NovelConfigManager.getJsonString(novelObject, "mid_ad_code_id")
                        preAdCodeId = NovelConfigManager.getJsonString(novelObject, "pre_ad_code_id")
                        endAdCodeId = NovelConfigManager.getJsonString(novelObject, "end_ad_code_id")
                    }
                    emitter.onSuccess(docker)
                } else {
                    Logger2.e("NovelSdkDynamicIssueUtil", "config json string is empty")
                    emitter.onSuccess(docker)
                }
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            Logger2.e("NovelSdkDynamicIssueUtil", "updateAdSiteInfoBeforeInit config json string is wrong")
            emitter.onSuccess(docker)
        }
    }
}
