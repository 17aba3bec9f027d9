/*
 * Wraps system and device calls used across the app: copying text to the clipboard, sending a push
 * alias request through PushHelper, finding and opening an app store page, masking and validating
 * phone numbers, and probing location, dial and light-sensor support. The methods keep no state of
 * their own. getMarketPackage feeds openAppMarket, and the only shared state touched is
 * PushHelper's sequence counter.
 */
package com.drarevik.querylocation.device

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.LocationManager
import android.net.Uri
import android.os.Build
import android.provider.Settings

import com.drarevik.querylocation.jpush.PushHelper
import com.github.commons.util.RomUtils
import com.github.commons.util.SystemUtils
import com.github.commons.util.ToastUtils

/**
 * 封装涉及系统 API 的操作代码
 */
object DeviceHelper {
    fun copyToClipboard(
        context: Context,
        label: String,
        copyText: String?,
        tip: String
    ) {
        // A null text copies nothing and shows no toast; otherwise the toast appears even when the
        // clipboard service cannot be obtained.
        if (copyText != null) {
            val clipboard = context.applicationContext
                .getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            val clip = ClipData.newPlainText(label, copyText)
            clipboard?.setPrimaryClip(clip)
            ToastUtils.showShort(tip)
        }
    }

    fun sendPushAlias(
        context: Context,
        userId: String
    ) {
        val data =
            PushHelper.PushPayload()
        data.actionType = PushHelper.ACTION_DELETE_ALIAS
        // The shared sequence is advanced before sending, so the request carries the new value: a
        // counter at 4 becomes 5 and 5 is sent.
        PushHelper.sequence++
        data.userId = userId
        data.needAck = true
        PushHelper.getInstance().sendAlias(context.applicationContext, PushHelper.sequence, data)
    }

    fun getMarketPackage(context: Context): String? {
        var packageName: String? = null
        // A matching ROM check returns its fixed package without checking that it is installed;
        // the list below is scanned only when no check matches, and its first installed entry
        // wins.
        if (RomUtils.isEMUI()) {
            packageName = "com.huawei.appmarket"
        } else if (RomUtils.isMIUI()) {
            packageName = "com.xiaomi.market"
        } else if (RomUtils.isVivoOS()) {
            packageName = "com.bbk.appstore"
        }
        if (packageName != null) {
            return packageName
        }
        // 按顺序查找已安装的应用市场
        val marketPackages = arrayOf(
            "com.huawei.appmarket",
            "com.xiaomi.market",
            "com.bbk.appstore",
            "com.tencent.android.qqdownloader",
            "com.baidu.appsearch",
            "com.qihoo.appstore",
            "com.pp.assistant",
            "com.wandoujia.phoenix2",
            "com.oppo.market",
        )
        for (pkg in marketPackages) {
            if (SystemUtils.isAppInstalled(context, pkg)) {
                return pkg
            }
        }
        return null
    }

    fun openAppMarket(activity: Activity) {
        var intentGoto = Intent(Intent.ACTION_VIEW)
        try {
            // Installation is checked again here because the ROM branch of getMarketPackage skips
            // that check; with no package set, the system picks any handler for the market URI.
            val market = getMarketPackage(activity)
            intentGoto.data = Uri.parse("market://details?id=" + activity.applicationContext.packageName)
            if (market != null && SystemUtils.isAppInstalled(activity, market)) {
                intentGoto.setPackage(market)
            }
            activity.startActivity(intentGoto)
        } catch (ex: Exception) {
            // Any failure of the first launch, such as no activity for the market URI, falls back
            // to a web page; a failure there is swallowed too.
            try {
                intentGoto = Intent(Intent.ACTION_VIEW)
                intentGoto.data = Uri.parse(
                    "http://app.mi.com/details?id="
                            + activity.applicationContext.packageName + "&ref=search")
                activity.startActivity(intentGoto)
            } catch (ignored: Exception) { }
        }
    }

    fun maskPhone(phone: String): String {
        // Keeps the first three characters and everything from index 7, so 13812345678 becomes
        // 138****5678; input shorter than seven characters throws StringIndexOutOfBoundsException.
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }

    fun isLocationEnabled(context: Context): Boolean {
        // From API 28 the LocationManager flag is read, and a missing service counts as off; older
        // releases read the secure LOCATION_MODE setting, where a missing setting also counts as
        // off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            return locationManager?.isLocationEnabled ?: false
        } else {
            try {
                val locationMode = Settings.Secure.getInt(context.contentResolver, Settings.Secure.LOCATION_MODE)
                return locationMode != Settings.Secure.LOCATION_MODE_OFF
            } catch (e: Settings.SettingNotFoundException) {
                return false
            }
        }
    }

    fun isMobileNumber(mobile: String?): Boolean {
        // 11 位数字，首位不为 0
        val pattern = "^[1-9]\\d{10}$".toRegex()
        // Null and empty input returns false before matching; 01234567890 fails on its leading
        // zero and a 12-digit number fails on length.
        return mobile != null && mobile.isNotEmpty() && pattern.matches(mobile)
    }

    fun isCallUnsupported(context: Context): Boolean {
        // The tel: URI is only a sample used to see whether anything resolves a dial intent; any
        // exception while probing also yields true.
        return try {
            val intent = Intent()
            intent.data = Uri.parse("tel:123456")
            intent.action = Intent.ACTION_DIAL
            val dialActivity = intent.resolveActivity(context.packageManager)
            val sensorMgr = context.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
            val lightSensor = sensorMgr?.getDefaultSensor(Sensor.TYPE_LIGHT)
            // 两者皆无才为真
            dialActivity == null && lightSensor == null
        } catch (e: Exception) {
            true
        }
    }

    fun isWeChatInstalled(context: Context): Boolean {
        return SystemUtils.isAppInstalled(context, "com.tencent.mm")
    }
}
