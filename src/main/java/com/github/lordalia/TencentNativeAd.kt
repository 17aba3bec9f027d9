/*
 * Wraps a Tencent native express ad as a NativeAd. doLoad destroys any previous view and requests
 * a full-width, auto-height ad, and onADLoaded takes the first returned view, makes it the
 * container's only child and renders it. Outcomes go to two listeners: listener gets onLoad,
 * onFail, onClicked and onClosed, and adStateListener gets onShow, onLoadFail, onClicked and
 * onDismiss. Only a successful render counts as shown and writes the show time to MMKV. A missing
 * ad, an empty result or a failed render all report failure to both listeners.
 */
package com.github.lordalia

import android.app.Activity
import android.view.ViewGroup
import com.github.commons.util.Logger
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.NativeAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.nativ.ADSize
import com.qq.e.ads.nativ.NativeExpressAD
import com.qq.e.ads.nativ.NativeExpressADView
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV

class TencentNativeAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    width: Int
) : NativeAd(account, activity, container, width), NativeExpressAD.NativeExpressADListener {

    /**
     * Holds the view currently placed in the container. It is destroyed before each new load and
     * again before being replaced in onADLoaded.
     */
    private var nativeExpressAdView: NativeExpressADView? = null

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // Defaults to 0 when no nativeInterval is configured.
        return adProvider.getAdConfig()?.nativeInterval?.toLong() ?: 0
    }

    override fun destroy() {
        nativeExpressAdView?.destroy()
    }

    override fun doLoad() {
        // Destroys the old view before the activity check, so it is released even when no new ad
        // can be requested and onFail fires.
        nativeExpressAdView?.destroy()
        if (weakActivity.get() == null) {
            listener?.onFail()
            return
        }
        // The loader object is not kept. Only the view handed to onADLoaded is stored, and only
        // the first view returned is used.
        NativeExpressAD(weakActivity.get(), ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT), account.getNativeCodeId(0), this).apply {
            setVideoOption(VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build())
        }.loadAD(1)
    }

    override fun onADClicked(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADClicked")
        listener?.onClicked()
        adStateListener?.onClicked()
    }

    override fun onADCloseOverlay(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADCloseOverlay")
    }

    override fun onADClosed(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADClosed")
        listener?.onClosed()
        adStateListener?.onDismiss()
    }

    override fun onADExposure(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADExposure")
    }

    override fun onADLeftApplication(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADLeftApplication")
    }

    override fun onADLoaded(ads: MutableList<NativeExpressADView>?) {
        Logger.d("AdDebug", "TencentNativeAd onADLoaded, size: ${ads?.size}")
        // A null or empty result is reported on both listeners, just like onNoAD.
        if (ads == null || ads.isEmpty()) {
            listener?.onFail()
            adStateListener?.onLoadFail()
            return
        }
        // Releases the previous view before its reference is overwritten.
        nativeExpressAdView?.destroy()
        nativeExpressAdView = if (ads.isNotEmpty()) ads[0] else null
        nativeExpressAdView?.let { adView ->
            Logger.d("AdDebug", "TencentNativeAd eCPMLevel = ${adView.getECPMLevel()}，ECPM = ${adView.getECPM()}")
            // Removes anything already in the container, so the new ad becomes its only child.
            if (container.childCount > 0) {
                container.removeAllViews()
            }
            try {
                container.addView(adView)
                // The render result arrives in onRenderSuccess or onRenderFail, and only those
                // callbacks report the outcome.
                adView.render()
            } catch (e: Exception) {}
        }
    }

    override fun onADOpenOverlay(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onADOpenOverlay")
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onNoAD(adError: AdError?) {
        Logger.d("AdDebug", "TencentNativeAd onNoAD: ${adError?.errorCode}, ${adError?.errorMsg}")
        listener?.onFail()
        adStateListener?.onLoadFail()
    }

    override fun onRenderFail(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onRenderFail")
        listener?.onFail()
        adStateListener?.onLoadFail()
    }

    override fun onRenderSuccess(view: NativeExpressADView?) {
        Logger.d("AdDebug", "TencentNativeAd onRenderSuccess")
        // The show time is recorded only once rendering succeeds, not when the ad is loaded.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
        listener?.onLoad()
        adStateListener?.onShow()
    }
}
