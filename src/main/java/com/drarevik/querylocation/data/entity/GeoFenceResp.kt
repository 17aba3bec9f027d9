/*
 * Resp subclass carrying a nullable list of MyGeoFence entries as data.
 */
package com.drarevik.querylocation.data.entity

class GeoFenceResp : Resp() {
    var data: List<MyGeoFence>? = null
}
