/*
 * Runs a two-user flow on one device, switching users by signing out and in. B signs in once so
 * the number exists. A asks to see B from the Add screen, which creates a type-1 message. B opens
 * messages through ivRefresh and agrees, which creates type 3. B's location service receives a GPS
 * location that reaches the server. A then selects B and sees the marker, type 6 is sent, and the
 * switch button opens PathActivity showing the same marker.
 */
package com.drarevik.querylocation.ui.main

import android.content.ComponentName
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.EditText
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.service.LocationService
import com.drarevik.querylocation.ui.add.AddActivity
import com.drarevik.querylocation.ui.msg.MsgActivity
import com.drarevik.querylocation.ui.path.PathActivity
import com.spirit.querylocation.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Waits until the server holds any message of the given type.
     */
    private fun sent(type: Int) = Host.idleUntil { Host.server.messages().any { it.type == type } }

    /** A asks to see B (Add), B agrees (Messages), B's device reports a fix; A sees it. */
    @Test
    fun userSeesAnotherUsersFixAfterTheyAgree() {
        val (a, b) = listOf("13800000001", "13800000002")
        val app = RuntimeEnvironment.getApplication()
        // The service the splash binds.
        val service = Robolectric.buildService(LocationService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, LocationService::class.java), service.onBind(null))
        startApp()
        // Signing B in once registers the number; an unregistered number would be refused on
        // sending from the Add screen.
        signIn(b)
        signOut()

        signIn(a)
        press("共享位置", root(mainScreen()))
        waitFor<AddActivity>()
        // The Add screen has exactly one editable field, and it takes B's number.
        root().touchables.filterIsInstance<EditText>().single().setText(b)
        top().findViewById<View>(R.id.addLocationButton).performClick()
        assertTrue(sent(1))
        top().finish()
        signOut()

        signIn(b)
        mainScreen().findViewById<View>(R.id.ivRefresh).also { assertTrue(it.isShown) }.performClick()
        waitFor<MsgActivity>()
        press("同意")
        assertTrue(sent(3))
        top().finish()
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.5; longitude = 114.3; time = System.currentTimeMillis() }
        // The location goes to the LocationManager of the service's context, so the service
        // receives it.
        shadowOf(service.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val ask = mapOf("observedId" to Host.server.user(b).id)
        // Signed in as B, this polls the server until B's latest location exists (code 200).
        assertTrue(Host.idleUntil { Host.server.call("POST", "/location/latest", AppSettings.getToken(), ask).getIntValue("code") == 200 })
        signOut()

        signIn(a)
        val list = mainScreen().findViewById<View>(R.id.rvObserved)
        press("138****0002", list)
        // The list shows the own entry first, then B masked as 138****0002.
        assertEquals(listOf("我自己", "138****0002"), Host.texts(list))
        assertTrue(showsMarker(mainScreen(), 30.5, 114.3))
        assertTrue(sent(6)) // B is asked
        mainScreen().findViewById<View>(R.id.ivSwitch).also { assertTrue(it.isShown) }.performClick()
        waitFor<PathActivity>()
        assertTrue(showsMarker(top(), 30.5, 114.3))
    }
}
