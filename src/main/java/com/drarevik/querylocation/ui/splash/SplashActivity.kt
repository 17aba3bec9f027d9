/*
 * Drives app launch. It starts and binds the location service, asks for privacy consent once,
 * requests permissions, then shows a splash ad and tries token login before moving to the main
 * screen. Control runs from onCreate through the consent dialog, or straight on if consent was
 * already given, to requestPermissionsIfNeeded, the permission callback and showAdAndAutoLogin.
 * The ad and the login finish independently and each sets a flag, and finishIfReady navigates only
 * when both are set. locationService is filled asynchronously by onServiceConnected, so every use
 * of it is null-safe.
 */
package com.drarevik.querylocation.ui.splash

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.KeyEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.drarevik.querylocation.AdLoader
import com.drarevik.querylocation.MyApplication
import com.drarevik.querylocation.device.LoginNavigator
import com.drarevik.querylocation.net.ApiUtil
import com.drarevik.querylocation.service.LocationService
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.Logger
import com.github.commons.util.UiUtils
import com.github.fendarel.ad.SplashAd
import com.spirit.querylocation.R
import com.tencent.mmkv.MMKV
import android.view.ViewGroup

class SplashActivity : AppCompatActivity(), ServiceConnection {
    /**
     * Looked up on each access, so it works only after setContentView has run.
     */
    private val container get() = findViewById<ViewGroup>(R.id.container)
    private val permissionRequesterLazy = lazy { PermissionsRequester(this) }
    private val permissionRequester get() = permissionRequesterLazy.value
    private val viewModelLazy = lazy { ViewModelProvider(this).get(SplashViewModel::class.java) }
    private val viewModel get() = viewModelLazy.value

    private var locationService : LocationService? = null
    private var splashAd : SplashAd? = null
    /**
     * Set once a delayed retry has been scheduled. A later refusal then proceeds instead of asking
     * again.
     */
    private var permissionRequestPending = false
    /**
     * Both flags start false and can be set by the ad and login callbacks in either order.
     */
    private var adFinished = false
    private var loginFinished = false

    /**
     * Called from the ad callback and the login callback. Whichever finishes last sees both flags
     * set, opens the main screen and closes the splash.
     */
    private fun finishIfReady() {
        if (adFinished && loginFinished) {
            LoginNavigator.navigateToMain(this)
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The service is started as well as bound, so it keeps running after onDestroy unbinds it.
        startService(Intent(this,LocationService::class.java))
        bindService(Intent(this, LocationService::class.java),this,Context.BIND_AUTO_CREATE)
        ApiUtil.fetchAppConfig(true)

        setContentView(R.layout.activity_splash)
        viewModel.observeLifecycle(lifecycle)
        viewModel.setContext(this)
        val permissions = ArrayList<String>()
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // On Android 10 and above, background location is a separate permission. Coarse and fine
        // location are added only when coarse location is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val isCoarseLocationGranted = permissionRequester.hasPermissions(
                arrayListOf(Manifest.permission.ACCESS_COARSE_LOCATION)
            )
            if (!isCoarseLocationGranted) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            permissions.add(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION)
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION)
        }

        // We may request READ_PHONE_STATE permission affected by the deny reading TEL-IMEI permission settings.
        val denyReadTelIMEIPermission = MMKV.defaultMMKV().decodeBool("deny_read_phone_state_permission")
        // The flag is saved in requestPermissionsDelayed when phone state was refused, so later
        // launches stop asking for that permission.
        if (!denyReadTelIMEIPermission) permissions.add(Manifest.permission.READ_PHONE_STATE)

        permissionRequester.setCallback(object : PermissionsRequester.Callback{
            // Only refusals of fine location, phone state, storage below Android 10, or background
            // location on Android 10 and above trigger the delayed retry. Other refusals, such as
            // coarse location alone, go straight on to the ad and login.
            override fun onRequestResult(refusedPermissions: MutableList<String>) {
                if (refusedPermissions.isNotEmpty()) {
                    if (refusedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION)
                        || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && refusedPermissions.contains(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                        )
                        || refusedPermissions.contains(Manifest.permission.READ_PHONE_STATE)
                        || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && refusedPermissions.contains(
                            Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        )
                    ) {
                        requestPermissionsDelayed(ArrayList(refusedPermissions))
                        return
                    }
                }
                showAdAndAutoLogin()
            }
        })
        ApiUtil.fetchAppInfo()
        // Consent is stored in MMKV, so the dialog shows until the user first agrees. Denying
        // closes the activity, and the dialog shows again on the next launch.
        val isPrivacyPolicyShowed = MMKV.defaultMMKV().decodeBool("privacy_policy_shown")
        if (!isPrivacyPolicyShowed) {
            val dialog = PrivacyPolicyDialog(this)
            dialog.bindCallback { privacyPolicyAccepted ->
                if (privacyPolicyAccepted) {
                    MMKV.defaultMMKV().encode("privacy_policy_shown", true)
                    MyApplication.getInstance().setPrivacyAgreed(true)
                    // locationService may still be null if the binding has not connected yet.
                    // showAdAndAutoLogin calls startLocating again later.
                    locationService?.startLocating()
                    requestPermissionsIfNeeded(permissions)
                    // SDKs are initialized here only on the consent path. On later launches the
                    // activity skips this call.
                    MyApplication.getInstance().initSdks()
                } else {
                    finish()
                }
            }
            dialog.show()
        } else {
            requestPermissionsIfNeeded(permissions)
        }
    }

    /**
     * If every permission in the list is already granted, the system prompt is skipped and the
     * flow goes straight on.
     */
    private fun requestPermissionsIfNeeded(permissions: ArrayList<String>) {
        if (!permissionRequester.hasPermissions(permissions)) {
            permissionRequester.checkAndRequest(permissions)
        } else {
            showAdAndAutoLogin()
        }
    }

    /**
     * Trace: on the first qualifying refusal, pending is false, so it becomes true and the refused
     * list is asked for again after 200 ms. A second qualifying refusal finds pending true and
     * calls showAdAndAutoLogin.
     */
    private fun requestPermissionsDelayed(permissions: ArrayList<String>) {
        if (permissionRequestPending) {
            showAdAndAutoLogin()
            return
        }
        permissionRequestPending = true
        // Posting on the container view runs the retry on the UI thread after 200 ms.
        container.postDelayed({
            if (permissions.contains(Manifest.permission.READ_PHONE_STATE)) {
                MMKV.defaultMMKV().encode("deny_read_phone_state_permission", true)
            }
            permissionRequester.checkAndRequest(permissions)
        }, 200)
    }

    private fun showAdAndAutoLogin() {
        // Permissions are settled by now; on first launch they were not yet granted at consent.
        locationService?.startLocating()
        // The ad is built only inside the app-info callback, because initAd takes that info. Login
        // also starts in this callback, so both begin after the fetch.
        ApiUtil.fetchAppInfo { info, _ ->
            MyApplication.getInstance().initAd(info)
            splashAd = AdLoader.loadSplashAd(
                    this, container, UiUtils.getDisplayScreenHeight(), 0L
            )
            // A null ad counts as finished at once without calling finishIfReady. The tryAutoLogin
            // call below then decides when to navigate.
            if (splashAd == null) {
                Logger.d("AdDebug", "splashAd is null")
                adFinished = true
            } else {
                splashAd!!.show {
                    adFinished = true
                    finishIfReady()
                }
            }
            tryAutoLogin()
        }
    }

    private fun tryAutoLogin() {
        // The login result is ignored. True or false both count as finished, so either outcome
        // lets the splash move on.
        viewModel.login { loggedIn ->
            loginFinished = true
            finishIfReady()
        }
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Back and home key-downs are swallowed by returning true. Other keys go to the default
     * handling.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_HOME,
            KeyEvent.KEYCODE_BACK -> true
            else -> super.onKeyDown(keyCode, event)
        }
    }

    override fun onResume() {
        super.onResume()
        // Resume and stop are passed to the ad so it follows the activity's visibility.
        splashAd?.onActivityResume()
    }

    override fun onStop() {
        super.onStop()
        splashAd?.onActivityStop()
    }

    /**
     * The ad is destroyed and the service unbound before super. The service stays alive because
     * onCreate also started it.
     */
    override fun onDestroy() {
        splashAd?.destroy()
        unbindService(this)
        super.onDestroy()
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        // A binder of another type leaves locationService null.
        val binder = service as? LocationService.LocationBinder
        locationService = binder?.getService()
        Logger.d("SplashActivity","LocationService bound：$locationService")
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        locationService = null
    }
}
