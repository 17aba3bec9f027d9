/*
 * Holds the main screen's state as LiveData and updates it from network calls and click handlers.
 * The observed-users list starts with an entry for the logged-in user, built by
 * createSelfObserved, and checkedObserved holds the user currently selected. loadObservedList
 * rebuilds the list around that selection. loadLatestLocation passes a successful result to
 * updateLocation, which edits matching entries in place and re-posts the list. The other calls
 * only set flags (unread, authorizedEvent), fire an upload request whose reply is ignored, or open
 * screens through LoginNavigator.
 */
package com.drarevik.querylocation.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.drarevik.querylocation.data.entity.LatestLocation
import com.drarevik.querylocation.data.entity.LatestLocationResp
import com.drarevik.querylocation.data.entity.LocationAuthorizedResp
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.entity.ObserverObservedListResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.entity.MsgUnreadCountResp
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.http.converter.JsonResponseConverter

class MainViewModel : BaseViewModel() {

    /**
     * Set true around a non-silent loadObservedList request and back to false when it succeeds or
     * fails.
     */
    val loading = MutableLiveData<Boolean>().apply { value = false }
    val unread = MutableLiveData<Boolean>().apply { value = false }

    val locationText = MutableLiveData<String>()
    val locationStatus = MutableLiveData<String>().apply { value = "还未定位到~~~" }
    /**
     * Initial values are read from AppSettings once at construction; nothing in this class updates
     * sharing or authorized afterwards.
     */
    val sharing = MutableLiveData<Boolean>().apply { value = AppSettings.isSharing() }

    /**
     * Starts with only the self entry, checked, so the UI has a selection before the first list
     * load.
     */
    val observedList = MutableLiveData<List<ObserverObserved>>().apply {
        val list = arrayListOf<ObserverObserved>()
        list.add(createSelfObserved(true))
        value = list
    }
    /**
     * A separate self instance from the one in observedList; selection is compared by
     * observedUsername rather than by reference, so both count as the same user.
     */
    val checkedObserved = MutableLiveData<ObserverObserved>().apply { value = createSelfObserved(true) }
    val longClickEvent = MutableLiveData<Event<ObserverObserved>>()

    val authorized = MutableLiveData<Boolean>().apply { value = AppSettings.isAuthorized() }
    val refreshing = MutableLiveData<Boolean>().apply { value = false }

    /**
     * Posted by checkAuthorized when any authorized entry has a vipExpires later than the current
     * time.
     */
    val authorizedEvent = MutableLiveData<Event<Unit>>()


    /**
     * Flags only the entry whose observedUsername equals the stored username; it neither changes
     * checkedObserved nor re-posts observedList, so observers are not notified.
     */
    fun markSelfChecked() {
        observedList.value?.forEach { it.checked = it.observedUsername == AppSettings.getUsername() }
    }


    /**
     * observedId is null when there is no stored login data or user info, because of the safe-call
     * chain.
     */
    fun createSelfObserved(checked: Boolean): ObserverObserved {
        val self = ObserverObserved()
        self.checked = checked
        self.observedUsername = AppSettings.getUsername()
        self.observedId = AppSettings.getLoginData()?.userInfo?.id
        return self
    }


    /**
     * The stored sharing flag picks between opening the existing sharing screen and starting
     * sharing; both branches resolve the hosting activity from the view's context.
     */
    fun onShareClick(v: View) {
        if (AppSettings.isSharing()) {
            val activity = UiUtils.getActivityByContext(v.context)
            LoginNavigator.openSharing(activity)
        } else {
            val activity = UiUtils.getActivityByContext(v.context)
            LoginNavigator.startSharing(activity)
        }
    }

    /**
     * Clears the unread flag before opening the messages screen.
     */
    fun onRefreshClick(v: View) {
        unread.value = false
        LoginNavigator.openMessages(UiUtils.getActivityByContext(v.context))
    }

    fun onCheckedClick(v: View) {
        checkedObserved.value?.let {
            LoginNavigator.openObserved(UiUtils.getActivityByContext(v.context), it)
        }
    }


    /**
     * When silent is true, loading is left untouched at both start and finish.
     */
    fun loadObservedList(silent: Boolean = false) {
        if (!silent) loading.value = true
        ApiUtil.get("/friend/share/observed/list", JsonResponseConverter(ObserverObservedListResp::class.java),
            object : NetCallback<ObserverObservedListResp>(ObserverObservedListResp::class.java) {
                override fun onSuccess(resp: ObserverObservedListResp) {
                    if (!silent) loading.value = false
                    if (resp.isSuccessful) {
                        // Copies the server list so self can be inserted at index 0 without
                        // altering resp.data, which is checked for emptiness below.
                        val observedUserList = ArrayList(resp.data!!)
                        val self = createSelfObserved(false)
                        observedUserList.add(0, self)

                        // Selection carries over by username: if A was checked and the server
                        // returns [A, B], the new list is [self, A, B] with A checked. If the
                        // checked user is absent from a non-empty list, no entry is flagged and
                        // checkedObserved keeps its old value.
                        observedUserList.forEach {
                            it.checked = it.observedUsername == checkedObserved.value!!.observedUsername
                        }
                        // With no observed users, self becomes both the flagged entry and
                        // checkedObserved, so an empty reply yields [self] with self checked.
                        if (resp.data!!.isEmpty()) {
                            self.checked = true
                            checkedObserved.value = self
                        }
                        observedList.setValue(observedUserList)
                    } else {
                        // On an unsuccessful response the list and selection stay as they were;
                        // only a log line is written.
                        Logger.e(TAG, "被监护人列表获取失败，msg = ${resp.msg}，data.size = ${resp.data?.size}")
                    }
                }

                override fun onError(t: Throwable) {
                    if (!silent) loading.value = false
                    Logger.e(TAG, "被监护人列表获取失败：${t.message}")
                }
            })
    }

    /**
     * A successful result reaches the UI only through updateLocation; failures are logged and
     * change no state.
     */
    fun loadLatestLocation(observedId: String) {
        val param = HashMap<String, String>()
        param["observedId"] = observedId
        ApiUtil.postWithParams("/location/latest", param, JsonResponseConverter(LatestLocationResp::class.java),
            object : NetCallback<LatestLocationResp>(LatestLocationResp::class.java) {
                override fun onSuccess(resp: LatestLocationResp) {
                    if (resp.isSuccessful) {
                        updateLocation(resp.data)
                        Logger.d(TAG, "最新位置：${JSON.toJSONString(resp.data)}")
                    } else {
                        Logger.e(TAG, "最新位置获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e(TAG, "最新位置获取失败：${t.message}")
                }
            })
    }

    /**
     * Copies the fields into every entry whose observedId equals location.userId, mutating the
     * existing objects; a null location changes nothing and posts nothing.
     */
    fun updateLocation(location: LatestLocation?) {
        if (location != null) {
            observedList.value?.forEach {
                if (it.observedId == location.userId) {
                    it.location.accuracy = location.accuracy
                    it.location.speed = location.speed
                    it.location.lat = location.lat
                    it.location.lng = location.lng
                    it.location.time = location.time
                    it.location.address = location.address
                }
            }
            observedList.value = observedList.value // 通过等号替换通知
        }
    }

    /**
     * Posts the observedId to the upload-request endpoint; this class does nothing with the reply
     * and reads positions only through loadLatestLocation.
     */
    fun requestLocation(observedId: String) {
        val param = HashMap<String, String>()
        param["observedId"] = observedId
        ApiUtil.postWithParams("/location/2/req/upload", param, JsonResponseConverter(Resp::class.java),
            LocationUploadCallback(Resp::class.java))
    }

    // The result of the upload request is not used
    class LocationUploadCallback(clazz: Class<Resp>) : NetCallback<Resp>(clazz) {
        override fun onSuccess(resp: Resp) {
        }

        override fun onError(t: Throwable) {
        }
    }


    /**
     * Compares by username rather than by reference, matching how selection is tracked elsewhere.
     */
    fun isSelfChecked(): Boolean {
        return checkedObserved.value!!.observedUsername == AppSettings.getUsername()
    }

    fun checkAuthorized() {
        ApiUtil.get("/friend/share/authorized/list", JsonResponseConverter(LocationAuthorizedResp::class.java),
            object : NetCallback<LocationAuthorizedResp>(LocationAuthorizedResp::class.java) {
                override fun onSuccess(resp: LocationAuthorizedResp) {
                    // return@forEachIndexed only skips to the next element, so inVip ends as the
                    // index of the last unexpired entry; only whether it is still -1 matters.
                    // Example: expiries [past, future, future] give 2 and post authorizedEvent.
                    var inVip = -1
                    resp.data?.forEachIndexed { index, it ->
                        if (it.vipExpires != null && it.vipExpires!! > System.currentTimeMillis()) {
                            inVip = index
                            return@forEachIndexed
                        }
                    }
                    if (inVip != -1) {
                        authorizedEvent.value = Event(Unit)
                    }
                }

                override fun onError(t: Throwable) {
                }
            })
    }

    fun loadUnreadCount() {
        ApiUtil.get("/msg/unread/count", JsonResponseConverter(MsgUnreadCountResp::class.java),
            object : NetCallback<MsgUnreadCountResp>(MsgUnreadCountResp::class.java) {
                override fun onSuccess(resp: MsgUnreadCountResp) {
                    // A count above zero sets unread true and zero sets it false; a null count is
                    // handled as a failure and logged.
                    if (resp.isSuccessful && resp.data != null) {
                        unread.value = resp.data!! > 0
                    } else {
                        Logger.e(TAG, "未读消息条数获取失败：${resp.msg}")
                    }
                }

                override fun onError(t: Throwable) {
                    Logger.e(TAG, "未读消息条数获取失败：${t.message}")
                }
            })
    }


    companion object {
        private const val TAG = "MainViewModel"
    }
}
