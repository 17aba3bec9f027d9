/*
 * Loads unread messages from the server and answers location requests for the message screen, and
 * exposes state to the UI as LiveData. The loading flag is set while a list load or a location
 * answer is in flight, and loadUnreadMessages returns early while it is set. Messages other than
 * type 1 are marked read on the server as soon as they are listed. A successful location answer
 * marks its message read and then reloads the list. Push events received over EventBus also
 * trigger a reload unless their type is excluded.
 */
package com.drarevik.querylocation.ui.msg

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.drarevik.querylocation.data.entity.Msg
import com.drarevik.querylocation.data.entity.MsgResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.jpush.PushMessage
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.http.converter.JsonResponseConverter
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MsgViewModel : BaseViewModel() {
    private val loading = MutableLiveData<Boolean>()
    /**
     * This is read from AppSettings once, when the view model is built. Nothing in this class
     * changes it afterwards.
     */
    private val hasUnread = MutableLiveData<Boolean>().apply {
        value = AppSettings.hasUnreadMsg()
    }
    /**
     * Starts empty, so the list binding gets a non-null value before the first load ends.
     */
    private val messages = MutableLiveData<List<Msg>>().apply { value = emptyList() }


    private fun markMessageRead(id: Int, reload: Boolean = false) {
        val ids = arrayListOf(id)
        // The body wraps the single id in an array, as {"ids":[id]}.
        val json = JSONObject().apply { put("ids", ids) }.toJSONString()
        ApiUtil.postJson(
            "/msg/mark/read",
            json,
            JsonResponseConverter(Resp::class.java),
            object : NetCallback<Resp>(Resp::class.java) {
                override fun onSuccess(resp: Resp) {
                    if (resp.isSuccessful) {
                        // Only the location-answer path passes reload = true. List loading passes
                        // false, so marking messages read there doesn't start another load.
                        if (reload) {
                            loadUnreadMessages()
                        }
                        Logger.d("MsgViewModel", "标记消息已读成功")
                    } else {
                        Logger.e("MsgViewModel", "标记消息已读失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e("MsgViewModel", "标记消息已读失败：${t.message}")
                }
            }
        )
    }

    fun getLoading(): MutableLiveData<Boolean> = loading

    fun getHasUnreadData(): MutableLiveData<Boolean> = hasUnread

    fun getMessagesData(): MutableLiveData<List<Msg>> = messages

    fun respondToLocationRequest(msg: Msg, agree: Boolean) {
        loading.value = true
        // msg.extras must be JSON containing observerId. Otherwise the !! below throws before any
        // request is sent.
        val extraJson = JSON.parseObject(msg.extras)
        val params = hashMapOf<String, Any>(
            "observerId" to extraJson["observerId"]!!,
            "agree" to agree
        )

        ApiUtil.postWithParams("/friend/share/locreqcallback", params, JsonResponseConverter(
            Resp::class.java
        ), object : NetCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                // loading is cleared before markMessageRead, so the reload it triggers is not
                // blocked by the guard in loadUnreadMessages.
                loading.value = false
                // Code 315 is treated like success
                if (resp.isSuccessful || resp.code == 315) {
                    markMessageRead(msg.id, true)
                } else {
                    ToastUtils.showShort(resp.msg)
                }
            }

            override fun onError(t: Throwable) {
                loading.value = false
                ToastUtils.showShort(R.string.server_access_fail_try_later)
            }
        })
    }

    fun loadUnreadMessages() {
        // Any load or location answer already in flight makes this call return without fetching.
        // At most 100 unread records are requested.
        if (loading.value == true) return

        loading.value = true
        ApiUtil.get(
            "/msg/unread/list?size=100",
            JsonResponseConverter(MsgResp::class.java),
            object : NetCallback<MsgResp>(MsgResp::class.java) {
                override fun onSuccess(resp: MsgResp) {
                    loading.value = false
                    if (resp.isSuccessful) {
                        // For example, records of types 1, 2 and 3 send two mark-read requests,
                        // for types 2 and 3. The list then holds the type 1 and type 3 messages.
                        val items = mutableListOf<Msg>()
                        // Type 1 is listed as is; other types are marked read, and only type 3 is still listed
                        resp.data?.records?.forEach { msg ->
                            if (msg.type == 1) {
                                items.add(msg)
                            } else {
                                markMessageRead(msg.id, false)
                                if (msg.type == 3) {
                                    items.add(msg)
                                }
                            }
                        }
                        // If data or records is null, the list becomes empty. On a failed response
                        // or an error, the previous list is kept.
                        messages.value = items
                    } else {
                        Logger.e("MsgViewModel", "未读消息获取失败：msg = ${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    loading.value = false
                    Logger.e("MsgViewModel", "未读消息获取失败：${t.message}")
                }
            }
        )
    }

    override fun onCreate(owner: LifecycleOwner) {
        // The check stops a second registration, which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread, so loadUnreadMessages may set LiveData values directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMsg(msg: PushMessage) {
        // Push types 6, 7 and 9 don't reload the list
        when (msg.msgType) {
            "6", "7", "9" -> return
        }
        loadUnreadMessages()
    }
}
