/*
 * Requests and shows an interstitial ad through the ByteDance ad SDK, picking one of three code
 * IDs from the account. doShow chooses between a full-screen video request, answered by a new
 * FullScreenVideoListener, and an interactive express request, answered by a new
 * NativeExpressListener. Each listener forwards show, click, dismiss and failure events to
 * adStateListener. The video ad is shown as soon as it is cached and is not kept, while the
 * express ad is kept in expressAd, rendered and then shown over the activity. Several callbacks
 * clear weakActivity, after which a later callback that needs the activity does nothing.
 */
package com.github.lordalia

import android.app.Activity
import android.view.View
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.InstlAd
import com.tencent.mmkv.MMKV

/**
 * 字节跳动插屏广告类
 */

internal class ByteDanceInstlAd(account: AdAccount,
                                private val adProvider: AdProviderImpl,
                                activity: Activity
) : InstlAd(account, activity) {

    /**
     * Set only by NativeExpressListener when an express ad loads, and released by destroy;
     * full-screen video ads are never stored here.
     */
    private var expressAd: TTNativeExpressAd? = null

    private val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    init {

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)

    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Falls back to 1800000 ms (30 minutes) when the config or its instlInterval is missing.
        return adProvider.getAdConfig()?.instlInterval?.toLong() ?: 1800000L
    }

    override fun destroy() {
        expressAd?.destroy()
    }

    override fun doShow(vertical: Boolean) {

        val widthPixels: Int = UiUtils.getDisplayScreenWidth()
        // The view is 84% of the screen width with a 2:3 width-to-height shape; if 84% of the
        // width comes to 300 dp, the size is 300 × 450 dp.
        val widthDp: Float = UiUtils.px2dpF(widthPixels * 0.84F)
        val heightDp: Float = (widthDp * 3 / 2)

        val builder = AdSlot.Builder()
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(widthDp, heightDp)

        // As the branches below use them, index 2 is the full-screen video ID, index 1 the video
        // ID and index 0 the express ID.
        val fullVideoAdId = account.getInstCodeId(2)
        val videoAdId = account.getInstCodeId(1)
        val expressAdId = account.getInstCodeId(0)

        // && binds tighter than ||, so the video path runs when fullScreen is set with a non-empty
        // index-2 ID, or when the index-1 ID is non-empty. For example, fullScreen false with an
        // ID only at index 1 loads index 1 as a video.
        if (fullScreen && fullVideoAdId?.isNotEmpty() == true || videoAdId?.isNotEmpty() == true) {

            if (fullScreen && fullVideoAdId?.isNotEmpty() == true) {
                builder.setCodeId(fullVideoAdId)
                Logger.d("AdDebug", "ByteDanceInstlAd 加载广告位：$fullVideoAdId")
            } else {
                builder.setCodeId(videoAdId)
                Logger.d("AdDebug", "ByteDanceInstlAd 加载广告位：$videoAdId")
            }

            // Orientation is set only for video requests; the express request below leaves it
            // unset.
            builder.setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL)

            adNative.loadFullScreenVideoAd(builder.build(), FullScreenVideoListener())
        } else if (expressAdId?.isNotEmpty() == true) {

            fullScreen = false

            builder.setCodeId(expressAdId).setAdCount(1)

            Logger.d("AdDebug", "ByteDanceInstlAd 加载广告位：$expressAdId")

            adNative.loadInteractionExpressAd(builder.build(), NativeExpressListener())
        } else {

            // With no usable ID, the listener is told at once and no request is made.
            adStateListener?.onLoadFail()

            Logger.e("AdDebug", "ByteDanceInstlAd 没有合适的广告位ID")
        }
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    private inner class FullScreenVideoListener : TTFullScreenVideoAd.FullScreenVideoAdInteractionListener, TTAdNative.FullScreenVideoAdListener {

        /**
         * Holds the ad only while it is being shown in onFullScreenVideoCached, then is reset to
         * null.
         */
        var fullScreenAd: TTFullScreenVideoAd? = null

        override fun onAdClose() {

            Logger.d("AdDebug", "ByteDanceInstlAd onAdClose")

            // Clearing the activity reference here means any later callback that checks
            // weakActivity finds it gone.
            weakActivity.clear()
            adStateListener?.onDismiss()
        }

        override fun onAdShow() {

            Logger.d("AdDebug", "ByteDanceInstlAd onAdShow")

            MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())

            adStateListener?.onShow()
        }

        override fun onAdVideoBarClick() {
            Logger.d("AdDebug", "ByteDanceInstlAd onAdVideoBarClick")
            adStateListener?.onClicked()
        }

        override fun onError(code: Int, message: String?) {

            Logger.d("AdDebug", "ByteDanceInstlAd onError: $code, $message")
            adStateListener?.onLoadFail()

        }

        /**
         * Nothing is shown here; showing waits until onFullScreenVideoCached(ad) delivers the
         * cached ad.
         */
        override fun onFullScreenVideoAdLoad(ad: TTFullScreenVideoAd?) {
            Logger.d("AdDebug", "ByteDanceInstlAd onFullScreenVideoAdLoad")
        }

        override fun onFullScreenVideoCached() {
            Logger.d("AdDebug", "ByteDanceInstlAd onFullScreenVideoCached")
        }

        override fun onFullScreenVideoCached(ad: TTFullScreenVideoAd) {

            Logger.d("AdDebug", "ByteDanceInstlAd onFullScreenVideoCached")

            // If the activity is already gone, the cached ad is dropped without being shown.
            weakActivity.get()?.let { activity ->
                fullScreenAd = ad

                fullScreenAd?.run {
                    setFullScreenVideoAdInteractionListener(this@FullScreenVideoListener)
                    // The interaction listener is attached before the show call, so onAdShow and
                    // onAdClose reach this object.
                    showFullScreenVideoAd(activity, TTAdConstant.RitScenes.GAME_GIFT_BONUS, null)
                }

                fullScreenAd = null
            }

        }

        override fun onSkippedVideo() {
            Logger.d("AdDebug", "ByteDanceInstlAd onSkippedVideo")
            // A skip only clears the activity reference; dismissal is reported from onAdClose.
            weakActivity.clear()
        }

        override fun onVideoComplete() {
            Logger.d("AdDebug", "ByteDanceInstlAd onVideoComplete")
        }
    }

    private inner class NativeExpressListener : TTAdNative.NativeExpressAdListener, TTNativeExpressAd.AdInteractionListener, TTAdDislike.DislikeInteractionCallback {

        override fun onAdClicked(view: View?, type: Int) {
            weakActivity.clear()
            adStateListener?.onClicked()
        }

        override fun onAdDismiss() {
            adStateListener?.onDismiss()
        }

        override fun onAdShow(view: View?, type: Int) {

            Logger.d("AdDebug", "ByteDanceInstlAd onAdShow")

            MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())

            adStateListener?.onShow()
        }

        override fun onCancel() {
            Logger.d("AdDebug", "ByteDanceInstlAd onCancel")
        }

        override fun onError(code: Int, message: String?) {

            Logger.d("AdDebug", "ByteDanceInstlAd onError: $code, $message")
            adStateListener?.onLoadFail()

        }

        override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {

            Logger.d("AdDebug", "ByteDanceInstlAd onNativeExpressAdLoad, size: ${ads?.size}")

            // An empty result or a gone activity ends the request without reporting failure to the
            // listener.
            if (ads.isNullOrEmpty() || weakActivity.get() == null) {
                return
            }

            expressAd = ads[0]
            expressAd!!.setExpressInteractionListener(this)
            expressAd!!.setDislikeCallback(weakActivity.get(), this)
            expressAd!!.render()

        }

        override fun onRenderFail(view: View?, msg: String?, code: Int) {

            Logger.d("AdDebug", "ByteDanceInstlAd onError: $msg, $code")
            // A render failure is reported as a load failure, whereas the banner class only sets
            // its flag.
            adStateListener?.onLoadFail()

        }

        override fun onRenderSuccess(view: View?, width: Float, height: Float) {
            Logger.d("AdDebug", "ByteDanceInstlAd onRenderSuccess")

            // The shown ad stays in expressAd, so destroy() releases it.
            if (weakActivity.get() != null) {
                expressAd?.showInteractionExpressAd(weakActivity.get())
            }

        }

        override fun onSelected(position: Int, value: String?, selected: Boolean) {
            Logger.d("AdDebug", "ByteDanceInstlAd onSelected, position = $position, value = $value")
        }

        override fun onShow() {
            Logger.d("AdDebug", "ByteDanceInstlAd onShow")
        }
    }
}
