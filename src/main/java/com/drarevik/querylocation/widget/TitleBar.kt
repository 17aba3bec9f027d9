/*
 * Adds a custom title bar that inflates its layout into itself and applies its XML attributes:
 * title text and color, back icon tint and visibility, and status-bar top padding. Both colors
 * fall back to the white resource when not given. When backVisible is true, the back icon is shown
 * and a tap asks the activity found from the context to handle back. The public methods can change
 * the title or replace the back behavior after the bar is built.
 */
package com.drarevik.querylocation.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.github.commons.util.UiUtils
import com.spirit.querylocation.R

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        LayoutInflater.from(context).inflate(R.layout.title_bar, this)
        // All attribute values must be read before ta.recycle(); the typed array cannot be used
        // after it is recycled.
        val ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar, defStyleAttr, 0)
        // A missing titleText attribute becomes an empty string instead of null.
        findViewById<AppCompatTextView>(R.id.tvTitle).text = ta.getString(R.styleable.TitleBar_titleText) ?: ""

        val defaultColor = ContextCompat.getColor(context, R.color.white)
        val titleColor = ta.getColor(R.styleable.TitleBar_titleColor, defaultColor)
        val backColor = ta.getColor(R.styleable.TitleBar_backColor, defaultColor)
        val showBackButton = ta.getBoolean(R.styleable.TitleBar_backVisible, false)
        val setStatusBarPadding = ta.getBoolean(R.styleable.TitleBar_statusBarPadding, false)
        ta.recycle()

        findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(titleColor)
        // When backVisible is false, ivBack keeps the visibility set in the layout and gets no
        // listener.
        if (showBackButton) {
            findViewById<AppCompatImageView>(R.id.ivBack).visibility = VISIBLE
            findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(BackClickListener(context))
            findViewById<AppCompatImageView>(R.id.ivBack).setColorFilter(backColor)
        }
        if (setStatusBarPadding) {
            // The top padding equals the status bar height, so the bar's content starts below the
            // status bar.
            findViewById<RelativeLayout>(R.id.barRoot).setPadding(0, UiUtils.getStatusBarHeight(), 0, 0)
        }
    }

    /**
     * This replaces the default BackClickListener; passing null clears the click listener.
     */
    fun setBackButton(visible: Boolean, listener: OnClickListener?) {
        findViewById<AppCompatImageView>(R.id.ivBack).visibility = if (visible) VISIBLE else GONE
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(listener)
    }

    fun setTitle(resid: Int) {
        findViewById<AppCompatTextView>(R.id.tvTitle).setText(resid)
    }

    fun setTitle(title: String?) {
        findViewById<AppCompatTextView>(R.id.tvTitle).text = title
    }

    private class BackClickListener(private val context: Context) : OnClickListener {
        override fun onClick(view: View) {
            // If no activity can be found from the context, the tap does nothing.
            UiUtils.getActivityByContext(context)?.onBackPressed()
        }
    }
}
