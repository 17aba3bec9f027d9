package com.drarevik.querylocation

import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.drarevik.querylocation.host.Host
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The start (README): the stub server, the app pointed at it, the manifest's launcher activity, and
 * what the screen shows. `-Dstart.agree=true` agrees to the privacy policy on a first launch.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)
            ?: Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        val name = launcher.component?.className
            ?: context.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        println("stub server: ${Host.server.baseUrl()}")
        @Suppress("UNCHECKED_CAST")
        Host.launch(Class.forName(name) as Class<android.app.Activity>, launcher.setClassName(context, name))
        Host.idleUntil(2000)
        if (System.getProperty("start.agree") == "true") {
            Host.dialog()?.window?.decorView?.let { Host.findText(it, "同意")?.performClick() }
            Host.idleUntil(500)
            Host.top()?.let { Host.answerPermissions(it, true) }
            Host.idleUntil(3000) { Host.top()?.javaClass?.simpleName == "MainActivity" }
        }
        print(Host.screen())
    }
}
