package com.drarevik.querylocation.data.entity

/** Only named by GeoFenceResp; no member is read. */
class MyGeoFence
