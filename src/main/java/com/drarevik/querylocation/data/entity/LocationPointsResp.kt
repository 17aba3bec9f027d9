/*
 * Server answer carrying one LocationPoints page in data.
 */
package com.drarevik.querylocation.data.entity

class LocationPointsResp : Resp() {
    var data: LocationPoints? = null
}
