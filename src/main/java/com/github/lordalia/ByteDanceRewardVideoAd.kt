/*
 * Loads a full-screen reward video from the ByteDance SDK and shows it as soon as it is cached.
 * loadAd checks the activity and needShow, shows the loading dialog and starts the timeout task.
 * The SDK then calls onRewardVideoAdLoad and onRewardVideoCached, and the second of these attaches
 * the listeners and shows the video. onRewardVerify stores whether the reward was granted, and
 * onAdClose reads that to send finish or abort. The inherited failed flag is shared by onError,
 * onVideoError and onAdClose, so callback.onLoadFail is sent at most once and a failed ad never
 * reports finish or abort.
 */
package com.github.lordalia

import android.app.Activity

import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd

class ByteDanceRewardVideoAd(
    account: AdAccount, private val adProvider: AdProviderImpl,
    activity: Activity, loadDialog: ILoadingDialog,
    callback: RewardVideoAd.Callback
) : RewardVideoAd(account, activity, loadDialog, callback), TTAdNative.RewardVideoAdListener,
    TTRewardVideoAd.RewardAdInteractionListener, TTAppDownloadListener {
    /**
     * Built from the application context, unlike the native and splash ads, which pass the
     * activity.
     */
    private val adNative: TTAdNative
    private var rewardVideoAd: TTRewardVideoAd? = null

    override fun canShow() = adProvider.canShow()

    override fun defaultShowInterval(): Long {
        // Default is 30 * 60 * 1000 = 1,800,000, thirty minutes in milliseconds.
        return adProvider.getAdConfig()?.rewardInterval?.toLong() ?: 30 * 60 * 1000L
    }

    override fun destroy() {}

    init {
        val ttAdManager = TTAdSdk.getAdManager()
        ttAdManager.requestPermissionIfNecessary(activity)
        adNative = ttAdManager.createAdNative(activity.applicationContext)
    }

    override fun loadAd() {
        // With no activity, loadAd returns without sending any callback.
        weakActivity.get() ?: return
        // When needShow is false no request is made and onFinish is reported at once.
        if (needShow()) {
            try {
                // The screen width in dp is used for both sides of the slot, so a 360 dp wide
                // screen asks for 360 by 360.
                val screenWidth = UiUtils.px2dpF(UiUtils.getDisplayScreenWidth().toFloat())
                val params = AdSlot.Builder()
                    .setCodeId(account.getRewardVideoCodeId(0))
                    .setSupportDeepLink(true)
                    .setRewardName("金币")
                    .setRewardAmount(1)
                    .setExpressViewAcceptedSize(screenWidth, screenWidth)
                    .setUserID("user123")
                    .setOrientation(TTAdConstant.VERTICAL)
                    .build()
                adNative.loadRewardVideoAd(params, this@ByteDanceRewardVideoAd)
                // The dialog is shown after the request is sent and is hidden by whichever load,
                // show, error or close callback comes first.
                loadDialog.show();
                startTimeoutTask()
            } catch (e: Exception) {
                loadDialog.dismiss()
                callback.onLoadFail(this@ByteDanceRewardVideoAd)
            }
        } else {
            callback.onFinish(this@ByteDanceRewardVideoAd)
        }
    }

    override fun onActivityResume() {
    }

    override fun onActivityStop() {
    }

    override fun onAdClose() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onAdClose")
        loadDialog.dismiss()
        adStateListener?.onDismiss()
        // Once a failure has been reported, closing the ad sends no finish or abort.
        if (failed) {
            return
        }
        // reward holds the last value given by onRewardVerify, so a video closed before
        // verification reports abort.
        if (reward) {
            // Both outcomes run on the UI thread, and if the activity is gone neither finish nor
            // abort is sent.
            weakActivity.get()?.runOnUiThread {
                callback.onFinish(this@ByteDanceRewardVideoAd)
                // onVideoCompletePlayed runs only after onFinish, on the same UI-thread pass.
                this@ByteDanceRewardVideoAd.onVideoCompletePlayed()
            } ?: return
        } else {
            weakActivity.get()?.runOnUiThread(Runnable {
                callback.onAbort(this@ByteDanceRewardVideoAd)
            }) ?: return
        }
    }

    override fun onAdShow() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onAdShow")
        loadDialog.dismiss()
        // The timeout task is cancelled here and on a load error, so it keeps running until the ad
        // appears or fails.
        cancelTimeoutTask()
        adStateListener?.onShow()
    }

    override fun onAdVideoBarClick() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onAdVideoBarClick")
        // A tap on the video's download bar is counted as a click.
        adStateListener?.onClicked()
    }

    override fun onDownloadActive(
        total: Long,
        current: Long,
        fileName: String?,
        appName: String?
    ) {
    }

    override fun onDownloadFailed(total: Long, current: Long, fileName: String?, appName: String?) {}

    override fun onDownloadFinished(total: Long, fileName: String?, appName: String?) {}

    override fun onDownloadPaused(total: Long, current: Long, fileName: String?, appName: String?) {}

    override fun onError(code: Int, message: String?) {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onPlayedError: $code, $message")
        loadDialog.dismiss()
        // Stops the timeout task so it can't report a second failure for the same load.
        cancelTimeoutTask()
        // callback.onLoadFail fires at most once, as after a timeout or a video error.
        if (!failed) {
            callback.onLoadFail(this@ByteDanceRewardVideoAd)
        }
        failed = true
        // adStateListener hears about every error, even after callback was told once.
        adStateListener?.onLoadFail()
    }

    override fun onIdle() {}

    override fun onInstalled(fileName: String?, appName: String?) {}

    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        code: Int,
        msg: String?
    ) {
        Logger.d(
            "AdDebug",
            "ByteDanceRewardVideoAd onRewardVerify: $rewardVerify, $rewardAmount, $rewardName, $code, $msg"
        )
        // Only stored here; onAdClose acts on it.
        reward = rewardVerify
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onRewardVideoAdLoad")
        // Only the dialog is closed here; the video is shown once onRewardVideoCached arrives.
        loadDialog.dismiss()
    }

    override fun onRewardVideoCached() {}

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onRewardVideoCached")
        loadDialog.dismiss()
        // If the activity is gone or the ad is null, the video is not shown and no callback is
        // sent.
        weakActivity.get() ?: return
        ad ?: return
        // The listeners are attached before showRewardVideoAd so show, reward and close events
        // reach this object.
        ad.setRewardAdInteractionListener(this@ByteDanceRewardVideoAd)
        ad.setDownloadListener(this@ByteDanceRewardVideoAd)
        ad.showRewardVideoAd(
            weakActivity.get(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
            "scenes"
        )
    }

    override fun onSkippedVideo() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onSkippedVideo")
    }

    override fun onVideoComplete() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onVideoComplete")
    }

    override fun onVideoError() {
        Logger.d("AdDebug", "ByteDanceRewardVideoAd onVideoError")
        // The failure is reported and failed is set only while the activity is alive, so otherwise
        // a later onAdClose can still send finish or abort.
        if (weakActivity.get() != null) {
            if (!failed) {
                callback.onLoadFail(this@ByteDanceRewardVideoAd)
            }
            failed = true
        }
        // The dialog is hidden whether or not the activity is alive.
        loadDialog.dismiss()
    }
}
