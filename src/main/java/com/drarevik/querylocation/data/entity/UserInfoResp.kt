/*
 * Server answer whose data is one UserInfo.
 */
package com.drarevik.querylocation.data.entity

class UserInfoResp : Resp() {
    var data: UserInfo? = null
}
