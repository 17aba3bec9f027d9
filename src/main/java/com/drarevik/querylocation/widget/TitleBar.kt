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
import com.drarevik.querylocation.AppIds
import com.drarevik.querylocation.AppIds.Ids
import com.github.commons.util.UiUtils
import com.spirit.querylocation.R

class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    init {
        // Inflate first so the findViewById calls below find the layout's views.
        LayoutInflater.from(context).inflate(R.layout.title_bar, this)
        val ta = context.obtainStyledAttributes(attrs, AppIds.Styleables.TitleBar, defStyleAttr, 0)
        // Styleable indices: 0 show back, 1 back color, 2 status bar padding, 3 title color, 4 title
        findViewById<AppCompatTextView>(Ids.tvTitle).text = ta.getString(4) ?: ""

        // White is the fallback for both title and back icon colors.
        val defaultColor = ContextCompat.getColor(context, R.color.white)
        val titleColor = ta.getColor(3, defaultColor)
        val backColor = ta.getColor(1, defaultColor)
        val showBackButton = ta.getBoolean(0, false)
        val setStatusBarPadding = ta.getBoolean(2, false)
        // Recycle only after every attribute is read; the array is unusable afterwards.
        ta.recycle()

        findViewById<AppCompatTextView>(Ids.tvTitle).setTextColor(titleColor)
        if (showBackButton) {
            findViewById<AppCompatImageView>(Ids.ivBack).visibility = VISIBLE
            findViewById<AppCompatImageView>(Ids.ivBack).setOnClickListener(BackClickListener(context))
            findViewById<AppCompatImageView>(Ids.ivBack).setColorFilter(backColor)
        }
        if (setStatusBarPadding) {
            // Top padding of the status bar height keeps content clear of the status bar.
            findViewById<RelativeLayout>(Ids.barRoot).setPadding(0, UiUtils.getStatusBarHeight(), 0, 0)
        }
    }

    /**
     * A null listener also removes the back action set in init.
     */
    fun setBackButton(visible: Boolean, listener: OnClickListener?) {
        findViewById<AppCompatImageView>(Ids.ivBack).visibility = if (visible) VISIBLE else GONE
        findViewById<AppCompatImageView>(Ids.ivBack).setOnClickListener(listener)
    }

    fun setTitle(resid: Int) {
        findViewById<AppCompatTextView>(Ids.tvTitle).setText(resid)
    }

    fun setTitle(title: String?) {
        findViewById<AppCompatTextView>(Ids.tvTitle).text = title
    }

    /**
     * Does nothing when no Activity is resolved from the context.
     */
    private class BackClickListener(private val context: Context) : OnClickListener {
        override fun onClick(view: View) {
            UiUtils.getActivityByContext(context)?.onBackPressed()
        }
    }
}
