/*
 * Backs a screen for editing one observed entry. It reads an ObserverObserved parcelable from the
 * launching intent and hands it, with its username and remark, to the view model. It then shows or
 * hides a loading dialog as the view model's loading flag changes.
 */
package com.drarevik.querylocation.ui.main

import android.os.Bundle
import androidx.lifecycle.Observer
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.databinding.EditObservedActivityBinding
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.spirit.querylocation.R

class EditObservedActivity : BaseBindingActivity<EditObservedViewModel, EditObservedActivityBinding>() {
    private val loadDialog by lazy { LoadingDialog(this) }

    override fun getLayoutId() = R.layout.edit_observed_activity

    override fun getViewModelClass() = EditObservedViewModel::class.java

    override fun shouldSkipSystemWindowFit() = true

    override fun isLightStatusBar() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // Without this extra, the view model's lateinit entry would stay unset, so the screen
        // closes before anything can read it.
        val observedFriend = intent.getParcelableExtra<ObserverObserved>("observer_observed")
        if (null == observedFriend) {
            finish()
            return
        }
        viewModel.observerObserved = observedFriend
        viewModel.username.value = observedFriend.observedUsername
        viewModel.remark.value = observedFriend.remark
        // Only a true value shows the dialog; both false and null dismiss it.
        viewModel.loading.observe(this, Observer { if (it == true) loadDialog.show() else loadDialog.dismiss() })
    }
}
