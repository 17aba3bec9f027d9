/*
 * SQLiteOpenHelper over a single points table. All reads go through the private query method,
 * which turns rows into LatlngPoint objects by column index. insertAll writes a batch inside one
 * transaction.
 */
package com.drarevik.querylocation.data.source

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.drarevik.querylocation.data.entity.LatlngPoint

/**
 * Track points kept on the device (SQLite), per user, oldest first. Blocking: call off the main
 * thread. A point already stored (same user, place and time) is not stored twice.
 */
class LatlngPointDataSource(val context: Context) : SQLiteOpenHelper(context, "track_points.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The UNIQUE constraint over all four columns is what lets CONFLICT_IGNORE in insertAll
        // skip points that are already stored.
        db.execSQL("CREATE TABLE points (user_id TEXT NOT NULL, lat REAL NOT NULL, lng REAL NOT NULL, time INTEGER NOT NULL, UNIQUE (user_id, lat, lng, time))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Returns the user's points oldest first, using query's default time ASC order. A user with no
     * rows gets an empty list.
     */
    fun getAllPoints(userId: String): List<LatlngPoint> = query("user_id = ?", arrayOf(userId))

    /**
     * Both bounds are inclusive. For example, start 1000 and end 2000 include points at exactly
     * 1000 and 2000. The longs are passed as string arguments.
     */
    fun getPointsBetween(userId: String, start: Long, end: Long): List<LatlngPoint> =
        query("user_id = ? AND time >= ? AND time <= ?", arrayOf(userId, start.toString(), end.toString()))

    /**
     * Sorts newest first and limits the result to "1", so only the latest row is read. firstOrNull
     * gives null when the user has no points.
     */
    fun getLatestPoint(userId: String): LatlngPoint? =
        query("user_id = ?", arrayOf(userId), "time DESC", "1").firstOrNull()

    fun insertAll(points: List<LatlngPoint>) {
        val db = writableDatabase
        // Inserting inside one transaction means a failure part way through rolls back the whole
        // batch. endTransaction commits only if setTransactionSuccessful was reached.
        db.beginTransaction()
        try {
            for (p in points) {
                val values = ContentValues()
                values.put("user_id", p.userId)
                values.put("lat", p.lat)
                values.put("lng", p.lng)
                values.put("time", p.time)
                // A row that matches all four columns of a stored row is skipped, not reported as
                // an error. Its return value is ignored.
                db.insertWithOnConflict("points", null, values, SQLiteDatabase.CONFLICT_IGNORE)
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    private fun query(selection: String, args: Array<String>, order: String = "time ASC", limit: String? = null): List<LatlngPoint> {
        val result = ArrayList<LatlngPoint>()
        // use closes the cursor even if reading fails. The indices 0 to 3 below follow the
        // projection order: user_id, lat, lng, time.
        readableDatabase.query("points", arrayOf("user_id", "lat", "lng", "time"), selection, args, null, null, order, limit).use { c ->
            while (c.moveToNext()) {
                result.add(LatlngPoint().apply {
                    userId = c.getString(0)
                    lat = c.getDouble(1)
                    lng = c.getDouble(2)
                    time = c.getLong(3)
                })
            }
        }
        return result
    }
}
