/*
 * Resp subclass carrying a single Article as data, null until set.
 */
package com.drarevik.querylocation.data.entity

class ArticleDetailResp : Resp() {
    var data:Article?=null
}
