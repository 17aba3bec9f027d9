/*
 * Carries an app key and app secret, both nullable.
 */
package com.drarevik.querylocation.data.entity

class MobTechApp {
    var appKey: String? = null
    var appSecret: String? = null
}
