package com.drarevik.querylocation.ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.host.Host
import com.drarevik.querylocation.ui.login.LoginActivity
import com.drarevik.querylocation.ui.main.MainActivity
import com.drarevik.querylocation.ui.splash.SplashActivity
import com.spirit.querylocation.R
import org.robolectric.shadows.ShadowToast

/** From the launcher through the privacy dialog and permissions to the main screen, then signed in as [phone]. */
fun startSignedIn(phone: String): MainActivity {
    Host.launch(SplashActivity::class.java)
    Host.idleUntil { Host.dialog() != null }
    tap("同意")
    Host.idleUntil(500)
    Host.answerPermissions(Host.top()!!, true)
    Host.idleUntil { Host.topIs<MainActivity>() }
    val main = Host.top() as MainActivity
    tap("账号", main.window)
    Host.idleUntil { Host.topIs<LoginActivity>() }
    val login = Host.top()!!
    login.findViewById<EditText>(R.id.etPhone).setText(phone)
    login.findViewById<EditText>(R.id.etCode).setText("1234")
    login.findViewById<CheckBox>(R.id.cbAgreement).isChecked = true
    login.findViewById<View>(R.id.btnLogin).performClick()
    check(Host.idleUntil { Host.top() === main && AppSettings.isLoggedIn() }) { Host.screen() }
    return main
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
