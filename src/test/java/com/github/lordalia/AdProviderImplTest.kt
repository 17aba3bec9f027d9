/*
 * Checks how AdProviderImpl picks an ad platform and account, reports banner and native load
 * outcomes, and follows the VIP, showAd and canShow switches. It also checks that splash and
 * interstitial show intervals are kept in MMKV. Each test builds its data with adData() and its
 * providers with provider(), then changes that AdData object in place and asks for new ads.
 * Results are read from the returned ad's class, its private account id, listener counts and
 * show() return values.
 */
package com.github.lordalia

import android.app.Activity
import android.widget.FrameLayout
import com.drarevik.querylocation.AdLoader
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.UserInfo
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.add.AddActivity
import com.github.fendarel.ad.*
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The server's ad data as an app would get it: one ByteDance and two Tencent accounts, one Tencent account not available. */
internal fun adData() = AdData().apply {
    canShow = true
    // Account 4 and the id-less account weigh 9 but are left out of availableAccounts, so seeing
    // either one picked would show that the list was ignored.
    accounts = listOf(account(1, "bytedance", 1, "887100001"), account(2, "tencent", 3, "4001000002"),
        account(3, "tencent", 1, "4001000003"), account(4, "tencent", 9, "4001000004"), account(null, "tencent", 9, "4001000005"))
    config = AdConfig().apply {
        availableAccounts = "1,2,3"; adPlatformRatio = "1:1"
        splashInterval = 60_000; instlInterval = 1_800_000
    }
}

private fun account(id: Int?, platform: String, weight: Int, code: String) = AdAccount().also {
    it.id = id; it.platform = platform; it.weight = weight; it.unionAppId = "app$code"; it.unionAppName = "查找定位"
    // All four ad types of an account share that account's one code.
    it.codes = listOf("splash", "inst", "banner", "native").map { t -> AdCode().apply { type = t; codeId = code } }
}

@RunWith(RobolectricTestRunner::class)
class AdProviderImplTest {
    private val app get() = MyApplication.getInstance()
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private val container by lazy { FrameLayout(activity) }

    /**
     * The data is stored as app info before initialize, so MyApplication and the provider both
     * read the AdData object that the tests later change.
     */
    private fun provider(data: AdData) = AdProviderImpl().apply {
        AppSettings.setAppInfo(AppInfo().also { it.ad = data })
        initialize(app, app, data)
    }

    private fun AdProvider.splash() = createSplashAd(activity, container, 1000)

    /**
     * Reads BaseAd's private account field by reflection. The cast throws if the field holds no
     * AdAccount, and the id is null for the id-less account.
     */
    private fun BaseAd.accountId() = BaseAd::class.java.getDeclaredField("account").let { it.isAccessible = true; (it.get(this) as AdAccount).id }

    @Test
    fun platformIsChosenByRatioAmongAvailableAccounts() {
        val data = adData()
        val p = provider(data)
        data.config!!.adPlatformRatio = "0:1"
        assertTrue(p.splash() is TencentSplashAd)
        data.config!!.adPlatformRatio = "1:0"
        assertTrue(p.splash() is ByteDanceSplashAd)
        // With no ratio set, ByteDance is expected, just as with "1:0".
        data.config!!.adPlatformRatio = null
        assertTrue(p.splash() is ByteDanceSplashAd)
        data.config!!.availableAccounts = "2,3"
        data.config!!.adPlatformRatio = "1:0"
        // Only Tencent accounts are available now, so Tencent wins even at "1:0". A new provider
        // is built for this, whereas the ratio changes above took effect on p.
        assertTrue(provider(data).splash() is TencentSplashAd)
        data.config!!.availableAccounts = ""
        assertNull(provider(data).splash())
        // Of two ByteDance accounts, the one listed as available is used.
        data.accounts = data.accounts!! + account(5, "bytedance", 1, "887100005")
        data.config!!.availableAccounts = "5"
        assertEquals(5, provider(data).splash()!!.accountId())
    }

    @Test
    fun bannerAndNativeReportEachLoadsOutcome() {
        val data = adData().apply { config!!.adPlatformRatio = "1:0" }
        val banner = provider(data).createBannerAd(activity, container) as ByteDanceBannerAd
        // A render failure marks the banner failed. A new load() followed by a render success must
        // clear that mark.
        banner.onRenderFail(null, "render", 1)
        assertTrue(banner.isLoadFailed())
        banner.load()
        banner.onRenderSuccess(android.view.View(activity), 320f, 50f)
        assertFalse(banner.isLoadFailed())
        data.config!!.adPlatformRatio = "0:1"
        val native = provider(data).createNativeAd(activity, container, 1000) as TencentNativeAd
        var failed = 0
        native.listener = object : NativeAd.Listener {
            override fun onLoad() {}
            override fun onFail() { failed++ }
            override fun onClicked() {}
            override fun onClosed() {}
        }
        native.onRenderFail(null)
        assertEquals(1, failed)
    }

    @Test
    fun tencentAccountIsPickedByWeightAmongAvailableIds() {
        val data = adData().apply { config!!.availableAccounts = "2,3" }
        // 400 draws with weights 3 and 1 expect about 300 for account 2. The range 240..360 allows
        // ±60, and no other id may appear.
        val counts = (1..400).groupingBy { provider(data).splash()!!.accountId() }.eachCount()
        assertEquals(setOf(2, 3), counts.keys)
        assertTrue(counts.toString(), counts[2]!! in 240..360)
    }

    @Test
    fun adsFollowVipShowAdAndCanShow() {
        val data = adData()
        val p = provider(data)
        assertTrue(app.canAdShow() && p.canShow() && p.splash() != null)
        data.canShow = false
        // Stored again so app.canAdShow reads the changed flag. With canShow false, every check
        // must fail, including interstitial creation.
        AppSettings.setAppInfo(AppInfo().also { it.ad = data })
        assertFalse(app.canAdShow() || p.canShow() || p.splash() != null || p.createInstrlAd(activity) != null)
        data.canShow = true
        AppSettings.setAppInfo(AppInfo().also { it.ad = data })
        AppSettings.setAppConfig(com.drarevik.querylocation.data.entity.AppConfig().apply { showAd = false })
        assertFalse(app.canAdShow())
        AppSettings.setAppConfig(com.drarevik.querylocation.data.entity.AppConfig().apply { showAd = true })
        assertTrue(app.canAdShow())
        // A VIP expiry one day ahead (86,400,000 ms) turns ads off for both the app and the
        // provider.
        AppSettings.setLoginData(LoginRespData().apply { userInfo = UserInfo().apply { vipExpires = System.currentTimeMillis() + 86_400_000 } })
        assertFalse(app.canAdShow() || p.canShow())
        assertFalse(AdProviderImpl().canShow())
    }

    @Test
    fun showIntervalsAreKeptInMmkv() {
        val info = AppInfo().also { it.ad = adData() }
        AppSettings.setAppInfo(info)
        app.setPrivacyAgreed(true)
        app.initAd(info)
        val mmkv = MMKV.defaultMMKV()
        val now = System.currentTimeMillis()
        // Splash: within the configured 60 s the callback runs at once, else the ad is requested and the stand-in answers later.
        mmkv.encode(AdProvider.MMKV_KEY_SPLASH_AD_LAST_SHOW_MILLIS, now - 30_000)
        var done = 0
        AdLoader.loadSplashAd(activity, container, 1000, 0L)!!.show { done++ }
        assertEquals(1, done)
        // With 10_000L the callback does not run within show(). It arrives later, so done reaches
        // 2 only after idleUntil.
        AdLoader.loadSplashAd(activity, container, 1000, 10_000L)!!.show { done++ }
        assertEquals(1, done)
        Host.idleUntil(1000) { done == 2 }
        assertEquals(2, done)
        // Interstitial after a cancelled payment: the stand-in answers "no ad" and Back is released.
        val add = Host.launch(AddActivity::class.java)
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_CANCEL_PAY")
        Host.controllers.last().pause().resume()
        // After the cancel-pay event and a pause and resume, the first Back leaves AddActivity
        // open. After 500 ms of idling, a second Back finishes it.
        add.onBackPressed()
        assertFalse(add.isFinishing)
        Host.idleUntil(500)
        add.onBackPressed()
        assertTrue(add.isFinishing)
        // 60 s ago is within the 30-minute instlInterval (1,800,000 ms), so show returns false.
        // 1,900,000 ms ago is past it, so show returns true.
        mmkv.encode(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, now - 60_000)
        assertFalse(AdLoader.loadInterstitialAd(activity, 0L)!!.show(true, true))
        mmkv.encode(AdProvider.MMKV_KEY_INTERSTITIAL_AD_LAST_SHOW_MILLIS, now - 1_900_000)
        assertTrue(AdLoader.loadInterstitialAd(activity, 0L)!!.show(true, true))
    }
}
