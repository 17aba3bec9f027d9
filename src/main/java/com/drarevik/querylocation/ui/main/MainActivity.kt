package com.drarevik.querylocation.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.core.view.GravityCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.drarevik.querylocation.data.entity.ObserverObserved
import com.drarevik.querylocation.databinding.MainActivityBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.entity.DeletedObserved
import com.drarevik.querylocation.entity.EventObserver
import com.drarevik.querylocation.entity.UpdatedObserved
import com.drarevik.querylocation.jpush.PushMessage
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 主页：地图、被查看人列表（自己在首位）、选中人的最新位置、未读消息、侧滑菜单。
 */
class MainActivity : BaseBindingActivity<MainViewModel, MainActivityBinding>() {
    private val slideMenuFragment = SlideMenuFragment()

    override fun getLayoutId() = R.layout.main_activity

    override fun getViewModelClass() = MainViewModel::class.java

    override fun shouldSkipSystemWindowFit() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        binding.mapView.onCreate(savedInstanceState)
        binding.rvObserved.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        binding.rvObserved.adapter = ObservedAdapter(viewModel)
        supportFragmentManager.beginTransaction().replace(R.id.slideMenu, slideMenuFragment).commit()
        binding.ivMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        viewModel.checkedObserved.observe(this, Observer { observed ->
            val observedId = observed.observedId ?: return@Observer
            // 查看他人时先请求对方上报位置
            if (!viewModel.isSelfChecked()) viewModel.requestLocation(observedId)
            viewModel.loadLatestLocation(observedId)
        })
        viewModel.observedList.observe(this, Observer { list ->
            list.firstOrNull { it.isChecked }?.let { showLocation(it) }
        })
        viewModel.longClickEvent.observe(this, EventObserver {
            startActivity(Intent(this, EditObservedActivity::class.java).putExtra("observer_observed", it))
        })
        viewModel.authorizedEvent.observe(this, EventObserver { viewModel.authorized.value = true })
        EventBus.getDefault().register(this)
        refresh()
    }

    /** 未登录时只显示自己，不请求需要登录的接口 */
    private fun refresh() {
        viewModel.authorized.value = AppSettings.isAuthorized()
        viewModel.checkedObserved.value = viewModel.createSelfObserved(true)
        if (AppSettings.isLoggedIn()) {
            viewModel.loadObservedList()
            viewModel.loadUnreadCount()
            viewModel.checkAuthorized()
        } else {
            viewModel.observedList.value = listOf(viewModel.createSelfObserved(true))
            viewModel.unread.value = false
        }
    }

    private fun showLocation(observed: ObserverObserved) {
        val location = observed.location
        val lat = location.lat ?: return
        val lng = location.lng ?: return
        val latLng = LatLng(lat, lng)
        val map = binding.mapView.map
        map.clear()
        map.addMarker(MarkerOptions().position(latLng))
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 16f))
        viewModel.locationText.value = location.address
        viewModel.locationStatus.value = location.time?.let {
            "定位时间：" + SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(Date(it))
        }
    }

    override fun onResume() {
        super.onResume()
        binding.mapView.onResume()
        if (AppSettings.isLoggedIn()) viewModel.loadUnreadCount()
    }

    override fun onPause() {
        super.onPause()
        binding.mapView.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding.mapView.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        binding.mapView.onDestroy()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        when (action) {
            "nvv.location.ACTION_ON_LOGIN", "nvv.location.ACTION_ON_LOGOUT", "nvv.location.ACTION_ON_VIP_OPENED" -> {
                refresh()
                slideMenuFragment.refresh()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DeletedObserved) {
        viewModel.checkedObserved.value = viewModel.createSelfObserved(true)
        viewModel.loadObservedList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UpdatedObserved) {
        viewModel.loadObservedList(true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(message: PushMessage) {
        if (AppSettings.isLoggedIn()) viewModel.loadUnreadCount()
        message.location?.let {
            it.userId = message.observerId
            viewModel.updateLocation(it)
        }
    }

    companion object {
        @JvmStatic
        fun bindObservedItems(recyclerView: RecyclerView, items: List<ObserverObserved>?) {
            (recyclerView.adapter as? ObservedAdapter)?.refresh(items ?: emptyList())
        }
    }
}
