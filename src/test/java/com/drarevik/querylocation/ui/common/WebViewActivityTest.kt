/*
 * Tests WebViewActivity, which loads the "url" extra and shows the "title" extra. Links load in
 * the same WebView without starting another activity. With no WebView history, back reloads the
 * first URL. With history, back steps back, and back on the first page finishes the activity. An
 * intent without a url finishes at once.
 */
package com.drarevik.querylocation.ui.common

import android.content.Intent
import android.webkit.WebView
import com.drarevik.querylocation.host.Host
import com.spirit.querylocation.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {
    private fun intent() = Intent(RuntimeEnvironment.getApplication(), WebViewActivity::class.java)

    @Test
    fun showsThePageKeepsLinksInsideAndGoesBackThenCloses() {
        val first = "https://a.example/first"
        val second = "https://a.example/second"
        val page = Host.launch(WebViewActivity::class.java, intent().putExtra("url", first).putExtra("title", "用户协议"))
        val view = page.findViewById<WebView>(R.id.webView)
        val web = shadowOf(view)
        assertTrue(Host.texts(page.window.decorView).contains("用户协议"))
        assertEquals(first, web.lastLoadedUrl)

        // A link: this WebView loads it, no other app is asked.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, second))
        assertEquals(second, web.lastLoadedUrl)
        assertNull(shadowOf(page).nextStartedActivity)

        // Back: the first page, then closed; without WebView history (here) by loading it, with one (a device) by going back.
        page.onBackPressed()
        // The shadow has no history here, so back reloads the first URL and the page stays open.
        assertEquals(first to false, web.lastLoadedUrl to page.isFinishing)
        web.webViewClient.shouldOverrideUrlLoading(view, second)
        // Pushing both entries gives the shadow a history, so the next back steps to first instead
        // of reloading.
        web.pushEntryToHistory(first)
        web.pushEntryToHistory(second)
        page.onBackPressed()
        assertEquals(first to false, view.originalUrl to page.isFinishing)
        page.onBackPressed()
        assertTrue(page.isFinishing)

        // With a title but no url, the activity finishes on launch.
        assertTrue(Host.launch(WebViewActivity::class.java, intent().putExtra("title", "空")).isFinishing)
    }
}
