package com.github.fendarel.ad

abstract class BaseAd(protected val account: AdAccount) {

  var adStateListener: AdStateListener? = null

  /**
   * 0 means use defaultShowInterval(). A negative value skips the canShow and interval checks.
   */
  var showInterval: Long = 0

  abstract fun canShow(): Boolean

  abstract fun destroy()

  protected abstract fun defaultShowInterval(): Long

  abstract fun onActivityResume()

  abstract fun onActivityStop()

}
