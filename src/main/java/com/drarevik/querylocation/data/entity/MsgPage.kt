/*
 * One page of messages, with records possibly null.
 */
package com.drarevik.querylocation.data.entity

class MsgPage {
    var records: List<Msg>? = null
}
