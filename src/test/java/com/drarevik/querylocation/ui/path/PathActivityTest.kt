/*
 * Drives PathActivity, which draws one observed user's track for a single day on the AMap view,
 * against the server and the local point store. The helpers form one flow: signInSeeing has the
 * observed user share their location, report uploads fixes one minute apart, open launches the
 * screen for a user, and lines, markers and the camera bounds read back what was drawn. The tests
 * fix how a day's fixes split into polylines at large gaps, with start and end markers, how far
 * days can be stepped, where past and current days are read from, and when an interstitial appears
 * after a cancelled payment.
 */
package com.drarevik.querylocation.ui.path

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.amap.api.maps.MapView
import com.amap.api.maps.model.LatLng
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.data.entity.LoginRespData
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.data.source.DataSourceManager
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.startSignedIn
import com.github.commons.util.DateUtils
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class PathActivityTest {
    private val server get() = Host.server
    /**
     * Start of the current day in milliseconds; yesterday and the expected day labels are derived
     * from it.
     */
    private val today = DateUtils.getStartOfDay(System.currentTimeMillis())
    private val yesterday = DateUtils.getPreviousDay(today)
    /**
     * Drawable ids of the two marker icons; markers pairs each icon id with its latitude, so
     * starts and ends can be told apart.
     */
    private val start = R.drawable.ic_start_point
    private val end = R.drawable.ic_end_point

    @Before
    fun reset() {
        // Each test starts with no tracked controllers and no ad data on the server.
        Host.controllers.clear()
        server.settings.ad = null
    }

    /** [other] lets [me] see their location; answers other's token. Signs [me] in to the app unless [ui]. */
    private fun signInSeeing(me: String, other: String, ui: Boolean = false): String {
        val token = server.signIn(me)
        val otherToken = server.signIn(other)
        server.call("POST", "/friend/share/add", token, mapOf("username" to other))
        server.call("POST", "/friend/share/locreqcallback", otherToken, mapOf("observerId" to server.user(me).id, "agree" to true))
        // With ui the app session is left to startSignedIn; otherwise the /login/app/token
        // response data is stored as the login record, so the screen sees a signed-in user.
        if (ui) return otherToken
        AppSettings.setLoginData(JSON.parseObject(server.call("POST", "/login/app/token", token, null).getString("data"), LoginRespData::class.java))
        AppSettings.setUsername(me)
        return otherToken
    }

    /** Reports fixes one a minute from [time] at latitudes [lats] (0.0001° ≈ 11 m), longitude 120. */
    private fun report(token: String, time: Long, vararg lats: Double) = lats.forEachIndexed { i, lat ->
        server.call("POST", "/location/upload", token, mapOf("lat" to lat, "lng" to 120.0, "time" to time + i * 60_000))
    }

    /**
     * The ObserverObserved extra carries only the observed user's id and username.
     */
    private fun open(phone: String): PathActivity = Host.launch(PathActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), PathActivity::class.java).putExtra("observer_observed",
            ObserverObserved().apply { observedId = server.user(phone).id; observedUsername = phone }))

    private fun map(a: Activity) = a.findViewById<MapView>(R.id.mapView).map
    /**
     * Each polyline reduced to its latitudes; every fix is reported at longitude 120, so latitude
     * alone identifies a point.
     */
    private fun lines(a: Activity) = map(a).polylines.map { line -> line.points.map { it.latitude } }
    private fun markers(a: Activity) = map(a).markers.map { it.icon.resourceId to it.position.latitude }
    private fun click(a: Activity, text: String) = Host.findText(a.window.decorView, text)!!.performClick()
    private fun shows(a: Activity, text: String) = Host.findText(a.window.decorView, text)?.isShown == true
    private fun loaded() = assertTrue(Host.idleUntil { Host.dialog() == null })
    /**
     * Same yyyy.MM.dd form as the screen's day label.
     */
    private fun day(time: Long) = SimpleDateFormat("yyyy.MM.dd", Locale.CHINA).format(time)
    /**
     * Latitudes the local store holds for this user from from up to the last millisecond of that
     * day.
     */
    private fun stored(phone: String, from: Long) = DataSourceManager.getLatlngPointDataSource(RuntimeEnvironment.getApplication())
        .getPointsBetween(server.user(phone).id, from, DateUtils.getNextDay(from) - 1).map { it.lat }

    @Test
    fun trackFromTheMainScreen() {
        val other = signInSeeing("13800000001", "13800000002", ui = true)
        // Gives the observed user a VIP expiry 86,400,000 ms, one day, ahead.
        server.user("13800000002").vipExpires = System.currentTimeMillis() + 86_400_000
        report(other, yesterday + 3_600_000, 30.0, 30.0001)
        // Three fixes about 11 m apart, then a jump of 0.0100° (about 1.1 km) to two more, which
        // must give two polylines.
        report(other, today, 30.0, 30.0001, 30.0002, 30.0102, 30.0103)
        val main = startSignedIn("13800000001")
        val list = main.findViewById<RecyclerView>(R.id.rvObserved)
        val track = main.findViewById<View>(R.id.ivSwitch)
        assertTrue(Host.idleUntil { list.adapter!!.itemCount == 2 && track.isShown })
        // Selects the row at position 1, then the track switch opens PathActivity for it.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        track.performClick()
        assertTrue(Host.idleUntil { (Host.top() as? PathActivity)?.let { map(it).polylines.size == 2 } == true })
        val path = Host.top()!!
        assertEquals(listOf(listOf(30.0, 30.0001, 30.0002), listOf(30.0102, 30.0103)), lines(path))
        assertEquals(listOf(start to 30.0, end to 30.0002, start to 30.0102, end to 30.0103), markers(path))
        // The first segment has three points against two, so the bounds cover 30.0 to 30.0002
        // only.
        assertEquals(LatLng(30.0002, 120.0), map(path).cameraBounds.northeast)
        assertEquals(LatLng(30.0, 120.0), map(path).cameraBounds.southwest)
        assertFalse(shows(path, "当天没有轨迹"))

        click(path, "前一天")
        // Stepping a day shows a loading dialog; loaded waits until it is gone.
        assertNotNull(Host.dialog())
        loaded()
        assertEquals(listOf(listOf(30.0, 30.0001)), lines(path))
        assertTrue(shows(path, day(yesterday)))
        click(path, "后一天")
        assertTrue(Host.idleUntil { map(path).polylines.size == 2 })
        // Back on today the segments of three and two points return.
        assertEquals(listOf(3, 2), lines(path).map { it.size })
    }

    @Test
    fun splitAtGapsOver500mWithMarkersAndCameraOnTheLongest() {
        // From 30.0 to 30.0036 is about 400 m and stays joined; from 30.0036 to 30.0100 is about
        // 710 m and splits, so the limit lies between.
        report(signInSeeing("13800000011", "13800000012"), today, 30.0, 30.0036, 30.0100, 30.0101, 30.0102)
        val path = open("13800000012")
        assertTrue(Host.idleUntil { map(path).polylines.size == 2 })
        assertEquals(listOf(listOf(30.0, 30.0036), listOf(30.0100, 30.0101, 30.0102)), lines(path))
        assertEquals(listOf(start to 30.0, end to 30.0036, start to 30.0100, end to 30.0102), markers(path))
        // The second segment has three points against two, so the camera fits it and not the
        // first.
        assertEquals(LatLng(30.0100, 120.0), map(path).cameraBounds.southwest)
        assertEquals(LatLng(30.0102, 120.0), map(path).cameraBounds.northeast)
        // A lone point: its start marker, with the camera on it.
        report(signInSeeing("13800000013", "13800000014"), today, 30.0)
        val lone = open("13800000014")
        assertTrue(Host.idleUntil { markers(lone).isNotEmpty() })
        // A single fix gets a start marker and no end marker.
        assertEquals(listOf(start to 30.0), markers(lone))
        assertEquals(LatLng(30.0, 120.0), map(lone).cameraBounds.southwest)
    }

    @Test
    fun daysStayWithinTodayAnd30DaysBackAndNeedSignIn() {
        signInSeeing("13800000021", "13800000022")
        val path = open("13800000022")
        loaded()
        assertFalse(shows(path, "后一天"))
        // Thirty steps back, waiting for each load; after the thirtieth 前一天 is hidden and 后一天
        // shows.
        repeat(30) { click(path, "前一天"); loaded() }
        val earliest = DateUtils.getDay(System.currentTimeMillis(), -30)
        assertTrue(shows(path, day(earliest)) && shows(path, "后一天") && shows(path, "当天没有轨迹"))
        assertFalse(shows(path, "前一天"))

        path.findViewById<View>(R.id.layoutCalendar).performClick()
        val picker = Host.dialog() as DatePickerDialog
        // The picker is limited to the same range, thirty days back to today.
        assertEquals(day(earliest), day(picker.datePicker.minDate))
        assertEquals(day(System.currentTimeMillis()), day(picker.datePicker.maxDate))
        val now = Calendar.getInstance()
        // Choosing today and confirming returns to today, which hides 后一天 again.
        picker.datePicker.updateDate(now[Calendar.YEAR], now[Calendar.MONTH], now[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        loaded()
        assertTrue(shows(path, day(today)) && shows(path, "前一天"))
        assertFalse(shows(path, "后一天"))

        // With the login cleared, both 前一天 and the calendar start LoginActivity, and the day stays
        // unchanged with no picker open.
        AppSettings.clearLoginData()
        click(path, "前一天")
        assertEquals(LoginActivity::class.java.name, shadowOf(path).nextStartedActivity.component!!.className)
        path.findViewById<View>(R.id.layoutCalendar).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(path).nextStartedActivity.component!!.className)
        assertTrue(shows(path, day(today)) && Host.dialog() == null)
    }

    @Test
    fun pastDayReadFromTheStoreFirstElseFromTheServerAndStored() {
        val other = signInSeeing("13800000031", "13800000032")
        // Yesterday's fixes exist only on the server at this point.
        report(other, yesterday, 30.0, 30.0001)
        val path = open("13800000032")
        loaded()
        click(path, "前一天")
        loaded()
        assertEquals(listOf(listOf(30.0, 30.0001)), lines(path))
        // Viewing yesterday writes its points into the local store.
        assertTrue(Host.idleUntil { stored("13800000032", yesterday) == listOf(30.0, 30.0001) })
        // A later fix for yesterday is added on the server; going back to yesterday below still
        // shows only the two stored points, so a stored past day is not fetched again.
        report(other, yesterday + 3_600_000, 30.0002)
        report(other, today + 60_000, 30.0005)
        click(path, "后一天")
        loaded()
        // Today shows only today's point, not the stored days before it.
        assertTrue(Host.idleUntil { markers(path) == listOf(start to 30.0005) })
        click(path, "前一天")
        loaded()
        assertEquals(listOf(listOf(30.0, 30.0001)), lines(path))
    }

    @Test
    fun todayMergesOnlyPointsAfterTheLastStoredOne() {
        val other = signInSeeing("13800000041", "13800000042")
        // Fixes at one and two minutes past midnight are stored when today first loads.
        report(other, today + 60_000, 30.0, 30.0001)
        val path = open("13800000042")
        assertTrue(Host.idleUntil { map(path).polylines.size == 1 })
        // This fix at 90 s is older than the last stored one at 120 s, while the next at 180 s is
        // newer; only the newer one is merged.
        report(other, today + 90_000, 30.00005)
        report(other, today + 180_000, 30.0002)
        click(path, "前一天")
        loaded()
        click(path, "后一天")
        assertTrue(Host.idleUntil { lines(path).firstOrNull()?.size == 3 })
        assertEquals(listOf(listOf(30.0, 30.0001, 30.0002)), lines(path))
        // The merged point is also written to the store for today.
        assertEquals(listOf(30.0, 30.0001, 30.0002), stored("13800000042", today))
    }

    @Test
    fun interstitialOnceAfterACancelledPayment() {
        signInSeeing("13800000051", "13800000052")
        server.settings.showAd = true
        // The server is given ad data with one account and a single code of type inst.
        server.settings.ad = JSON.parseObject("""{"canShow":true,"config":{"availableAccounts":"1"},"accounts":[{"id":1,"platform":"bytedance",
            "codes":[{"type":"inst","renderType":2,"codeId":"c"}]}]}""", JSONObject::class.java)
        val info = JSON.parseObject(server.call("GET", "/app/info", null, null).getString("data"), AppInfo::class.java)
        AppSettings.setAppInfo(info)
        // Consent is set and initAd is called with the fetched app info before the screen opens.
        MyApplication.getInstance().setPrivacyAgreed(true)
        MyApplication.getInstance().initAd(info)
        val path = open("13800000052")
        val controller = Host.controllers.last()
        // A cancelled payment is signalled by posting this action string on EventBus.
        EventBus.getDefault().post("cn.mkcx.loc.ACTION_ON_CANCEL_PAY")
        controller.pause().resume()
        // The first back press after the cancel keeps the screen open; the second, after the main
        // looper idles, finishes it, so the interstitial comes only once.
        path.onBackPressed()
        assertFalse(path.isFinishing)
        ShadowLooper.idleMainLooper()
        controller.pause().resume()
        path.onBackPressed()
        assertTrue(path.isFinishing)
        controller.pause().stop().destroy()
        // Destroying the activity takes it off EventBus.
        assertFalse(EventBus.getDefault().isRegistered(path))
    }
}
