/*
 * Tests NetCallback, the response handler used by ApiUtil, against the test host's server.
 * Broadcasts records string events posted on EventBus, so logouts can be counted. One test sends a
 * token the server never issued and a token that a later sign-in replaced, and expects each to
 * sign out. Another feeds onResponse hand-built Retrofit responses to see which bodies reach
 * onSuccess and which reach onError, and with what message. The third checks when fetchAppConfig
 * fetches again. The MMKV "last_get_config_time" stamp, the force flag and the ad-allowed switch
 * control this.
 */
package com.drarevik.querylocation.net

import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.data.entity.UserInfo
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.login.LoginActivity
import com.github.http.converter.JsonResponseConverter
import com.tencent.mmkv.MMKV
import okhttp3.ResponseBody.Companion.toResponseBody
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.Response

/** The app's broadcasts. */
class Broadcasts {
    val got = ArrayList<String>()
    /**
     * Registration happens in init, so a Broadcasts must be constructed before the action whose
     * events it should see; got keeps them in posting order.
     */
    init { EventBus.getDefault().register(this) }
    @Subscribe fun on(action: String) { got.add(action) }
}

@RunWith(RobolectricTestRunner::class)
class NetCallbackTest {
    /**
     * Calls keeps the last success or error, so a test can read which path NetCallback took.
     */
    class Calls : NetCallback<Resp>(Resp::class.java) {
        var success: Resp? = null
        var error: Throwable? = null
        override fun onSuccess(tResp: Resp) { success = tResp }
        override fun onError(t: Throwable) { error = t }
    }

    private fun call(token: String) = Calls().also {
        Host.server
        // Login data holding the given token and user id "7", plus auto_login true, let signedOut
        // (115) see both cleared afterwards.
        AppSettings.setLoginData(LoginRespData().apply { this.token = token; userInfo = UserInfo().apply { id = "7" } })
        MMKV.defaultMMKV().encode("auto_login", true)
        ApiUtil.get("/user/info", JsonResponseConverter(Resp::class.java), it)
    }

    /**
     * Counts as signed out only when the login data is gone and auto_login is false.
     */
    private fun signedOut() = AppSettings.getLoginData() == null && !MMKV.defaultMMKV().decodeBool("auto_login")

    @Test
    fun tokenExpiredOpensSignInAndTokenInvalidChecksTheToken() {
        val events = Broadcasts()
        // Counting logout broadcasts lets each step require exactly one more: 1 after the unknown
        // token, 2 after the replaced one.
        val logouts = { events.got.count { it == "nvv.location.ACTION_ON_LOGOUT" } }
        // A token the server never issued: the expired code.
        call("never-issued")
        assertTrue(Host.idleUntil { Host.topIs<LoginActivity>() })
        assertTrue(signedOut() && logouts() == 1)
        // A token replaced by a later sign-in: the invalid code; the token check signs out.
        val token = Host.server.signIn("13700000004")
        // After this second sign-in, the token returned at 126 is the replaced one passed to call
        // at 128.
        Host.server.signIn("13700000004")
        call(token)
        assertTrue(Host.idleUntil { logouts() == 2 } && signedOut())
    }

    @Test
    fun errorBodiesAndEmptyAnswers() {
        fun answer(code: Int, body: String?) = Calls().apply {
            val errBody = body?.toResponseBody()
            // Response.error gets an empty body. Only the third argument carries the text, and for
            // code 200 the same body is also the success body.
            onResponse(if (code == 200) Response.success(errBody) else Response.error(code, "".toResponseBody()), null, errBody)
        }
        // A 404 whose body parses as JSON reaches onSuccess with the body's code 404, not onError.
        assertEquals(404, answer(404, "{\"code\":404}").success!!.code)
        assertNotNull(answer(500, "not json").error)
        // No body at all gives a message naming the HTTP status, here 500.
        assertEquals("未知错误，http status = 500", answer(500, null).error!!.message)
        // A 200 whose "{}" cannot be turned into a Resp gives the conversion error message.
        assertEquals("响应数据转换错误", answer(200, "{}").error!!.message)
    }

    @Test
    fun appConfigIsFetchedAgainAfterThirtyMinutesOrWhenForcedOrAdsAllowed() {
        val settings = Host.server.settings
        fun fetch(charge: Boolean, force: Boolean = false): Boolean {
            settings.charge = charge
            ApiUtil.fetchAppConfig(force)
            // Returns true only if, within 2 s, the stored config's charge matches the value just
            // set on the server, which shows a fetch took place.
            return Host.idleUntil(2000) { AppSettings.getAppConfig()?.isCharge == charge }
        }
        assertTrue(fetch(false, true))
        // Right after the forced fetch at 152, an unforced call does not fetch, so the stored
        // charge stays false.
        assertFalse(fetch(true))
        // Backdating the stamp by 30 minutes (1,800,000 ms) makes the next unforced call fetch.
        MMKV.defaultMMKV().encode("last_get_config_time", System.currentTimeMillis() - 30 * 60 * 1000)
        assertTrue(fetch(true))
        assertTrue(fetch(false, true))
        // With ads allowed, an unforced call fetches even though 156 fetched moments ago.
        MyApplication.getInstance().setAdAllowed(true)
        assertTrue(fetch(true))
        // The server's settings carry over to later tests, so charge goes back to false.
        settings.charge = false
    }
}
