/*
 * Drives PayViewModel.queryPayStatus against the in-process Host server, using orders placed
 * through its randompay endpoint after a login. Each case rewrites or fakes the order, then waits
 * with Host.idleUntil for the toast, loading flag or events the view model ends with. Retry
 * counters start one short of their limits, so a failing branch is reached after one further
 * query.
 */
package com.drarevik.querylocation.ui.vip

import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.net.ApiUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PayViewModelTest {
    @Test
    fun orderStatusBranchesAndRetryLimits() {
        Host.server.settings.charge = true
        ApiUtil.login("13900000003", "1234")
        // Waits until the login is recorded, since the token read next is needed to place every
        // order.
        assertTrue(Host.idleUntil { AppSettings.isLoggedIn() })
        val token = AppSettings.getToken()
        fun order() = Host.server.call("POST", "/pay/order/randompay", token, mapOf("goodsId" to 1, "supportAli" to true))
            .getJSONObject("data").getString("orderId")

        // "closed" and "refund" end as a cancel
        for (status in listOf("closed", "refund")) {
            val vm = PayViewModel()
            val id = order()
            // The newest order is the one just placed, and changing its stored status picks the
            // branch the query takes.
            Host.server.orders().last().status = status
            ShadowToast.reset()
            // Set to true first, so the false checked below shows that the cancel path cleared it.
            vm.loading.value = true
            vm.queryPayStatus(id, false)
            assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "支付取消" })
            assertEquals(false, vm.loading.value)
            assertNull(vm.payFailedEvent.value)
            assertNull(vm.vipOpenedEvent.value)
        }

        // "unpaid" is polled again while fewer than 10 retries were made, then fails
        val unpaid = PayViewModel()
        // 9 plus the poll this query makes gives the 10 asserted below, at which point
        // payFailedEvent is posted.
        unpaid.queryRetryCount = 9
        unpaid.queryPayStatus(order(), false)
        assertTrue(Host.idleUntil(4000) { unpaid.payFailedEvent.value != null })
        assertEquals(10, unpaid.queryRetryCount)

        // an unsuccessful answer (unknown order) is retried 3 times, then fails after the user info refresh
        val error = PayViewModel()
        error.errorRetryCount = 2
        error.queryPayStatus("no-such-order", false)
        assertTrue(Host.idleUntil(4000) { error.payFailedEvent.value != null })
        assertEquals(3, error.errorRetryCount)
        assertTrue(AppSettings.isLoggedIn())
        assertEquals(false, AppSettings.isVip())
    }
}
