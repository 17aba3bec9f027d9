/*
 * Starts the app's screens from one place. Each method goes through start, which builds an
 * explicit Intent for the target class and lets an optional lambda add extras. It also adds
 * FLAG_ACTIVITY_NEW_TASK when the caller is not an Activity. Some entry points share a target:
 * navigate and openUserInfo both open PayActivity, and openSharing and startSharing both open
 * AddActivity.
 */
package com.drarevik.querylocation.device

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.msg.MsgActivity
import com.drarevik.querylocation.ui.path.PathActivity
import com.drarevik.querylocation.ui.vip.PayActivity

/**
 * 页面跳转。非 Activity 的 Context 以新任务启动。
 */
object LoginNavigator {

    /**
     * Android rejects activity starts from a non-Activity context unless FLAG_ACTIVITY_NEW_TASK is
     * set. The default extras lambda adds nothing.
     */
    private fun start(context: Context, clazz: Class<*>, extras: Intent.() -> Unit = {}) {
        val intent = Intent(context, clazz).apply(extras)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Delegates to AppSettings, so true only means login data is stored.
     */
    fun isLoggedIn(): Boolean = AppSettings.isLoggedIn()

    fun openLogin(context: Context) = start(context, LoginActivity::class.java)

    fun navigateToMain(context: Context) = start(context, MainActivity::class.java)

    /** 开通会员 */
    fun navigate(activity: Activity) = start(activity, PayActivity::class.java)

    /** 用户信息：会员状态与开通 */
    fun openUserInfo(activity: Activity) = start(activity, PayActivity::class.java)

    /**
     * url may be null and is put into the intent as is under the key url, next to title.
     */
    fun openWebPage(activity: Activity, url: String?, title: String) = start(activity, WebViewActivity::class.java) {
        putExtra("url", url)
        putExtra("title", title)
    }

    fun openSharing(activity: Activity) = start(activity, AddActivity::class.java)

    fun startSharing(activity: Activity) = start(activity, AddActivity::class.java)

    fun openMessages(activity: Activity) = start(activity, MsgActivity::class.java)

    /**
     * The selected entry is passed to PathActivity as the observer_observed extra.
     */
    fun openObserved(activity: Activity, observed: ObserverObserved) = start(activity, PathActivity::class.java) {
        putExtra("observer_observed", observed)
    }
}
