package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.ObserverObserved

/** EventBus payload: this person's remark changed. */
class UpdatedObserved(val observed: ObserverObserved)
