/*
 * Server answer whose data is one OrderData.
 */
package com.drarevik.querylocation.data.entity

class OrderResp : Resp() {
    var data: OrderData? = null
}
