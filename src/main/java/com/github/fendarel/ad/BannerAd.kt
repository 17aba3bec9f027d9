/*
 * Base for banner ads: load runs the subclass doLoad only when the interval and canShow checks
 * pass, and isShowing checks whether the container has children.
 */
package com.github.fendarel.ad

import android.app.Activity
import android.view.ViewGroup
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * Banner 广告
 */
abstract class BannerAd(
    account: AdAccount,
    activity: Activity,
    protected val container: ViewGroup
) : BaseAd(account) {

  protected val weakActivity = WeakReference(activity)

  abstract fun isLoadFailed(): Boolean

  abstract fun doLoad()

  fun load() {
    val now = System.currentTimeMillis()
    val lastShowTime = MMKV.defaultMMKV()
        .decodeLong(AdProvider.MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS)
    val interval = if (showInterval > 0) showInterval else defaultShowInterval()
    // A negative showInterval always loads; otherwise, for example, an interval of 60000 needs
    // canShow and more than 60000 ms since the stored time.
    if (showInterval < 0 || interval >= 0 && canShow() && now - lastShowTime > interval) {
      doLoad()
    }
  }

  val isShowing: Boolean
    get() = container.childCount > 0

}
