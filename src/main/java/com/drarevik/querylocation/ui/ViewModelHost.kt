package com.drarevik.querylocation.ui

/**
 * 提供 ViewModel 类型与布局 id，由 BaseBindingActivity / BaseBindingFragment 用来构造 ViewModel 与 DataBinding。
 */
interface ViewModelHost<VM> {
    fun getViewModelClass(): Class<VM>

    fun getLayoutId(): Int
}
