/*
 * Wraps a Tencent unified banner view as a BannerAd. doLoad replaces any previous banner with a
 * fresh one that spans the screen width, adds it to the container and starts loading. The SDK then
 * reports back through the listener methods here. onADReceive and onADClosed write the current
 * time under the shared banner timestamp key in default MMKV and forward show or dismiss to
 * adStateListener. onNoAD marks the load as failed, and whether to show and how often comes from
 * adProvider.
 */
package com.github.lordalia

import android.app.Activity
import android.graphics.Point
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.commons.util.Logger
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.BannerAd
import com.qq.e.ads.banner2.UnifiedBannerADListener
import com.qq.e.ads.banner2.UnifiedBannerView
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV
import kotlin.math.roundToInt

class TencentBannerAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup
) : BannerAd(account, activity, container), UnifiedBannerADListener {

    private var loadFailed = false
    /**
     * Only one banner is kept at a time. doLoad destroys and detaches the previous view before
     * creating the next, and onADReceive reads eCPM from it.
     */
    private var bannerView: UnifiedBannerView? = null

    // Full screen width, height at a 6.4:1 aspect ratio
    private fun buildLayoutParams(): FrameLayout.LayoutParams {
        val size = Point()
        // Needs a live activity, because the !! throws if the weak reference is empty. doLoad
        // checks the reference before calling this.
        weakActivity.get()!!.windowManager.defaultDisplay.getSize(size)
        val width = size.x
        // Example: a 1080 px wide screen gives 1080 / 6.4 = 168.75, which rounds to a height of
        // 169 px.
        val height = (width / 6.4f).roundToInt()
        return FrameLayout.LayoutParams(width, height)
    }

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Falls back to 90000 ms, i.e. 90 s, when there is no config or no bannerInterval.
        return adProvider.getAdConfig()?.bannerInterval?.toLong() ?: 90000
    }

    override fun destroy() {
        bannerView?.destroy()
    }

    override fun doLoad() {
        if (weakActivity.get() == null) {
            return
        }
        // Tears down the old banner first, so the container holds one banner at most.
        bannerView?.destroy()
        container.removeView(bannerView)
        loadFailed = false
        // Uses the account's banner slot at index 0, and this object receives every SDK callback
        // for the view.
        bannerView = UnifiedBannerView(weakActivity.get(), account.getBannerCodeId(0), this).apply {
            setRefresh(45)
        }
        container.addView(bannerView, buildLayoutParams())
        // The view is attached before loading, and the result arrives later in onADReceive or
        // onNoAD.
        bannerView!!.loadAD()
    }

    override fun isLoadFailed(): Boolean {
        return loadFailed
    }

    override fun onADClicked() {
        adStateListener?.onClicked()
    }

    override fun onADCloseOverlay() {
        Logger.d("AdDebug", "TencentBannerAd onADCloseOverlay")
    }

    override fun onADClosed() {
        if (bannerView != null) {
            container.removeView(bannerView)
        }
        // onADReceive writes the same key, so the stored time reflects whichever of receive or
        // close happened last.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS, System.currentTimeMillis())
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentBannerAd onADExposure")
    }

    override fun onADLeftApplication() {
    }

    override fun onADOpenOverlay() {
        Logger.d("AdDebug", "TencentBannerAd onADOpenOverlay")
    }

    override fun onADReceive() {
        Logger.d("AdDebug", "TencentBannerAd onADReceive：eCPMLevel = ${bannerView?.getECPMLevel()}，ECPM = ${bannerView?.getECPM()}")
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS, System.currentTimeMillis())
        adStateListener?.onShow()
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onNoAD(error: AdError?) {
        Logger.d("AdDebug", "TencentBannerAd onNoAD：${error?.errorMsg}")
        // Set here, cleared by the next doLoad, read by isLoadFailed.
        loadFailed = true
        adStateListener?.onLoadFail()
    }
}
