/*
 * Base Fragment that tracks whether its view has been created, runs an optional callback each time
 * onViewCreated fires, and caches views found by id until the view is destroyed.
 */
package com.drarevik.querylocation.ui

import android.os.Bundle
import android.view.View
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import java.util.HashMap

/**
 * 基础Fragment类
 */
open class BaseFragment : Fragment() {

    var isViewCreated = false
        private set

    var onViewCreatedCallback: (() -> Unit)? = null

    private var viewCache: HashMap<Int, View?>? = null

    open fun clearViewCache() {
        viewCache?.clear()
    }

    open fun findCachedView(viewId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var v = viewCache!![viewId]
        if (v == null) {
            v = (view ?: return null).findViewById(viewId)
            viewCache!![viewId] = v
        }
        return v
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isViewCreated = true
        onViewCreatedCallback?.invoke()
    }

    @CallSuper
    override fun onDestroy() {
        // The flag is reset only here, so it stays true between onDestroyView and a later
        // onViewCreated.
        isViewCreated = false
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
