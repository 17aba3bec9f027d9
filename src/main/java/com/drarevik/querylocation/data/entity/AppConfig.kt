/*
 * Configuration holder whose fields are all null until set. MyApplication treats a null showAd as
 * true and replaces a mobTechApp that lacks a key or a secret.
 */
package com.drarevik.querylocation.data.entity

class AppConfig {
    var id: Int? = null
    var version: Int? = null
    var appId: String? = null
    var isCharge: Boolean? = null
    var channel: String? = null

    var mobTechApp: MobTechApp? = null
    var showAd: Boolean? = null

    /** 是否需要验证码 */
    var useVerifyCode: Boolean? = null

    /**
     * 支持微信支付
     */
    var supportWechatPay: Boolean? = null

    /**
     * 支持支付宝支付
     */
    var supportAlipay: Boolean? = null

    /**
     * 支持微信小程序支付
     */
    var supportWechatMiniPay: Boolean? = null

    /**
     * 支持 cd-key
     */
    var supportCdkey: Boolean? = null

    /**
     * 配置过的过期的版本
     */
    var deprecated: Boolean? = null

    /**
     * 忽略计费地址
     */
    var ignoreChargeAddresses: List<String>? = null

    /**
     * 计费时间段
     */
    var chargeTimePeriod: String? = null

    var showTrial: Boolean? = null


    /**
     * Kotlin names this property's own setter setCharge, so this adds a separate setIsCharge that
     * writes the same field.
     */
    fun setIsCharge(charge: Boolean?) {
        isCharge = charge
    }

}
