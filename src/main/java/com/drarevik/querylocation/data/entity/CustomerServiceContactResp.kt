/*
 * Resp subclass carrying a nullable list of CustomerServiceContact entries.
 */
package com.drarevik.querylocation.data.entity

class CustomerServiceContactResp : Resp() {
    var data: List<CustomerServiceContact>? = null
}
