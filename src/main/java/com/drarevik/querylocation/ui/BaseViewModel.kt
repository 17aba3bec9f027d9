/*
 * Base ViewModel that can observe a host lifecycle and holds the host context only through a weak
 * reference.
 */
package com.drarevik.querylocation.ui

import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import com.drarevik.querylocation.MyApplication
import java.lang.ref.WeakReference

/**
 * ViewModel基础类，实现了ViewModel与Activity/Fragment生命周期的关联。
 */
abstract class BaseViewModel : ViewModel(), DefaultLifecycleObserver {

    fun observeLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(this)
    }

    private var contextRef: WeakReference<Context>? = null

    /**
     * Falls back to the application instance when no context was set or the weak reference has
     * been cleared, so string lookups still work.
     */
    val context: Context get() = contextRef?.get() ?: MyApplication.getInstance()

    fun setContext(context: Context) {
        this.contextRef = WeakReference(context)
    }

    fun getString(@StringRes id: Int) = context.getString(id)

    fun getString(@StringRes id: Int, vararg args: Any) = context.getString(id, *args)
}
