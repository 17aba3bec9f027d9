/*
 * Declares the ad service that an ARouter provider implementation exposes to the app. A caller
 * first passes initialize the application, the AdData and a Controller through which the host
 * reports debug mode, permission, channel and whether ads may show. The create methods then build
 * each ad kind for an activity and may return null. The companion holds the MMKV keys under which
 * ads store last-shown times for interval checks, plus platform name strings.
 */
package com.github.fendarel.ad

import android.app.Activity
import android.app.Application
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.template.IProvider

interface AdProvider : IProvider {

  interface Controller {
    /**
     * 是否为调试模式
     */
    fun isDebugMode(): Boolean

    /**
     * 是否有读取手机状态权限
     */
    fun hasReadPhoneStatePermission(): Boolean

    fun appChannel(): String

    /**
     * 是否可以展示广告
     */
    fun canAdShow(): Boolean
  }

  fun initialize(application: Application, controller: Controller, adData: AdData)

  /**
   * 创建开屏广告
   */
  fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd?

  /**
   * 创建自渲染广告
   */
  fun createNativeAd(activity: Activity, container: ViewGroup, width: Int): NativeAd?

  /**
   * 创建 Banner 广告
   */
  fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd?

  /**
   * 创建插屏广告
   */
  fun createInstrlAd(activity: Activity): InstlAd?

  /**
   * 创建激励视屏广告
   */
  fun createRewardVideoAd(
      activity: Activity,
      loadDialog: ILoadingDialog,
      callback: RewardVideoAd.Callback
  ): RewardVideoAd?

  fun canShow(): Boolean

  /**
   * May be null. The ads then fall back to their built-in intervals.
   */
  fun getAdConfig(): AdConfig?

  val isInitialized: Boolean

  fun destroy()

  companion object {
    // BannerAd.load compares the time stored here with its show interval.
    const val MMKV_KEY_LAST_BANNER_AD_SHOWING_MILLIS = "last_banner_ad_showing_millis"
    const val MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS = "splash_ad_last_show_millis"
    const val MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS = "interstitial_ad_last_show_millis"
    const val MMKV_KEY_LAST_PLAY_VIDEO_AD_TIME = "last_play_video_ad_time"
    const val MMKV_KEY_NATIVE_AD_LAST_SHOW_MILLIS = "native_ad_last_show_millis"

    const val AD_PLATFORM_BYTEDANCE = "bytedance"
    const val AD_PLATFORM_TENCENT = "tencent"
  }
}
