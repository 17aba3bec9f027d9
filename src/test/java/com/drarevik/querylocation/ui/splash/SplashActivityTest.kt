package com.drarevik.querylocation.ui.splash

import com.drarevik.querylocation.host.Host
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    @Test
    fun firstLaunchShowsPrivacyPolicyDialog() {
        Host.launch(SplashActivity::class.java)
        Host.idleUntil(500)
        val dialog = Host.dialog()
        assertNotNull(dialog)
        val texts = Host.texts(dialog!!.window!!.decorView)
        assertEquals(true, texts.containsAll(listOf("同意", "不同意")))
    }
}
