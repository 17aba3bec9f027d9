/*
 * Tests FeedbackActivity, opened through the slide menu's 意见反馈 row. submit fills the first
 * EditText found in the view tree, unless given null, and clicks submit with toasts cleared. Ten
 * or more characters are stored on the server, and the screen closes with 反馈成功. With the server
 * stopped, the toast is 反馈失败 and the screen stays open. Under ten characters gives only the
 * 输入的内容太少~~ toast.
 */
package com.drarevik.querylocation.ui.feedback

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.main.mainScreen
import com.drarevik.querylocation.ui.main.press
import com.drarevik.querylocation.ui.main.root
import com.drarevik.querylocation.ui.main.startApp
import com.drarevik.querylocation.ui.main.top
import com.drarevik.querylocation.ui.main.waitFor
import com.spirit.querylocation.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {
    private fun submit(activity: FeedbackActivity, text: String?) {
        // Null leaves the field as it is, so an empty submission can be tried.
        if (text != null) (activity.window.decorView.find { it is EditText } as EditText).setText(text)
        ShadowToast.reset()
        activity.findViewById<View>(R.id.submitButton).performClick()
    }

    /** Through the slide menu's 意见反馈 row. */
    private fun open(): FeedbackActivity {
        press("意见反馈", root(mainScreen()))
        waitFor<FeedbackActivity>()
        return top() as FeedbackActivity
    }

    /**
     * Searches depth-first with the view itself checked before its children, and returns the first
     * match or null.
     */
    private fun View.find(match: (View) -> Boolean): View? =
        if (match(this)) this else (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).find(match) } }

    // A failure is the server being gone, so it runs last in this test (one server per JVM).
    @Test
    fun feedbackIsStoredThenFailureToasts() {
        startApp()
        val activity = open()
        submit(activity, "0123456789")
        assertTrue(Host.idleUntil { activity.isFinishing })
        assertEquals("反馈成功", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("0123456789"), Host.server.feedbacks().map { it.content })

        val again = open()
        // The server stops only after the screen is open, so only the submit request fails.
        Host.server.stop()
        submit(again, "这个应用很好用，谢谢你们")
        assertTrue(Host.idleUntil { ShadowToast.getTextOfLatestToast() == "反馈失败" })
        assertFalse(again.isFinishing)
    }

    @Test
    fun fewerThanTenCharactersOnlyToasts() {
        startApp()
        val activity = open()
        // Both null (an empty field) and nine characters are under ten, whereas the ten characters
        // at 433 were accepted.
        for (text in listOf(null, "012345678")) {
            submit(activity, text)
            Host.idleUntil(300)
            assertEquals("输入的内容太少~~", ShadowToast.getTextOfLatestToast())
        }
        assertFalse(activity.isFinishing)
    }
}
