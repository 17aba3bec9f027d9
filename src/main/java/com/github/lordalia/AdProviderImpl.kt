/*
 * Picks between ByteDance and Tencent ad SDK accounts from the supplied AdData, and builds splash,
 * reward video, native, interstitial and banner ads for whichever account is chosen. initialize
 * must run first. It stores the controller and data, resolves at most one account per platform
 * from the configured availableAccounts list, and starts each SDK whose classes are present and
 * for which an account was found. Each create method then asks the controller whether ads may show
 * and draws an account with chooseAccount. It checks that the account has a code id for that ad
 * format and wraps it in the platform's ad class, returning null at any failed step.
 */
package com.github.lordalia

import android.app.Activity
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.bytedance.sdk.openadsdk.TTAdConfig
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.github.commons.base.interfaces.IWeight
import com.github.commons.util.Logger
import com.github.commons.util.MathUtils
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdConfig
import com.github.fendarel.ad.AdData
import com.github.fendarel.ad.AdProvider
import com.github.fendarel.ad.BannerAd
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.InstlAd
import com.github.fendarel.ad.NativeAd
import com.github.fendarel.ad.RewardVideoAd
import com.github.fendarel.ad.SplashAd
import com.qq.e.comm.managers.GDTADManager
import com.qq.e.comm.managers.setting.GlobalSetting
import java.util.Random

/**
 * Registered under this ARouter path so callers can obtain the provider by route rather than by
 * class.
 */
@Route(path = "/ad/provider")
class AdProviderImpl : AdProvider {

    /**
     * Set only by initialize. While it is null, isInitialized and canShow are false, so every
     * create method returns null.
     */
    private var controller: AdProvider.Controller? = null
    private var adData: AdData? = null
    /**
     * Null when the ByteDance SDK is absent or no ByteDance account id appears in
     * availableAccounts. chooseAccount then never picks ByteDance.
     */
    private var bytedanceAccount: AdAccount? = null
    /**
     * Fixed during initialize by a weighted random draw among the listed Tencent accounts, so the
     * same Tencent account serves every ad until initialize runs again.
     */
    private var tencentAccount: AdAccount? = null

    override val isInitialized: Boolean get() = controller != null

    /**
     * Calling this again replaces the stored controller, data and both accounts, and re-runs the
     * init of each SDK that has an account.
     */
    override fun initialize(application: Application, controller: AdProvider.Controller, adData: AdData) {
        this.controller = controller
        this.adData = adData
        this.bytedanceAccount = findBytedanceAccount()
        this.bytedanceAccount?.let {
            // The SDK is started with the chosen account's app id and name, and its debug flag
            // follows the controller's debug mode.
            TTAdSdk.init(application, TTAdConfig.Builder()
                    .appId(it.unionAppId)
                    //是否使用TextureView
                    .useTextureView(false)
                    .appName(it.unionAppName)
                    .titleBarTheme(1)
                    .allowShowNotify(true)
                    .debug(controller.isDebugMode())
                    //是否允许多进程
                    .supportMultiProcess(false)
                    .build())
            Logger.d("AdDebug", "穿山甲初始化，name = ${it.unionAppName}， appId = ${it.unionAppId}")
        }
        this.tencentAccount = findTencentAccount()
        this.tencentAccount?.let {
            //初始化
            GDTADManager.getInstance().initWith(application, it.unionAppId)
            // Called after initWith. Any appChannel value not in this table maps to 999.
            GlobalSetting.setChannel(when (controller.appChannel()) {
                "huawei" -> 8
                "vivo" -> 7
                "tencent" -> 9
                "xiaomi" -> 10
                "baidu" -> 12
                else ->999
            })
            Logger.d("AdDebug", "优量汇初始化，appid = ${it.unionAppId}")
        }
    }

    override fun init(context: Context?) {

    }

    override fun destroy() {

    }

    /**
     * Null until initialize has supplied the AdData.
     */
    override fun getAdConfig(): AdConfig? {
        return adData?.config
    }

    /**
     * Before initialize there is no controller, so this answers false.
     */
    override fun canShow(): Boolean {
        controller?.let {
            return it.canAdShow()
        }
       return false
    }

    override fun createSplashAd(activity: Activity, container: ViewGroup, height: Int): SplashAd? {
        if (!canShow()) {
            return null
        }
        // A null from chooseAccount, meaning neither platform has an account, falls through to the
        // final null. Only splash code id 0 is checked, and an account without it yields no splash
        // ad; the other platform is not tried instead.
        chooseAccount()?.let { account ->
            if (TextUtils.isEmpty(account.getSplashCodeId(0))) {
                return null
            }
            // An account whose platform is null, or matches neither constant, also ends in null.
            account.platform?.let {
                when (it) {
                    AdProvider.AD_PLATFORM_TENCENT -> return TencentSplashAd(account, this, activity, container, height)
                    AdProvider.AD_PLATFORM_BYTEDANCE -> return ByteDanceSplashAd(account, this, activity, container, height)
                }
            }
        }
        return null
    }

    override fun createRewardVideoAd(activity: Activity, loadDialog: ILoadingDialog, callback: RewardVideoAd.Callback): RewardVideoAd? {
        if (!canShow()) {
            return null
        }
        // Same flow as createSplashAd, gated on reward video code id 0.
        chooseAccount()?.let { account ->
            if (TextUtils.isEmpty(account.getRewardVideoCodeId(0))) {
                return null
            }
            account.platform?.let {
                when (it) {
                    AdProvider.AD_PLATFORM_TENCENT -> return TencentRewardVideoAd(account, this, activity, loadDialog, callback)
                    AdProvider.AD_PLATFORM_BYTEDANCE -> return ByteDanceRewardVideoAd(account, this, activity, loadDialog, callback)
                }
            }
        }
        return null
    }

    override fun createNativeAd(activity: Activity, container: ViewGroup, width: Int): NativeAd? {
        if (!canShow()) {
            return null
        }
        // Same flow, gated on native code id 0; ByteDance accounts get the express native class.
        chooseAccount()?.let { account ->
            if (TextUtils.isEmpty(account.getNativeCodeId(0))) {
                return null
            }
            account.platform?.let {
                when (it) {
                    AdProvider.AD_PLATFORM_TENCENT -> return TencentNativeAd(account, this, activity, container, width)
                    AdProvider.AD_PLATFORM_BYTEDANCE -> return ByteDanceNativeExpressAd(account, this, activity, container, width)
                }
            }
        }
        return null
    }

    override fun createInstrlAd(activity: Activity): InstlAd? {
        if (!canShow()) {
            return null
        }
        // Unlike the other formats, interstitials go ahead when any of code ids 0, 1 or 2 is set,
        // and return null only when all three are empty.
        chooseAccount()?.let { account ->
            if (TextUtils.isEmpty(account.getInstCodeId(0)) && TextUtils.isEmpty(account.getInstCodeId(1))
                    && TextUtils.isEmpty(account.getInstCodeId(2))) {
                return null
            }
            account.platform?.let {
                when (it) {
                    AdProvider.AD_PLATFORM_TENCENT -> return TencentInstlAd(account, this, activity)
                    AdProvider.AD_PLATFORM_BYTEDANCE -> return ByteDanceInstlAd(account, this, activity)
                }
            }
        }
        return null
    }

    override fun createBannerAd(activity: Activity, container: ViewGroup): BannerAd? {
        if (!canShow()) {
            return null
        }
        // Same flow, gated on banner code id 0.
        chooseAccount()?.let { account ->
            if (TextUtils.isEmpty(account.getBannerCodeId(0))) {
                return null
            }
            account.platform?.let {
                when (it) {
                    AdProvider.AD_PLATFORM_TENCENT -> return TencentBannerAd(account, this, activity, container)
                    AdProvider.AD_PLATFORM_BYTEDANCE -> return ByteDanceBannerAd(account, this, activity, container)
                }
            }
        }
        return null
    }

    /**
     * Resolves which platform serves one ad request. When only one account exists, it is returned
     * directly. With both, adPlatformRatio "a:b" weights ByteDance by a and Tencent by b, so "3:1"
     * gives ByteDance about three draws in four. Parts after the second are ignored.
     */
    private fun chooseAccount(): AdAccount? {
        if (bytedanceAccount == null && tencentAccount == null) {
            Logger.d("AdDebug", "随机广告APPID：没有可用广告")
            return null
        }
        bytedanceAccount?.let {
            if (tencentAccount == null) {
                Logger.d("AdDebug", "随机广告APPID：${it.unionAppId}")
                return it
            }

            // Without a configured ratio the fallback holds a single entry, so the ByteDance account is used
            var ratios = adData?.config?.adPlatformRatio?.split(":") ?: arrayListOf("1:1")
            // A ratio string without ":" splits into a single element, so ByteDance is used.
            if (ratios.isEmpty() || ratios.size == 1) {
                Logger.d("AdDebug", "随机广告APPID：${it.unionAppId}")
                return it
            }

            // A non-numeric part such as "x:1" or "3:" makes toInt throw. The catch logs it, and
            // execution falls through to the ByteDance return below.
            try {
                val picked = MathUtils.randomByWeight(listOf(
                        WeightedIndex(index = 0, weight = ratios[0].toInt()),
                        WeightedIndex(index = 1, weight = ratios[1].toInt())))
                if (picked?.index == 0) {
                    Logger.d("AdDebug", "随机广告APPID：${it.unionAppId}")
                    return it
                } else if (picked?.index == 1) {
                    Logger.d("AdDebug", "随机广告APPID：${tencentAccount?.unionAppId}")
                    return tencentAccount
                }
            } catch (e: Exception) {
                Logger.d("AdDebug", "随机广告出错：${e.message}")
            }
            // Reached after a parse error or when the draw returns neither index, for example
            // null.
            Logger.d("AdDebug", "随机广告APPID：${it.unionAppId}")

            return it
        }

        // Only reached when the ByteDance account is null, so the Tencent account is non-null
        // here.
        Logger.d("AdDebug", "随机广告APPID：${tencentAccount?.unionAppId}")
        return tencentAccount
    }

    /**
     * Adapts one side of the ratio to IWeight for MathUtils.randomByWeight. In chooseAccount,
     * index 0 stands for ByteDance and index 1 for Tencent.
     */
    private data class WeightedIndex(val index: Int, private val weight: Int) : IWeight {

        override fun getWeight(): Int? {
           return this.weight
        }

        override fun toString(): String {
            return "WeightedIndex(index=$index, weight=$weight)"
        }
    }


    private fun findBytedanceAccount(): AdAccount? {
        try {
            // Class.forName throws when the ByteDance SDK class is not on the classpath, which
            // disables the platform before any account lookup.
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk")
        } catch (e : Exception) {
            Logger.e("AdDebug", "穿山甲SDK未接入")
            return null
        }

        // Each entry is parsed with toInt and compared with account ids as numbers. For example,
        // "3,7" with a ByteDance account whose id is 7 finds that account.
        val availableAccounts = getAvailableAccountIds()

        val accounts = adData?.accounts
        // True exactly when the find below has a match, since both apply the same test: a
        // ByteDance account whose id is among the listed ones.
        val isExist = availableAccounts.any { accountId ->
            val id = accountId.toInt()
            accounts?.any { account ->
                id == account.id && account.platform == AdProvider.AD_PLATFORM_BYTEDANCE
            } ?: false
        }

        if (isExist) {
            // The first "bytedance" account whose id is in the available list is returned.
            return adData?.accounts?.find {
                it.platform == AdProvider.AD_PLATFORM_BYTEDANCE && availableAccounts.any { id -> id.toInt() == it.id }
            }
        }
        return null
    }

    private fun findTencentAccount(): AdAccount? {
        try {
            // Same classpath probe, here for the Tencent SDK.
            Class.forName("com.qq.e.comm.managers.GDTADManager")
        } catch (e : Exception) {
            Logger.e("AdDebug", "优量汇SDK未接入")
            return null
        }

        // Candidates are all listed Tencent accounts, not only the first. Any exception from the
        // pick, including one caused by an empty candidate list, becomes null.
        return try {
            pickWeightedAccount(getTencentAccounts())
        } catch(e : Exception) {
            Logger.e("AdDebug", "获取腾讯广告账号失败：${e.message}")
            null
        }
    }

    // Picks an account at random, weighted by its weight (default 1)
    private fun pickWeightedAccount(list: List<AdAccount>): AdAccount? {
        // Each weight is scaled by 10000 before summing, and a null weight counts as 1. A weight
        // of 0 adds nothing, so that account can never be returned.
        var weights = 0
        for (adAccount in list) {
            weights += (adAccount.weight ?: 1) * 10000
        }
        // With an empty list the total is zero and nextInt throws, which findTencentAccount
        // catches and turns into null. For weights 2 and 1 the total is 30000, and the first
        // account is returned when slice is below 20000.
        val slice = Random().nextInt(weights)

        // Walks the list in the same order and accumulates the same scaled weights. The first
        // account whose running total exceeds slice wins, so each account's chance equals its
        // share of the total.
        var sums = 0
        for (adAccount in list) {
            sums += (adAccount.weight ?: 1) * 10000
            if (slice < sums) {
                return adAccount
            }
        }

        return null
    }

    /**
     * Splits the comma-separated availableAccounts string as it stands, with no trimming. A
     * missing or empty value gives an empty list, which leaves no ByteDance account.
     */
    private fun getAvailableAccountIds() : List<String>{
        val availableAccountsStr = adData?.config?.availableAccounts ?: ""
        return if (availableAccountsStr.isNotEmpty()) {
            availableAccountsStr.split(",")
        } else {
            ArrayList()
        }
    }

    /**
     * Keeps, in AdData order, every Tencent account with a non-null id whose decimal text exactly
     * equals one of the comma-separated entries. For example, "4,9" keeps ids 4 and 9 but not 49.
     * An empty string or an empty account list gives an empty result.
     */
    private fun getTencentAccounts() : List<AdAccount>{
        val list = ArrayList<AdAccount>()

        val availableAccountsStr = adData?.config?.availableAccounts ?: ""
        val accounts = adData?.accounts

        if(accounts != null && accounts.isNotEmpty() && availableAccountsStr.isNotEmpty()) {
            val availableAccounts = availableAccountsStr.split(",")
            for(adAccount in accounts) {
                val id = adAccount.id
                if (id != null && adAccount.platform == AdProvider.AD_PLATFORM_TENCENT && availableAccounts.contains(id.toString())) {
                    list.add(adAccount)
                }
            }
        }
        return list
    }
}
