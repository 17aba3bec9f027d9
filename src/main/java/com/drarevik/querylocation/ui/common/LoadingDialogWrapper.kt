/*
 * Adapts LoadingDialog to the ILoadingDialog interface, forwarding show and dismiss to the one
 * dialog created with the wrapper.
 */
package com.drarevik.querylocation.ui.common

import android.app.Activity
import com.github.fendarel.ad.ILoadingDialog

/**
 * description : LoadingDialog包装类，实现ILoadingDialog
 */
class LoadingDialogWrapper(activity: Activity) : ILoadingDialog {

    private val dialog: LoadingDialog = LoadingDialog(activity)

    override fun dismiss() {
        dialog.dismiss()
    }

    override fun show() {
        dialog.show()
    }
}
