/*
 * Wraps a Tencent unified interstitial as an InstlAd. doShow picks a slot: the full-screen slot at
 * index 1 when fullScreen is set and that id is non-empty, otherwise the normal slot at index 0,
 * which also clears fullScreen. If neither slot exists, it reports a load failure and stops. The
 * SDK loads the ad, and onRenderSuccess shows it using the show call that matches the mode chosen,
 * adding this as media listener for video patterns. onADOpened stores the show time in MMKV and
 * reports onShow. A missing ad or a render failure reports onLoadFail, and a click closes the ad
 * and clears the activity reference.
 */
package com.github.lordalia

import android.app.Activity
import com.github.commons.util.Logger
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.InstlAd
import com.qq.e.ads.cfg.VideoOption
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV

class TencentInstlAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity
) : InstlAd(account, activity), UnifiedInterstitialADListener, UnifiedInterstitialMediaListener {

    /**
     * Created anew by each doShow, then used by the callbacks to show the ad, close it on click or
     * log its eCPM.
     */
    private var interstitialAd: UnifiedInterstitialAD? = null

    override fun canShow(): Boolean {
        return adProvider.canShow()
    }

    override fun defaultShowInterval(): Long {
        // The default is 30 * 60 * 1000 = 1,800,000 ms, i.e. 30 minutes, when no instlInterval is
        // configured.
        return adProvider.getAdConfig()?.instlInterval?.toLong() ?: 30 * 60 * 1000L
    }

    override fun destroy() {
        interstitialAd?.destroy()
    }

    override fun doShow(vertical: Boolean) {
        if (weakActivity.get() == null) {
            return
        }
        // Index 1 is read first so the full-screen branch can keep it. The other branch overwrites
        // it with index 0.
        var adCodeId: String? = account.getInstCodeId(1)
        if (fullScreen && !adCodeId.isNullOrEmpty()) {
            // 如果全屏，就优先用全屏广告位
        } else {
            // 如果不是全屏，就使用普通广告位；如果连普通广告位都没有，那只能停止加载了
            adCodeId = account.getInstCodeId(0)
            if (adCodeId.isNullOrEmpty()) {
                Logger.e("AdDebug", "TencentInstlAd 没有合适的广告位ID")
                adStateListener?.onLoadFail()
                return
            }
            // Using the normal slot forces non-full-screen mode, so both the load call below and
            // the show call in onRenderSuccess take the normal path.
            fullScreen = false
        }
        Logger.d("AdDebug", "ByteDanceInstlAd 加载广告位：$adCodeId")
        // Autoplay policy 1 with a muted start is set the same way for both load modes.
        interstitialAd = UnifiedInterstitialAD(weakActivity.get(), adCodeId, this).apply {
            setVideoOption(VideoOption.Builder()
                .setAutoPlayPolicy(1)
                .setAutoPlayMuted(true)
                .build())
        }
        // This only loads the ad. It is displayed later in onRenderSuccess, which reads fullScreen
        // again to choose the matching show call.
        if (fullScreen) {
            interstitialAd!!.loadFullScreenAD()
        } else {
            interstitialAd!!.loadAD()
        }
    }

    override fun onADClicked() {
        Logger.d("AdDebug", "TencentInstlAd onADClicked")
        // After a click the ad is closed and the activity reference is cleared. Every later doShow
        // on this object then returns at its null check, and onRenderSuccess shows nothing.
        interstitialAd?.close()
        weakActivity.clear()
        adStateListener?.onClicked()
    }

    override fun onADClosed() {
        Logger.d("AdDebug", "TencentInstlAd onADClosed")
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        Logger.d("AdDebug", "TencentInstlAd onADExposure")
    }

    override fun onADLeftApplication() {
        Logger.d("AdDebug", "TencentInstlAd onADLeftApplication")
    }

    override fun onADOpened() {
        Logger.d("AdDebug", "TencentInstlAd onADOpened")
        // The interstitial records its show time when it opens, whereas the banner records its
        // time when the ad is received.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
        adStateListener?.onShow()
    }

    override fun onADReceive() {
        Logger.d("AdDebug", "TencentInstlAd onADReceive：eCPMLevel = ${interstitialAd?.getECPMLevel()}，ECPM = ${interstitialAd?.getECPM()}")
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onNoAD(adError: AdError?) {
        Logger.d("AdDebug", "TencentInstlAd onNoAD：${adError?.errorMsg}")
        adStateListener?.onLoadFail()
    }

    override fun onRenderFail() {
        Logger.d("AdDebug", "TencentInstlAd onRenderFail")
        // A render failure is reported the same way as a missing ad, so listeners see a single
        // failure signal.
        adStateListener?.onLoadFail()
    }

    override fun onRenderSuccess() {
        Logger.d("AdDebug", "TencentInstlAd onRenderSuccess")
        // Nothing is shown if the activity is gone, whether it was collected or cleared by a
        // click.
        weakActivity.get()?.let {
            // Pattern type 2 is a video ad, so media events are wanted
            if (interstitialAd?.adPatternType == 2) {
                interstitialAd!!.setMediaListener(this)
            }
            if (fullScreen) {
                interstitialAd?.showFullScreenAD(it)
            } else {
                interstitialAd?.show()
            }
        }
    }

    override fun onVideoCached() {
        Logger.d("AdDebug", "TencentInstlAd onVideoCached")
    }

    override fun onVideoComplete() {
        Logger.d("AdDebug", "TencentInstlAd onVideoComplete")
    }

    override fun onVideoError(adError: AdError?) {
        Logger.d("AdDebug", "TencentInstlAd onVideoError：${adError?.errorMsg}")
    }

    override fun onVideoInit() {
        Logger.d("AdDebug", "TencentInstlAd onVideoInit")
    }

    override fun onVideoLoading() {
        Logger.d("AdDebug", "TencentInstlAd onVideoLoading")
    }

    override fun onVideoPageClose() {
        Logger.d("AdDebug", "TencentInstlAd onVideoPageClose")
    }

    override fun onVideoPageOpen() {
        Logger.d("AdDebug", "TencentInstlAd onVideoPageOpen")
    }

    override fun onVideoPause() {
        Logger.d("AdDebug", "TencentInstlAd onVideoPause")
    }

    override fun onVideoReady(duration: Long) {
        Logger.d("AdDebug", "TencentInstlAd onVideoReady")
    }

    override fun onVideoStart() {
        Logger.d("AdDebug", "TencentInstlAd onVideoStart")
    }
}
