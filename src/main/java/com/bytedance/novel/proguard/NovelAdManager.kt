/*
 * Loads express ads through one TTVfNative built in init and routes them by slot: single bid ads
 * go to a callback, banners to a reader listener, mid and pre ads into the inherited queues, end
 * ads into endAdQueue once rendered, and a reward video is shown as soon as it arrives. Until init
 * has set vfNative, every load does nothing, and init reads client, so client must be set first.
 * Mid loads are throttled by isAdShowing and adTimeStamp. Pre and end loads share a check on
 * isBookAdFree and lastAdTime, which loadPreAd sets and showExcitingVideo also stamps. Banners are
 * tracked in expressAds so stale ones are destroyed on the next banner load, and all of them in
 * onDestroy.
 */
package com.bytedance.novel.proguard

import android.app.Activity
import android.os.SystemClock
import android.view.View
import app.dialog.AbsVfDislikeCallback
import app.dialog.ExpressAdWrapper
import app.dialog.Keep
import app.dialog.NovelDocker
import app.dialog.ReaderClient
import support.RewardVideoListener
import com.bykv.vk.openvk.TTNtExpressObject
import com.bykv.vk.openvk.TTRdVideoObject
import com.bykv.vk.openvk.TTVfNative
import com.bykv.vk.openvk.TTVfSdk
import com.bykv.vk.openvk.VfSlot
import com.bytedance.novel.ad.AdConfig
import java.lang.ref.WeakReference

@Keep
class NovelAdManager : AdManager() {
    /**
     * Created in init; while it is null every load below silently does nothing, except
     * showExcitingVideo, which logs a warning.
     */
    private var vfNative: TTVfNative? = null
    /**
     * Set from onRdVideoVrLoad, possibly to null, and read back on the UI thread to attach the
     * interaction listener and show the video.
     */
    private var rewardVideoAd: TTRdVideoObject? = null
    /**
     * The banner that last reached onRenderSuccess; releaseStaleAds spares this one so a banner
     * already rendered is not destroyed.
     */
    private var expressAd: TTNtExpressObject? = null
    /**
     * Every banner kept by onAdDataReady that has not yet been destroyed, including the rendered
     * one.
     */
    private var expressAds = ArrayList<TTNtExpressObject>()
    /** When the reward video request in flight started, or 0 once it has an outcome. */
    private var excitingAdTime = 0L

    /**
     * Shared by every loadMidAd call, so adCount holds the count of the most recent request; a
     * reply to an older request is reported against that newer count.
     */
    private val middleAdListener = object : TTVfNative.NtExpressVfListener {
        private var adCount = 0

        fun setAdCount(adCount: Int) {
            this.adCount = adCount
        }

        override fun onNtExpressVnLoad(ads: List<TTNtExpressObject>?) {
            // Clearing the flag here, on success or error, lets the next loadMidAd go through
            // without waiting out the 60 second window.
            isAdShowing = false
            if (ads != null) {
                for (ad in ads) {
                    // Each returned ad is wrapped with the mid tag and attached to the reader's
                    // current activity, which may be null, before being queued.
                    val adData = ExpressAdWrapper(ad, AdConfig.MID_AD_TAG, client)
                    adData.onActivityAttached(ReaderViewHelper.getReaderView(client)?.activity, client)
                    midAdQueue.add(adData)
                }
                // Reports requested against returned counts, for example 3 requested and 2
                // returned; a null list clears the flag but reports nothing.
                reportAdDisplay(adCount, ads.size, true, "show_middle")
            }

        }

        override fun onError(code: Int, message: String?) {
            isAdShowing = false
            reportAdDisplay(adCount, 0, false, "show_middle")
        }
    }

    /**
     * Mirrors middleAdListener for pre ads, feeding preAdQueue and clearing isBookAdFree instead
     * of isAdShowing.
     */
    private val frontAdListener = object : TTVfNative.NtExpressVfListener {
        private var adCount = 0

        fun setAdCount(adCount: Int) {
            this.adCount = adCount
        }

        override fun onNtExpressVnLoad(ads: List<TTNtExpressObject>?) {
            isBookAdFree = false
            if (ads != null) {
                for (ad in ads) {
                    val adData = ExpressAdWrapper(ad, AdConfig.PRE_AD_TAG, client)
                    adData.onActivityAttached(ReaderViewHelper.getReaderView(client)?.activity, client)
                    preAdQueue.add(adData)
                }
                reportAdDisplay(adCount, ads.size, true, "show_front")
            }
        }


        override fun onError(code: Int, message: String?) {
            isBookAdFree = false
            reportAdDisplay(adCount, 0, false, "show_front")
        }
    }


    fun setRewardVideoAd(rewardVideoAd: TTRdVideoObject?) {
        this.rewardVideoAd = rewardVideoAd
    }

    fun getRewardVideoAd(): TTRdVideoObject? {
        return rewardVideoAd
    }


    /**
     * vfNative is built from the client's context here, so client must be non-null and init must
     * run before any load.
     */
    override fun init() {
        val mContext = client!!.context
        setFreeAdMonitor(FreeAdMonitor(mContext))
        vfNative = TTVfSdk.getVfManager().createVfNative(client!!.context)
    }

    override fun loadAd(ad: SatiAd, type: String, callback: AdLoadListener) {
        // Requests one ad for a known bid rather than a code id; the width is the screen width in
        // dp less 40, so a screen worth 360 dp asks for 320 dp with height 0.
        val expressViewWidth = DisplayUtils.pxToDp(
            client!!.context,
            DisplayUtils.getScreenWidth(client!!.context)
                .toFloat()
        ) - 40
        val adSlot =
            VfSlot.Builder()
                .withBid(ad.adm)
                .setUserData(buildUserData(true))
                .setImageAcceptedSize(
                    0,
                    0
                )
                .setExpressViewAcceptedSize(
                    expressViewWidth,
                    0F
                ) //期望模板广告view的size,单位dp
                .build()

        vfNative?.loadNtExpressVn(adSlot, object : TTVfNative.NtExpressVfListener {
            override fun onNtExpressVnLoad(ads: MutableList<TTNtExpressObject>?) {
                // Only the first ad is used; a null or empty list is turned into error -1 so the
                // caller still gets an answer.
                if (ads != null && ads.size > 0) {
                    val data=ExpressAdWrapper(ads[0],type,client)
                    callback.onAdLoaded(data)
                } else callback.onAdError(-1, "there is no ad return")
            }

            override fun onError(code: Int, message: String?) {
                callback.onAdError(code, message)
            }
        })
    }

    /**
     * Loads one banner sized to the full screen width by 15% of it, for example 360 by 54 dp,
     * wires its dislike and interaction callbacks, then renders it. The listener is held weakly so
     * a discarded reader view is not kept alive, and callbacks arriving after it is gone are
     * dropped.
     */
    override fun onAdDataReady(listener: ReaderViewListener) {
        if (isDestroy) {
            Logger2.warn("NovelSdk.ad.AdManager", "onNtExpressVnLoad req illegal because isDestroy")
            return
        }
        val callback = WeakReference(listener)
        val expressViewWidth = DisplayUtils.pxToDp(
            client!!.context,
            DisplayUtils.getScreenWidth(client!!.context)
                .toFloat()
        )
        val adSlot =
            VfSlot.Builder()
                .setAdCount(1)
                .setUserData(buildUserData(false))
                .setCodeId(bannerAdCodeId) //广告位id
                .setImageAcceptedSize(
                    0,
                    0
                )
                .setExpressViewAcceptedSize(
                    expressViewWidth,
                    expressViewWidth * 0.15F
                ) //期望模板广告view的size,单位dp
                .build()

        vfNative?.loadBnExpressVb(adSlot, object : TTVfNative.NtExpressVfListener {
            override fun onNtExpressVnLoad(ads: MutableList<TTNtExpressObject>?) {
                // The load completes later, so destruction is checked again before any ad is kept.
                if (isDestroy) {
                    Logger2.warn("NovelSdk.ad.AdManager", "onNtExpressVnLoad req callback illegal because isDestroy")
                    return
                }
                if (ads == null) {
                    Logger2.warn("NovelSdk.ad.AdManager", "onNativeExpressAdLoad is null")
                    callback.get()?.onError(-1, "onNativeExpressAdLoad is null")
                    return
                }
                if (ads.size <= 0) {
                    Logger2.warn("NovelSdk.ad.AdManager", "onNativeExpressAdLoad is empty")
                    callback.get()?.onError(-1, "onNativeExpressAdLoad is empty")
                    return
                }
                // Stale banners are destroyed before the new one is added, so the new one is never
                // among them.
                releaseStaleAds()

                expressAds.add(ads[0])

                // Any dislike choice is forwarded to the listener as a warning carrying the chosen
                // position and text.
                ads[0].setDislikeCallback(ReaderViewHelper.getReaderView(client)?.activity, object : AbsVfDislikeCallback() {
                    override fun onSelected(position: Int, value: String, enforce: Boolean) {
                        super.onSelected(position, value, enforce)
                        callback.get()?.onWarning(position, value)
                        Logger2.info("NovelSdk.ad.AdManager", "onSelected $position $value $enforce")
                    }
                })
                ads[0].setExpressInteractionListener(object : TTNtExpressObject.ExpressNtInteractionListener {
                    override fun onClicked(view: View?, type: Int) {
                        Logger2.info("NovelSdk.ad.AdManager", "banner ad is onAdClicked")
                        callback.get()?.onShow()
                    }

                    override fun onShow(view: View?, type: Int) {
                        Logger2.info("NovelSdk.ad.AdManager", "banner ad is onAdShow")
                        callback.get()?.onHide()
                    }

                    override fun onRenderSuccess(view: View, width: Float, height: Float) {
                        Logger2.info("NovelSdk.ad.AdManager", "banner ad is onRenderSuccess $width,$height")
                        callback.get()?.onScroll(view, width, height)
                        // Recorded only after rendering, so a banner that fails to render is not
                        // spared by the next releaseStaleAds.
                        expressAd = ads[0]
                    }

                    override fun onRenderFail(view: View?, msg: String, code: Int) {
                        Logger2.warn("NovelSdk.ad.AdManager", "onNativeExpressAdLoad $code onRenderFail:$msg")
                        callback.get()?.onError(code, "onNativeExpressAdLoad onRenderFail:$msg")
                    }
                })
                // Rendering is what triggers onRenderSuccess or onRenderFail above, so both
                // listeners must be set before this call.
                ads[0].render()
            }

            override fun onError(code: Int, msg: String) {
                callback.get()?.onError(code, msg)
            }
        })
    }

    override fun loadMidAd(count: Int) {
        // A call is skipped while isAdShowing is set and the last request is under 60 seconds old;
        // with a request still pending from t=10,000 ms, a call at 40,000 ms is skipped but one at
        // 70,001 ms goes out anyway.
        if (isAdShowing && adTimeStamp + 60 * 1000 > SystemClock.elapsedRealtime()) {
            Logger2.info("NovelSdk.ad.AdManager", "ignore preLoad because is requesting $adTimeStamp")
            return
        }
        val expressViewWidth = DisplayUtils.pxToDp(
            client!!.context,
            DisplayUtils.getScreenWidth(client!!.context)
                .toFloat()
        ) - 40
        val adSlot =
            VfSlot.Builder()
                .setAdCount(count)
                .setUserData(buildUserData(false))
                .setCodeId(midAdCodeId) //广告位id
                .setImageAcceptedSize(
                    0,
                    0
                )
                .setExpressViewAcceptedSize(
                    expressViewWidth,
                    0F
                ) //期望模板广告view的size,单位dp
                .build()

        vfNative?.run {
            // The count is stored on the shared listener before loading so the reply is reported
            // against it.
            middleAdListener.setAdCount(count)
            this.loadNtExpressVn(adSlot, middleAdListener)
            // Flag and timestamp are set only when vfNative exists, so a call before init leaves
            // the throttle open.
            isAdShowing = true
            adTimeStamp = SystemClock.elapsedRealtime()
        }
    }

    override fun loadPreAd(count: Int) {
        // Same 60 second rule as loadMidAd, but on isBookAdFree and lastAdTime, which loadEndAd
        // also reads.
        if (isBookAdFree && lastAdTime + 60 * 1000 > SystemClock.elapsedRealtime()) {
            Logger2.info("NovelSdk.ad.AdManager", "ignore preLoad because is requesting $lastAdTime")
            return
        }
        val expressViewWidth = DisplayUtils.pxToDp(
            client!!.context,
            DisplayUtils.getScreenWidth(client!!.context)
                .toFloat()
        ) - 40
        val adSlot =
            VfSlot.Builder()
                .setAdCount(count)
                .setUserData(buildUserData(false))
                .setCodeId(preAdCodeId) //广告位id
                .setImageAcceptedSize(
                    0,
                    0
                )
                .setExpressViewAcceptedSize(
                    expressViewWidth,
                    0F
                ) //期望模板广告view的size,单位dp
                .build()

        vfNative?.run {
            frontAdListener.setAdCount(count)
            this.loadNtExpressVn(adSlot, frontAdListener)
            isBookAdFree = true
            lastAdTime = SystemClock.elapsedRealtime()
        }
    }

    /**
     * Reads the pre-ad throttle without setting it, so end ads are held back for up to a minute
     * while a pre-ad request is pending; requests a single full-width ad.
     */
    override fun loadEndAd(count: Int) {
        if (isBookAdFree && lastAdTime + 60 * 1000 > SystemClock.elapsedRealtime()) {
            Logger2.info("NovelSdk.ad.AdManager", "ignore preLoad because is requesting $lastAdTime")
            return
        }
        val expressViewWidth = DisplayUtils.pxToDp(
            client!!.context,
            DisplayUtils.getScreenWidth(client!!.context)
                .toFloat()
        )

        // Unlike the other slots, this one takes its code id from NovelDocker's app info and sets
        // no image size.
        val adSlot =
            VfSlot.Builder()
                .setUserData(buildUserData(false))
                .setCodeId(NovelDocker.getInstance().appInfo.endAdCodeId) //广告位id
                .setAdCount(1)
                .setExpressViewAcceptedSize(
                    expressViewWidth,
                    0F
                ) //期望模板广告view的size,单位dp
                .build()

        vfNative?.run {
            this.loadNtExpressVn(adSlot, object : TTVfNative.NtExpressVfListener{
                override fun onError(code: Int, message: String) {
                    Logger2.warn("NovelSdk.ad.AdEndLine", "AdEndLine loadNtExpressVn error $code , $message")
                }

                override fun onNtExpressVnLoad(ad: MutableList<TTNtExpressObject>?) {
                    if(ad!=null&&ad.size>0){
                        ad[0].setExpressInteractionListener(object : TTNtExpressObject.ExpressNtInteractionListener{
                            override fun onShow(view: View?, type: Int) {
                            }

                            override fun onRenderSuccess(view: View?, width: Float, height: Float) {
                                // The holder is queued only after rendering succeeds; a failed
                                // render leaves the ad out of endAdQueue.
                                endAdQueue.add(NtExpressAdHolder(ad[0]))
                                Logger2.debug("NovelSdk.ad.AdEndLine", "render success")
                            }

                            override fun onRenderFail(view: View?, message: String?, code: Int) {
                            }

                            override fun onClicked(view: View?, type: Int) {
                            }

                        })
                        (client!!.context as? Activity)?.let {
                            ad[0].setDislikeCallback(it, DislikeHideCallback(ad[0]))
                        }
                        ad[0].render()
                    }
                }
            })
        }
    }

    /**
     * Loads a reward video and shows it on the given activity as soon as it arrives.
     */
    fun showExcitingVideo(activity: Activity, listener: TTRdVideoObject.RdVrInteractionListener) {
        // Skips a new request while one started less than 15 seconds ago has no outcome yet; 0
        // means none is pending, and a request stamped at 100,000 ms blocks calls until 115,000
        // ms.
        if(excitingAdTime>0&&SystemClock.elapsedRealtime()-excitingAdTime<15 * 1000){
            Logger2.warn("NovelSdk.ad.AdManager", "startExcitingVideo ignore because now requesting exciting ad")
            return
        }
        val adSlot = VfSlot.Builder()
            .setSupportDeepLink(true)
            .setUserData(buildUserData(false))
            .setCodeId(excitingAdCodeId)
            .setUserID(NovelDocker.getInstance().commonConfig.userId)
            .setOrientation(1)
            .setExpressViewAcceptedSize(
                DisplayUtils.getScreenWidth(client!!.context)
                    .toFloat(), DisplayUtils.getScreenHeight(client!!.context).toFloat()
            )
            .build()

        vfNative?.run {
            Logger2.debug("NovelSdk.ad.AdManager", "startExcitingVideo")
            // The timeout starts before loading and is cancelled on the UI thread by either the
            // error or the load callback.
            startAdTimeout()
            // lastAdTime is shared with the pre and end throttle, so this stamp also holds those
            // back while isBookAdFree is set, until a callback resets it to 0.
            lastAdTime = SystemClock.elapsedRealtime()
            excitingAdTime = lastAdTime
            this.loadRdVideoVr(adSlot, object : RewardVideoListener() {
                // The failure work runs on the UI thread of the client's context when that is an
                // Activity, otherwise of the given activity, and both stamps are reset so a retry
                // can go out at once.
                override fun onError(code: Int, message: String?) {
                    (client!!.context as? Activity ?: activity).runOnUiThread {
                        cancelAdTimeout()
                        ToastHelper.INSTANCE.showToast(client!!.context, "请求广告失败，请稍后重试：$code")
                    }
                    lastAdTime = 0
                    excitingAdTime = 0
                }

                override fun onRdVideoVrLoad(ad: TTRdVideoObject?) {
                    Logger2.debug("NovelSdk.ad.AdManager", "onRewardVideoAdLoad")
                    // The ad is stored first and read back inside the UI-thread block, where the
                    // interaction listener is attached before the video is shown.
                    setRewardVideoAd(ad)
                    (client!!.context as? Activity ?: activity).runOnUiThread {
                        cancelAdTimeout()
                        getRewardVideoAd()?.setRdVrInteractionListener(listener)
                        getRewardVideoAd()?.showRdVideoVr(activity)
                    }
                    lastAdTime = 0
                    excitingAdTime = 0
                }

                // Caching only releases lastAdTime; excitingAdTime is reset only by the load and
                // error callbacks.
                override fun onRdVideoCached() {
                    Logger2.debug("AdInspireLine", "onRewardVideoCached")
                    lastAdTime = 0
                }

                override fun onRdVideoCached(ad: TTRdVideoObject?) {
                    super.onRdVideoCached(ad)
                    Logger2.debug("AdInspireLine", "onRewardVideoCached")
                    lastAdTime = 0
                }
            })
        } ?: Logger2.warn("NovelSdk.ad.AdManager", "startExcitingVideo but not native ad")
    }

    // Destroys every loaded banner ad except the one currently rendered
    private fun releaseStaleAds() {
        // With expressAds holding A and B and expressAd equal to A, B is destroyed and the list
        // becomes just A; if no banner has rendered yet, expressAd is null and every entry is
        // destroyed.
        val readyAds = ArrayList<TTNtExpressObject>(expressAds)
        expressAds.clear()
        readyAds.forEach {
            if (it != expressAd) {
                it.destroy()
            } else {
                expressAds.add(it)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Every tracked banner is destroyed here, the rendered one included, unlike
        // releaseStaleAds, and the list is then emptied.
        val readyAds = ArrayList<TTNtExpressObject>(expressAds)
        readyAds.forEach {
            it.destroy()
        }
        expressAds.clear()
    }
}
