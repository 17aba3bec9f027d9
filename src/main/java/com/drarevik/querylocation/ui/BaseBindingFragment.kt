/*
 * Creates the ViewModel in onCreate and the DataBinding in onCreateView, so the ViewModel exists
 * before the binding and before the context is handed over. Work that needs the ViewModel earlier
 * can be queued with postToViewModelInitialized and runs right after the ViewModel is assigned.
 * The view cache is cleared whenever the view is destroyed.
 */
package com.drarevik.querylocation.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import java.util.HashMap

/**
 * DataBinding Fragment基类，带有构造ViewModel与DataBinding的功能。
 */
abstract class BaseBindingFragment<VM : BaseViewModel, B : ViewDataBinding> : BaseFragment(), ViewModelHost<VM> {

    /**
     * Uses the lateinit isInitialized check, so it is false until onCreate has assigned viewModel.
     */
    protected val isViewModelInitialized get() = this::viewModel.isInitialized

    /** ViewModel初始化完成后才会执行的回调 */
    protected fun postToViewModelInitialized(runnable: Runnable) {
        if (isViewModelInitialized) {
            runnable.run()
        } else {
            pendingRunnables.add(runnable)
        }
    }

    protected lateinit var viewModel: VM
    protected lateinit var binding: B

    private var viewCache: HashMap<Int, View?>? = null

    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var v = viewCache!![viewId]
        if (v == null) {
            // When there is no view yet, or no longer one, null is returned without being cached.
            v = (view ?: return null).findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(getViewModelClass())
        viewModel.observeLifecycle(lifecycle)
        pendingRunnables.forEach { it.run() }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // The view lifecycle owner stops binding observers when the view is destroyed, even if the
        // fragment itself survives.
        binding.lifecycleOwner = viewLifecycleOwner
        viewModel.setContext(requireContext())
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    private val pendingRunnables = arrayListOf<Runnable>()
}
