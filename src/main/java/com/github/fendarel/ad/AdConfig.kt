package com.github.fendarel.ad

/**
 * 广告配置
 */
class AdConfig {
  /**
   * 开屏广告显示间隔，单位：毫秒
   */
  var splashInterval: Int? = null

  /**
   * 激励视频广告显示间隔，单位：毫秒
   */
  var rewardInterval: Int? = null

  /**
   * 插屏广告显示间隔，单位：毫秒
   */
  var instlInterval: Int? = null

  /**
   * Banner 广告显示间隔，单位：毫秒
   */
  var bannerInterval: Int? = null

  /**
   * 原生广告显示间隔，单位：毫秒
   */
  var nativeInterval: Int? = null

  /**
   * 可用的广告账户
   */
  var availableAccounts: String? = null

  /**
   * 广告平台投放比例
   */
  var adPlatformRatio: String? = null

  /**
   * App id sent with the ad settings; the ad code does not read it.
   */
  var appId: String? = null
}
