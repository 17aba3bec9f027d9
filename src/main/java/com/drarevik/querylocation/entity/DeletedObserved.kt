package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.ObserverObserved

/** EventBus payload: this person was deleted. */
class DeletedObserved(val observed: ObserverObserved)
