package com.github.fendarel.ad

/**
 * 广告状态监听
 */
interface AdStateListener {
  fun onShow()

  fun onDismiss()

  fun onLoadFail()

  fun onClicked()
}
