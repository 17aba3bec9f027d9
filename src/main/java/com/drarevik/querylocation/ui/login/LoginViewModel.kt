/*
 * Drives phone-plus-SMS-code login. onSendCodeClick asks SMSSDK for a code, smsEventHandler
 * receives the SDK's reply, and a repeating timer turns the stored last-send time into a countdown
 * label. The send time is kept in the default MMKV store, so the 60-second cooldown outlasts this
 * view model. login validates the inputs, calls ApiUtil.login and publishes success as a one-shot
 * Event. onCreate must run before a code can be requested, because only the timer it starts ever
 * sets the label to the send_code text, and the handler it registers is removed again in
 * onDestroy.
 */
package com.drarevik.querylocation.ui.login

import android.text.TextUtils
import android.view.View

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

import cn.smssdk.EventHandler
import cn.smssdk.SMSSDK

import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.base.entity.AbstractTimer
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.spirit.querylocation.R
import com.tencent.mmkv.MMKV

import io.reactivex.android.schedulers.AndroidSchedulers

import org.json.JSONObject

class LoginViewModel : BaseViewModel() {
    var phone = MutableLiveData<String>().apply { value = AppSettings.getSavedPhone() }
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val loginSuccess = MutableLiveData<Event<Unit>>()
    val code = MutableLiveData<String>()
    // 倒计时相关
    private val sendCodeTimer = object : AbstractTimer(true) {
        // Each tick recomputes the label from the stored timestamp instead of decrementing a
        // counter.
        override fun onTick() {
            updateCountdownText()
        }
    }
    val countdownText = MutableLiveData<String>()
    val agreementChecked = MutableLiveData<Boolean>().apply { value = false }
    val codeSending = MutableLiveData<Boolean>().apply { value = false }

    companion object {
        private val TAG = "LoginViewModel"
        private val KEY_LAST_SEND_TIME = "sms_last_send_time"
    }

    private val smsEventHandler = object : EventHandler() {
        override fun afterEvent(event: Int, result: Int, data: Any?) {
            // The reply is re-posted to the main thread because the LiveData fields are assigned
            // with .value, which must happen on that thread.
            AndroidSchedulers.mainThread().scheduleDirect {
                // A Throwable payload means failure. Its message is parsed as JSON with a numeric
                // status, and if that parsing fails the exception is only printed.
                if (data is Throwable) {
                    codeSending.value = false
                    data.message?.also { message ->
                        try {
                            val errorJson = JSONObject(message)
                            Logger.e(TAG, "mob error: $errorJson")
                            val status = errorJson.getInt("status")
                            // Most statuses choose a text that is toasted after the when. The two
                            // send-limit groups toast directly and return early, and any other
                            // status is also logged.
                            val tip: String = when (status) {
                                457, 603 -> "手机号码格式错误"
                                463, 464, 465 -> {
                                    ToastUtils.showShort("验证码发送次数已达上限")
                                    return@scheduleDirect
                                }
                                472 -> "发送短信验证过于频繁"
                                467 -> "校验验证码请求频繁"
                                468 -> "验证码错误"
                                477, 478 -> {
                                    ToastUtils.showShort("验证码发送次数已达上限")
                                    return@scheduleDirect
                                }
                                else -> {
                                    Logger.e(TAG, "Mob平台受限了")
                                    "验证码发送失败"
                                }
                            }
                            ToastUtils.showShort(tip)
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    when (event) {
                        SMSSDK.EVENT_GET_VERIFICATION_CODE -> { // 获取验证码回调
                            codeSending.value = false
                            // Only a completed send stores the timestamp that starts the cooldown.
                            // Any other result just clears codeSending, so sending becomes
                            // possible again at once.
                            if (result == SMSSDK.RESULT_COMPLETE) {
                                MMKV.defaultMMKV().encode(KEY_LAST_SEND_TIME, System.currentTimeMillis())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun updateCountdownText() {
        val last = MMKV.defaultMMKV()
                .decodeLong(KEY_LAST_SEND_TIME)
        // Example: a send 45 000 ms ago gives diff 45 and the label "15". At 60 or more, or when
        // no time was stored and decodeLong returns 0, the label goes back to the send_code
        // string. While a request is pending, the label is empty.
        val diff = ((System.currentTimeMillis() - last) / 1000)
        countdownText.value =
                if (codeSending.value == true) ""
                else (if (diff >= 60) getString(R.string.send_code) else (60 - diff).toString())
    }

    fun login(v: View) {
        if (loading.value == true) return
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (TextUtils.isEmpty(code.value)) {
            ToastUtils.showShort("验证码不能为空")
            return
        }
        if (agreementChecked.value == false) {
            ToastUtils.showShort("请先同意并勾选《用户协议》和《隐私政策》")
            return
        }
        // loading blocks repeated taps here and back presses in LoginActivity. It is cleared
        // before the result is checked, whichever way the call ends.
        loading.setValue(true)
        ApiUtil.login(phone.value!!, code.value!!) { success, errorMessage, token ->
            loading.value = false
            if (!success) {
                ToastUtils.showShort(errorMessage)
            } else {
                // On success, the auto_login flag is stored before the event fires, and the event
                // makes LoginActivity post its action and finish.
                MMKV.defaultMMKV().encode("auto_login", true)
                loginSuccess.setValue(Event(Unit))
            }
        }
    }

    fun onSendCodeClick(v: View) {
        // A send is allowed only when the label equals the send_code text, which means the
        // cooldown has passed and no request is pending.
        if (countdownText.value != getString(R.string.send_code) || codeSending.value == true) {
            return
        }
        if (TextUtils.isEmpty(phone.value)) {
            ToastUtils.showShort("手机号不能为空")
            return
        }
        if (DeviceHelper.isMobileNumber(phone.getValue())) {
            codeSending.value = true
            // An empty template falls back to the call without a template. The country code is
            // fixed to 86 either way.
            val template = AppSettings.getSmsTemplateCode()
            if (TextUtils.isEmpty(template)) {
                SMSSDK.getVerificationCode("86", phone.value)
            } else {
                SMSSDK.getVerificationCode(template, "86", phone.value)
            }
        } else {
            ToastUtils.showShort("手机号错误")
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        sendCodeTimer.start(0, 100)
        SMSSDK.registerEventHandler(smsEventHandler)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        sendCodeTimer.stop()
        SMSSDK.unregisterEventHandler(smsEventHandler)
    }

    /**
     * Resolves the Activity from the clicked view's context and opens the configured policy URL
     * with a localized title. openUserAgreement below does the same for the agreement.
     */
    fun openPrivacyPolicy(v: View) {
        LoginNavigator.openWebPage(UiUtils.getActivityByContext(v.context), AppSettings.getPrivacyPolicyUrl(), v.context.getString(R.string.privacy_policy))
    }

    fun openUserAgreement(v: View) {
        LoginNavigator.openWebPage(UiUtils.getActivityByContext(v.context), AppSettings.getUserAgreementUrl(), v.context.getString(R.string.user_agreement))
    }

}
