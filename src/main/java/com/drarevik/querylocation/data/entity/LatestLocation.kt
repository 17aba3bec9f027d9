package com.drarevik.querylocation.data.entity

/**
 * A user's last reported fix. time is epoch milliseconds.
 */
open class LatestLocation {
    var userId: String? = null
    var lat: Double? = null
    var lng: Double? = null
    var accuracy: Float? = null
    var speed: Float? = null
    var time: Long? = null
    var address: String? = null
}
