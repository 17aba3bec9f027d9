/*
 * Loads one express feed ad from the ByteDance SDK, sized to the container's width, and places it
 * in the container. doLoad sends the request, and the SDK answers in onNativeExpressAdLoad or
 * onError. A loaded ad is kept in expressAd, gets this object as its dislike and interaction
 * listener, and is rendered. onRenderSuccess swaps the rendered view into the container, records
 * the show time in MMKV and reports onLoad. Clicks, shows and dismissals go on to listener and
 * adStateListener, and picking a dislike option reports onClosed.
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
import com.github.fendarel.ad.NativeAd
import com.tencent.mmkv.MMKV

/**
 * 字节跳动信息流广告实现
 */
class ByteDanceNativeExpressAd(
    account: AdAccount, private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    width: Int
) : NativeAd(account, activity, container, width),
    TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.AdInteractionListener,
    TTAdDislike.DislikeInteractionCallback {
    /**
     * Created once in init from the activity and reused by every doLoad.
     */
    private val adNative: TTAdNative
    /**
     * Stays null until a non-empty ad list arrives, so destroy does nothing before then.
     */
    private var expressAd: TTNativeExpressAd? = null

    init {
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
        TTAdSdk.getAdManager().requestPermissionIfNecessary(activity)
    }

    override fun canShow() = adProvider.canShow()

    override fun defaultShowInterval(): Long {
        // Falls back to 0 when the provider has no config or the config has no nativeInterval.
        return adProvider.getAdConfig()?.nativeInterval?.toLong() ?: 0
    }

    override fun destroy() {
        expressAd?.destroy()
    }

    override fun doLoad() {
        // Requests one ad as wide as the container; the height is that width in dp / 1.78, e.g.
        // 360 dp gives about 202.2 dp.
        val params = AdSlot.Builder()
            .setCodeId(account.getNativeCodeId(0))
            .setSupportDeepLink(true)
            .setAdCount(1)
            .setExpressViewAcceptedSize(UiUtils.px2dpF(width.toFloat()), UiUtils.px2dpF(width / 1.78f))
            .build()
        // Passes this object as the listener, so the result comes back through
        // onNativeExpressAdLoad or onError.
        adNative.loadNativeExpressAd(params, this)
    }

    override fun onActivityResume() {}

    override fun onActivityStop() {}

    override fun onAdClicked(view: View?, type: Int) {
        listener?.onClicked()
        adStateListener?.onClicked()
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
    }

    override fun onAdShow(view: View?, type: Int) {
        Logger.d("AdDebug", "ByteDanceNativeAd onAdShow: $$type")
        adStateListener?.onShow()
    }

    override fun onCancel() {}

    /**
     * A load error is reported to both listener and adStateListener.
     */
    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceNativeAd onError: $code, $message")
        this.listener?.onFail()
        adStateListener?.onLoadFail()
    }

    override fun onNativeExpressAdLoad(adList: MutableList<TTNativeExpressAd>?) {
        // A null or empty list counts as a failure, reported the same way as onError.
        if (adList == null || adList.isEmpty()) {
            this.listener?.onFail()
            adStateListener?.onLoadFail()
            return
        }
        // If the activity is gone the load ends quietly: no callback is sent and expressAd is left
        // unchanged.
        weakActivity.get() ?: return
        // The slot asks for one ad, so only the first entry is used.
        val ad = adList[0]
        expressAd = ad
        ad.setDislikeCallback(weakActivity.get(), this)
        ad.setExpressInteractionListener(this)
        // Rendering finishes later, in onRenderSuccess or onRenderFail.
        ad.render()
    }

    override fun onRenderFail(view: View?, msg: String?, code: Int) {
        this.listener?.onFail()
    }

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        Logger.d("AdDebug", "ByteDanceNativeAd onRenderSuccess")
        // Clears any earlier ad view so the container holds only the new one.
        if (container.childCount > 0) {
            container.removeAllViews()
        }
        container.addView(view)
        // Stores the current time under the provider's native-ad key once the view is in place.
        MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
        this.listener?.onLoad()
    }

    /**
     * Choosing any dislike option is treated as the user closing the ad.
     */
    override fun onSelected(position: Int, value: String?, enforce: Boolean) {
        Logger.d("AdDebug", "ByteDanceNativeAd onSelected, position = $position, value = $value")
        this.listener?.onClosed()
    }

    override fun onShow() {}
}
