/*
 * Resp subclass carrying a nullable list of ArticleCategory entries as data.
 */
package com.drarevik.querylocation.data.entity

class ArticleCategoryResp : Resp() {
    var data: List<ArticleCategory>? = null
}
