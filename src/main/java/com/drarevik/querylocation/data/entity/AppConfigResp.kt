/*
 * Resp subclass carrying one AppConfig as data, null until set.
 */
package com.drarevik.querylocation.data.entity

class AppConfigResp : Resp() {
    var data: AppConfig? = null
}
