package com.drarevik.querylocation.data.entity

/**
 * A user who lets the caller see their location. vipExpires is epoch milliseconds.
 */
class LocationAuthorized {
    var userId: String? = null
    var username: String? = null
    var vipExpires: Long? = null
}
