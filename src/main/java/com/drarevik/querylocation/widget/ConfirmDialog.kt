/*
 * Builds a confirm dialog with a title, a message and up to two buttons, set up through chained
 * setters that each return the same dialog. The title and both buttons start hidden. A button
 * appears only when its setter is called, and that setter also stores the button's listener. One
 * shared click handler sends a tap to the matching stored listener and then always dismisses the
 * dialog. The positive button's margin depends on whether the negative button is already visible,
 * so call setNegativeButton before setPositiveButton to get the gap.
 */
package com.drarevik.querylocation.widget

import android.app.Activity
import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.commons.helper.SolidDrawableBuilder
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import com.spirit.querylocation.R

/**
 * description：一个对话框
 */
class ConfirmDialog(activity: Activity) : BaseDialog<ConfirmDialog>(activity, R.layout.my_alert_dialog) {

    private val positiveView: TextView = view.findViewById(R.id.tvPositive)
    private val negativeView: TextView = view.findViewById(R.id.tvNegative)
    private val titleView: TextView = view.findViewById(R.id.tvTitle)
    private val contentView: TextView = view.findViewById(R.id.tvContent)
    /**
     * Each listener stays null until its button setter runs; a null listener means a tap only
     * dismisses.
     */
    private var positiveListener: View.OnClickListener? = null
    private var negativeListener: View.OnClickListener? = null

    init {
        negativeView.visibility = View.GONE
        positiveView.visibility = View.GONE
        titleView.visibility = View.GONE
        val builder= SolidDrawableBuilder()
        builder.setNormalColor(Color.WHITE)
        builder.round(UiUtils.dp2pxF(8f))
        view.background = builder.build()
        // The width is 80% of the screen width, so a 1080px screen gives 864px; the height wraps
        // the content.
        setSize((UiUtils.getDisplayScreenWidth()*0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
        val listener = object : View.OnClickListener{
            override fun onClick(v: View) {
                if (negativeView == v) {
                    negativeListener?.onClick(v)
                } else if (positiveView == v) {
                    positiveListener?.onClick(v)
                }
                // This runs after either button's listener, so listeners do not need to dismiss
                // the dialog themselves.
                dismiss()
            }

        }
        negativeView.setOnClickListener(listener)
        positiveView.setOnClickListener(listener)
    }

    /**
     * This overload loads the text with context.getText, which keeps any styling, then hands it to
     * the CharSequence overload.
     */
    fun setMessage(contentId: Int): ConfirmDialog=apply {
        setMessage(context.getText(contentId))
    }

    fun setMessage(content: CharSequence?): ConfirmDialog= apply {
        contentView.text = content
    }


    fun setNegativeButton(textId: Int, listener: View.OnClickListener?): ConfirmDialog {
        setNegativeButton(context.getText(textId), listener)
        return this
    }

    fun setNegativeButton(text: CharSequence?, listener: View.OnClickListener?): ConfirmDialog {
        negativeView.text = text
        negativeListener = listener
        negativeView.visibility = View.VISIBLE
        return this
    }

    fun setPositiveButton(textId: Int, listener: View.OnClickListener?): ConfirmDialog {
        setPositiveButton(context.getText(textId), listener)
        return this
    }

    fun setPositiveButton(text: CharSequence?, listener: View.OnClickListener?): ConfirmDialog {
        positiveView.text = text
        positiveListener = listener
        positiveView.visibility = View.VISIBLE
        val layoutParams = positiveView.layoutParams as ConstraintLayout.LayoutParams
        // Visibility is read only at this moment. If setNegativeButton runs later, the positive
        // margin stays 0 even though both buttons end up showing.
        if (negativeView.visibility == View.VISIBLE) {
            layoutParams.marginStart=UiUtils.dp2px(16f)
        }else{
            layoutParams.marginStart=0
        }
        return this
    }
    fun setTitle(titleId: Int): ConfirmDialog {
        setTitle(context.getText(titleId))
        return this
    }

    fun setTitle(title: CharSequence?): ConfirmDialog {
        // A null or empty title hides the title row, so setTitle("") removes a title that was set
        // before.
        titleView.visibility = if (TextUtils.isEmpty(title)) View.GONE else View.VISIBLE
        titleView.text = title
        return this
    }
}
