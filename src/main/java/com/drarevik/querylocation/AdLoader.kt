package com.drarevik.querylocation

import android.app.Activity
import android.view.ViewGroup
import com.github.fendarel.ad.InstlAd
import com.github.fendarel.ad.SplashAd

/**
 * Creates ads through the ARouter-provided AdProvider. The interval becomes the ad's
 * showInterval (ms; 0 = the ad's default). Null when there is no provider or no ad may be shown.
 */
object AdLoader {

  fun loadInterstitialAd(activity: Activity, interval: Long): InstlAd? {
    return MyApplication.getInstance().adProvider?.createInstrlAd(activity)?.apply {
      showInterval = interval
    }
  }

  fun loadSplashAd(activity: Activity, container: ViewGroup, height: Int, interval: Long): SplashAd? {
    return MyApplication.getInstance().adProvider?.createSplashAd(activity, container, height)?.apply {
      showInterval = interval
    }
  }
}
