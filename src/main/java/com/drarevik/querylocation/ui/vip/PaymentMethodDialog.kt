/*
 * Bottom-sheet dialog that lets the user pick Alipay (payType 0) or WeChat Pay (payType 1) and
 * passes the choice to callback. The AppSettings enable flags decide which options are shown, and
 * WeChat is preselected when it is enabled. Tapping an option moves the check mark and updates
 * payType. Confirming passes payType to the callback and dismisses the dialog, except when WeChat
 * is chosen but not installed; then the dialog stays open and callback is not called.
 */
package com.drarevik.querylocation.ui.vip

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.commons.util.ToastUtils
import com.github.commons.util.UiUtils
import com.github.widget.dialog.BaseDialog
import com.drarevik.querylocation.device.AppSettings
import com.drarevik.querylocation.device.DeviceHelper
import com.drarevik.querylocation.widget.ConfirmDialog
import com.spirit.querylocation.R

class PaymentMethodDialog(activity: Activity, callback: (Int) -> Unit) : BaseDialog<PaymentMethodDialog>(activity, R.layout.select_paymothed_dialog) {
    /**
     * Starts at 1 and stays 1 if neither payment method is enabled.
     */
    private var payType = 1

    init {
        setSize(UiUtils.getDisplayScreenWidth(), FrameLayout.LayoutParams.WRAP_CONTENT)
        setAnimation(R.style.DialogAnimFromBottom)
        setGravity(Gravity.BOTTOM)
        val layoutAlipay = view.findViewById<View>(R.id.layoutAlipay)
        val layoutWxpay = view.findViewById<View>(R.id.layoutWxpay)
        val ivAlipayHook = view.findViewById<ImageView>(R.id.ivAlipayHook)
        val ivWxpayHook = view.findViewById<ImageView>(R.id.ivWxpayHook)
        // WeChat is checked first, so it becomes the initial choice when both methods are enabled.
        if (AppSettings.isWxPayEnabled()) {
            payType = 1
            ivAlipayHook.visibility = View.GONE
            ivWxpayHook.visibility = View.VISIBLE
        } else if (AppSettings.isAliPayEnabled()) {
            payType = 0
            ivWxpayHook.visibility = View.GONE
            ivAlipayHook.visibility = View.VISIBLE
        }
        layoutWxpay.visibility = if (AppSettings.isWxPayEnabled()) View.VISIBLE else View.GONE
        layoutAlipay.visibility = if (AppSettings.isAliPayEnabled()) View.VISIBLE else View.GONE
        layoutAlipay.setOnClickListener {
            payType = 0
            ivWxpayHook.visibility = View.GONE
            ivAlipayHook.visibility = View.VISIBLE
        }
        layoutWxpay.setOnClickListener {
            payType = 1
            ivAlipayHook.visibility = View.GONE
            ivWxpayHook.visibility = View.VISIBLE
        }
        view.findViewById<View>(R.id.btnOk).setOnClickListener {
            if (payType == 1) {
                // If WeChat is missing and Alipay is disabled, the user is offered a download from
                // the app store; otherwise a toast asks them to pick Alipay. Either way the dialog
                // stays open.
                if (!DeviceHelper.isWeChatInstalled(activity)) {
                    if (!AppSettings.isAliPayEnabled()) { //未打开支付宝支付，需要微信支付
                        ConfirmDialog(activity)
                            .setMessage("手机没有安装微信，是否下载？")
                            .setNegativeButton("取消", null)
                            .setPositiveButton("下载", View.OnClickListener {
                                // Any exception from starting the market link, such as no store
                                // app being able to handle it, is caught and ignored.
                                try {
                                    val intent = Intent(Intent.ACTION_VIEW)
                                    intent.data = Uri.parse("market://details?id=com.tencent.mm")
                                    context.startActivity(intent)
                                } catch (e: Exception) {
                                }
                            })
                            .show()
                    } else {
                        ToastUtils.showShort("手机没有安装微信，请选择支付宝支付")
                    }
                    return@setOnClickListener
                }
            }
            // The callback gets 0 or 1 as set above and runs before the dialog is dismissed.
            callback(payType)
            dismiss()
        }
        view.findViewById<View>(R.id.ivClose).setOnClickListener { dismiss() }
    }
}
