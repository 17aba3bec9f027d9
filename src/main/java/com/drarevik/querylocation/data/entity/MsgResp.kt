/*
 * Server answer whose data is a single MsgPage.
 */
package com.drarevik.querylocation.data.entity

class MsgResp : Resp() {
    var data: MsgPage? = null
}
