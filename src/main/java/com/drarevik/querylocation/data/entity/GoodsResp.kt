/*
 * Resp subclass carrying a nullable list of Goods entries as data.
 */
package com.drarevik.querylocation.data.entity

class GoodsResp : Resp() {
    var data: List<Goods>? = null
}
