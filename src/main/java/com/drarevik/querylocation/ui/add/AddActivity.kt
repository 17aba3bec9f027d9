/*
 * Implements the add-friend screen. The user enters a phone number or imports one from contacts,
 * and the result lands in the view model's phoneData. An observer on phoneData enables the add
 * button only for an acceptable number. Importing goes through PermissionsRequester for
 * READ_CONTACTS and then the system contact picker. An interstitial ad is loaded in onCreate and
 * shown on the next onResume after a pay-cancel EventBus event. backPressEnabled stays false while
 * that ad is on screen.
 */
package com.drarevik.querylocation.ui.add

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.view.View
import com.drarevik.querylocation.AdLoader
import com.drarevik.querylocation.databinding.AddActivityBinding
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.ContactReader
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.ui.BaseBindingActivity
import com.github.commons.helper.PermissionsRequester
import com.github.commons.util.Logger
import com.github.commons.util.ToastUtils
import com.github.fendarel.ad.AdStateListener
import com.github.fendarel.ad.InstlAd
import com.spirit.querylocation.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class AddActivity : BaseBindingActivity<AddViewModel, AddActivityBinding>() {

    companion object {
        private const val REQUEST_CODE_PICK_CONTACT = 100
    }

    /**
     * Created on first access. Both result callbacks forward to it so it can complete its own
     * permission flow.
     */
    private val permissionsLazy = lazy { PermissionsRequester(this) }
    private val permissionsRequester get() = permissionsLazy.value

    override fun getViewModelClass(): Class<AddViewModel> {
        return AddViewModel::class.java
    }

    override fun getLayoutId(): Int {
        return R.layout.add_activity
    }

    override fun shouldSkipSystemWindowFit(): Boolean {
        return true
    }

    override fun isLightStatusBar(): Boolean {
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded for every result, not only contact picks, before this screen handles its own
        // request code.
        permissionsRequester.onActivityResult(requestCode)
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            // A missing result URI ends with the failure toast. `return run { }` returns from the
            // whole method.
            val uri = data?.data ?: return run {
                ToastUtils.showShort("导入失败")
            }
            val contact = ContactReader.readContact(this, uri)
            // A contact that cannot be read, or has no phone numbers, ends with the same failure
            // toast as a missing URI.
            if (contact == null || contact.phones.isEmpty()) {
                ToastUtils.showShort("导入失败")
                return
            } else {
                // Take the first number of the contact that is a valid mobile number
                for (phone in contact.phones) {
                    // The first phone that isMobileNumber accepts is written to phoneData, which
                    // triggers the observer set up in onCreate. If none passes, the loop falls
                    // through to the failure toast.
                    if (DeviceHelper.isMobileNumber(phone)) {
                        viewModel.phoneData.value = phone
                        return
                    }
                }
                ToastUtils.showShort("导入失败")
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionsRequester.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onBackPressed() {
        // Back is ignored while the interstitial is being shown; the ad listener flips this flag.
        if (backPressEnabled) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewModel = viewModel
        // EventBus rejects a second registration of the same subscriber, so registration is
        // guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The button is enabled only for an 11-character number that passes isMobileNumber and
        // differs from the logged-in username. Any other length, for example 10 digits while
        // typing, disables it without a toast.
        viewModel.phoneData.observe(this) { phone ->
            if (phone != null && phone.length == 11) {
                if (DeviceHelper.isMobileNumber(phone)) {
                    if (AppSettings.getUsername() == phone) {
                        binding.addLocationButton.isEnabled = false
                        ToastUtils.showShort("不能添加自己")
                    } else {
                        binding.addLocationButton.isEnabled = true
                    }
                } else {
                    binding.addLocationButton.isEnabled = false
                    ToastUtils.showShort("请输入正确的手机号")
                }
            } else {
                binding.addLocationButton.isEnabled = false
            }
        }
        // The auth tip appears only on these two channels, and only when payment is disabled.
        if (TextUtils.equals(AppSettings.getChannel(), "vivo")
            || TextUtils.equals(AppSettings.getChannel(), "huawei")) {
            if (!AppSettings.isPayEnabled()) {
                binding.tvAuthTip.visibility = View.VISIBLE
            }
        }

        // When the requester reports its result, the contact picker is launched with the same
        // request code as the direct path below.
        permissionsRequester.setCallback(object : PermissionsRequester.Callback {
            override fun onRequestResult(refusedPermissions: List<String>) {
                val intent = Intent(
                    Intent.ACTION_PICK,
                    ContactsContract.Contacts.CONTENT_URI
                )
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
            }
        })
        binding.tvContactImport.setOnClickListener {
            // If the permission is already held, the picker opens at once. Otherwise it opens from
            // the callback above once the request finishes.
            if (permissionsRequester.hasPermissions(mutableListOf(Manifest.permission.READ_CONTACTS))) {
                val intent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
                startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
            } else {
                permissionsRequester.checkAndRequest(mutableListOf(Manifest.permission.READ_CONTACTS))
            }
        }
        loadInterstitialAd()
    }

    /**
     * Held from loadInterstitialAd until the ad is dismissed or the activity is destroyed. Null
     * means onResume has nothing to show.
     */
    private var interstitialAd: InstlAd? = null
    private var backPressEnabled: Boolean = true

    private fun loadInterstitialAd() {
        interstitialAd = AdLoader.loadInterstitialAd(this, 0L)
        // onShow blocks back. Dismiss also destroys and clears the ad, so it is shown at most
        // once. A failed load or a click re-enables back.
        interstitialAd?.adStateListener = (object : AdStateListener {
            override fun onShow() {
                backPressEnabled = false
            }

            override fun onDismiss() {
                interstitialAd?.destroy()
                interstitialAd = null
                backPressEnabled = true
            }

            override fun onLoadFail() {
                backPressEnabled = true
            }

            override fun onClicked() {
                backPressEnabled = true
            }
        })
    }

    /**
     * The ad is released and the EventBus subscription removed before the base class tears down.
     */
    override fun onDestroy() {
        interstitialAd?.destroy()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Set by the EventBus event and consumed by the next onResume that has an ad to show.
     */
    private var payCancelled = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(action: String) {
        // Only this exact action string sets the flag; other strings are ignored.
        if ("cn.mkcx.loc.ACTION_ON_CANCEL_PAY" == action) {
            payCancelled = true
            Logger.d("AddFriendActivity", "onEvent cancelPay")
        }
    }

    override fun onResume() {
        super.onResume()
        // After a cancelled payment, show the interstitial once; back is blocked while it is shown
        if (!AppSettings.isVip() && payCancelled) {
            // A local copy lets the null check smart-cast, because interstitialAd is a mutable
            // property. The flag is cleared only when an ad exists, so a later resume can still
            // show it.
            val ad = interstitialAd
            if (ad != null) {
                payCancelled = false
                // If show returns true, back stays blocked until the listener's dismiss, fail or
                // click restores it.
                backPressEnabled = !ad.show(true, true)
            }
        }
    }

}
