/*
 * Server answer whose data holds the login token and user.
 */
package com.drarevik.querylocation.data.entity

class LoginResp : Resp() {
    var data: LoginRespData? = null
}
