/*
 * Runs the membership purchase flow: it loads the goods list, asks the server for an order, hands
 * the returned payment body to WeChat or Alipay, then polls the server for the order status until
 * it settles. Results reach the screen through the LiveData fields, and one-off outcomes (a
 * created order, an opened membership, a failed payment) are wrapped in Event. The WeChat path
 * keeps its order id in pendingOrderId and resumes when a WXPayResult arrives over EventBus, so
 * onCreate must have registered this object first. A paid order refreshes the user info before the
 * membership is announced, and orders the client gives up on are cancelled on the server.
 */
package com.drarevik.querylocation.ui.vip

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.EnvUtils
import com.alipay.sdk.app.PayTask
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.Goods
import com.drarevik.querylocation.data.entity.GoodsResp
import com.drarevik.querylocation.data.entity.OrderData
import com.drarevik.querylocation.data.entity.OrderResp
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.data.entity.StringResp
import com.drarevik.querylocation.data.entity.UserInfoResp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.entity.AliPayResult
import com.drarevik.querylocation.entity.Event
import com.drarevik.querylocation.entity.WXPayResult
import com.drarevik.querylocation.entity.WxPayAppOrderResult
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.drarevik.querylocation.ui.BaseViewModel
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.http.converter.JsonResponseConverter
import com.spirit.querylocation.R
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PayViewModel : BaseViewModel() {

    val goodsList = MutableLiveData<List<Goods>>()
    val loading = MutableLiveData<Boolean>()
    /**
     * Both flags are read from AppSettings once, at construction, and nothing here updates them
     * later.
     */
    val wxSupported: MutableLiveData<Boolean> = MutableLiveData()
    val aliSupported: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Filled by createOrder when the server returns an order; pay takes an OrderData of this kind.
     */
    val orderLiveData: MutableLiveData<Event<OrderData>> = MutableLiveData()
    val vipOpenedEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    val payFailedEvent: MutableLiveData<Event<Unit>> = MutableLiveData()
    /**
     * Set only on the WeChat path, where the result comes back later as an event without the order
     * id. Empty means no WeChat payment is waiting; it is cleared once a status query settles or
     * the launch fails.
     */
    private var pendingOrderId = ""
    /**
     * Starts from shouldDebug(); createOrder switches the Alipay environment only when this is
     * true.
     */
    val loggedIn = MutableLiveData<Boolean>()
    val sandboxEnabled = MutableLiveData<Boolean>()
    val testOnly = MutableLiveData<Boolean>()
    val priceText = MutableLiveData<String>()
    val policy = MutableLiveData<Boolean>()
    val agree = MutableLiveData<Boolean>()
    val visible = MutableLiveData(true)

    /**
     * Both are reset by createOrder. queryRetryCount counts re-polls of an "unpaid" order and
     * errorRetryCount counts re-polls after an unsuccessful response, so each order gets its own
     * retry budget.
     */
    var queryRetryCount = 0
    var errorRetryCount = 0

    init {
        // Starting with an empty list keeps the goodsList.value!! in createOrder from throwing
        // before the goods load; an empty list there gives goodsId -1.
        goodsList.value = emptyList()
        loading.value = false
        wxSupported.value = AppSettings.isWxPayEnabled()
        aliSupported.value = AppSettings.isAliPayEnabled()
        loggedIn.value = MyApplication.getInstance().shouldDebug()
    }

    fun loadGoods() {
        loading.value = true
        ApiUtil.get(
            "/goods/app/list?appId=" + AppSettings.getAppId(),
            JsonResponseConverter(GoodsResp::class.java),
            object : NetCallback<GoodsResp>(GoodsResp::class.java) {
                override fun onSuccess(response: GoodsResp) {
                    loading.value = false
                    // The first item is preselected and its price shown. For example, if
                    // getNowPrice() gives 30, priceText becomes "￥30".
                    if (response.isSuccessful && response.data != null && response.data!!.isNotEmpty()) {
                        response.data!![0].checked = true
                        priceText.value = "￥" + response.data!![0].getNowPrice()
                        goodsList.value = response.data
                    } else {
                        // An unsuccessful or empty response is only logged, with no toast as in
                        // onError, and goodsList keeps its previous value.
                        Logger.e("PayViewModel", "会员商品获取失败：${response.msg}, size = ${response.data?.size}")
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Logger.e("PayViewModel", "会员商品获取失败：${e.message}")
                    ToastUtils.showShort(R.string.server_access_fail_try_later)
                }
            }
        )
    }

    fun createOrder(context: Context) {
        val checkedGoods = goodsList.value!!.firstOrNull { goods ->
            goods.checked
        }
        // -1 is sent when nothing is checked, which includes an empty list. A checked item with a
        // null id throws here.
        val goodsId = if (checkedGoods != null) checkedGoods.id!! else -1

        if (loggedIn.value == true) {
            // The Alipay environment is set before the order exists, so the later PayTask runs
            // against it; when loggedIn is not true it is left unchanged.
            EnvUtils.setEnv(
                if (sandboxEnabled.value == true) {
                    EnvUtils.EnvEnum.SANDBOX
                } else {
                    EnvUtils.EnvEnum.ONLINE
                }
            )
        }
        queryRetryCount = 0
        errorRetryCount = 0
        loading.value = true
        val body = JSONObject()
        body["appChannel"] = AppSettings.getChannel()
        body["goodsId"] = goodsId
        body["sandbox"] = sandboxEnabled.value == true
        body["testOnly"] = testOnly.value == true
        // WeChat is offered only when it is enabled in the settings and installed on the device,
        // while Alipay depends on the setting alone.
        body["supportWx"] = AppSettings.isWxPayEnabled() && DeviceHelper.isWeChatInstalled(context)
        body["supportAli"] = AppSettings.isAliPayEnabled()
        ApiUtil.postWithParams(
            "/pay/order/randompay",
            body,
            JsonResponseConverter(OrderResp::class.java),
            object : NetCallback<OrderResp>(OrderResp::class.java) {
                override fun onSuccess(response: OrderResp) {
                    loading.value = false
                    if (response.isSuccessful && response.data != null) {
                        orderLiveData.value = Event(response.data!!)
                    } else {
                        Logger.e("PayViewModel", "下单失败：${response.msg}")
                        ToastUtils.showShort(R.string.order_create_fail_try_later)
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    Logger.e("PayViewModel", "下单失败：${e.message}")
                    ToastUtils.showShort(R.string.order_create_fail_try_later)
                }
            }
        )
    }

    fun pay(activity: Activity, orderData: OrderData) {
        // Both values are needed later: the body feeds the payment SDK and the id feeds
        // cancellation and status queries.
        if (TextUtils.isEmpty(orderData.paymentBody) || TextUtils.isEmpty(orderData.orderId)) {
            ToastUtils.showShort(R.string.order_create_fail_try_later)
            return
        }
        // The server picks the channel: 1 goes to WeChat, 0 to Alipay, and any other value, null
        // included, only shows a toast.
        when (orderData.payMethod) {
            1 -> payWithWechat(activity, orderData)
            0 -> payWithAlipay(activity, orderData)
            else -> ToastUtils.showShort("支付失败")
        }
    }

    private fun payWithWechat(activity: Activity, orderData: OrderData) {
        // Stored before the launch so that onWXPayResult and the catch block below know which
        // order to query or cancel.
        pendingOrderId = orderData.orderId!!
        loading.setValue(true)
        try {
            val payOrder = JSON.parseObject(orderData.paymentBody!!, WxPayAppOrderResult::class.java)
            MyApplication.getInstance().tag = payOrder.getAppid()
            val wxApi = WXAPIFactory.createWXAPI(activity, payOrder.getAppid())
            val request = PayReq()
            request.appId = payOrder.getAppid()
            request.partnerId = payOrder.getPartnerid()
            request.prepayId = payOrder.getPrepayid()
            request.packageValue = payOrder.getPackageValue()
            request.nonceStr = payOrder.getNoncestr()
            request.timeStamp = payOrder.getTimestamp()
            request.sign = payOrder.getSign()
            // A false result means WeChat was not opened, so the order is cancelled at once and
            // the waiting state reset, because no WXPayResult will follow.
            if (wxApi.sendReq(request)) {
                Logger.d("PayViewModel", "微信支付调起成功")
            } else {
                cancelOrder(pendingOrderId)
                loading.value = false
                pendingOrderId = ""
                ToastUtils.showShort(R.string.order_create_fail_try_later)
                Logger.e("PayViewModel", "微信支付调起失败")
            }
        } catch (e: Exception) {
            // This runs on a JSON parse failure or on any exception from building and sending the
            // request. pendingOrderId was already set above, so that order is cancelled.
            cancelOrder(pendingOrderId)
            pendingOrderId = ""
            loading.value = false
            Logger.e("PayViewModel", "微信支付数据解析异常：" + e.message)
            ToastUtils.showShort(R.string.order_create_fail_try_later)
        }
    }

    private fun payWithAlipay(activity: Activity, orderData: OrderData) {
        loading.setValue(true)
        // payV2 blocks until Alipay returns, so it runs on the executor and not on the main
        // thread.
        MyApplication.getInstance().getExecutor().execute(object: Runnable{
            override fun run() {
                val task = PayTask(activity)
                val result = AliPayResult(task.payV2(orderData.paymentBody!!, true))
                // Only "9000" leads to a status query. Every other status cancels the order first
                // and then chooses a toast: "6001" gives the cancel text and all the rest give the
                // failure text.
                if ("9000" == result.resultStatus) {
                    queryPayStatus(orderData.orderId!!, false)
                } else {
                    cancelOrder(orderData.orderId!!)
                    var tip = ""
                    when (result.resultStatus) {
                        "其它" -> {
                            tip = "支付失败".also {
                                Logger.e("PayViewModel", "订单支付失败，其它支付错误")
                            }
                        }
                        "4000" -> {
                            tip = "支付失败".also {
                                Logger.e("PayViewModel", "订单支付失败，" + result.memo + '，' + result.result)
                                // Only status "4000" with a non-empty payId sends an exception
                                // report. payMethod!! throws if the method is null.
                                if (orderData.payId?.isNotEmpty() == true) {
                                    reportPayException(orderData.payMethod!!, orderData.payId!!)
                                }
                            }
                        }
                        "5000" -> {
                            tip = "支付失败".also {
                                Logger.e("PayViewModel", "订单支付失败，重复请求")
                            }
                        }
                        "6001" -> {
                            tip = "支付取消".also {
                                Logger.e("PayViewModel", "订单支付失败，用户取消")
                            }
                        }
                        "6002" -> {
                            tip = "支付失败".also {
                                Logger.e("PayViewModel", "订单支付失败，网络错误")
                            }
                        }
                        else -> {
                            tip = "支付失败".also {
                                Logger.e("PayViewModel", "订单支付失败，未知错误")
                            }
                        }
                    }
                    // This code runs on an executor thread, and MutableLiveData.setValue must run
                    // on the main thread, so loading is posted through the activity.
                    activity.runOnUiThread(object: Runnable {
                        override fun run() {
                            loading.value = false
                        }
                    })
                    ToastUtils.showShort(tip)
                }
            }
        })
    }

    /**
     * The request is fire-and-forget: CancelOrderCallback only logs the outcome, and the caller
     * never waits for it.
     */
    private fun cancelOrder(orderId: String) {
        ApiUtil.get(
            "/order/cancel?orderId=$orderId",
            JsonResponseConverter(Resp::class.java),
            CancelOrderCallback(Resp::class.java)
        )
    }

    private fun reportPayException(payMethod: Int, payId: String) {
        val body: MutableMap<String, Any?> = HashMap()
        body["payMethod"] = payMethod
        body["payId"] = payId
        ApiUtil.postWithParams(
            "/pay/exception/alarm",
            body,
            JsonResponseConverter(Resp::class.java),
            AlarmCallback(Resp::class.java)
        )
    }

    /**
     * EventBus delivers WXPayResult here only while this object is registered, which onCreate
     * does.
     */
    @Subscribe
    fun onWXPayResult(result: WXPayResult) {
        // Only a user cancel is settled locally. Any other code, errors included, goes to the
        // server status query, so the server decides the outcome; with no pending WeChat order the
        // result is ignored.
        if (result.code == BaseResp.ErrCode.ERR_USER_CANCEL) {
            cancelOrder(pendingOrderId)
            ToastUtils.showShort("支付取消")
            loading.value = false
        } else {
            if (pendingOrderId.isNotEmpty()) {
                queryPayStatus(pendingOrderId, false)
            }
        }
    }

    /**
     * With ignoreResult true the callback drops both success and error. Every call in this class
     * passes false.
     */
    fun queryPayStatus(orderId: String, ignoreResult: Boolean) {
        val body = JSONObject()
        body["orderId"] = orderId
        ApiUtil.postWithParams(
            "/pay/order/status",
            body,
            JsonResponseConverter(StringResp::class.java),
            OrderStatusCallback(this, ignoreResult, orderId, StringResp::class.java)
        )
    }

    /**
     * Called only from refreshUserInfo, when the user info cannot be fetched.
     */
    private fun logout() {
        // The push alias is sent while the login data with the user id is still present.
        // Auto-login is then turned off, the login data cleared and a logout action is broadcast.
        if (AppSettings.getLoginData()?.userInfo?.id != null) {
            DeviceHelper.sendPushAlias(
                MyApplication.getInstance(),
                AppSettings.getLoginData()!!.userInfo!!.id!!
            )
        }
        MMKV.defaultMMKV().encode("auto_login", false)
        AppSettings.clearLoginData()
        EventBus.getDefault().post("nvv.location.ACTION_ON_LOGOUT")
    }

    /**
     * runnable runs only after the refreshed user info has been stored. On any failure the user is
     * logged out instead, and runnable never runs.
     */
    private fun refreshUserInfo(runnable: Runnable) {
        ApiUtil.get(
            "/user/info",
            JsonResponseConverter(UserInfoResp::class.java),
            object : NetCallback<UserInfoResp>(
                UserInfoResp::class.java
            ) {
                override fun onSuccess(response: UserInfoResp) {
                    loading.value = false
                    if (response.isSuccessful) {
                        val appSettings = AppSettings.getLoginData()
                        appSettings?.userInfo = response.data
                        // appSettings!! throws if no login data is stored, and in that case
                        // runnable does not run.
                        AppSettings.setLoginData(appSettings!!)
                        runnable.run()
                    } else {
                        logout()
                    }
                }

                override fun onError(e: Throwable) {
                    loading.value = false
                    logout()
                }
            })
    }

    override fun onCreate(owner: LifecycleOwner) {
        // EventBus throws when the same subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }

    /**
     * Handles one status query for one orderId. Re-polls go through the runnables below, which run
     * on the executor, sleep, bump a counter on the view model and issue a new query with a fresh
     * callback.
     */
    private class OrderStatusCallback(
        private val payViewModel: PayViewModel,
        private val ignoreResult: Boolean,
        private val orderId: String,
        classOfT: Class<StringResp>
    ) : NetCallback<StringResp>(classOfT) {

        override fun onSuccess(response: StringResp) {
            if (ignoreResult) return
            if (response.isSuccessful && response.data != null) {
                // "success" opens the membership, "closed" and "refund" end as cancelled, "unpaid"
                // is polled again, and any other value ends as a failure at once.
                when (response.data) {
                    "success" -> {
                        payViewModel.pendingOrderId = ""
                        payViewModel.refreshUserInfo(VipOpenedRunnable(this))
                    }
                    "closed", "refund" -> {
                        payViewModel.pendingOrderId = ""
                        payViewModel.loading.value = false
                        ToastUtils.showShort("支付取消")
                    }
                    else -> {
                        // The count starts at 0 and is checked before each retry. If the order
                        // stays unpaid, the retries run with counts 0 through 9, and at 10 the
                        // check fails: 11 queries in all, about 10 seconds apart in total, before
                        // payFailedEvent.
                        if (response.data == "unpaid" && payViewModel.queryRetryCount < 10) {
                            val service = MyApplication.getInstance().getExecutor()
                            service.execute(RetryStatusQueryRunnable(this@OrderStatusCallback))
                        } else {
                            payViewModel.pendingOrderId = ""
                            payViewModel.loading.value = false
                            Logger.e("PayViewModel", "支付结果查询次数已达上限")
                            payViewModel.payFailedEvent.value = Event(Unit)
                        }
                    }
                }
            } else {
                // Unsuccessful or data-less responses are retried while the count is below 3. That
                // allows the first query plus 3 retries, 4 in all, before the failure path runs.
                if (payViewModel.errorRetryCount < 3) {
                    val service = MyApplication.getInstance().getExecutor()
                    service.execute(RetryStatusErrorRunnable(this@OrderStatusCallback))
                } else {
                    payViewModel.pendingOrderId = ""
                    payViewModel.loading.value = false
                    Logger.e("PayViewModel", "支付结果查询失败：${response.msg}")
                    // The user info is refreshed before the failure is reported. If that refresh
                    // fails, logout runs instead and payFailedEvent is not set.
                    payViewModel.refreshUserInfo(PayFailedRunnable(this))
                }
            }
        }

        /**
         * A transport error gets no retry and ends the polling as a failure at once.
         */
        override fun onError(e: Throwable) {
            if (ignoreResult) return
            payViewModel.pendingOrderId = ""
            payViewModel.loading.value = false
            Logger.e("PayViewModel", "支付结果查询失败：${e.message}")
            payViewModel.payFailedEvent.value = Event(Unit)
        }

        private class RetryStatusQueryRunnable(private val callback: OrderStatusCallback) :
            Runnable {
            override fun run() {
                // The sleep blocks an executor thread, not the main thread, and spaces the queries
                // one second apart. The counter is raised before the query, so the next onSuccess
                // check sees the new value.
                Thread.sleep(1000)
                callback.payViewModel.queryRetryCount++
                callback.payViewModel.queryPayStatus(callback.orderId, false)
            }
        }

        private class RetryStatusErrorRunnable(private val callback: OrderStatusCallback) :
            Runnable {
            override fun run() {
                Thread.sleep(1000)
                callback.payViewModel.errorRetryCount++
                callback.payViewModel.queryPayStatus(callback.orderId, false)
            }
        }

        private class PayFailedRunnable(private val callback: OrderStatusCallback) : Runnable {
            override fun run() {
                callback.payViewModel.payFailedEvent.value = Event(Unit)
            }
        }

        private class VipOpenedRunnable(private val callback: OrderStatusCallback) : Runnable {
            override fun run() {
                // This runs only after refreshUserInfo has stored the new user data, so anything
                // that reacts to the broadcast sees the updated login data.
                EventBus.getDefault().post("nvv.location.ACTION_ON_VIP_OPENED")
                callback.payViewModel.vipOpenedEvent.value = Event(Unit)
            }
        }
    }

    /**
     * Cancellation results are only logged and never change the view model's state.
     */
    private class CancelOrderCallback(classOfT: Class<Resp>) : NetCallback<Resp>(classOfT) {
        override fun onSuccess(response: Resp) {
            if (response.isSuccessful) {
                Logger.d("PayViewModel", "取消订单成功")
            } else {
                Logger.e("PayViewModel", "取消订单失败：" + response.msg)
            }
        }

        override fun onError(e: Throwable) {
            Logger.e("PayViewModel", "取消订单失败：" + e.message)
        }
    }

    /**
     * Receives the result of reportPayException; it only logs and never changes the view model's
     * state.
     */
    private class AlarmCallback(classOfT: Class<Resp>) : NetCallback<Resp>(classOfT) {
        override fun onSuccess(response: Resp) {
            if (response.isSuccessful) {
                Logger.d("PayViewModel", "支付异常上报成功")
            } else {
                Logger.e("PayViewModel", "支付异常上报失败：" + response.msg)
            }
        }

        override fun onError(e: Throwable) {
            Logger.e("PayViewModel", "订单支付失败：" + e.message)
        }
    }

}
