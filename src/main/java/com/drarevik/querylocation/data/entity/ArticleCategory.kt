/*
 * Plain holder of an article category's id and name, both nullable.
 */
package com.drarevik.querylocation.data.entity

class ArticleCategory {
    var id: Int? = null
    var name: String? = null
}
