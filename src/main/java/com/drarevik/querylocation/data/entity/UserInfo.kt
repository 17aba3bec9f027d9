package com.drarevik.querylocation.data.entity

/**
 * vipExpires is epoch milliseconds; null or past means no VIP.
 */
class UserInfo {
    var id: String? = null
    var username: String? = null
    var vipExpires: Long? = null
}
