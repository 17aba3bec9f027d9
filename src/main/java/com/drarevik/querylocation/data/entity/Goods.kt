/*
 * Holds one item with prices kept as strings. The Float setters truncate to a whole number, so
 * 19.9 becomes "19" and null becomes "0", and both getters return "0" when the price is unset.
 */
package com.drarevik.querylocation.data.entity

class Goods {
    var id: Int? = null
    var name: String? = null
    var goodsId: Int? = null
    var appId: String? = null

    private var nowPrice: String? = null

    private var originPrice: String? = null

    var sortNo: Int? = null

    var checked: Boolean = false

    fun getNowPrice(): String {
        return nowPrice ?: "0"
    }

    fun getOriginPrice(): String {
        return originPrice ?: "0"
    }

    fun setNowPrice(nowPrice: Float?) {
        this.nowPrice = nowPrice?.toInt()?.toString() ?: "0"
    }

    fun setOriginPrice(originPrice: Float?) {
        this.originPrice = originPrice?.toInt()?.toString() ?: "0"
    }
}
