/*
 * Decides the splash login: it tries token login only when the stored auto_login flag is set, and
 * otherwise reports false at once without a network call.
 */
package com.drarevik.querylocation.ui.splash

import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.ui.BaseViewModel
import com.tencent.mmkv.MMKV

class SplashViewModel : BaseViewModel() {
    fun login(callback: (Boolean) -> Unit) {
        if (MMKV.defaultMMKV().decodeBool("auto_login")) {
            ApiUtil.loginByToken {
                callback(it)
            }
        } else {
            callback(false)
        }
    }
}
