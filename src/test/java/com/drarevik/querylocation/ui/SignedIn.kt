package com.drarevik.querylocation.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.main.mainScreen
import com.drarevik.querylocation.ui.main.signIn
import com.drarevik.querylocation.ui.main.startApp
import org.robolectric.shadows.ShadowToast

/** From the launcher through the privacy dialog and permissions to the main screen, then signed in as [phone]. */
fun startSignedIn(phone: String): MainActivity {
    startApp()
    signIn(phone)
    check(AppSettings.isLoggedIn()) { Host.screen() }
    return mainScreen()
}

/** Clicks the view showing [text] in [root] (else the dialog), or its parent if the text is not clickable. */
fun tap(text: String, root: Window = Host.dialog()!!.window!!) {
    val view = Host.findText(root.decorView, text)!!
    (if (view.isClickable) view else view.parent as View).performClick()
}

/** The toast [action] shows. */
fun toastAfter(action: () -> Unit): String? {
    ShadowToast.reset()
    action()
    Host.idleUntil { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()
}

/** The data binding of [activity]'s content view. */
fun <B : ViewDataBinding> bindingOf(activity: Activity): B =
    DataBindingUtil.getBinding(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
