package com.drarevik.querylocation.data.entity

import com.amap.api.maps.model.LatLng

/**
 * One track point of the user userId; time is epoch milliseconds. Equal by value so stored and
 * fetched points can be compared.
 */
class LatlngPoint {
    var userId: String? = null
    var lat: Double = 0.0
    var lng: Double = 0.0
    var time: Long = 0

    fun toLatLng(): LatLng = LatLng(lat, lng)

    override fun equals(other: Any?): Boolean =
        other is LatlngPoint && other.userId == userId && other.lat == lat && other.lng == lng && other.time == time

    override fun hashCode(): Int = listOf(userId, lat, lng, time).hashCode()
}
