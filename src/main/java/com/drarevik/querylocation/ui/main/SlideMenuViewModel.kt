/*
 * Holds the menu's display state as LiveData read from AppSettings and handles the menu's clicks:
 * account, login, privacy and agreement pages, service email, logout and account deletion. Logout
 * and deletion clear local login data, keep loading set for one second, then post the logout
 * action on EventBus. This view model's own subscriber reacts to any login or logout action by
 * calling refreshUserState, which rewrites the LiveData fields. EventBus registration starts in
 * onCreate and ends in onDestroy, so the subscriber only runs between those calls.
 */
package com.drarevik.querylocation.ui.main

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.drarevik.querylocation.widget.ConfirmDialog
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.http.converter.JsonResponseConverter
import com.spirit.querylocation.R
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class SlideMenuViewModel : BaseViewModel() {

    /**
     * Starts from the saved login state; refreshUserState restores the same placeholder text
     * whenever the user is logged out.
     */
    val userName = MutableLiveData(
        if (AppSettings.isLoggedIn()) AppSettings.getUsername() else "点击登录"
    )
    val expireText = MutableLiveData<String>()
    val account = MutableLiveData(AppSettings.getAccount())
    val vipActive = MutableLiveData(false)
    /**
     * Has no initial value, so observers get nothing until a request sets it; the fragment shows
     * its loading dialog only for true.
     */
    val loading = MutableLiveData<Boolean>()
    val loggedIn = MutableLiveData(AppSettings.isLoggedIn())
    val hasContactEmail = MutableLiveData(false)

    /**
     * Set only by loadContactEmail, so it stays null until a non-empty email is found;
     * onServiceEmailClick shows and copies this field.
     */
    private var email: String? = null

    fun deleteAccount(v: View) {
        if (!AppSettings.isLoggedIn()) {
            ToastUtils.showShort("您还未登录，请先登录")
            return
        }

        val owner = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(owner)
            .setTitle("注销提示")
            .setMessage("注销账户会删除用户所有的信息，包括会员信息，确认是否注销？(若您是想退出登录，下方有退出登录按钮可以操作哦~)")
            .setNegativeButton("取消", null)
            .setPositiveButton("注销", View.OnClickListener {
                // Loading stays true for the whole request and for the one-second delay after a
                // successful delete.
                loading.value = true
                ApiUtil.get(
                    "/user/delete",
                    JsonResponseConverter(Resp::class.java),
                    object : NetCallback<Resp>(Resp::class.java) {
                        override fun onSuccess(resp: Resp) {
                            if (resp.isSuccessful()) {
                                AppSettings.clearAccountCache()
                                AppSettings.clearUserCache()
                                // The push alias is sent with the user id read from login data, so
                                // this step must run before clearLoginData below.
                                if (AppSettings.getLoginData()?.userInfo?.id != null) {
                                    DeviceHelper.sendPushAlias(
                                        v.context,
                                        AppSettings.getLoginData()!!.userInfo!!.id!!
                                    )
                                }
                                MMKV.defaultMMKV().remove("auto_login")
                                AppSettings.clearLoginData()

                                // After one second the loading flag drops and the logout action is
                                // posted, which makes onEventAction refresh this view model; then
                                // the login screen opens.
                                v.postDelayed({
                                    loading.value = false
                                    EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
                                    ToastUtils.showShort("销户成功")
                                    LoginNavigator.openLogin(v.context)
                                }, 1000)

                            } else {
                                // A response that is not successful leaves every cache and login
                                // value as it was.
                                loading.value = false
                                ToastUtils.showShort("销户失败")
                            }
                        }

                        override fun onError(t: Throwable) {
                            loading.value = false
                            ToastUtils.showShort("销户失败")
                        }
                    })

            })
            .show()
    }

    fun loadContactEmail() {
        // A missing app info, contact or email, or an empty email, all give 0 here, so
        // hasContactEmail keeps its previous value; an email of length 12 sets email and makes
        // hasContactEmail true.
        if((AppSettings.getAppInfo()?.contact?.email?.length?: 0) > 0){
            email = AppSettings.getAppInfo()?.contact?.email
            hasContactEmail.value = !email.isNullOrEmpty()
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus rejects a second registration of the same subscriber, so this check lets
        // onCreate run more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    // Login state changed elsewhere in the app
    @Subscribe
    fun onEventAction(action: String) {
        // Any other string posted on EventBus is ignored.
        when (action) {
            "nvv.location.ACTION_ON_LOGIN", "nvv.location.ACTION_ON_LOGOUT" -> refreshUserState()
        }
    }

    fun onAccountClick(v: View) {
        if (AppSettings.isLoggedIn()) {
            val owner = UiUtils.getActivityByContext(v.context)
            LoginNavigator.openUserInfo(owner)
        } else {
            val owner = UiUtils.getActivityByContext(v.context)
            LoginNavigator.openLogin(owner)
        }
    }

    fun onLoginRequired(v: View) {
        if (!AppSettings.isLoggedIn()) {
            val owner = UiUtils.getActivityByContext(v.context)
            LoginNavigator.openLogin(owner)
        }
    }

    fun onPrivacyClick(v: View) {
        val owner = UiUtils.getActivityByContext(v.context)
        val url = AppSettings.getPrivacyPolicyUrl()
        val title = v.context.getString(R.string.privacy_policy)
        LoginNavigator.openWebPage(owner, url, title)
    }

    fun onAgreementClick(v: View) {
        val owner = UiUtils.getActivityByContext(v.context)
        val url = AppSettings.getUserAgreementUrl()
        val title = v.context.getString(R.string.user_agreement)
        LoginNavigator.openWebPage(owner, url, title)
    }

    fun onLogoutClick(v: View) {
        if (!AppSettings.isLoggedIn()) {
            ToastUtils.showShort("您还未登录")
            return
        }

        val owner = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(owner)
            .setTitle("登出提示")
            .setMessage("确定退出登录吗？")
            .setNegativeButton("取消", null)
            .setPositiveButton("确定", View.OnClickListener {
                loading.value = true
                // The alias step reads the user id from login data, so it has to come before
                // clearLoginData.
                if (AppSettings.getLoginData()?.userInfo?.id != null) {
                    DeviceHelper.sendPushAlias(
                        v.context,
                        AppSettings.getLoginData()!!.userInfo!!.id!!
                    )
                }
                MMKV.defaultMMKV().remove("auto_login")
                AppSettings.clearLoginData()

                // The request goes out after local login data is cleared, and LogoutCallback
                // ignores both outcomes, so the device ends up logged out whatever the server
                // replies.
                ApiUtil.get(
                    "/logout",
                    JsonResponseConverter(Resp::class.java),
                    LogoutCallback(Resp::class.java)
                )

                // The one-second delay is fixed and does not wait for the /logout reply.
                v.postDelayed({
                    loading.value = false
                    EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
                }, 1000)
            })
            .show()
    }

    private class LogoutCallback(respClass: Class<Resp>) : NetCallback<Resp>(respClass) {
        override fun onSuccess(resp: Resp) {}
        override fun onError(t: Throwable) {}
    }


    fun onServiceEmailClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        ConfirmDialog(activity)
            .setTitle("客服邮箱")
            .setMessage(email)
            .setPositiveButton("确定", View.OnClickListener {
                // Copies the same email field the dialog displays.
                DeviceHelper.copyToClipboard(activity, "客服邮箱", email, "已复制到剪贴板")
            })
            .setCancelable(false)
            .show()
    }

    /**
     * Reads every value from AppSettings on each call; when logged out, only vipActive, userName
     * and loggedIn are reset, while expireText and hasContactEmail keep their last values.
     */
    fun refreshUserState() {
        if (AppSettings.isLoggedIn()) {
            vipActive.value = AppSettings.isVip()
            loggedIn.value = true
            userName.value = AppSettings.getUsername()
            // For example, 30 remaining days gives the text "30天后到期".
            expireText.value = "${AppSettings.getRemainingDays()}天后到期"
            // The contact email is looked up only for members.
            if (AppSettings.isVip()) {
                loadContactEmail()
            }
        } else {
            vipActive.value = false
            userName.value = "点击登录"
            loggedIn.value = false
        }
    }
}
