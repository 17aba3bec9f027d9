/*
 * Holds the phone number and loading state that the add screen binds to, and sends a share request
 * for that number. onLocateClick first requires location services. When payment is enabled it also
 * requires VIP, otherwise it sends LoginNavigator to the activity. sendShareRequest posts the
 * number as "username", keeps loadingData true while the call runs, and clears phoneData on
 * success.
 */
package com.drarevik.querylocation.ui.add

import android.app.Activity
import android.content.Intent
import android.provider.Settings
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.drarevik.querylocation.widget.ConfirmDialog
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.http.converter.JsonResponseConverter

class AddViewModel : BaseViewModel() {

    /**
     * True only while the share request is in flight; it starts as false.
     */
    val loadingData = MutableLiveData<Boolean>()
    /**
     * Shared with the activity, whose observer validates it. On success it is reset to "", which
     * disables the button because the length is no longer 11.
     */
    val phoneData = MutableLiveData<String>()

    init {
        loadingData.value = false
    }

    private fun sendShareRequest() {
        loadingData.value = true
        val params = HashMap<String, String>()
        // The !! throws if phoneData was never set.
        params["username"] = phoneData.value!!
        ApiUtil.postWithParams(
            "/friend/share/add", params,
            JsonResponseConverter(Resp::class.java),
            object : NetCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    loadingData.value = false
                    // A reply the server marks as unsuccessful shows the server's own message.
                    if (resp.isSuccessful) {
                        ToastUtils.showShort("已发送请求，对方同意后即可定位TA")
                        phoneData.value = ""
                    } else {
                        ToastUtils.showShort(resp.msg)
                    }
                }

                // A network error only clears loading and logs; the user gets no toast.
                override fun onError(t: Throwable) {
                    loadingData.value = false
                    Logger.e("MainLocateViewModel", "定位请求发送失败：" + t.message)
                }
            })
    }

    fun onLocateClick(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // With location off, a dialog offers the settings screen and no request is sent.
        if (!DeviceHelper.isLocationEnabled(activity)) {
            ConfirmDialog(activity).setMessage("请先开启位置服务")
                .setPositiveButton("前往开启", LocationSettingsListener(activity))
                .setNegativeButton("取消", null)
                .show()
            return
        }
        // The VIP check applies only when payment is enabled. With payment disabled, the request
        // is sent directly.
        if (AppSettings.isPayEnabled()) {
            if (AppSettings.isVip()) {
                sendShareRequest()
            } else {
                LoginNavigator.navigate(activity)
            }
        } else {
            sendShareRequest()
        }
    }

    /**
     * Opens the system location settings from the dialog's positive button.
     */
    private class LocationSettingsListener(private val activity: Activity) :
        View.OnClickListener {

        override fun onClick(view: View) {
            activity.startActivity(
                Intent(
                    Settings.ACTION_LOCATION_SOURCE_SETTINGS
                )
            )
        }

    }
}
