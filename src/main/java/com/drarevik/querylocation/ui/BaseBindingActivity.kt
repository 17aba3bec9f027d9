/*
 * Creates the ViewModel in onCreate before inflating the layout through DataBinding, so subclass
 * code after super.onCreate can use both viewModel and binding. The ViewModel observes the
 * activity lifecycle and receives the activity as its context.
 */
package com.drarevik.querylocation.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import java.util.HashMap

/**
 * DataBinding Activity基类，带有构造ViewModel与DataBinding的功能。
 */
@SuppressLint("Registered")
abstract class BaseBindingActivity<VM : BaseViewModel, B : ViewDataBinding> : BaseActivity(), ViewModelHost<VM> {

    protected lateinit var viewModel: VM
    protected lateinit var binding: B

    //空实现：不设置视图，也不处理FitsSystemWindows
    override fun setContentView(view: View?) {}

    /**
     * Separate from BaseActivity's private cache; the overrides below read and clear only this
     * map.
     */
    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var v = viewCache!![viewId]
        if (v == null) {
            v = findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.observeLifecycle(lifecycle)
        viewModel.setContext(this)
        // DataBindingUtil.setContentView goes through the layout-id overload, so BaseActivity
        // still applies its system window fit here.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        binding.lifecycleOwner = this
    }
}
