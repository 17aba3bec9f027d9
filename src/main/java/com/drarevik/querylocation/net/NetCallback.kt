/*
 * Turns a raw Retrofit response into a typed callback: parsed results go to onSuccess and failures
 * to onError. On a successful HTTP status, a Resp reporting an expired token triggers a logout
 * sequence and an invalid token triggers ApiUtil.checkToken; neither case reaches onSuccess. On an
 * error status, the error body is parsed as JSON into clazz and, if that works, is still delivered
 * to onSuccess.
 */
package com.drarevik.querylocation.net

import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.device.LoginNavigator
import com.github.commons.util.Logger
import com.github.http.callback.RequestCallback
import com.tencent.mmkv.MMKV
import okhttp3.ResponseBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Response

abstract class NetCallback<T>(private val clazz: Class<T>) : RequestCallback<T> {
    abstract fun onSuccess(tResp: T)
    final override fun onResponse(response: Response<ResponseBody>, t: T?, errBody: ResponseBody?) {
        if (response.isSuccessful) {
            // A null converted body on a 2xx status is reported as a conversion error instead of
            // being passed on.
            val tResp = t ?: return onError(Throwable("响应数据转换错误"))
            if (tResp is Resp && tResp.isTokenExpired()) {
                // token过期：跳转登录，清除登录信息并广播登出
                Logger.d("NetCallback", "token过期了")
                LoginNavigator.openLogin(MyApplication.getInstance())
                // The user id is read before clearLoginData below wipes it.
                val userId = AppSettings.getLoginData()?.userInfo?.id
                userId?.let {
                    DeviceHelper.sendPushAlias(MyApplication.getInstance(), it)
                }
                MMKV.defaultMMKV().encode("auto_login", false)
                AppSettings.clearLoginData()
                EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
            } else if (tResp is Resp && tResp.isTokenInvalid()) {
                ApiUtil.checkToken()
            } else {
                onSuccess(tResp)
            }
            return
        }
        if (errBody != null) {
            try {
                val result = JSON.parseObject(errBody.string(), clazz)
                // A null parse result throws, so the catch below turns it into onError rather than
                // calling onSuccess with null.
                onSuccess(result ?: throw NullPointerException())
            } catch (e: Exception) {
                onError(e)
            }
        } else {
            onError(Exception("未知错误，http status = ${response.code()}"))
        }
    }
}
