package com.github.fendarel.ad

import android.app.Activity
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * 插屏广告
 */
abstract class InstlAd(account: AdAccount, activity: Activity) : BaseAd(account) {

  protected val weakActivity = WeakReference(activity)

  protected var fullScreen = false

  abstract fun doShow(vertical: Boolean)

  /**
   * Returns true when an ad is requested for showing; the outcome arrives on adStateListener.
   */
  fun show(vertical: Boolean, fullScreen: Boolean): Boolean {
    val now = System.currentTimeMillis()
    val lastShowTime = MMKV.defaultMMKV()
        .decodeLong(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS)
    val interval = if (showInterval > 0) showInterval else defaultShowInterval()
    if (weakActivity.get() == null ||
        !(showInterval < 0 || interval >= 0 && canShow() && now - lastShowTime > interval)) {
      return false
    }
    this.fullScreen = fullScreen
    doShow(vertical)
    return true
  }
}
