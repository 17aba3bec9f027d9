/*
 * The feedback screen, bound to FeedbackViewModel. The binding gets the view model, and the
 * loading dialog follows submittingLiveData. The submission result arrives as an Event through
 * EventObserver; success shows a toast and closes the screen, failure shows a toast and keeps it
 * open.
 */
package com.drarevik.querylocation.ui.feedback

import android.os.Bundle
import androidx.lifecycle.Observer
import com.drarevik.querylocation.databinding.FeedbackActivityBinding
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.github.commons.util.ToastUtils
import com.spirit.querylocation.R

class FeedbackActivity : BaseBindingActivity<FeedbackViewModel, FeedbackActivityBinding>() {

    /**
     * Created on first use, which is the first submitting update.
     */
    private val loadDialog: LoadingDialog by lazy { LoadingDialog(this) }

    override fun shouldSkipSystemWindowFit(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.feedback_activity
    }

    override fun getViewModelClass(): Class<FeedbackViewModel> {
        return FeedbackViewModel::class.java
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.also {
            binding.viewModel = it
            it.resultLiveData.observe(this, EventObserver { success ->
                if (success) {
                    ToastUtils.showShort("反馈成功")
                    finish()
                } else {
                    // The screen stays open so the text can be sent again.
                    ToastUtils.showShort("反馈失败")
                }
            })
            it.submittingLiveData.observe(this, Observer { submitting ->
                if (submitting == true) {
                    loadDialog.show()
                } else {
                    loadDialog.dismiss()
                }
            })
        }
    }
}
