package com.drarevik.querylocation.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Binder
import android.os.IBinder
import android.os.Looper
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.data.entity.Resp
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.net.NetCallback
import com.github.commons.util.Logger
import com.github.http.converter.JsonResponseConverter

/**
 * Locates the device once the privacy policy is agreed and reports every fix to the server while a
 * user is signed in, so the people allowed to see this user get the latest location and the track.
 */
class LocationService : Service(), LocationListener {
    private var locating = false

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Later launches have the consent stored already, so locating starts with the service.
        if (MyApplication.getInstance().isPrivacyAgreed()) startLocating()
        return START_STICKY
    }

    override fun onBind(intent: Intent?): IBinder = LocationBinder()

    /** Safe to call again: providers already requested are not requested twice. */
    fun startLocating() {
        if (locating) return
        val manager = getSystemService(Context.LOCATION_SERVICE) as? LocationManager ?: return
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (!manager.allProviders.contains(provider)) continue
            try {
                manager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M, this, Looper.getMainLooper())
                locating = true
            } catch (e: SecurityException) {
                // No location permission yet: nothing is requested and a later call tries again.
                Logger.e(TAG, "定位权限未授予：$provider")
            }
        }
    }

    override fun onLocationChanged(location: Location) {
        // Fixes taken while nobody is signed in are not reported.
        if (!AppSettings.isLoggedIn()) return
        val params: MutableMap<String, Any?> = HashMap()
        params["lat"] = location.latitude
        params["lng"] = location.longitude
        params["accuracy"] = location.accuracy
        params["speed"] = location.speed
        params["time"] = location.time
        params["address"] = ""
        ApiUtil.postWithParams("/location/upload", params, JsonResponseConverter(Resp::class.java), object : NetCallback<Resp>(Resp::class.java) {
            override fun onSuccess(tResp: Resp) {
                Logger.d(TAG, "位置上报结果：${tResp.msg}")
            }

            override fun onError(t: Throwable) {
                Logger.e(TAG, "位置上报失败：${t.message}")
            }
        })
    }

    override fun onDestroy() {
        (getSystemService(Context.LOCATION_SERVICE) as? LocationManager)?.removeUpdates(this)
        super.onDestroy()
    }

    inner class LocationBinder : Binder() {
        fun getService(): LocationService = this@LocationService
    }

    companion object {
        private const val TAG = "LocationService"
        private const val MIN_TIME_MS = 30 * 1000L
        private const val MIN_DISTANCE_M = 10f
    }
}
