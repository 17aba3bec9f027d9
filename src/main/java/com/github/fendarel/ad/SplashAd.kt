package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * 开屏广告
 */
abstract class SplashAd(
    account: AdAccount,
    protected val activity: Activity,
    protected val container: ViewGroup,
    protected val height: Int
) : BaseAd(account) {

  protected val weakActivity = WeakReference(activity)

  protected val handler = Handler(Looper.getMainLooper())

  protected var showRequested = false

  private var callback: (() -> Unit)? = null

  abstract fun requestAd()

  /**
   * callback runs once, when the splash is done: after the ad, on failure, or at once when no ad
   * may be shown now.
   */
  fun show(callback: () -> Unit) {
    this.callback = callback
    showRequested = true
    val now = System.currentTimeMillis()
    val lastShowTime = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS)
    val interval = if (showInterval > 0) showInterval else defaultShowInterval()
    if (showInterval < 0 || interval >= 0 && canShow() && now - lastShowTime > interval) {
      requestAd()
    } else {
      handleCallback()
    }
  }

  protected fun handleCallback() {
    val cb = callback ?: return
    callback = null
    cb()
  }
}
