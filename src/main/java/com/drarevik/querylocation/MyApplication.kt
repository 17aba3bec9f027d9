/*
 * Sets up storage, routing, analytics, push, MobSDK and ads, and gates most third-party SDKs on a
 * privacy-consent flag. onCreate reads consent and a logging countdown from MMKV, starts ARouter
 * and injects adProvider, registers lifecycle callbacks and pre-initializes Umeng. Once consent is
 * stored, onCreate also initializes Umeng fully. After consent is given later, callers run
 * setPrivacyAgreed(true), then initSdks and initAd, because initJPush, initMobSdk and initAd
 * return early while privacyAgreed is false. Activity start and stop callbacks keep a
 * started-activity count that drives inForeground, the EventBus foreground and background posts,
 * and the splash-ad check.
 */
package com.drarevik.querylocation

import android.Manifest
import android.app.Activity
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import cn.jpush.android.api.JPushInterface
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.ui.splash.SplashAdActivity
import com.github.commons.base.AppHolder
import com.github.commons.util.Logger
import com.github.commons.util.SignUtils
import com.github.commons.util.SystemUtils
import com.github.fendarel.ad.AdProvider
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Acts as its own AdProvider.Controller: initAd passes this to the provider, which can then call
 * appChannel, canAdShow, hasReadPhoneStatePermission and isDebugMode.
 */
class MyApplication : Application(), Application.ActivityLifecycleCallbacks, AdProvider.Controller {

    /**
     * Stays null until ARouter.getInstance().inject(this) in onCreate assigns it from ARouter's
     * AdProvider navigation.
     */
    @JvmField
    @Autowired
    var adProvider: AdProvider? = null

    /**
     * Epoch milliseconds of the last activity start or move to background; onActivityStarted
     * compares the time since then against 120000 ms.
     */
    private var lastActiveTime = 0L

    /**
     * 是否允许显示广告
     */
    private var adAllowed: Boolean = false

    /**
     * 登录令牌
     */
    private var userToken: String? = null
    private var userId: String? = null

    /**
     * Activities started but not yet stopped: going from 0 to 1 marks foreground, and dropping to
     * 0 or below marks background.
     */
    private var activityCount = 0
    /**
     * ORed with the debug-build check in shouldDebug, but JPush reads shouldDebug only once, at
     * init time.
     */
    private var forceDebug = false
    /**
     * Set only after MobSDK.init returns, so a failed init leaves it false.
     */
    private var mobSdkInitialized = false

    /** 是否实名认证了 */
    private var verified: Boolean = false

    /**
     * 同意隐私政策后此变量才设置为 true
     */
    private var privacyAgreed = false

    /**
     * Set before JPushInterface.init runs, so a throwing init is never retried.
     */
    private var jpushInitialized = false

    /**
     * Starts true, so the first onActivityStarted skips the splash-ad path even though
     * lastActiveTime is 0.
     */
    private var inForeground = true

    /** 线程池 */
    private val executor: ExecutorService = Executors.newCachedThreadPool()

    var tag: String = ""

    /**
     * 获取当前进程名称
     *
     * @return 进程名称
     */
    private fun getCurrentProcessName(): String? {
        val pid = android.os.Process.myPid()
        val activityManager = getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Matches this process's pid; if no entry matches, the null result fails the packageName
        // comparison in onCreate.
        for (appProcess in activityManager.runningAppProcesses) {
            if (appProcess.pid == pid) {
                return appProcess.processName
            }
        }
        return null
    }

    private fun initJPush() {
        // Returns early until consent is given. After the first successful pass, every further
        // call returns without doing anything.
        if (!privacyAgreed || jpushInitialized) return
        jpushInitialized = true

        JPushInterface.setDebugMode(shouldDebug())
        JPushInterface.init(this)
    }

    /** 友盟预初始化 */
    private fun preInitUmeng() {
        // Runs on every main-process start, with or without consent, using the UMENG_KEY meta-data
        // and the channel.
        UMConfigure.preInit(this, SystemUtils.getApplicationMetaValue(this, "UMENG_KEY"), AppSettings.getChannel())
    }

    /**
     * Has no guard of its own, so callers decide when it runs: onCreate when consent is stored,
     * initSdks otherwise.
     */
    private fun initUmeng() {
        UMConfigure.init(
                this,
                SystemUtils.getApplicationMetaValue(this, "UMENG_KEY"),
                AppSettings.getChannel(),
                /* 设备类型：手机 */
                UMConfigure.DEVICE_TYPE_PHONE,
                null)

        // 自动采集页面
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)
    }

    override fun appChannel(): String {
        return AppSettings.getChannel()
    }

    override fun canAdShow(): Boolean {
        val appInfo = AppSettings.getAppInfo()
        val adData = appInfo?.ad
        // Elvis binds tighter than &&, so this reads as (!isVip) && (showAd ?: true) && (canShow
        // == true). A missing config counts as showing ads, while missing ad data counts as not
        // showing them.
        return !AppSettings.isVip() && AppSettings.getAppConfig()?.showAd ?: true && adData?.canShow == true
    }

    // Compiled against the full framework jar, ContextWrapper's hidden getUserId() is visible.
    @Suppress("VIRTUAL_MEMBER_HIDDEN")
    fun getUserId(): String? {
        return userId
    }

    fun getExecutor(): ExecutorService {
        return executor
    }

    fun initAd(appInfo: AppInfo?) {
        val adData = appInfo?.ad
        // Without server ad data or consent, nothing happens, and a later call can retry.
        if (adData == null || !privacyAgreed) {
            return
        }
        val provider = adProvider
        // An already-initialized provider is left alone, so repeat calls are harmless.
        if (provider != null && provider.isInitialized) return

        Logger.d("AdDebug", "服务器广告配置：" + JSON.toJSONString(adData))

        if (adProvider != null) {
            // Passes this as both the context and the controller; when adProvider is null, no ads
            // are set up.
            adProvider?.initialize(this, this, adData)
        }
    }

    /**
     * Synchronized so concurrent callers cannot both pass the flag check and initialize MobSDK
     * twice.
     */
    @Synchronized
    fun initMobSdk() {
        if (mobSdkInitialized || !privacyAgreed) {
            return
        }

        var mobTechApp = AppSettings.getAppConfig()?.mobTechApp
        // Falls back to AppSettings.getMobTechApp when the server config lacks a key or a secret.
        if (TextUtils.isEmpty(mobTechApp?.appKey) || TextUtils.isEmpty(mobTechApp?.appSecret)) {
            mobTechApp = AppSettings.getMobTechApp()
        }
        // If the fallback is also null, !! throws NullPointerException and mobSdkInitialized stays
        // false.
        MobSDK.init(this, mobTechApp!!.appKey, mobTechApp.appSecret)
        Logger.d("initMobSdk", "appKey=${mobTechApp.appKey}，" +
                "signMD5=${SignUtils.getSignatureInstalled(this).md5}")
        mobSdkInitialized = true
    }

    override fun hasReadPhoneStatePermission(): Boolean {
        val currentActivity: Activity? = AppHolder.getInstance().topActivity
        // Needs a top activity; with none it reports false. The permission must be granted and no
        // rationale may be pending.
        if (currentActivity != null
                && PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(currentActivity, Manifest.permission.READ_PHONE_STATE)
                && !ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, Manifest.permission.READ_PHONE_STATE)
        ) {
            return true
        }
        return false
    }

    override fun isDebugMode(): Boolean {
        return shouldDebug()
    }

    /**
     * Order matters: consent is reported to MobSDK before initMobSdk. initJPush and initMobSdk do
     * nothing unless setPrivacyAgreed(true) was called first.
     */
    fun initSdks() {
        initJPush()
        MobSDK.submitPolicyGrantResult(true, null)
        initMobSdk()
        initUmeng()
    }

    fun getUserToken(): String? {
        return userToken
    }

    fun setUserToken(userToken: String?) {
        this.userToken = userToken
    }

    fun setUserId(userId: String?) {
        this.userId = userId
    }


    fun isInForeground(): Boolean {
        return inForeground
    }

    fun shouldDebug(): Boolean {
        return forceDebug || SystemUtils.isRunInDebug(this)
    }

    fun isPrivacyAgreed(): Boolean {
        return privacyAgreed
    }

    /**
     * Changes only the in-memory flag. onCreate reads its value from the MMKV key
     * privacy_policy_shown, which this method does not write.
     */
    fun setPrivacyAgreed(privacyAgreed: Boolean) {
        this.privacyAgreed = privacyAgreed
    }

    fun isAdAllowed(): Boolean {
        return adAllowed
    }

    fun setAdAllowed(adAllowed: Boolean) {
        this.adAllowed = adAllowed
    }

    fun setForceDebug(forceDebug: Boolean) {
        this.forceDebug = forceDebug
    }

    fun killProcess() {
        // Only tells Umeng the process is ending; it does not end the process itself.
        MobclickAgent.onKillProcess(this)
    }

    /** 是否实名认证了 */
    fun setVerified(verified: Boolean) {
        this.verified = verified
    }

    /** 是否实名认证了 */
    fun isVerified(): Boolean {
        return verified
    }

    override fun onCreate() {
        super.onCreate()

        // Set before the process check, so getInstance works in every process of the app.
        instance = this
        // Only the main process gets storage, routing, callbacks and Umeng; other processes reach
        // only initJPush below.
        if (packageName == getCurrentProcessName()) {
            MMKV.initialize(this)
            AppHolder.initialize(this)
            // A missing key decodes as false, so a first launch has no consent.
            privacyAgreed = MMKV.defaultMMKV().decodeBool("privacy_policy_shown")
            var logEnableCount = MMKV.defaultMMKV().decodeInt("log_enable_count")

            // Debug builds or a stored positive count turn on logging. The key is removed when
            // this launch brings the count to 0 or below, e.g. a stored 1; else the lowered count
            // is stored.
            if (SystemUtils.isRunInDebug(this) || logEnableCount > 0) {
                Logger.setPrintLevel(62)
                ARouter.openLog()
                ARouter.openDebug()
                if (--logEnableCount <= 0) {
                    MMKV.defaultMMKV().remove("log_enable_count")
                } else {
                    MMKV.defaultMMKV().encode("log_enable_count", logEnableCount)
                }
            }

            ARouter.init(this)
            // Must follow ARouter.init; this is where adProvider gets filled.
            ARouter.getInstance().inject(this)

            registerActivityLifecycleCallbacks(this)
            preInitUmeng()
            if (privacyAgreed) {
                initUmeng()
                // With stored consent, Umeng starts fully and MobSDK hears the grant, but
                // MobSDK.init still waits for initMobSdk.
                MobSDK.submitPolicyGrantResult(true, null)
            }
        }
        // Runs in every process, but does nothing until consent is given.
        initJPush()
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity?) {
        if (packageName == getCurrentProcessName()) {
            // 120000 ms is 2 minutes. Coming back from background after longer than that, with ads
            // allowed, opens the login screen and the splash ad over it.
            if (canAdShow() && !inForeground && System.currentTimeMillis() - lastActiveTime > 120000) {
                // The !! throws if the framework passes a null activity.
                LoginNavigator.openLogin(activity!!)
                activity.startActivity(Intent(activity, SplashAdActivity::class.java))
            }
            lastActiveTime = System.currentTimeMillis()

            // Two started activities give a count of 2. Stopping one leaves 1, still in the
            // foreground.
            if (++activityCount == 1) {
                inForeground = true
                EventBus.getDefault().post("nvv.location.ACTION_ON_APP_ENTER_FOREGROUND")
            }
        }

    }

    override fun onActivityResumed(activity: Activity?) {
    }

    override fun onActivityPaused(activity: Activity?) {
    }

    override fun onActivityStopped(activity: Activity?) {
        // Uses <= 0, so a count pushed below zero still reports background. The timestamp starts
        // the 120000 ms window.
        if (--activityCount <= 0) {
            inForeground = false
            EventBus.getDefault().post("nvv.location.ACTION_ON_APP_BACK_TO_BACKGROUND")
            lastActiveTime = System.currentTimeMillis()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity?) {
    }

    companion object {
        private var instance: MyApplication? = null

        fun getInstance(): MyApplication {
            // Throws NullPointerException if called before onCreate has set instance.
            return instance!!
        }
    }
}
