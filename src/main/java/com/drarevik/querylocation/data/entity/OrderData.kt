package com.drarevik.querylocation.data.entity

/**
 * payMethod 1 is WeChat and 0 is Alipay. paymentBody is the order string the payment SDK takes.
 */
class OrderData {
    var orderId: String? = null
    var payMethod: Int? = null
    var payId: String? = null
    var paymentBody: String? = null
}
