package com.drarevik.querylocation.host

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The Android host for the start and the tests: the stub server the app is pointed at, and a small
 * activity manager that starts the activities the app asks for, as a device would.
 */
object Host {
    val server: StubServer by lazy {
        StubServer().also {
            it.start()
            System.setProperty("api.base.url", it.baseUrl())
        }
    }

    val controllers = ArrayList<ActivityController<out Activity>>()
    private val answered = java.util.Collections.newSetFromMap(java.util.IdentityHashMap<Any, Boolean>())

    /** Runs the main looper until [done] holds (network answers arrive from other threads). */
    fun idleUntil(timeoutMs: Long = 5000, done: () -> Boolean = { false }): Boolean {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            startPendingActivities()
            if (done()) return true
            Thread.sleep(5)
        }
        return done()
    }

    fun <T : Activity> launch(clazz: Class<T>, intent: Intent? = null): T {
        server
        val controller = Robolectric.buildActivity(clazz, intent ?: Intent(RuntimeEnvironment.getApplication(), clazz))
        controllers.add(controller)
        controller.setup()
        return controller.get()
    }

    /** Starts the activities the app has asked for since the last call. */
    fun startPendingActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: controllers.asSequence().mapNotNull { shadowOf(it.get()).nextStartedActivity }.firstOrNull() ?: return
            val name = intent.component?.className ?: continue
            @Suppress("UNCHECKED_CAST")
            launch(Class.forName(name) as Class<Activity>, intent)
        }
    }

    /** Plays the user at the system's permission dialog of [activity]: grants or refuses what it asked for. */
    fun answerPermissions(activity: Activity, grant: Boolean) {
        val request = shadowOf(activity).lastRequestedPermission ?: return
        if (!answered.add(request)) return
        if (grant) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*request.requestedPermissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { result })
    }

    /** The top activity that is still running. */
    fun top(): Activity? = controllers.map { it.get() }.lastOrNull { !it.isFinishing && !it.isDestroyed }

    inline fun <reified T : Activity> topIs(): Boolean = top() is T

    fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    fun texts(view: View?): List<String> {
        if (view == null || !view.isShown) return emptyList()
        val own = if (view is TextView && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        val children = if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else emptyList()
        return own + children
    }

    /** What the screen shows: the activity, the dialog and the visible texts. */
    fun screen(): String {
        val activity = top()
        val sb = StringBuilder("activity: ${activity?.javaClass?.name}\n")
        dialog()?.let { sb.append("dialog: ${it.javaClass.simpleName}: ${texts(it.window?.decorView)}\n") }
        sb.append("texts: ${texts(activity?.window?.decorView)}\n")
        return sb.toString()
    }

    fun findText(view: View?, text: String): View? {
        if (view == null) return null
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

}
