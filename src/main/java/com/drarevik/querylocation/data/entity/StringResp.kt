/*
 * Server answer whose data is a single string.
 */
package com.drarevik.querylocation.data.entity

class StringResp : Resp() {
    var data: String? = null
}
