/*
 * Server answer whose data lists the people the user observes.
 */
package com.drarevik.querylocation.data.entity

class ObserverObservedListResp : Resp() {
    var data: List<ObserverObserved>? = null
}
