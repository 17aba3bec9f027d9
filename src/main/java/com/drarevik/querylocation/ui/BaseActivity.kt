/*
 * Base Activity that draws behind a transparent status bar. After any setContentView overload, on
 * API 23 and above, it marks the first child of the content root as fitsSystemWindows. Subclasses
 * adjust this through isLightStatusBar, which is read once in onCreate, and through
 * shouldSkipSystemWindowFit. It also keeps a per-activity map from view id to the view found for
 * it.
 */
package com.drarevik.querylocation.ui

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.drarevik.querylocation.widget.TitleBar
import com.spirit.querylocation.R
import java.util.HashMap

abstract class BaseActivity : AppCompatActivity() {

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var v = viewCache!![viewId]
        // A cached null counts as a miss, so an id that was not found earlier is looked up again.
        if (v == null) {
            v = findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    /** 当内容视图设置后调用，对根视图设置FitsSystemWindows */
    protected open fun onContentViewSet() {
        fitContentToSystemWindows()
    }

    protected open fun shouldSkipSystemWindowFit(): Boolean = false

    private fun fitContentToSystemWindows() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldSkipSystemWindowFit()) {
            // android.R.id.content holds the inflated layout as its first child; if it has no
            // child, nothing is changed.
            val content = findViewById<View>(android.R.id.content)
            (content as? ViewGroup)?.getChildAt(0)?.fitsSystemWindows = true
        }
    }

    protected open fun isLightStatusBar(): Boolean = true

    protected fun setBackEnabled(enabled: Boolean, listener: View.OnClickListener? = null) {
        val titleBar = findViewById<View>(R.id.titleBar)
        if (titleBar is TitleBar) {
            // Without a listener, the back button just runs onBackPressed; nothing happens if the
            // titleBar view is missing or is not a TitleBar.
            val backListener = listener ?: View.OnClickListener { onBackPressed() }
            titleBar.setBackButton(enabled, backListener)
        }
    }

    private fun setSystemUiMode(light: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Light mode adds LIGHT_STATUS_BAR for dark status icons; both modes use
            // LAYOUT_FULLSCREEN, so content extends under the status bar.
            window.decorView.systemUiVisibility = if (light) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN else View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemUiMode(isLightStatusBar())
        window.statusBarColor = Color.TRANSPARENT
    }

    override fun setContentView(layoutResId: Int) {
        super.setContentView(layoutResId)
        onContentViewSet()
    }

    override fun setContentView(view: View?) {
        super.setContentView(view)
        onContentViewSet()
    }

    override fun setContentView(view: View?, params: ViewGroup.LayoutParams?) {
        super.setContentView(view, params)
        onContentViewSet()
    }
}
