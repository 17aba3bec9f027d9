/*
 * Login result: a token string plus the signed-in UserInfo.
 */
package com.drarevik.querylocation.data.entity

class LoginRespData {
    var token: String? = null
    var userInfo: UserInfo? = null
}
