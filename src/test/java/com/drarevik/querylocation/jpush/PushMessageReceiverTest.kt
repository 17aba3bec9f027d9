/*
 * Drives PushMessageReceiver under Robolectric in the same way the push SDK calls it. One test
 * shares locations between two users. It then delivers a notification that carries a location for
 * the selected person and checks for the map marker. Next it opens a notification from the edit
 * screen and expects a new MainActivity on top. The other test registers an EventBus sink and
 * sends custom messages with the MMKV "push_enabled" flag off and then on. It also checks that
 * type 9 signs out only once within its throttle window and posts no event.
 */
package com.drarevik.querylocation.jpush

import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.main.*
import com.tencent.mmkv.MMKV
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PushMessageReceiverTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Each access builds a new receiver. So the second type-9 call can only be throttled by state
     * kept outside the receiver instance.
     */
    private val receiver get() = PushMessageReceiver() // new per broadcast, as on a device

    /**
     * Once registered on the default EventBus, the sink collects every PushMessage posted, so its
     * size is the number of events.
     */
    class Sink : ArrayList<PushMessage>() {
        @Subscribe fun on(m: PushMessage) { add(m) }
    }

    /**
     * messageId "1" is the SDK message's own id. The PushMessage fields checked at 55 come from
     * the JSON in extra, so msgId reads "8" there, not "1".
     */
    private fun custom(extra: String) = receiver.onMessage(app, CustomMessage().apply { messageId = "1"; this.extra = extra })

    @Test
    fun locationPushMovesSelectedPersonAndOpeningShowsMain() {
        val (a, b) = listOf("13700000001", "13700000002")
        share(a, b)
        startApp()
        signIn(a)
        press("137****0002")
        // msgType "2" carries b's id and lat/lng 3.0/4.0. The marker at those coordinates (38)
        // shows the location was applied to b, who was pressed at 35.
        val extras = """{"msgType":"2","observerId":"${Host.server.user(b).id}","location":{"lat":3.0,"lng":4.0,"time":5}}"""
        receiver.onNotifyMessageArrived(app, NotificationMessage().apply { msgId = "7"; notificationExtras = extras })
        assertTrue(showsMarker(mainScreen(), 3.0, 4.0))
        Host.findText(root(mainScreen()), "137****0002")!!.performLongClick()
        waitFor<EditObservedActivity>()
        // Counting controllers first lets 43 require a newly created activity, rather than
        // accepting the existing main screen coming back.
        val opened = Host.controllers.size
        receiver.onNotifyMessageOpened(app, NotificationMessage())
        assertTrue(Host.idleUntil { Host.controllers.size > opened && top() is MainActivity })
    }

    @Test
    fun pushSwitchMsgTypeAndThrottledTokenCheck() {
        val sink = Sink()
        EventBus.getDefault().register(sink)
        MMKV.defaultMMKV().encode("push_enabled", false)
        custom("""{"msgType":"1"}""")
        assertEquals(0, sink.size)
        MMKV.defaultMMKV().encode("push_enabled", true)
        // "location" is a string, not an object. The message still posts with its ids, but its
        // location is null (56).
        custom("""{"msgType":"1","msgId":"8","observerId":"9","location":"bad"}""")
        assertEquals(listOf("1", "8", "9"), sink.flatMap { listOf(it.msgType, it.msgId, it.observerId) })
        assertNull(sink[0].location)

        // Type 9 checks the token (superseded here: signs out) at most once a minute; no event.
        fun type9(wait: Long): Boolean {
            signInAs("13700000003")
            // A second server sign-in for the same number issues a newer token. The token the app
            // holds from 60 is then no longer the current one.
            Host.server.signIn("13700000003")
            custom("""{"msgType":"9"}""")
            later(1)
            return Host.idleUntil(wait) { !AppSettings.isLoggedIn() }
        }
        assertTrue(type9(5000))
        // Within a minute of the first check, the second type 9 does not sign out inside 1 s, so
        // this call returns false.
        assertEquals(false, type9(1000))
        // The only event is the one from 54: the type-1 message sent with push off posted nothing,
        // and type 9 posts nothing.
        assertEquals(1, sink.size)
    }
}
