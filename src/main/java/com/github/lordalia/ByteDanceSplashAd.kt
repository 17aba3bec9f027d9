/*
 * Loads a splash ad into the container and sends every way the ad can end to handleCallback: skip,
 * time over, load error, timeout, or no activity when the request is made. Skip and time over also
 * report onDismiss, while error, timeout and the missing activity report onLoadFail.
 * pendingCallback holds back a callback while the activity is stopped: onActivityStop sets it once
 * a show was requested, and onActivityResume clears it and calls handleCallback. onAdShow stores
 * the show time in MMKV.
 */
package com.github.lordalia

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTSplashAd
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.SplashAd
import com.tencent.mmkv.MMKV

/**
 * 字节跳动开屏（闪屏）广告
 */
class ByteDanceSplashAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    height: Int
) : SplashAd(account, activity, container, height), TTAdNative.SplashAdListener,
    TTSplashAd.AdInteractionListener {
    private val adNative: TTAdNative
    /**
     * Set in onActivityStop and cleared in onActivityResume, which is the only place that acts on
     * it.
     */
    private var pendingCallback = false

    init {
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow() = adProvider.canShow()

    override fun defaultShowInterval(): Long {
        // Default is 2 * 60 * 1000 = 120,000, two minutes in milliseconds.
        return adProvider.getAdConfig()?.splashInterval?.toLong() ?: 2 * 60 * 1000L
    }


    override fun destroy() {

    }

    override fun onActivityResume() {
        if (pendingCallback) {
            // The flag is cleared before the call, so a second resume does not call handleCallback
            // again.
            pendingCallback = false
            handleCallback()
        }
    }

    override fun onActivityStop() {
        // Stopping before a show was requested queues nothing.
        if (showRequested) {
            pendingCallback = true
        }
    }

    override fun onAdClicked(view: View?, type: Int) {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdClicked")
        adStateListener?.onClicked()
    }

    override fun onAdShow(view: View?, type: Int) {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdShow")
        // Stores the current time under the provider's splash-ad key when the ad appears.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
        adStateListener?.onShow()
    }

    override fun onAdSkip() {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdSkip")
        // Skipping and running out of time end the ad the same way.
        handleCallback()
        adStateListener?.onDismiss()
    }

    override fun onAdTimeOver() {
        Logger.d("AdDebug", "ByteDanceSplashAd onAdTimeOver")
        handleCallback()
        adStateListener?.onDismiss()
    }

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceSplashAd onError: $code, $message")
        handleCallback()
        adStateListener?.onLoadFail()
    }

    override fun onSplashAdLoad(ad: TTSplashAd?) {
        Logger.d("AdDebug", "ByteDanceSplashAd onSplashAdLoad：" + ad?.interactionType)
        // A null ad adds nothing and sends no callback, so the flow waits for another callback.
        ad ?: return
        // The view goes into the container before the listener is attached, so skip and time-over
        // events come back to this object.
        container.addView(ad.splashView)
        ad.setSplashInteractionListener(this)
    }

    override fun onTimeout() {
        Logger.d("AdDebug", "ByteDanceSplashAd onTimeout")
        handleCallback()
        adStateListener?.onLoadFail()
    }

    override fun requestAd() {
        // Without an activity no request is made and the call is treated as a load failure.
        if (weakActivity.get() == null) {
            handleCallback()
            adStateListener?.onLoadFail()
            return
        }
        val params = AdSlot.Builder()
            .setCodeId(account.getSplashCodeId(0))
            .setSupportDeepLink(true)
            .setImageAcceptedSize(UiUtils.getDisplayScreenWidth(), height)
            .build()
        // Results come back through onSplashAdLoad, onError or onTimeout.
        adNative.loadSplashAd(params, this@ByteDanceSplashAd, 5000)
    }
}
