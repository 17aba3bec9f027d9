/*
 * Shows a Tencent splash ad for the account's render-type-0 splash code inside the given
 * container. requestAd nests a full-size FrameLayout in a RelativeLayout in the container and lets
 * the SDK fetch and show into it. It also posts a 5000 ms timeout that onADLoaded and onNoAD
 * remove. Each way the splash ends, whether dismissal, no ad, timeout or a lost activity, goes
 * through the inherited handleCallback, and the lifecycle callbacks toggle the resumed flag.
 */
package com.github.lordalia

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.github.commons.util.Logger
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError
import com.tencent.mmkv.MMKV
import kotlin.math.roundToInt

internal class TencentSplashAd(
    account: AdAccount,
    private val adProvider: AdProviderImpl,
    activity: Activity,
    container: ViewGroup,
    height: Int,
) : SplashAd(
  account,
  activity,
  container,
  height
), SplashADListener {

  private var resumed = false

  private val splashAd = SplashAD(activity, account.getSplashCodeId(0), this, 0)

  /**
   * Runs if onADLoaded or onNoAD has not removed it within the 5000 ms posted by requestAd.
   */
  private val timeoutTask = Runnable {
    Logger.d("AdDebug", "TencentSplashAd 加载超时")
    handleCallback()
  }

  private fun handleResume() {
    if (resumed) {
      handleCallback()
    } else {
      resumed = true
    }
  }

  override fun canShow(): Boolean {
    return adProvider.canShow()
  }

  override fun defaultShowInterval(): Long {
    // Uses the config value in ms, otherwise 2 minutes (1000 * 60 * 2 = 120000 ms).
    return adProvider.getAdConfig()?.splashInterval?.toLong() ?: 1000L * 60 * 2
  }

  override fun requestAd() {
    // With the activity gone, the splash ends at once without a request.
    if (weakActivity.get() == null) {
      handleCallback()
      return
    }
    val contentView = RelativeLayout(activity)
    container.addView(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    val timerContainer = FrameLayout(activity)
    contentView.addView(timerContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    splashAd.fetchAndShowIn(timerContainer)
    handler.postDelayed(timeoutTask, 5000)
  }

  override fun destroy() {
  }

  override fun onADClicked() {
    Logger.d("AdDebug", "TencentSplashAd onADClicked")
    adStateListener?.onClicked()
  }

  override fun onADPresent() {
    Logger.d("AdDebug", "TencentSplashAd onADPresent")
  }

  override fun onADExposure() {
    Logger.d("AdDebug", "TencentSplashAd onADExposure")
  }

  override fun onADTick(millisUntilFinished: Long) {
    Logger.d("AdDebug", "TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}")
  }

  override fun onADDismissed() {
    Logger.d("AdDebug", "TencentSplashAd onADDismissed")
    // Dismissal ends the splash before the state listener is told.
    handleCallback()
    adStateListener?.onDismiss()
  }

  override fun onNoAD(error: AdError?) {
    Logger.d("AdDebug", "TencentSplashAd onNoAD: ${error?.errorMsg}")
    handler.removeCallbacks(timeoutTask)
    // For this one error code, stamps the same last-show key that onADLoaded writes.
    if (error?.errorCode == 102006) {
      MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
    }
    handleCallback()
    adStateListener?.onLoadFail()
  }

  override fun onADLoaded(expireTimestamp: Long) {
    Logger.d("AdDebug", "TencentSplashAd onADLoaded：eCPMLevel = ${splashAd.getECPMLevel()}，ECPM = ${splashAd.getECPM()}")
    // Cancels the timeout so a successful load is not also handled as a timeout.
    handler.removeCallbacks(timeoutTask)
    // 更新广告展示的最终时间点
    MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS, System.currentTimeMillis())
    adStateListener?.onShow()
  }

  override fun onActivityResume() {
    // Only a resume that arrives while resumed is still true, with no onActivityStop since the
    // last resume, finishes the splash through handleResume.
    if (resumed) {
      handleResume()
    }
    resumed = true
  }

  override fun onActivityStop() {
    // Clearing the flag means the next resume only sets it again.
    resumed = false
  }
}
