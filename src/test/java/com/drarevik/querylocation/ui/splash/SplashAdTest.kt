/*
 * With ads on, checks that the splash flow initialises the AdProviderImpl and keeps a SplashAd,
 * then that coming back after more than two minutes in the background shows sign-in and a splash
 * ad activity that closes itself. Private fields are read and written by reflection: splashAd on
 * the activity and lastActiveTime on the application.
 */
package com.drarevik.querylocation.ui.splash

import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.github.fendarel.ad.SplashAd
import com.github.lordalia.AdProviderImpl
import com.github.lordalia.adData
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashAdTest {
    @Test
    fun splashAdsGoThroughTheProviderAndTheAppGoesOn() {
        Host.server.settings.showAd = true
        Host.server.settings.ad = adData()
        val splash = Host.launch(SplashActivity::class.java)
        Host.idleUntil(500)
        Host.findText(Host.dialog()!!.window!!.decorView, "同意")!!.performClick()
        Host.idleUntil(500)
        Host.answerPermissions(splash, true)
        assertTrue(Host.idleUntil { Host.topIs<MainActivity>() })
        val provider = MyApplication.getInstance().adProvider
        assertTrue(provider is AdProviderImpl && provider.isInitialized)
        assertTrue(SplashActivity::class.java.getDeclaredField("splashAd").apply { isAccessible = true }.get(splash) is SplashAd)

        // Back from more than 2 minutes in the background: sign-in, and the splash ad over it, which closes.
        val main = Host.controllers.last()
        Host.controllers.forEach { it.pause().stop() } // the finished splash too, as a device stops it
        // 130,000 ms back is 2 min 10 s, past the two-minute limit.
        MyApplication::class.java.getDeclaredField("lastActiveTime").apply { isAccessible = true }
            .setLong(MyApplication.getInstance(), System.currentTimeMillis() - 130_000)
        // Starting only the main activity again runs the return-from-background check.
        main.start()
        assertTrue(Host.idleUntil { Host.topIs<LoginActivity>() && Host.controllers.any { it.get() is SplashAdActivity } })
        assertTrue(Host.controllers.first { it.get() is SplashAdActivity }.get().isFinishing)
    }
}
