/*
 * Shows the page from the intent's url extra in a WebView, with an optional title from the title
 * extra. Link clicks stay in this WebView, and currentUrl tracks the last requested page. Back
 * compares currentUrl with initialUrl to decide whether to step back through history or close the
 * screen. The WebView is shown once loading reaches 100, and initWebView applies the settings and
 * attaches both clients.
 */
package com.drarevik.querylocation.ui.common

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.drarevik.querylocation.ui.BaseActivity
import com.spirit.querylocation.R
import com.drarevik.querylocation.widget.TitleBar

class WebViewActivity : BaseActivity() {
    /**
     * Looked up by id on every access, so it only works after setContentView in onCreate.
     */
    private val titleBar get() = findViewById<TitleBar>(R.id.titleBar)
    private val webView get() = findViewById<WebView>(R.id.webView)
    private val progressBar get() = findViewById<View>(R.id.progressBar)

    private var initialUrl = ""
    private var currentUrl = ""

    private val webViewClient = object : WebViewClient() {
        // Records the requested URL, then returns the base client's answer for the string form,
        // which is false, so the WebView itself carries on with the load.
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                currentUrl = request?.url.toString()
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        // Keep navigation inside this WebView and remember the page being shown
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            view?.loadUrl(currentUrl)
            // Returning true tells the WebView this client has already handled the URL through the
            // loadUrl call above.
            return true
        }
    }

    private val chromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // Only completion is acted on, so the bar stays visible through intermediate progress
            // values.
            if (newProgress >= 100) {
                progressBar.visibility = View.GONE
                webView.visibility = View.VISIBLE
            }
        }
    }

    override fun shouldSkipSystemWindowFit(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Example: opened at A, a link to B sets currentUrl to B. Back returns to A, and with no
        // history left currentUrl is reset to A, so the next Back closes.
        if (currentUrl != initialUrl) {
            if (webView.canGoBack()) {
                webView.goBack()
                // Back at the first entry the first page shows again, so the next Back closes.
                if (!webView.canGoBack()) currentUrl = initialUrl
            } else {
                // With no history to return to, the first page is loaded again and treated as
                // current.
                currentUrl = initialUrl
                webView.loadUrl(initialUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        initialUrl = intent.getStringExtra("url") ?: ""
        // Without a URL there is nothing to show, so the screen closes before any WebView setup.
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        }
        currentUrl = initialUrl
        val title = intent.getStringExtra("title")
        if (title != null) titleBar.setTitle(title)
        initWebView(webView, webViewClient, chromeClient)
        webView.loadUrl(initialUrl)
    }

    override fun onDestroy() {
        webView.destroy()
        super.onDestroy()
    }

    companion object {

        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(webView: WebView, webViewClient: WebViewClient, webChromeClient: WebChromeClient) {
            webView.settings.also {
                it.javaScriptEnabled = true
                it.allowFileAccess = true
                it.cacheMode = WebSettings.LOAD_NO_CACHE
                it.allowFileAccessFromFileURLs = false
                it.allowUniversalAccessFromFileURLs = false
                it.setSupportZoom(true)
                it.useWideViewPort = true
                it.domStorageEnabled = true
                it.loadWithOverviewMode = true
                it.builtInZoomControls = true
                it.displayZoomControls = false
                it.javaScriptCanOpenWindowsAutomatically = true
                it.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                it.setSupportMultipleWindows(true)
            }
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }
}
