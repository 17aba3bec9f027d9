package com.drarevik.querylocation.entity

import androidx.lifecycle.Observer

/**
 * Calls onUnhandled with an Event's content the first time the event is seen.
 */
class EventObserver<T>(private val onUnhandled: (T) -> Unit) : Observer<Event<T>> {
    override fun onChanged(value: Event<T>) {
        value.getContentIfNotHandled()?.let(onUnhandled)
    }
}
