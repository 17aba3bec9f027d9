package com.drarevik.querylocation.data.entity

/** Only named by ArticleResp and ArticleDetailResp; no member is read. */
class Article
