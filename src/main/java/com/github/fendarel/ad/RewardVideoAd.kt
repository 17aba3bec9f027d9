package com.github.fendarel.ad

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference

/**
 * 激励视频广告
 */
abstract class RewardVideoAd(
    account: AdAccount,
    activity: Activity,
    protected val loadDialog: ILoadingDialog,
    protected val callback: Callback
) : BaseAd(account) {

  interface Callback {
    fun onFinish(ad: RewardVideoAd)

    fun onLoadFail(ad: RewardVideoAd)

    fun onAbort(ad: RewardVideoAd)
  }

  protected val weakActivity = WeakReference(activity)

  protected var reward = false

  protected var failed = false

  private val handler = Handler(Looper.getMainLooper())

  /**
   * Reports a load failure when the ad has not shown within 10 s.
   */
  private val timeoutTask = Runnable {
    loadDialog.dismiss()
    if (!failed) {
      failed = true
      callback.onLoadFail(this)
    }
  }

  abstract fun loadAd()

  override fun onActivityResume() {}

  override fun onActivityStop() {}

  /**
   * False while the last fully played video is within the interval: the reward is then given
   * without a new video.
   */
  protected fun needShow(): Boolean {
    val now = System.currentTimeMillis()
    val lastPlayTime = MMKV.defaultMMKV().decodeLong(AdProvider.MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME)
    val interval = if (showInterval > 0) showInterval else defaultShowInterval()
    return showInterval < 0 || interval >= 0 && canShow() && now - lastPlayTime > interval
  }

  protected fun startTimeoutTask() {
    handler.removeCallbacks(timeoutTask)
    handler.postDelayed(timeoutTask, 10000)
  }

  protected fun cancelTimeoutTask() {
    handler.removeCallbacks(timeoutTask)
  }

  protected fun onVideoCompletePlayed() {
    MMKV.defaultMMKV().encode(AdProvider.MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME, System.currentTimeMillis())
  }
}
