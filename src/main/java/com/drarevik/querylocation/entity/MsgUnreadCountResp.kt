package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.Resp

class MsgUnreadCountResp : Resp() {
    var data: Int? = null
}
