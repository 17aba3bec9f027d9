/*
 * Loads a banner express ad through the ByteDance ad SDK into the given container and reports its
 * lifecycle to adStateListener. doLoad builds an ad slot and requests one banner, and the SDK
 * answers through this same object: first onNativeExpressAdLoad or onError, then onRenderSuccess
 * or onRenderFail, then the show, click and dislike callbacks. The loaded ad is held in expressAd
 * so that the next doLoad or destroy can release it. loadFailed records the outcome between loads,
 * and callbacks that touch the container check weakActivity first.
 */
package com.github.lordalia

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.BannerAd
import com.tencent.mmkv.MMKV

/**
 * 字节跳动横幅广告类
 */

internal class ByteDanceBannerAd(account: AdAccount,
                                 private val adProvider: AdProviderImpl,
                                 activity: Activity,
                                 container: ViewGroup) : BannerAd(account, activity, container), TTAdNative.NativeExpressAdListener,
                                                                                                 TTAdDislike.DislikeInteractionCallback, TTNativeExpressAd.AdInteractionListener {

    /**
     * Set by onError and onRenderFail, cleared at the start of every doLoad, and read back through
     * isLoadFailed.
     */
    private var loadFailed = false

    private var expressAd: TTNativeExpressAd? = null

    private val adNative: TTAdNative = TTAdSdk.getAdManager().createAdNative(activity)

    init {

        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)

    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }


    override fun defaultShowInterval(): Long {
        // Falls back to 90000 ms (90 seconds) when there is no config or it has no bannerInterval.
        return adProvider.getAdConfig()?.bannerInterval?.toLong() ?: 90000L

    }

    override fun destroy() {
        expressAd?.destroy()
    }

    override fun doLoad() {

        if (weakActivity.get() == null) {
            return
        }

        // Releases the previous ad and clears its view before the new request, so the old banner
        // does not stay attached while the next one loads.
        expressAd?.destroy()
        loadFailed = false

        container.removeAllViews()

        val widthPixels: Int = UiUtils.getDisplayScreenWidth()
        val widthDp: Float = UiUtils.px2dpF(widthPixels.toFloat())
        // Keeps a 640:100 aspect ratio; if the screen is 360 dp wide, the requested size is 360 ×
        // 56.25 dp.
        val heightDp: Float = widthDp * 100 / 640

        val builder = AdSlot.Builder().setCodeId(account.getBannerCodeId(0))
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(widthDp, heightDp)

        adNative.loadBannerExpressAd(builder.build(), this)
    }

    override fun isLoadFailed(): Boolean {
        return loadFailed
    }

    override fun onAdClicked(view: View?, type: Int) {

        adStateListener?.onClicked()

    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
    }

    override fun onAdShow(view: View?, type: Int) {

        Logger.d("AdDebug", "ByteDanceBannerAd onAdShow")

        // The same key is also written in onRenderSuccess, so it holds the time of whichever of
        // the two callbacks ran last.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS, System.currentTimeMillis())
        adStateListener?.onShow()
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onCancel() {
    }

    override fun onError(code: Int, message: String?) {

        Logger.d("AdDebug", "ByteDanceBannerAd onError: $code, $message")
        loadFailed = true
        adStateListener?.onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: List<TTNativeExpressAd?>?) {

        Logger.d("AdDebug", "ByteDanceBannerAd onNativeExpressAdLoad")

        // An empty result or a gone activity ends here silently: loadFailed stays false and no
        // listener is told.
        if (ads.isNullOrEmpty() || weakActivity.get() == null) {
            return
        }

        // 刷新间隔需在 render 之前设置
        expressAd = ads[0]
        expressAd!!.slideIntervalTime = 45 * 1000
        expressAd!!.setExpressInteractionListener(this)
        expressAd!!.setDislikeCallback(weakActivity.get(), this)

        expressAd!!.render()

    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        Logger.d("AdDebug", "ByteDanceBannerAd onError: $msg, $code")

        // A render failure sets this flag, as a request error does; the next doLoad clears it.
        loadFailed = true
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {

        Logger.d("AdDebug", "ByteDanceBannerAd onRenderSuccess")

        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS, System.currentTimeMillis())

        if (weakActivity.get() == null) {
            return
        }

        // Clearing first leaves only the newly rendered view in the container.
        container.removeAllViews()
        container.addView(view)

    }

    override fun onSelected(position: Int, value: String?, selected: Boolean) {

        Logger.d("AdDebug", "ByteDanceBannerAd onSelected, position = $position, value = $value")
        // A dislike choice hides the banner by emptying the container; expressAd is kept until the
        // next doLoad or destroy.
        container.removeAllViews()
    }

    override fun onShow() {
    }
}
