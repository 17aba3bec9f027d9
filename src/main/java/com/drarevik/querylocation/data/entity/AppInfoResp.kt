/*
 * Resp subclass carrying one AppInfo as data, null until set.
 */
package com.drarevik.querylocation.data.entity

class AppInfoResp : Resp() {
    var data: AppInfo? = null
}
