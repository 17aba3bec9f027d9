/*
 * Opens the user agreement web page, titled with the user_agreement string, when the click
 * listener passes an accepted click through onAccept.
 */
package com.drarevik.querylocation.ui.splash

import android.app.Activity
import android.view.View
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.LoginNavigator
import com.github.widget.listener.RejectableViewClickCallback
import com.spirit.querylocation.R

class UserAgreementClickCallback(private val activity: Activity) : RejectableViewClickCallback {
    override fun onAccept(view: View?) {
        LoginNavigator.openWebPage(activity, AppSettings.getUserAgreementUrl(), activity.getString(R.string.user_agreement))
    }

    /**
     * A rejected click does nothing, so no page opens for it.
     */
    override fun onReject(view: View?) {
        // empty
    }
}
