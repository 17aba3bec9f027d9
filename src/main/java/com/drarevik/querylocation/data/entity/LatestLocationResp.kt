/*
 * Resp subclass carrying one LatestLocation as data, null until set.
 */
package com.drarevik.querylocation.data.entity

class LatestLocationResp : Resp() {
    var data: LatestLocation? = null
}
