/*
 * Hosts the login screen: it binds LoginViewModel to the layout and ignores the back button while
 * a login request is in flight. When the view model emits its one-shot success event, it posts a
 * string action on the default EventBus and then closes itself.
 */
package com.drarevik.querylocation.ui.login

import android.os.Bundle

import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.databinding.LoginActivityBinding
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity

import com.spirit.querylocation.R

import org.greenrobot.eventbus.EventBus

class LoginActivity : BaseBindingActivity<LoginViewModel, LoginActivityBinding>() {
    override fun shouldSkipSystemWindowFit() = true

    override fun getViewModelClass(): Class<LoginViewModel> {
        return LoginViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onBackPressed() {
        // Back is swallowed only while loading is exactly true, so a login in progress cannot be
        // abandoned halfway.
        if (viewModel.loading.value != true) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.getInstance().setVerified(false)
        binding.setViewModel(viewModel)
        viewModel.loginSuccess.observe(this, EventObserver {
            EventBus.getDefault().post("nvv.location.ACTION_ON_LOGIN")
            finish()
        })
        MyApplication.getInstance().initMobSdk()
    }

}
