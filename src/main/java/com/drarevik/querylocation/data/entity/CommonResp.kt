/*
 * Resp subclass whose data is an untyped fastjson JSONObject, null until set.
 */
package com.drarevik.querylocation.data.entity

import com.alibaba.fastjson.JSONObject

class CommonResp : Resp() {
    var data: JSONObject? = null
}
