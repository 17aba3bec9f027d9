/*
 * Wraps EasyHttp so that each request helper builds a fresh header Configuration, joins the path
 * onto a lazily resolved base URL, and enqueues the call asynchronously with the caller's
 * converter and callback. The account and configuration calls build on those helpers: token check,
 * config fetch, app info fetch, phone login and token login. They fill a shared common parameter
 * map and, on success, write results into AppSettings, MyApplication and MMKV. A failed token
 * check posts a logout string over EventBus. fetchAppInfo keeps lastAppInfoRequestTime across
 * calls to decide whether to schedule a fallback callback.
 */
package com.drarevik.querylocation.net

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.data.entity.AppInfoResp
import com.drarevik.querylocation.data.entity.AppConfigResp
import com.drarevik.querylocation.data.entity.LoginResp
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.github.commons.util.EncryptUtils
import com.github.commons.util.Logger
import com.github.commons.util.NetworkUtils
import com.github.http.Configuration
import com.github.http.EasyHttp
import com.github.http.callback.RequestCallback
import com.github.http.converter.JsonResponseConverter
import com.tencent.mmkv.MMKV
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Converter
import java.net.URLEncoder

object ApiUtil {
    /**
     * Assigned only inside baseUrlOrDefault, which checks isInitialized first, so it is never read
     * before it is set.
     */
    private lateinit var baseUrl: String

    /**
     * Milliseconds of the latest fetchAppInfo call. The starting 0 makes the first call's gap far
     * larger than 2 seconds, so the first call never schedules the fallback timer.
     */
    private var lastAppInfoRequestTime: Long = 0

    /**
     * Asks the server whether the stored token is still valid. Only a reply that is not successful
     * logs the user out. A network error only logs, so login state survives being offline.
     */
    fun checkToken() {
        get("/check/token/valid", JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                if (!resp.isSuccessful) {
                    Logger.d("HttpUtil", "token有效性查询结果：${resp.msg}")
                    /* 登出操作 */
                    AppSettings.getLoginData()?.userInfo?.id?.run {
                        // Reads the user id from the login data before clearLoginData below
                        // removes it.
                        DeviceHelper.sendPushAlias(MyApplication.getInstance(), this)
                    }
                    MMKV.defaultMMKV().encode("auto_login", false)
                    AppSettings.clearLoginData()
                    // Posted after the login data is cleared and auto_login is set to false, so
                    // subscribers handling this string already see the logged-out state.
                    EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
                }
            }

            override fun onError(t: Throwable) {
                Logger.e("HttpUtil", "token有效性查询失败：${t.message}")
            }
        })
    }

    /**
     * The path is appended as-is, so with the default base URL, which has no trailing slash, it
     * must begin with "/".
     */
    fun <T> get(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.getRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .enqueue(callback)
    }

    /**
     * The query string from buildQueryString is concatenated onto the URL without any URL encoding
     * of keys or values.
     */
    fun <T> getWithParams(path: String, params: Map<String, Any>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.getRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path + buildQueryString(params))
                .setConverter(converter)
                .enqueue(callback)
    }

    fun <T> delete(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.deleteRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .enqueue(callback)
    }

    /**
     * Parameters go to the requester through setParams rather than the URL; how they are placed in
     * the request is up to EasyHttp.
     */
    fun <T> deleteWithParams(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.deleteRequester()
                .setParams(params)
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .enqueue(callback)
    }

    /**
     * The body string is sent through setJsonBody unchanged, so the caller must pass already
     * serialized JSON.
     */
    fun <T> deleteJson(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.deleteRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .setJsonBody(body)
                .enqueue(callback)
    }

    fun <T> post(path: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.postRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .enqueue(callback)
    }

    fun <T> postWithParams(path: String, params: Map<String, Any?>, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.postRequester()
                .setParams(params)
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .enqueue(callback)
    }

    fun <T> postJson(path: String, body: String, converter: Converter<ResponseBody, T>, callback: RequestCallback<T>) {
        val configuration = buildConfiguration()
        EasyHttp.postRequester()
                .setConfiguration(configuration)
                .setUrl(baseUrlOrDefault() + path)
                .setConverter(converter)
                .setJsonBody(body)
                .enqueue(callback)
    }

    /**
     * Builds a new Configuration per request so each call gets a current timestamp and a matching
     * signature. The signature is the MD5 of the app id, a dot and the timestamp. For app id "A"
     * and timestamp "1000", the MD5 input is "A.1000".
     */
    fun buildConfiguration(): Configuration {
        val configuration = Configuration()
        configuration.callTimeout = 20
        configuration.headers = HashMap()
        configuration.headers.put("SSpl-AppId", AppSettings.getAppId())
        // The app name is URL-encoded as UTF-8 so it fits in a header value. For example, a space
        // becomes "+".
        configuration.headers.put("SSpl-AppName", URLEncoder.encode(AppSettings.getAppName().toString(), "utf-8"))
        configuration.headers.put("SSpl-Version", AppSettings.getVersion().toString())
        configuration.headers.put("SSpl-Channel", AppSettings.getChannel())
        val timestamp: String = System.currentTimeMillis().toString()
        configuration.headers.put("SSpl-Timestamp", timestamp)
        val md5: String = EncryptUtils.getMD5Code(AppSettings.getAppId() + "." + timestamp)
        configuration.headers.put("SSpl-Sign", md5)
        configuration.headers.put("Dev-Model", Build.MODEL)
        configuration.headers.put("Dev-Brand", Build.BRAND)
        configuration.headers.put("Dev-Manufacturer", Build.MANUFACTURER)
        // Token
        val token: CharSequence? = AppSettings.getToken()
        // A null or empty token leaves the token header out entirely, so the request goes out
        // unauthenticated.
        if (token != null && token.isNotEmpty()) {
            configuration.headers.put("token", token.toString())
        }
        return configuration
    }

    /**
     * Resolves the base URL once. The "api.base.url" system property overrides the built-in
     * default, but only if it is set before the first request, because the result is cached.
     */
    fun baseUrlOrDefault(): String {
        if (!::baseUrl.isInitialized) {
            this.baseUrl = System.getProperty("api.base.url") ?: "https://api.service.example/lpcp"
        }
        return baseUrl
    }

    /** 拉取APP配置信息 */
    fun fetchAppConfig(force: Boolean = false) {
        // decodeLong returns 0 when the key is missing, so the first fetch after install always
        // passes the 30-minute check. The check needs a gap of at least 1,800,000 ms. For example,
        // a fetch 10 minutes ago is skipped unless force is true or ads are already allowed.
        val lastGetConfigTime: Long = MMKV.defaultMMKV().decodeLong("last_get_config_time")
        val application = MyApplication.getInstance()
        // 三十分钟内已获取过配置时不再获取（强制或 isAdAllowed 时除外）
        if (force || application.isAdAllowed() || System.currentTimeMillis() - lastGetConfigTime >= 30 * 60 * 1000) {
            // Captured before the request, so the success handler uses the user id state from the
            // time the request was sent.
            val authenticated = !TextUtils.isEmpty(application.getUserId())
            val params: HashMap<String, Any?> = buildCommonParams()
            val isToken: Boolean
            // The token is preferred over the user id for "address", falling back to an empty
            // string. isExactAddress tells the server which of the two was sent.
            if (!application.getUserToken().isNullOrEmpty()) {
                params["address"] = application.getUserToken()!!
                isToken = true
            } else {
                params["address"] = application.getUserId() ?: ""
                isToken = false
            }
            params["isExactAddress"] = isToken
            params["isWifiConnected"] = NetworkUtils.isCurrentNetworkWifi(MyApplication.getInstance())
            postWithParams("/app/config", params, JsonResponseConverter(AppConfigResp::class.java), object : NetCallback<AppConfigResp>(AppConfigResp::class.java) {
                override fun onSuccess(resp: AppConfigResp) {
                    // The config is stored before initMobSdk runs. Setting ads allowed makes later
                    // calls bypass the 30-minute throttle. The fetch time is saved only on
                    // success, so a failure lets the next call retry at once.
                    if (resp.isSuccessful && resp.data != null) {
                        AppSettings.setAppConfig(resp.data!!)
                        application.initMobSdk()
                        if (authenticated) {
                            application.setAdAllowed(true)
                        }
                        Logger.d("HttpUtil", "APP配置：${JSON.toJSONString(resp.data)}")
                        MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis())
                    } else {
                        Logger.e("HttpUtil", "APP配置获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("HttpUtil", "APP配置获取失败：${t.message}")
                }
            })
        }
    }

    /**
     * Delivers app info to the optional callback no more than once per call, using the local
     * invoked flag. With a cache, the callback gets the cached value immediately, and the network
     * result only refreshes the cache. Without a cache, the network result or error is delivered.
     * The request is sent in every case.
     */
    fun fetchAppInfo(callback: ((AppInfo?, String) -> Unit)? = null) {
        var invoked = false

        // 有本地缓存时先直接使用缓存
        AppSettings.getAppInfo()?.let {
            Logger.d("ApiUtil", "使用缓存的AppInfo = ${JSON.toJSONString(AppSettings.getAppInfo())}")
            callback?.invoke(AppSettings.getAppInfo(), "成功")
            invoked = true
        }

        // For example, a previous call at t=0 and this call at t=1200 give a gap of 1200 ms, which
        // is under 2000, so a timer fires 1.5 s later. It delivers whatever is cached, possibly
        // null, with an empty message, unless another path has already answered.
        if ((System.currentTimeMillis() - lastAppInfoRequestTime) < 2 * 1000 && callback != null) {
            Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                override fun run() {
                    if (!invoked) {
                        callback.invoke(AppSettings.getAppInfo(), "")
                    }
                    invoked = true
                }
            }, 1500)
        }

        // Updated before the request is sent, so a rapid repeat call measures its gap from this
        // call rather than from the response.
        lastAppInfoRequestTime = System.currentTimeMillis()

        get("/app/info", JsonResponseConverter(AppInfoResp::class.java), object : NetCallback<AppInfoResp>(AppInfoResp::class.java) {

            override fun onSuccess(resp: AppInfoResp) {
                if (resp.isSuccessful && resp.data != null) {
                    Logger.d("ApiUtil", "获取到AppInfo = ${JSON.toJSONString(resp.data!!)}")
                    // The cache is refreshed even when the callback already ran with the old
                    // cached value, so the next call gets the new data.
                    AppSettings.setAppInfo(resp.data!!)
                } else {
                    Logger.e("ApiUtil", "应用相关信息获取失败：${resp.msg}")
                }

                if (!invoked) {
                    // On an unsuccessful reply, resp.data may be null, and the server message is
                    // passed through.
                    callback?.invoke(resp.data, resp.msg)
                }
                invoked = true
            }

            override fun onError(t: Throwable) {
                if (!invoked) {
                    callback?.invoke(null, t.message ?: "")
                }
                invoked = true
                Logger.e("ApiUtil", "应用相关信息获取失败：${t.message}")
            }
        })
    }

    /**
     * Phone and code login. "address" holds the token if present, otherwise the user id, and is
     * left out when both are empty. On success, the login data and username are stored and the app
     * is marked verified before the callback gets the data. A server failure passes its message,
     * and a network error passes a fixed message. The default callback ignores the result.
     */
    fun login(
            username: String,
            code: String,
            callback: (Boolean,String, LoginRespData?) -> Unit = { isSuccessful: Boolean,msg, loginRespData -> }) {
        val params: HashMap<String, Any?> = buildCommonParams()
        params["username"] = username
        params["code"] = code
        params["isCharge"] = AppSettings.isCharge()
        val userId = MyApplication.getInstance().getUserId()
        val userToken = MyApplication.getInstance().getUserToken()
        if(!TextUtils.isEmpty(userToken)){
            params["address"] = userToken!!
        }else if(!TextUtils.isEmpty(userId)){
            params["address"] = userId!!
        }
        postWithParams("/login/app/phone", params, JsonResponseConverter(LoginResp::class.java),
                object : NetCallback<LoginResp>(LoginResp::class.java) {
                    override fun onSuccess(resp: LoginResp) {
                        if (resp.isSuccessful && resp.data != null) {
                            AppSettings.setLoginData(resp.data!!)
                            AppSettings.setUsername(username)
                            MyApplication.getInstance().setVerified(true)
                            callback.invoke(true, "", resp.data)
                        } else {
                            callback.invoke(false,resp.msg, null)
                        }
                    }

                    override fun onError(t: Throwable) {
                        Logger.e("ApiUtil", "登录失败：${t.message}")
                        callback.invoke(false, "登录失败", null)
                    }
                })
    }

    /**
     * Same address rule as login, but with no username or code. On success, the login data is
     * stored without touching the stored username. Both failure paths report only false.
     */
    fun loginByToken(callback: (Boolean) -> Unit) {
        val params: HashMap<String, Any?> = buildCommonParams()
        params["isCharge"] = AppSettings.isCharge()
        val userId = MyApplication.getInstance().getUserId()
        val userToken = MyApplication.getInstance().getUserToken()
        if(!TextUtils.isEmpty(userToken)){
            params["address"] = userToken!!
        }else if(!TextUtils.isEmpty(userId)){
            params["address"] = userId!!
        }
        postWithParams("/login/app/token", params, JsonResponseConverter(LoginResp::class.java),
                object : NetCallback<LoginResp>(LoginResp::class.java) {
                    override fun onSuccess(resp: LoginResp) {
                        if (resp.isSuccessful && resp.data != null) {
                            AppSettings.setLoginData(resp.data!!)
                            MyApplication.getInstance().setVerified(true)
                            callback.invoke(true)
                        } else {
                            callback.invoke(false)
                            Logger.e("ApiUtil", "token登录失败：${resp.msg}")
                        }
                    }

                    override fun onError(t: Throwable) {
                        callback.invoke(false)
                        Logger.e("ApiUtil", "token登录失败：${t.message}")
                    }
                })
    }

    /**
     * Returns a new mutable map on every call, so callers can add their own keys without affecting
     * other requests.
     */
    fun buildCommonParams(): HashMap<String, Any?> {
        val params: HashMap<String, Any?> = HashMap<String, Any?>()
        params["version"] = AppSettings.getVersion()
        params["channel"] = AppSettings.getChannel()
        params["appName"] = AppSettings.getAppName()
        params["appId"] = AppSettings.getAppId()
        return params
    }

    /**
     * Joins entries as key=value pairs separated by "&" in the map's iteration order. For example,
     * {a=1, b=x} gives "?a=1&b=x". An empty map yields just "?".
     */
    fun buildQueryString(params: Map<String, Any>): String {
        val sb = StringBuilder("?")
        for (entry in params.entries) {
            // Only while the builder still holds the lone "?" is the separator skipped, which
            // happens for the first entry only.
            if (sb.toString() != "?") {
                sb.append("&")
            }
            sb.append(entry.key + "=" + entry.value)
        }
        return sb.toString()
    }

}
