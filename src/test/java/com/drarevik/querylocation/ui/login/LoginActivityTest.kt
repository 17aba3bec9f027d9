/*
 * Tests LoginActivity's sign-in with a phone number and SMS code. tick advances the main looper
 * 100 ms so the countdown text can update. tap clicks a view, waits for a toast, ticks, and
 * returns the toast's text. The first test checks the countdown after sending a code, the input
 * checks, and a sign-in that stores a token the server accepts. The second test checks empty and
 * malformed numbers, how SMS error statuses map to tips, and a code the server refuses.
 */
package com.drarevik.querylocation.ui.login

import android.os.Looper
import android.widget.CheckBox
import android.widget.TextView
import cn.smssdk.SMSSDK
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.net.Broadcasts
import com.spirit.querylocation.R
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var login: LoginActivity
    /**
     * Reads the label from label (481) while idle, and the remaining seconds while counting down.
     */
    private val sendCode get() = login.findViewById<TextView>(R.id.tvSendCode).text.toString()
    private val label get() = login.getString(R.string.send_code)

    private fun type(id: Int, text: String) = login.findViewById<TextView>(id).setText(text)

    /** One tick of the countdown timer. */
    private fun tick() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Clicks [id]; the toast it gives within [wait] ms. */
    private fun tap(id: Int, wait: Long = 3000): String? {
        ShadowToast.reset()
        login.findViewById<TextView>(id).performClick()
        Host.idleUntil(wait) { ShadowToast.getTextOfLatestToast() != null }
        // Ticking after the toast lets the button text reflect the click before the caller reads
        // it.
        tick()
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun newPhoneSignsInWithTheSmsCodeAndGetsItsToken() {
        val events = Broadcasts()
        login = Host.launch(LoginActivity::class.java)
        type(R.id.etPhone, "13900000002")
        tick()
        assertEquals(label, sendCode)
        // Sending a code gives no toast, so no wait. The countdown then starts at "60".
        tap(R.id.tvSendCode, 0)
        assertEquals("60", sendCode)
        // Backdating the stored send time by 60 s and ticking brings the label back, so the
        // countdown is derived from that stored time.
        MMKV.defaultMMKV().encode("sms_last_send_time", System.currentTimeMillis() - 60_000)
        tick()
        assertEquals(label, sendCode)
        assertEquals("验证码不能为空", tap(R.id.btnLogin))
        type(R.id.etCode, "1234")
        // With a code typed but the agreement unchecked, the agreement check refuses next.
        assertEquals("请先同意并勾选《用户协议》和《隐私政策》", tap(R.id.btnLogin))
        login.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        login.findViewById<TextView>(R.id.btnLogin).performClick()
        assertTrue(Host.idleUntil { login.isFinishing })

        // Calling the server directly with the app's stored token shows the token is valid and
        // belongs to the new user.
        val user = Host.server.call("GET", "/user/info", AppSettings.getToken(), null).getJSONObject("data")
        assertEquals("13900000002", user.getString("username"))
        assertEquals("13900000002", AppSettings.getUsername())
        // Broadcasts was created before launch, so it saw the login broadcast.
        assertTrue(MMKV.defaultMMKV().decodeBool("auto_login") && events.got.contains("nvv.location.ACTION_ON_LOGIN"))
    }

    @Test
    fun checksInputMapsSmsErrorsAndShowsTheServersRefusal() {
        login = Host.launch(LoginActivity::class.java)
        tick()
        assertEquals("手机号不能为空", tap(R.id.btnLogin))
        assertEquals("手机号不能为空", tap(R.id.tvSendCode))
        type(R.id.etPhone, "12345")
        assertEquals("手机号错误", tap(R.id.tvSendCode))

        type(R.id.etPhone, "13900000003")
        // 463 and 477 share a tip, and 999, which is not in the list, gets the generic send
        // failure.
        val tips = mapOf(457 to "手机号码格式错误", 463 to "验证码发送次数已达上限", 477 to "验证码发送次数已达上限",
            472 to "发送短信验证过于频繁", 467 to "校验验证码请求频繁", 468 to "验证码错误", 999 to "验证码发送失败")
        for ((status, tip) in tips) {
            // The next code send fails with a Throwable whose message is JSON holding the status.
            SMSSDK.setNextError(Throwable("{\"status\":$status}"))
            assertEquals(tip, tap(R.id.tvSendCode))
            // After each failure the button shows its label again, so no countdown is left
            // running.
            assertEquals(label, sendCode)
        }
        // A code the server refuses: its message; still signed out, the screen stays.
        type(R.id.etCode, "12")
        login.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
        assertEquals("验证码错误", tap(R.id.btnLogin))
        assertFalse(AppSettings.isLoggedIn() || login.isFinishing)
    }
}
