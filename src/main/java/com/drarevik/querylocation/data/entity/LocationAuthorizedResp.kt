/*
 * Server answer whose data is a list of LocationAuthorized users.
 */
package com.drarevik.querylocation.data.entity

class LocationAuthorizedResp : Resp() {
    var data: List<LocationAuthorized>? = null
}
