package com.github.fendarel.ad

/**
 * 激励视频加载时显示的加载框
 */
interface ILoadingDialog {
  fun show()

  fun dismiss()
}
