package com.drarevik.querylocation.jpush

import android.content.Context
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.api.JPushMessage
import com.github.commons.util.Logger

/**
 * Sends alias requests to JPush and logs the results the receiver hands back.
 */
class PushHelper private constructor() {
    class PushPayload {
        var actionType: Int = 0
        var userId: String? = null
        var needAck: Boolean = false
    }

    /** actionType 3 deletes the alias; any other type sets it to the payload's user id. */
    fun sendAlias(context: Context, sequence: Int, payload: PushPayload) {
        Logger.d(TAG, "sendAlias: sequence = $sequence, action = ${payload.actionType}, userId = ${payload.userId}")
        if (payload.actionType == ACTION_DELETE_ALIAS) {
            JPushInterface.deleteAlias(context, sequence)
        } else {
            JPushInterface.setAlias(context, sequence, payload.userId)
        }
    }

    fun handleAliasResult(context: Context?, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "[onAliasOperatorResult] $jPushMessage")
    }

    fun handleTagCheckResult(context: Context?, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "[onCheckTagOperatorResult] $jPushMessage")
    }

    fun handleMobileNumberResult(context: Context?, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "[onMobileNumberOperatorResult] $jPushMessage")
    }

    fun handleTagResult(context: Context?, jPushMessage: JPushMessage?) {
        Logger.d(TAG, "[onTagOperatorResult] $jPushMessage")
    }

    companion object {
        private const val TAG = "PushHelper"
        const val ACTION_DELETE_ALIAS = 3
        private val instance = PushHelper()

        /** Sequence number of the last alias request; callers bump it before each request. */
        var sequence = 0

        fun getInstance(): PushHelper = instance
    }
}
