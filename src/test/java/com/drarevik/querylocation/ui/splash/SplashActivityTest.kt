/*
 * Covers the splash screen's consent flow and the launches after it. The first test routes
 * bindService to a real LocationService, opens both links, agrees, grants permissions and checks
 * the stored consent, SDK init, the main screen and the location listener. It then relaunches
 * twice to check the token login, once with a valid token and once with a replaced one. The second
 * test declines and checks that the app closes and that SDK init stays off without consent.
 */
package com.drarevik.querylocation.ui.splash

import android.content.ComponentName
import android.location.LocationManager
import android.view.KeyEvent
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.mob.MobSDK
import com.tencent.mmkv.MMKV
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun click(text: String) = Host.findText(Host.dialog()!!.window!!.decorView, text)!!.performClick()

    /** The dialog's link《[title]》opens the web page with [url] under [title]. */
    private fun assertLink(title: String, url: String) {
        click("《$title》")
        assertTrue(Host.idleUntil { Host.topIs<WebViewActivity>() })
        val page = Host.top()!!
        // Both extras are compared as one pair, so a failure shows url and title together.
        assertEquals(url to title, page.intent.getStringExtra("url") to page.intent.getStringExtra("title"))
        // Finishing the page returns to the splash, whose dialog is used again next.
        page.finish()
    }

    @Test
    fun firstLaunchAgreeThenSecondLaunchLogsInByToken() {
        // The device's part: bindService reaches the app's LocationService.
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        // Registers the service's binder for this component, so the app's bind reaches this
        // instance, whose listener is checked once the main screen is up.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.onBind(null))
        val splash = Host.launch(SplashActivity::class.java)
        // Waits for app info and config to be stored before the links are opened.
        assertTrue(Host.idleUntil { AppSettings.getAppInfo() != null && AppSettings.getAppConfig() != null })
        assertLink("用户协议", Host.server.settings.agreementUrl)
        assertLink("隐私政策", Host.server.settings.policyUrl)

        click("同意")
        assertTrue(MMKV.defaultMMKV().decodeBool("privacy_policy_shown") && MobSDK.initialized && MobSDK.policyGranted)
        // A back press while permissions are still unanswered leaves the splash open.
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        splash.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertFalse(splash.isFinishing)
        Host.answerPermissions(splash, true)
        assertTrue(Host.idleUntil { Host.topIs<MainActivity>() } && splash.isFinishing)
        assertTrue(shadowOf(app.getSystemService(LocationManager::class.java)).getLocationUpdateListeners().contains(service))

        // Second launch, auto-login stored: no dialog; the token login fills the user in.
        AppSettings.setLoginData(LoginRespData().apply { token = Host.server.signIn("13800000001") })
        // With a token stored and auto_login set, the splash shows no dialog and logs in by token.
        MMKV.defaultMMKV().encode("auto_login", true)
        val second = Host.launch(SplashActivity::class.java)
        assertNull(Host.dialog())
        assertTrue(Host.idleUntil { second.isFinishing && Host.top() is MainActivity })
        assertEquals("13800000001", AppSettings.getLoginData()!!.userInfo!!.username)

        // Third launch, the token replaced on another device: the token login fails, the launch goes on to
        // the main screen, and its next calls sign the stale session out.
        Host.server.signIn("13800000001")
        // The server signIn above issued a new token, so the stored one is stale for this launch.
        val third = Host.launch(SplashActivity::class.java)
        assertTrue(Host.idleUntil { third.isFinishing && Host.top() is MainActivity })
        assertTrue(Host.idleUntil { !AppSettings.isLoggedIn() })
    }

    @Test
    fun denyClosesTheAppWithoutConsent() {
        val splash = Host.launch(SplashActivity::class.java)
        Host.idleUntil(300)
        click("不同意")
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).lastRequestedPermission)
        // Resets the flag so initSdks is checked afresh; without stored consent it must leave
        // MobSDK uninitialised.
        MobSDK.initialized = false
        MyApplication.getInstance().initSdks()
        assertFalse(MMKV.defaultMMKV().decodeBool("privacy_policy_shown") || MobSDK.initialized)
    }
}
