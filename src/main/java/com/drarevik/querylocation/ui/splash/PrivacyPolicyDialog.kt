/*
 * Shows a non-cancelable consent dialog on a white, rounded background. Its policy and user
 * agreement links open web pages through click callbacks, and its agree and deny buttons report
 * the user's choice through bindCallback. Callers must call bindCallback before show, because the
 * agree and deny views have no listener until then.
 */
package com.drarevik.querylocation.ui.splash

import android.app.Activity
import android.graphics.Color
import android.view.WindowManager
import android.widget.TextView
import com.github.commons.helper.SolidDrawableBuilder
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import com.github.widget.listener.RejectFastViewClickListener
import com.spirit.querylocation.R

class PrivacyPolicyDialog(activity: Activity) :
    BaseDialog<PrivacyPolicyDialog>(activity, R.layout.privacy_policy_dialog) {
    private val userAgreementView: TextView = view.findViewById(R.id.tvUserAgreement)
    private val policyView: TextView = view.findViewById(R.id.tvPolicy)
    private val agreeView: TextView = view.findViewById(R.id.tvAgree)
    private val deniedView: TextView= view.findViewById(R.id.tvDenied)

    init {
        // Width is 85% of the screen width, for example (1080 * 0.85).toInt() = 918 px on a 1080
        // px wide screen, and height wraps the content.
        setSize((UiUtils.getDisplayScreenWidth() * 0.85).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
        // The dialog is not cancelable, so the choice is meant to come from the agree or deny
        // views.
        setCancelable(false)
        val backgroundBuilder = SolidDrawableBuilder()
        backgroundBuilder.setNormalColor(Color.WHITE)
        backgroundBuilder.round(UiUtils.dp2pxF(8f))
        view.background = backgroundBuilder.build()
        // Each link gets a RejectFastViewClickListener built with 1000 around its callback, which
        // decides whether a click reaches onAccept or onReject.
        this.policyView.setOnClickListener(
            RejectFastViewClickListener(1000,
                PrivacyPolicyClickCallback(activity)
            )
        )
        this.userAgreementView.setOnClickListener(
            RejectFastViewClickListener(1000,
                UserAgreementClickCallback(activity)
            )
        )
    }

    /**
     * Each button passes its choice and then dismisses the dialog. Calling this again replaces
     * both listeners.
     */
    fun bindCallback(callback: (Boolean) -> Unit) {
        agreeView.setOnClickListener {
            callback(true)
            dismiss()
        }
        deniedView.setOnClickListener {
            callback(false)
            dismiss()
        }
    }
}
