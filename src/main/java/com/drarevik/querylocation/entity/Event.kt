package com.drarevik.querylocation.entity

/**
 * A LiveData value meant to be handled once.
 */
class Event<T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return content
    }
}
