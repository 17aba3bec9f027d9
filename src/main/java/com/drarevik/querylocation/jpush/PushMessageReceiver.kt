/*
 * Receives callbacks from the JPush SDK and routes them into the app. Alias, tag, tag-check and
 * mobile-number results are handed to the PushHelper singleton, while registration, connection,
 * command and dismiss events are only logged. Arriving notifications and custom messages both go
 * to handleMessage. It parses the extras JSON into a PushMessage and either posts it on the
 * default EventBus or, for msgType 9, schedules a throttled ApiUtil.checkToken call.
 * lastRefreshTime lives in the companion object, so the throttle holds across receiver instances.
 */
package com.drarevik.querylocation.jpush

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.entity.RealtimeLocation
import com.drarevik.querylocation.net.ApiUtil
import com.github.commons.util.Logger

import org.greenrobot.eventbus.EventBus

class PushMessageReceiver : JPushMessageReceiver() {
    override fun onRegister(context: Context?, registrationId: String) {
        Logger.e(TAG, "[onRegister] $registrationId")
    }

    override fun onConnected(context: Context?, isConnected: Boolean) {
        Logger.e(TAG, "[onConnected] $isConnected")
    }

    override fun onMultiActionClicked(context: Context?, intent: Intent) {
    }

    override fun onAliasOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushHelper.getInstance().handleAliasResult(context, jPushMessage)
        // The result goes to PushHelper first and then to the base receiver; the tag check, mobile
        // number and tag results below keep the same order.
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushHelper.getInstance().handleTagCheckResult(context, jPushMessage)
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onCommandResult(context: Context?, cmdMessage: CmdMessage) {
        Logger.e(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onMobileNumberOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushHelper.getInstance().handleMobileNumberResult(context, jPushMessage)
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

    override fun onTagOperatorResult(context: Context?, jPushMessage: JPushMessage?) {
        PushHelper.getInstance().handleTagResult(context, jPushMessage)
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onNotifyMessageArrived(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageArrived] $message" )
        handleMessage(
            true,
            message.msgId, message.notificationTitle,
            message.notificationContent, message.notificationExtras
        )
    }

    override fun onNotifyMessageDismiss(context: Context?, message: NotificationMessage) {
        Logger.e(TAG, "[onNotifyMessageDismiss] $message")
    }

    override fun onNotifyMessageOpened(context: Context?, message: NotificationMessage?) {
        if (context != null) {
            val loginData = AppSettings.getLoginData()
            val userInfo = loginData?.userInfo
            val userId = loginData?.userInfo?.id
            // Opening a notification leads to the main screen only when a context is given and the
            // stored login data has user info with an id; otherwise nothing happens.
            if (userId != null && loginData != null && userInfo != null) {
                LoginNavigator.navigateToMain(context)
            }
        }
    }

    override fun onMessage(context: Context?, message: CustomMessage?) {
        if (message != null) {
            handleMessage(
                false,
                message.messageId, message.title,
                message.message, message.extra
            )
        }
    }

    private fun handleMessage(
        isNotify: Boolean,
        msgId: String,
        title: String?,
        msgContent: String?,
        extras: String?
    ) {
        Logger.d(
            TAG,
            ("isNotify = " + isNotify + ", msgId = " + msgId
                    + ", title = " + title + ", msgContent = " + msgContent
                    + ", extras = " + extras)
        )
        // When push is turned off in settings, the message is only logged: nothing is parsed,
        // posted or refreshed.
        if (!AppSettings.isPushEnabled()) {
            return
        }

        // Any failure while parsing extras drops the whole message without a trace.
        try {
            // Null extras become an empty object, so every field of the PushMessage stays null and
            // the message is still posted.
            val json = if (extras != null) JSON.parseObject(extras) else JSONObject()
            val pushMessage = PushMessage()
            pushMessage.msgType = json.getString("msgType")
            pushMessage.msgId = json.getString("msgId")
            pushMessage.observerId = json.getString("observerId")
            // This try block is separate, so a malformed location only leaves location unset and
            // the rest of the message is still delivered.
            try {
                val location = json.getString("location")
                if (location != null) {
                    pushMessage.location = JSON.parseObject(location, RealtimeLocation::class.java)
                }
            } catch (e: Exception) {
                Logger.e(TAG, "实时位置解析失败：" + e.message)
            }

            // Messages of this type are consumed here and never reach EventBus, whether or not a
            // refresh runs.
            if (pushMessage.msgType == "9") {
                val now = System.currentTimeMillis()
                // A refresh runs at most once a minute while logged in. With lastRefreshTime at
                // 100000, a message at 130000 is skipped because 30000 is not above 60000, and one
                // at 170000 runs and sets lastRefreshTime to 170000.
                if (LoginNavigator.isLoggedIn() && now - lastRefreshTime > 60 * 1000L) {
                    lastRefreshTime = now
                    // Delayed a little bit.
                    Looper.myLooper()?.let {
                        // The token check runs one second later on the current thread's Looper; a
                        // thread without a Looper schedules nothing.
                        Handler(it).postDelayed({ ApiUtil.checkToken() }, 1000)
                    }
                }
                return
            }

            EventBus.getDefault().post(pushMessage)
        } catch (ignored: Exception) {
        }
    }

    companion object {
        private const val TAG = "PushMessageReceiver"
        // Kept across receivers: each broadcast gets a new receiver object.
        private var lastRefreshTime: Long = 0
    }
}
