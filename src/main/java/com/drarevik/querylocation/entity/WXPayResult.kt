package com.drarevik.querylocation.entity

/** EventBus payload: the WeChat pay answer's error code. */
class WXPayResult(var code: Int = 0)
