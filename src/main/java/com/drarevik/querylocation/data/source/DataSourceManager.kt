/*
 * Keeps one LatlngPointDataSource per application context. A call from a different application
 * context builds and caches a new store. The method is synchronized, so concurrent first calls get
 * the same instance.
 */
package com.drarevik.querylocation.data.source

import android.content.Context

/**
 * Hands out the local stores, one per application context.
 */
object DataSourceManager {
    private var latlngPointDataSource: LatlngPointDataSource? = null

    @Synchronized
    fun getLatlngPointDataSource(context: Context): LatlngPointDataSource {
        val app = context.applicationContext
        return latlngPointDataSource?.takeIf { it.context == app } ?: LatlngPointDataSource(app).also { latlngPointDataSource = it }
    }
}
