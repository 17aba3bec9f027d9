/*
 * Tests EditObservedActivity, opened by long-pressing a person in the main screen's rvObserved
 * list. share sets up a share through server calls, and names reads the list's rows. Saving a
 * remark renames the row, and deleting removes it. After the share is deleted on the server, both
 * save and delete fail with toasts and the screen stays. Launched with no person, the screen
 * finishes at once.
 */
package com.drarevik.querylocation.ui.main

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.*
import com.spirit.querylocation.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EditObservedActivityTest {
    private val server get() = Host.server

    /** Lets [me] see [other] on the server; answers the share's id. */
    private fun share(me: String, other: String): Long {
        val token = server.signIn(me)
        val otherToken = server.signIn(other)
        // me asks to see other, and other agrees with me's id as observerId, so other appears in
        // me's observed list.
        server.call("POST", "/friend/share/add", token, mapOf("username" to other))
        server.call("POST", "/friend/share/locreqcallback", otherToken, mapOf("observerId" to server.user(me).id, "agree" to true))
        // Each test uses fresh numbers, so the first entry is the one share just made.
        return server.call("GET", "/friend/share/observed/list", token, null).getJSONArray("data").getJSONObject(0).getLongValue("id")
    }

    private fun names(main: MainActivity): List<String> {
        val rv = main.findViewById<RecyclerView>(R.id.rvObserved)
        // Each row is read as a TextView directly.
        return (0 until rv.childCount).map { (rv.getChildAt(it) as TextView).text.toString() }
    }

    /** Long-presses [name] in the main list. */
    private fun edit(main: MainActivity, name: String): EditObservedActivity {
        // The list loads asynchronously, so this waits for the name before looking for its row.
        Host.idleUntil { name in names(main) }
        Host.findText(main.findViewById(R.id.rvObserved), name)!!.performLongClick()
        Host.idleUntil { Host.topIs<EditObservedActivity>() }
        return Host.top() as EditObservedActivity
    }

    /**
     * Returns the first EditText found depth-first, or null.
     */
    private fun input(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { input(g.getChildAt(it)) } }

    private fun delete(edit: EditObservedActivity): String? {
        // The first 删除 taps the screen's button. The second, on the default dialog window,
        // confirms, and its toast is returned.
        tap("删除", edit.window)
        return toastAfter { tap("删除") }
    }

    @Test
    fun saveRemarkThenDelete() {
        share("13900000201", "13900000202")
        val main = startSignedIn("13900000201")
        val edit = edit(main, "139****0202")
        input(edit.window.decorView)!!.setText("妈妈")
        assertEquals("保存成功", toastAfter { tap("保存", edit.window) })
        assertTrue(edit.isFinishing)
        // Own entry first, then the remark 妈妈 in place of the masked number 139****0202.
        assertTrue(Host.idleUntil { names(main) == listOf("我自己", "妈妈") })
        val again = edit(main, "妈妈")
        assertEquals("删除成功", delete(again))
        assertTrue(again.isFinishing)
        assertTrue(Host.idleUntil { names(main) == listOf("我自己") })
    }

    @Test
    fun failuresToastAndNoPersonCloses() {
        val id = share("13900000211", "13900000212")
        val edit = edit(startSignedIn("13900000211"), "139****0212")
        // the share gone on the server meanwhile: both refused
        server.call("POST", "/friend/share/delete", AppSettings.getToken(), mapOf("id" to id))
        assertEquals("保存失败", toastAfter { tap("保存", edit.window) })
        assertEquals("删除失败", delete(edit))
        assertFalse(edit.isFinishing)
        // No person in the intent, so the screen finishes on launch.
        assertTrue(Host.launch(EditObservedActivity::class.java).isFinishing)
    }
}
