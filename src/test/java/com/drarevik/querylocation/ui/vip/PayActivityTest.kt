/*
 * Exercises the VIP payment screen, with Alipay's PayTask returning a queued result and the server
 * recording each order. signIn turns charging on, fetches config and info, logs in and registers
 * the test on EventBus, so string actions the app posts land in events; tearDown unregisters it.
 * One test goes from the add gate to a paid order and VIP; the other walks the failing result
 * codes, the WeChat path, the agreement links and the leave dialog.
 */
package com.drarevik.querylocation.ui.vip

import android.content.pm.PackageInfo
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alipay.sdk.app.PayTask
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class PayActivityTest {
    private val events = CopyOnWriteArrayList<String>()

    /**
     * Collects every String event posted while registered, such as the VIP opened and cancel pay
     * actions.
     */
    @Subscribe
    fun onEvent(action: String) {
        events.add(action)
    }

    @After
    fun tearDown() = EventBus.getDefault().unregister(this)

    private fun orders(phone: String) = Host.server.orders().filter { it.userId == Host.server.user(phone).id }

    private fun signIn(phone: String) {
        Host.server.settings.charge = true
        ApiUtil.fetchAppConfig(true)
        ApiUtil.fetchAppInfo()
        ApiUtil.login(phone, "1234")
        assertTrue(Host.idleUntil { AppSettings.getAppConfig() != null && AppSettings.getAppInfo() != null && AppSettings.isLoggedIn() })
        EventBus.getDefault().register(this)
    }

    /**
     * Depth-first: this view first, then each child in order, returning the first match or null.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    private fun texts(pay: PayActivity) = Host.texts(pay.window.decorView)

    @Test
    fun payGateLeadsToPaidVip() {
        signIn("13900000001")
        val add = Host.launch(AddActivity::class.java)
        // Location is reported as enabled before the add button is tapped.
        shadowOf(add.getSystemService(LocationManager::class.java)).setLocationEnabled(true)
        (add.window.decorView.find { it is EditText } as EditText).setText("13900000009")
        add.findViewById<View>(R.id.addLocationButton).performClick()
        // Adding without VIP leads to PayActivity; the first plan's ￥30 marks the screen as
        // loaded.
        assertTrue(Host.idleUntil { Host.top() is PayActivity && "￥30" in texts(Host.top() as PayActivity) })
        val pay = Host.top() as PayActivity
        val list = pay.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(3, list.adapter!!.itemCount)
        assertTrue(list.getChildAt(0).findViewById<View>(R.id.tvBg).isSelected)
        // Choosing the second plan moves the selection and the price to ￥68, and the order below
        // carries goods id 2.
        list.getChildAt(1).performClick()
        Host.idleUntil(200)
        assertTrue("￥68" in texts(pay))
        assertFalse(list.getChildAt(0).findViewById<View>(R.id.tvBg).isSelected)

        // Queues 9000 as the next Alipay result; the order then stays open until markOrderPaid,
        // after which the screen finishes.
        PayTask.setNextResult(mapOf("resultStatus" to "9000", "memo" to "", "result" to ""))
        pay.findViewById<View>(R.id.tvPay).performClick()
        assertTrue(Host.idleUntil { orders("13900000001").isNotEmpty() })
        val order = orders("13900000001").single()
        assertEquals(2, order.goods.id)
        assertEquals(0, order.payMethod)
        Host.server.markOrderPaid(order.orderId)
        // Up to 4000 ms is allowed for the screen to see the paid order.
        assertTrue(Host.idleUntil(4000) { pay.isFinishing })
        assertTrue(AppSettings.isVip())
        assertTrue("nvv.location.ACTION_ON_VIP_OPENED" in events && "cn.mkcx.loc.ACTION_ON_CANCEL_PAY" !in events)
    }

    @Test
    fun unpaidPaymentsRetentionAndLinks() {
        val phone = "13900000002"
        signIn(phone)
        val pay = Host.launch(PayActivity::class.java)
        assertTrue(Host.idleUntil { "￥30" in texts(pay) })
        // each tap orders anew; the Alipay stand-in answers as set, else "6001" (cancelled)
        for ((code, tip) in listOf(null to "支付取消", "4000" to "支付失败", "6002" to "支付失败")) {
            // Each round adds one order, which must end closed with the toast paired to its code.
            if (code != null) PayTask.setNextResult(mapOf("resultStatus" to code, "memo" to "", "result" to ""))
            // Cleared so only this round's toast is compared.
            ShadowToast.reset()
            val before = orders(phone).size
            pay.findViewById<View>(R.id.tvPay).performClick()
            assertTrue(Host.idleUntil {
                orders(phone).size == before + 1 && orders(phone).last().status == "closed" && ShadowToast.getTextOfLatestToast() == tip
            })
        }
        assertTrue(Host.idleUntil { orders(phone).map { it.alarms } == listOf(0, 1, 0) }) // "4000" with a payId is reported
        // WeChat: the real SDK cannot pay here, so its order is cancelled too
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        ShadowToast.reset()
        pay.findViewById<View>(R.id.tvPay).performClick()
        val failed = pay.getString(R.string.order_create_fail_try_later)
        // This fourth order also ends closed, with the order-create-failed toast.
        assertTrue(Host.idleUntil { orders(phone).size == 4 && orders(phone).last().status == "closed" && ShadowToast.getTextOfLatestToast() == failed })
        assertEquals(1, orders(phone).last().payMethod)
        assertFalse(AppSettings.isVip())

        // Each link opens WebViewActivity loading the URL from the server settings.
        for ((link, url) in listOf(R.id.tvAgree to Host.server.settings.agreementUrl, R.id.tvPolicy to Host.server.settings.policyUrl)) {
            pay.findViewById<View>(link).performClick()
            assertTrue(Host.idleUntil { Host.top() is WebViewActivity })
            assertEquals(url, shadowOf(Host.top()!!.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
            Host.top()!!.finish()
        }

        pay.onBackPressed()
        // Back offers a dialog: 留下开通 keeps the screen, 离开 finishes it and posts the cancel pay
        // action.
        Host.findText(Host.dialog()!!.window!!.decorView, "留下开通")!!.performClick()
        assertFalse(pay.isFinishing)
        pay.onBackPressed()
        Host.findText(Host.dialog()!!.window!!.decorView, "离开")!!.performClick()
        assertTrue(Host.idleUntil { pay.isFinishing })
        assertTrue("cn.mkcx.loc.ACTION_ON_CANCEL_PAY" in events)
    }
}
