package com.drarevik.querylocation.jpush

import com.drarevik.querylocation.entity.RealtimeLocation

/**
 * EventBus payload built by PushMessageReceiver from a push message's extras.
 */
class PushMessage {
    var msgType: String? = null
    var msgId: String? = null
    var observerId: String? = null
    var location: RealtimeLocation? = null
}
