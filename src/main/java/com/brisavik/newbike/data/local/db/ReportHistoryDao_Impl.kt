/*
 * Room-generated DAO over report_history: get reads one device's rows newest first, add inserts
 * one row, clear empties the table. Each suspend method hands its work to CoroutinesRoom.execute,
 * which runs it off the caller's thread; the two writes run inside a transaction and the read does
 * not. The insert adapter and delete statement are built once per DAO and reused across calls.
 */
package com.brisavik.newbike.data.local.db

import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.bike.local.ReportHistoryDao
import app.bike.local.ReportHistoryEntity
import java.util.concurrent.Callable

/** Room's implementation of [ReportHistoryDao] (as its annotation processor writes it). */
internal class ReportHistoryDao_Impl(
    private val database: RoomDatabase,
) : ReportHistoryDao {
    private val insertionAdapter = object : EntityInsertionAdapter<ReportHistoryEntity>(database) {
        // OR ABORT makes a key clash fail the insert instead of replacing a row; nullif turns id 0
        // into NULL so SQLite assigns the id, e.g. an entity with id 0 gets a new row id while id
        // 5 keeps 5.
        override fun createQuery(): String =
            "INSERT OR ABORT INTO `report_history` (`device_id`,`report_at`,`id`) VALUES (?,?,nullif(?, 0))"

        // Bind indexes follow the INSERT's column order: device_id, report_at, id.
        override fun bind(statement: SupportSQLiteStatement, entity: ReportHistoryEntity) {
            statement.bindString(1, entity.device_id)
            statement.bindLong(2, entity.report_at)
            statement.bindLong(3, entity.id)
        }
    }

    private val clearStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String = "DELETE FROM report_history"
    }

    override suspend fun get(deviceId: String): List<ReportHistoryEntity> {
        // The 1 is the count of bound arguments; the query object comes from Room's pool and is
        // returned to it in the finally below.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_history WHERE device_id = ? ORDER BY report_at DESC", 1)
        _statement.bindString(1, deviceId)
        // Lets a cancelled coroutine cancel the running query.
        val _cancellationSignal = createCancellationSignal()
        // false marks the call as not in a transaction, which a single read does not need.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, Callable {
            val _result = query(database, _statement, false, null)
            try {
                // Columns are found by name once, so the column order of SELECT * does not matter;
                // a missing column throws.
                val _deviceId = getColumnIndexOrThrow(_result, "device_id")
                val _reportAt = getColumnIndexOrThrow(_result, "report_at")
                val _id = getColumnIndexOrThrow(_result, "id")
                // Sized to the row count, so adding the rows does not grow the list.
                val _list = ArrayList<ReportHistoryEntity>(_result.count)
                while (_result.moveToNext()) {
                    // Arguments follow the entity constructor's order: device id, report time, id.
                    _list.add(ReportHistoryEntity(_result.getString(_deviceId), _result.getLong(_reportAt), _result.getLong(_id)))
                }
                _list
            } finally {
                // Closing the cursor and releasing the statement in finally runs even when reading
                // a row throws.
                _result.close()
                _statement.release()
            }
        })
    }

    override suspend fun add(entity: ReportHistoryEntity) {
        CoroutinesRoom.execute(database, true, Callable {
            // The insert is committed only if setTransactionSuccessful is reached; if insert
            // throws, endTransaction rolls it back.
            database.beginTransaction()
            try {
                insertionAdapter.insert(entity)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun clear() {
        CoroutinesRoom.execute(database, true, Callable {
            // The shared statement is acquired per call and released in the outer finally, so the
            // next clear can reuse it even after a failure.
            val _stmt = clearStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                clearStatement.release(_stmt)
            }
        })
    }

    companion object {
        fun getRequiredConverters(): List<Class<*>> = emptyList()
    }
}
