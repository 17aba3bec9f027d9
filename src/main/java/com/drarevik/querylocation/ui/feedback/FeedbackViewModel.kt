/*
 * Holds the feedback text, a submitting flag and a one-shot result for FeedbackActivity. submit
 * checks the text length, then posts it along with the app version and channel. On either outcome
 * it clears the flag before publishing the result.
 */
package com.drarevik.querylocation.ui.feedback

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.http.converter.JsonResponseConverter

class FeedbackViewModel : BaseViewModel() {

    val contentLiveData = MutableLiveData<String>()

    val submittingLiveData = MutableLiveData<Boolean>()

    val resultLiveData = MutableLiveData<Event<Boolean>>()

    fun submit(v: View) {
        val content = contentLiveData.value
        // Null text or text under 10 characters is refused without a request: 9 characters shows
        // the toast, while 10 are sent.
        if (content == null || content.length < 10) {
            ToastUtils.showShort("输入的内容太少~~")
        } else {
            // Set before the request so the activity shows its loading dialog while the request
            // runs.
            submittingLiveData.value = true
            val params = hashMapOf<String, Any>()
            params["version"] = AppSettings.getVersion()
            params["channel"] = AppSettings.getChannel()
            params["content"] = content
            ApiUtil.postWithParams("/feedback/add", params, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    // Cleared before the result is set, so the dialog is dismissed before the
                    // activity reacts and possibly finishes.
                    submittingLiveData.value = false
                    resultLiveData.value = Event(resp.isSuccessful)
                    Logger.d("FeedbackViewModel", "反馈结果：${resp.msg}")
                }

                override fun onError(t: Throwable) {
                    submittingLiveData.value = false
                    // Any failure to get a response counts as an unsuccessful result.
                    resultLiveData.value = Event(false)
                    Logger.d("FeedbackViewModel", "反馈失败：${t.message}")
                }
            })
        }
    }
}
