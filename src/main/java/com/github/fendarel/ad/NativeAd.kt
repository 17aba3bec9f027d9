package com.github.fendarel.ad

import android.app.Activity
import android.view.ViewGroup
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * 信息流（原生）广告
 */
abstract class NativeAd(
    account: AdAccount,
    activity: Activity,
    protected val container: ViewGroup,
    protected val width: Int
) : BaseAd(account) {

  interface Listener {
    fun onLoad()

    fun onFail()

    fun onClicked()

    fun onClosed()
  }

  protected val weakActivity = WeakReference(activity)

  var listener: Listener? = null

  abstract fun doLoad()

  fun load() {
    val now = System.currentTimeMillis()
    val lastShowTime = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS)
    val interval = if (showInterval > 0) showInterval else defaultShowInterval()
    if (showInterval < 0 || interval >= 0 && canShow() && now - lastShowTime > interval) {
      doLoad()
    }
  }
}
