package com.drarevik.querylocation

import android.content.Intent
import com.drarevik.querylocation.data.entity.AppInfo
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.net.Broadcasts
import com.drarevik.querylocation.ui.common.WebViewActivity
import com.drarevik.querylocation.ui.login.LoginActivity
import com.github.fendarel.ad.AdData
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    @Test
    fun backAfterTwoMinutesWithAdsAllowedOpensSignIn() {
        val events = Broadcasts()
        val app = MyApplication.getInstance()
        Host.launch(WebViewActivity::class.java, Intent(app, WebViewActivity::class.java).putExtra("url", "https://a.example/"))
        val page = Host.controllers.last()
        /** Away for [ms]: the screens the app opens on return. */
        fun away(ms: Long): List<String?> {
            page.pause().stop()
            MyApplication::class.java.getDeclaredField("lastActiveTime").apply { isAccessible = true }
                .setLong(app, System.currentTimeMillis() - ms)
            page.restart().resume()
            return generateSequence { shadowOf(page.get()).nextStartedActivity }.map { it.component?.className }.toList()
        }
        assertTrue(away(130_000).isEmpty())
        val foreground = "nvv.location.ACTION_ON_APP_ENTER_FOREGROUND"
        assertEquals(listOf(foreground, "nvv.location.ACTION_ON_APP_BACK_TO_BACKGROUND", foreground), events.got)
        AppSettings.setAppInfo(AppInfo().apply { ad = AdData().apply { canShow = true } })
        assertTrue(away(110_000).isEmpty())
        assertTrue(away(130_000).contains(LoginActivity::class.java.name))
    }
}
