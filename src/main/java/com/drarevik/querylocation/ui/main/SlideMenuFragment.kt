/*
 * Hosts the slide-out menu: it binds SlideMenuViewModel to the layout, opens FeedbackActivity from
 * the feedback row, and shows or hides a loading dialog as the view model's loading flag changes.
 * Hosts call refresh to re-read login and membership state.
 */
package com.drarevik.querylocation.ui.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import com.drarevik.querylocation.databinding.SlideMenuFragmentBinding
import com.drarevik.querylocation.ui.BaseBindingFragment
import com.drarevik.querylocation.ui.common.LoadingDialog
import com.drarevik.querylocation.ui.feedback.FeedbackActivity
import com.spirit.querylocation.R

class SlideMenuFragment : BaseBindingFragment<SlideMenuViewModel, SlideMenuFragmentBinding>() {

    override fun getLayoutId() = R.layout.slide_menu_fragment

    /**
     * Built on first use, inside the loading observer, so requireActivity runs only after the
     * fragment is attached.
     */
    private val loadDialog: LoadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    override fun getViewModelClass() = SlideMenuViewModel::class.java

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.viewModel = viewModel
        binding.root.findViewById<View>(R.id.feedbackLayout).setOnClickListener { startActivity(Intent(it.context, FeedbackActivity::class.java)) }
        // Tied to viewLifecycleOwner, so it stops when the view is destroyed; a null value counts
        // as not loading.
        viewModel.loading.observe(viewLifecycleOwner, Observer {
            if (it == true) {
                loadDialog.show()
            } else {
                loadDialog.dismiss()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    fun refresh() {
        viewModel.refreshUserState()
    }
}
