package com.drarevik.querylocation.entity

import com.drarevik.querylocation.data.entity.LatestLocation

/** A location carried by a push message's extras. */
class RealtimeLocation : LatestLocation()
