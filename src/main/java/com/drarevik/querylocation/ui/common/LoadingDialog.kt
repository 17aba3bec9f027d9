/*
 * A loading dialog on the load_dialog layout, sized to a fixed square and marked not cancelable.
 */
package com.drarevik.querylocation.ui.common

import android.app.Activity
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import com.spirit.querylocation.R

/**
 * description : 加载对话框
 */
class LoadingDialog(activity: Activity) : BaseDialog<LoadingDialog>(activity, R.layout.load_dialog) {

    init {
        // 60dp in pixels, used for both sides.
        val size = UiUtils.dp2px(60f)
        setSize(size, size)
        setCancelable(false)
    }
}
