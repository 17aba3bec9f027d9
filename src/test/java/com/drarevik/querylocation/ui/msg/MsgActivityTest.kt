/*
 * Checks the message list screen against the server: share requests from other users show as rows,
 * answering one removes the row and updates the server's unread messages, and push events decide
 * whether the list reloads. Each test signs a user in with startSignedIn, creates messages through
 * server calls, then compares the adapter's message types and the server's unread types.
 */
package com.drarevik.querylocation.ui.msg

import com.drarevik.querylocation.data.entity.Msg
import android.view.View
import com.drarevik.querylocation.databinding.MsgActivityBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.jpush.PushMessage
import com.drarevik.querylocation.ui.*
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MsgActivityTest {
    private val server get() = Host.server

    /**
     * Asserts that the JSON body's code is 200, not only that the call returned.
     */
    private fun post(path: String, token: String, vararg params: Pair<String, Any>) =
        assertEquals(200, server.call("POST", path, token, mapOf(*params)).getIntValue("code"))

    /** The types of the listed messages, once the list shows [count] rows. */
    private fun listed(msg: MsgActivity, count: Int): List<Int> {
        val list = bindingOf<MsgActivityBinding>(msg).msgList
        // Waits until the adapter holds exactly count rows, so an empty result is read only after
        // the reload emptied the list.
        Host.idleUntil { list.adapter.count == count }
        return (0 until list.adapter.count).map { (list.adapter.getItem(it) as Msg).type }
    }

    /**
     * Types of this user's messages the server still counts as unread, in server order.
     */
    private fun unread(phone: String) = server.messages().filter { it.userId == server.user(phone).id && !it.read }.map { it.type }

    @Test
    fun agreeAnswersListedRequest() {
        val main = startSignedIn("13900000101")
        val other = server.signIn("13900000102")
        post("/friend/share/add", other, "username" to "13900000101")
        // With a request pending, tapping refresh on the main screen is expected to bring
        // MsgActivity to the top.
        main.findViewById<View>(R.id.ivRefresh).performClick()
        Host.idleUntil { Host.topIs<MsgActivity>() }
        val msg = Host.top() as MsgActivity
        assertEquals(listOf(1), listed(msg, 1))
        tap("同意", msg.window)
        assertEquals(listOf<Int>(), listed(msg, 0))
        assertEquals(listOf<Int>(), unread("13900000101"))
        // After agreeing, the requester has an unread type 3 message, and the request itself is no
        // longer unread.
        assertEquals(listOf(3), unread("13900000102"))
    }

    @Test
    fun rule315TypeRulesAndPushReloads() {
        startSignedIn("13900000111")
        val me = AppSettings.getToken()!!
        val other = server.signIn("13900000112")
        val myId = server.user("13900000111").id
        post("/friend/share/add", other, "username" to "13900000111")
        val msg = Host.launch(MsgActivity::class.java)
        assertEquals(listOf(1), listed(msg, 1))
        // answered elsewhere meanwhile: the server's 315 counts as success
        post("/friend/share/locreqcallback", me, "observerId" to server.user("13900000112").id, "agree" to true)
        // The request was already answered on the server above, yet the 拒绝 tap still clears the
        // row.
        tap("拒绝", msg.window)
        assertEquals(listOf<Int>(), listed(msg, 0))
        // a type 6 and a type 3 arrive; pushes 6, 7, 9 do not reload, others do
        post("/location/2/req/upload", other, "observedId" to myId)
        post("/friend/share/add", me, "username" to "13900000112")
        post("/friend/share/locreqcallback", other, "observerId" to myId, "agree" to true)
        // Each push carries only msgType; after these three the list must stay empty.
        for (type in listOf("6", "7", "9")) EventBus.getDefault().post(PushMessage().apply { msgType = type })
        Host.idleUntil(300)
        assertEquals(listOf<Int>(), listed(msg, 0))
        // A type 1 push reloads the list, which shows the type 3 message but not the type 6 one.
        EventBus.getDefault().post(PushMessage().apply { msgType = "1" })
        assertEquals(listOf(3), listed(msg, 1))
        assertEquals(listOf<Int>(), unread("13900000111"))
    }
}
