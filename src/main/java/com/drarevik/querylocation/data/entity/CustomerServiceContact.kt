/*
 * Plain holder of one contact's app id and contact fields, each nullable.
 */
package com.drarevik.querylocation.data.entity

class CustomerServiceContact {
    var appId: String? = null
    var qq: String? = null
    var phone: String? = null
    var email: String? = null
}
