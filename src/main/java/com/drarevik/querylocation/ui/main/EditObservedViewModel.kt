/*
 * Holds the state for editing one observed entry, with LiveData for its username, its remark and a
 * loading flag. Both actions set loading to true, post the entry's id to a server endpoint through
 * ApiUtil, and clear loading in both the success and error callbacks. On a successful response
 * each one posts an EventBus event carrying the entry and finishes the hosting activity; otherwise
 * it only shows a toast. observerObserved must be assigned before either action runs.
 */
package com.drarevik.querylocation.ui.main

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.entity.DeletedObserved
import com.drarevik.querylocation.entity.UpdatedObserved
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.drarevik.querylocation.widget.ConfirmDialog
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.http.converter.JsonResponseConverter
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus

class EditObservedViewModel : BaseViewModel() {
    /**
     * The activity assigns this from its intent extra in onCreate, before any action can fire;
     * reading it before then throws.
     */
    lateinit var observerObserved: ObserverObserved
    val loading = MutableLiveData<Boolean>()
    val username = MutableLiveData<String>()
    val remark = MutableLiveData<String>()

    fun showDeleteDialog(v: View) {
        val activity = UiUtils.getActivityByContext(v.context)
        // The delete request is sent only from the positive button's handler, so cancelling the
        // dialog sends nothing.
        ConfirmDialog(activity)
                .setMessage("确定不再关注对方并删除与其相关数据吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除") {
                    loading.value = true
                    val map = HashMap<String, Any>()
                    map["id"] = observerObserved.id
                    ApiUtil.postWithParams("/friend/share/delete", map, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
                        override fun onSuccess(resp: Resp) {
                            loading.value = false
                            if (resp.isSuccessful) {
                                ToastUtils.showShort("删除成功")
                                EventBus.getDefault().post(DeletedObserved(observerObserved))
                                activity.finish()
                            } else ToastUtils.showShort("删除失败")
                        }

                        override fun onError(t: Throwable) {
                            loading.value = false
                            ToastUtils.showShort(R.string.server_access_fail_try_later)
                        }
                    })
                }
                .show()
    }

    fun saveRemark(v: View) {
        loading.value = true
        val map = HashMap<String, Any>()
        map["id"] = observerObserved.id
        // A null remark is sent as an empty string, while the local copy updated on success keeps
        // the raw value, which may be null.
        map["remark"] = remark.value ?: ""
        ApiUtil.postWithParams("/friend/remark/observed", map, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onSuccess(resp: Resp) {
                loading.value = false
                if (resp.isSuccessful) {
                    ToastUtils.showShort("保存成功")
                    // The entry changes in place only after the server confirms the save, so a
                    // failed save leaves it as it was loaded, and listeners receive the updated
                    // object.
                    observerObserved.remark = remark.value
                    EventBus.getDefault().post(UpdatedObserved(observerObserved))
                    UiUtils.getActivityByContext(v.context).finish()
                } else ToastUtils.showShort("保存失败")
            }

            override fun onError(t: Throwable) {
                loading.value = false
                ToastUtils.showShort(R.string.server_access_fail_try_later)
            }
        })
    }
}
