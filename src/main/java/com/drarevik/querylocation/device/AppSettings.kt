/*
 * Gathers app-wide settings in one place. Package details come from the running application and
 * its manifest meta-data, while server config, app info, login data and a few flags live in the
 * default MMKV store. Objects are saved as fastjson strings under fixed keys and parsed anew by
 * each getter. Every call therefore returns a fresh object reflecting the last setter, and
 * changing that object saves nothing. Login answers such as isLoggedIn, isVip, getToken and
 * isAuthorized all depend on whether login_data is stored and what it holds.
 */
package com.drarevik.querylocation.device

import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.AppConfig
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.MobTechApp
import com.github.commons.util.SystemUtils
import com.tencent.mmkv.MMKV

/**
 * 应用设置：包信息、服务器下发的配置与应用信息、登录数据，持久化在 MMKV 中。
 */
object AppSettings {
    /**
     * 24 * 60 * 60 is int 86,400, and multiplying by 1000L makes the result Long 86,400,000.
     */
    private const val DAY_MILLIS = 24 * 60 * 60 * 1000L

    private fun app() = MyApplication.getInstance()

    /**
     * Returns null when the key is absent. Otherwise it builds a new object from the stored JSON
     * on every call.
     */
    private fun <T> decode(key: String, clazz: Class<T>): T? =
        MMKV.defaultMMKV().decodeString(key)?.let { JSON.parseObject(it, clazz) }

    /** 渠道，来自清单的 meta-data CHANNEL */
    fun getChannel(): String = SystemUtils.getApplicationMetaValue(app(), "CHANNEL") ?: ""

    /**
     * versionCode is deprecated on newer APIs, so the warning is suppressed rather than reading
     * the long version code.
     */
    @Suppress("DEPRECATION")
    fun getVersion(): Int = app().packageManager.getPackageInfo(app().packageName, 0).versionCode

    fun getAppId(): String = app().packageName

    fun getAppName(): CharSequence = app().applicationInfo.loadLabel(app().packageManager)

    fun getToken(): String? = getLoginData()?.token

    /**
     * Returns null when no config is stored, unlike isPayEnabled, which maps that case to false.
     */
    fun isCharge(): Boolean? = getAppConfig()?.isCharge

    fun getAppConfig(): AppConfig? = decode("app_config", AppConfig::class.java)

    fun setAppConfig(appConfig: AppConfig) {
        MMKV.defaultMMKV().encode("app_config", JSON.toJSONString(appConfig))
    }

    fun getAppInfo(): AppInfo? = decode("app_info", AppInfo::class.java)

    fun setAppInfo(appInfo: AppInfo) {
        MMKV.defaultMMKV().encode("app_info", JSON.toJSONString(appInfo))
    }

    /** 应用配置中没有 MobTech 的 key 时使用清单 meta-data 中的 */
    fun getMobTechApp(): MobTechApp {
        // Both fields come only from manifest meta-data, and either one is null when its entry is
        // missing.
        val mobTechApp = MobTechApp()
        mobTechApp.appKey = SystemUtils.getApplicationMetaValue(app(), "Mob-AppKey")
        mobTechApp.appSecret = SystemUtils.getApplicationMetaValue(app(), "Mob-AppSecret")
        return mobTechApp
    }

    fun getPrivacyPolicyUrl(): String? = getAppInfo()?.policyUrl

    fun getUserAgreementUrl(): String? = getAppInfo()?.agreementUrl

    fun isPayEnabled(): Boolean = getAppConfig()?.isCharge == true

    fun isWxPayEnabled(): Boolean = getAppConfig()?.supportWechatPay == true

    fun isAliPayEnabled(): Boolean = getAppConfig()?.supportAlipay == true

    /**
     * A missing login, user or expiry counts as 0, so the result is false.
     */
    fun isVip(): Boolean = (getLoginData()?.userInfo?.vipExpires ?: 0L) > System.currentTimeMillis()

    /** 会员剩余天数，不足一天按一天计 */
    fun getRemainingDays(): Int {
        val left = (getLoginData()?.userInfo?.vipExpires ?: 0L) - System.currentTimeMillis()
        // Rounds up to whole days. For example, 1 ms left gives (1 + 86,399,999) / 86,400,000 = 1,
        // and 86,400,001 ms left gives 2.
        return if (left <= 0) 0 else ((left + DAY_MILLIS - 1) / DAY_MILLIS).toInt()
    }

    /**
     * True whenever login_data holds any value. The token and expiry are not checked.
     */
    fun isLoggedIn(): Boolean = getLoginData() != null

    /** 查看轨迹需要登录 */
    fun isLoginRequired(): Boolean = true

    fun getLoginData(): LoginRespData? = decode("login_data", LoginRespData::class.java)

    fun setLoginData(loginData: LoginRespData) {
        MMKV.defaultMMKV().encode("login_data", JSON.toJSONString(loginData))
    }

    fun clearLoginData() {
        MMKV.defaultMMKV().remove("login_data")
    }

    /** 注销账户时清除本机保存的账号 */
    fun clearAccountCache() {
        // getAccount and getSavedPhone read this same key, so they return null afterwards too.
        MMKV.defaultMMKV().remove("username")
    }

    /** 注销账户时清除用户相关的标记 */
    fun clearUserCache() {
        MMKV.defaultMMKV().remove("sharing")
        MMKV.defaultMMKV().remove("has_unread_msg")
    }

    fun getUsername(): String? = MMKV.defaultMMKV().decodeString("username")

    fun setUsername(username: String) {
        MMKV.defaultMMKV().encode("username", username)
    }

    /**
     * Alias of getUsername, backed by the same username key.
     */
    fun getAccount(): String? = getUsername()

    fun getSavedPhone(): String? = getUsername()

    fun getSmsTemplateCode(): String? = SystemUtils.getApplicationMetaValue(app(), "SMS_TEMPLATE_CODE")

    /**
     * decodeBool returns false when sharing was never written.
     */
    fun isSharing(): Boolean = MMKV.defaultMMKV().decodeBool("sharing")

    /** 已登录即已授权使用消息与轨迹 */
    fun isAuthorized(): Boolean = isLoggedIn()

    fun hasUnreadMsg(): Boolean = MMKV.defaultMMKV().decodeBool("has_unread_msg")

    /**
     * Unlike the other flags, push_enabled defaults to true when absent.
     */
    fun isPushEnabled(): Boolean = MMKV.defaultMMKV().decodeBool("push_enabled", true)
}
