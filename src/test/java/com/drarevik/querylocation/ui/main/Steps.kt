/*
 * Shared user steps that drive the app through Host the way a person would: they find the top
 * activity, its window or the open dialog, tap by text, start through the splash screen, and sign
 * in or out either through the screens or straight on the server. Most steps finish by idling
 * until the expected screen or setting shows, so callers can chain them without waits of their
 * own. startApp must come first for the steps that use mainScreen, since they need a live
 * MainActivity.
 */
package com.drarevik.querylocation.ui.main

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.amap.api.maps.MapView
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.UserInfo
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.splash.SplashActivity
import com.spirit.querylocation.R
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import java.time.Duration

// Steps of a user on the main screen (shared with the push test).

fun top(): Activity = Host.top()!!
fun root(a: Activity = top()): View = a.window.decorView
fun dialog(): View = Host.dialog()!!.window!!.decorView
/**
 * Takes the newest MainActivity that is not finishing, so an older instance being torn down after
 * a sign-in is skipped; last throws if none matches.
 */
fun mainScreen() = Host.controllers.map { it.get() }.last { it is MainActivity && !it.isFinishing } as MainActivity
fun later(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))
/**
 * Markers match only on exact Double equality, so callers must pass the very values the data held.
 */
fun showsMarker(a: Activity, lat: Double, lng: Double) =
    Host.idleUntil { a.findViewById<MapView>(R.id.mapView).map.markers.any { it.position.latitude == lat && it.position.longitude == lng } }
inline fun <reified T : Activity> waitFor() = assertTrue(Host.screen(), Host.idleUntil { Host.topIs<T>() })

/** Taps the view (or clickable parent) showing [text]. */
fun press(text: String, r: View = root()) {
    // Waits for the text first, so a tap right after a screen change does not fail while views are
    // still being built.
    Host.idleUntil { Host.findText(r, text) != null }
    var v: View = Host.findText(r, text) ?: error("no '$text' in ${Host.screen()}")
    // Climbs to the first clickable ancestor, so a label inside a clickable row taps the row.
    while (!v.isClickable) v = v.parent as View
    v.performClick()
    Host.idleUntil(200)
}

/** First launch: agree to the policy, grant permissions. */
fun startApp() {
    Host.launch(SplashActivity::class.java)
    Host.idleUntil(300)
    // The 同意 button is looked up in the dialog's own window, not the activity's.
    press("同意", dialog())
    Host.answerPermissions(top(), true)
    waitFor<MainActivity>()
    Host.idleUntil(300)
}

/** Via the slide menu's account row. */
fun signIn(phone: String) {
    mainScreen().findViewById<View>(R.id.ivMenu).performClick()
    press("账号", root(mainScreen()))
    waitFor<LoginActivity>()
    signInHere(phone)
}

fun signInHere(phone: String) {
    top().findViewById<EditText>(R.id.etPhone).setText(phone)
    top().findViewById<EditText>(R.id.etCode).setText("1234")
    top().findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
    top().findViewById<View>(R.id.btnLogin).performClick()
    waitFor<MainActivity>()
    Host.idleUntil(300)
}

fun signOut() {
    press("退出登录", root(mainScreen()))
    press("确定", dialog())
    // Lets a second of main-looper time pass before waiting for the stored login to clear.
    later(1)
    Host.idleUntil { !AppSettings.isLoggedIn() }
}

/**
 * Signs in on the server only and writes the token, user id and username into AppSettings, so the
 * app counts as logged in without any screen; returns the token.
 */
fun signInAs(phone: String) = Host.server.signIn(phone).also {
    AppSettings.setLoginData(LoginRespData().apply { token = it; userInfo = UserInfo().apply { id = Host.server.user(phone).id } })
    AppSettings.setUsername(phone)
}

/** On the server, [observed] agrees to [observer]'s request. */
fun share(observer: String, observed: String) {
    val server = Host.server
    // The observed user's token answers the request that the observer's add call creates, so the
    // add must come before the callback.
    val token = server.signIn(observed)
    server.call("POST", "/friend/share/add", server.signIn(observer), mapOf("username" to observed))
    server.call("POST", "/friend/share/locreqcallback", token, mapOf("observerId" to server.user(observer).id, "agree" to true))
}
