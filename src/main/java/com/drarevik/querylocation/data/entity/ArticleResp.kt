/*
 * Resp subclass carrying a nullable list of Article entries as data.
 */
package com.drarevik.querylocation.data.entity

class ArticleResp : Resp() {
    var data: List<Article>? = null
}
