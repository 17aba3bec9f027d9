package com.drarevik.querylocation.entity

/**
 * The map the Alipay SDK's payV2 answers, read by key.
 */
class AliPayResult(raw: Map<String, String>?) {
    val resultStatus: String? = raw?.get("resultStatus")
    val memo: String? = raw?.get("memo")
    val result: String? = raw?.get("result")
}
