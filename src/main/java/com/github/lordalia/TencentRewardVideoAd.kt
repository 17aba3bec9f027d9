/*
 * Shows a Tencent reward video for the account's render-type-0 reward code and reports to the
 * caller's callback and the optional adStateListener. loadAd builds the SDK ad with this object as
 * listener, shows the loading dialog and starts the inherited timeout. The SDK callbacks then
 * dismiss the dialog, show the ad once it loads, and set reward when the video completes or grants
 * a reward. On close they report finish or abort. The failed flag, set in onError, makes a later
 * onADClose return without reporting.
 */
package com.github.lordalia

import android.app.Activity
import android.content.Context
import com.github.commons.util.Logger
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd
import com.qq.e.ads.rewardvideo.RewardVideoAD
import com.qq.e.ads.rewardvideo.RewardVideoADListener
import com.qq.e.comm.util.AdError

internal class TencentRewardVideoAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    loadDialog: ILoadingDialog,
    callback: RewardVideoAd.Callback
) : RewardVideoAd(account, activity, loadDialog, callback), RewardVideoADListener {

  private var rewardVideoAd: RewardVideoAD? = null

  override fun canShow(): Boolean {
    return adProvider.canShow()
  }

  override fun defaultShowInterval(): Long {
    // Uses the config value in ms, otherwise 30 minutes (1000 * 60 * 30 = 1800000 ms).
    return adProvider.getAdConfig()?.rewardInterval?.toLong() ?: 1000L * 60 * 30
  }

  override fun loadAd() {
    val context: Context? = weakActivity.get()
    if (context == null) {
      return
    }
    // When needShow is false the flow ends as finished, without loading.
    if (needShow()) {
      try {
        rewardVideoAd = RewardVideoAD(context, account.getRewardVideoCodeId(0), this, true)
        rewardVideoAd!!.loadAD()
        loadDialog.show()
        startTimeoutTask()
      } catch (e: Exception) {
        loadDialog.dismiss()
        callback.onLoadFail(this)
        adStateListener?.onLoadFail()
      }
    } else {
      callback.onFinish(this)
    }
  }

  override fun destroy() {
  }

  override fun onADLoad() {
    Logger.d("AdDebug", "TencentRewardVideoAd onADLoad：eCPMLevel = ${rewardVideoAd?.getECPMLevel()}，ECPM = ${rewardVideoAd?.getECPM()}")
    loadDialog.dismiss()
    if (weakActivity.get() != null) {
      // Skips showing when the activity has been collected.
      rewardVideoAd?.showAD()
    }
  }

  override fun onVideoCached() {
    Logger.d("AdDebug", "TencentRewardVideoAd onVideoCached")
    loadDialog.dismiss()
  }

  override fun onADShow() {
    Logger.d("AdDebug", "TencentRewardVideoAd onADShow")
    loadDialog.dismiss()
    // Stops the timeout started in loadAd once the ad is on screen.
    cancelTimeoutTask()
    adStateListener?.onShow()
  }

  override fun onADExpose() {
    Logger.d("AdDebug", "TencentRewardVideoAd onADExpose")
  }

  override fun onReward(map: Map<String, Any>?) {
    Logger.d("AdDebug", "TencentRewardVideoAd onReward")
    reward = true
  }

  override fun onADClick() {
    Logger.d("AdDebug", "TencentRewardVideoAd onADClick")
    adStateListener?.onClicked()
  }

  override fun onVideoComplete() {
    Logger.d("AdDebug", "TencentRewardVideoAd onVideoComplete")
    reward = true
  }

  override fun onADClose() {
    Logger.d("AdDebug", "TencentRewardVideoAd onADClose")
    loadDialog.dismiss()
    if (failed) {
      return
    }
    adStateListener?.onDismiss()
    if (reward) {
      // The callbacks run on the UI thread, and a collected activity drops them.
      weakActivity.get()?.runOnUiThread {
        callback.onFinish(this)
        onVideoCompletePlayed()
      }
    } else {
      weakActivity.get()?.runOnUiThread {
        callback.onAbort(this)
      }
    }
  }

  override fun onError(error: AdError?) {
    Logger.d("AdDebug", "TencentRewardVideoAd onError: $error")
    loadDialog.dismiss()
    // With no live activity, nothing is reported and failed stays unchanged.
    weakActivity.get() ?: return
    // Only the first error reaches callback.onLoadFail, while the state listener hears every one.
    if (!failed) {
      callback.onLoadFail(this)
    }
    failed = true
    adStateListener?.onLoadFail()
  }

}
