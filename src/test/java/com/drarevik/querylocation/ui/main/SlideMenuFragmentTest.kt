/*
 * Tests the main screen's slide menu as the session changes. shown requires both the text and its
 * row to be visible. Signed out, the menu offers 点击登录. Signed in, it shows the phone, the logout
 * row and the VIP days left, and the open drawer's last row lies inside it at a fixed screen size.
 * Rows open PayActivity, the server's agreement and policy URLs, and copy the contact email.
 * Deleting the account and signing in again is covered, and logging out adds one push alias
 * request.
 */
package com.drarevik.querylocation.ui.main

import android.content.ClipboardManager
import android.view.View
import cn.jpush.android.api.JPushInterface
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.vip.PayActivity
import com.spirit.querylocation.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SlideMenuFragmentTest {
    private fun menu(text: String) = press(text, root(mainScreen()))

    /** Text and row visible (drawer may be closed). */
    private fun shown(text: String) = Host.findText(root(mainScreen()), text)
        ?.let { it.visibility == View.VISIBLE && (it.parent as View).visibility == View.VISIBLE } == true

    private fun opens(text: String, url: String?) {
        menu(text)
        waitFor<WebViewActivity>()
        assertEquals(url, top().intent.getStringExtra("url"))
        top().finish()
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    fun menuFollowsSignInDeletionAndLogout() {
        val phone = "13600000001"
        val server = Host.server
        server.signIn(phone)
        // VIP ends 60 hours ahead, and 811 expects "3天后到期": 60 / 24 = 2.5 shows as 3.
        server.user(phone).vipExpires = System.currentTimeMillis() + 60 * 3600_000L
        startApp()
        assertTrue(shown("点击登录") && !shown("退出登录"))
        signIn(phone)
        assertTrue(shown(phone) && shown("退出登录") && shown("3天后到期"))
        // Open and laid out, the header keeps its content's height: the last row lies inside the drawer.
        mainScreen().findViewById<View>(R.id.ivMenu).performClick()
        Host.idleUntil(300)
        val drawer = mainScreen().findViewById<View>(R.id.slideMenu)
        // A row bottom from 1 to the drawer's height means the row is laid out and ends inside the
        // drawer.
        assertTrue((Host.findText(drawer, "退出登录")!!.parent as View).bottom in 1..drawer.height)
        menu("账号")
        waitFor<PayActivity>()
        top().finish()
        opens("用户协议", server.settings.agreementUrl)
        opens("隐私政策", server.settings.policyUrl)
        menu("联系客服")
        // Confirming the dialog copies the server's contact email to the clipboard (825).
        press("确定", dialog())
        val clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager::class.java)
        assertEquals(server.settings.contactEmail, clipboard.primaryClip!!.getItemAt(0).text)

        // Confirmed deletion signs out, drops the push alias, opens sign-in.
        menu("注销账号")
        press("注销", dialog())
        later(1)
        waitFor<LoginActivity>()
        assertEquals("销户成功", ShadowToast.getTextOfLatestToast())
        assertNull(server.user(phone))
        // The newest alias request starts with "delete:".
        assertTrue(JPushInterface.aliasRequests.last().startsWith("delete:"))
        signInHere(phone)
        // The account made by signing in again has no VIP expiry, so no "0天后到期" text appears.
        assertTrue(AppSettings.isLoggedIn() && shown(phone) && !shown("0天后到期"))
        val aliases = JPushInterface.aliasRequests.size
        signOut()
        // Logging out makes exactly one more alias request.
        assertEquals(aliases + 1, JPushInterface.aliasRequests.size)
        assertTrue(shown("点击登录") && !shown("退出登录"))
    }
}
