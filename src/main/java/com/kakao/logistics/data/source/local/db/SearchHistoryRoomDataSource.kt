/*
 * Implements ItemStore over the search_history table with Room. Inserts go through the insert
 * adapter, deletes go through the entity delete adapter or the two shared statements, and both
 * reads select rows ordered by selected_at, newest first. Each write runs through
 * CoroutinesRoom.execute with inTransaction set and opens its own
 * begin/setTransactionSuccessful/endTransaction block, so a failure discards the whole batch.
 * location is the only value transformed in storage: the insert adapter encrypts it through
 * converter and the readers decrypt it back to PlainText. Pooled queries, shared statements and
 * cursors are released in finally blocks so later calls can reuse them.
 */
package com.kakao.logistics.data.source.local.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import app.crypto.PlainText
import app.crypto.TextCipher
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.util.createCancellationSignal
import order.search.entity.SearchEntity
import java.util.concurrent.Callable
import androidx.sqlite.db.SupportSQLiteStatement
import app.storage.ItemStore

/**
 * Holds one instance of each adapter and shared statement, all built on the same database. The
 * insert adapter also receives this instance so it can reach converter while binding.
 */
class SearchHistoryRoomDataSource(private val database: RoomDatabase) : ItemStore {

    /**
     * Resolved on first use, so the lookup happens at the first insert or read that handles
     * location, not at construction. checkNotNull throws IllegalStateException if the database
     * returns no TextCipher.
     */
    internal val converter: TextCipher by lazy {
        checkNotNull(database.getTypeConverter(TextCipher::class.java))
    }

    private val insertAdapter: EntityInsertionAdapter<SearchEntity> = SearchHistoryInsertAdapter(database, this)

    /**
     * Matches rows on five columns, target included.
     */
    private val deleteAdapter: EntityDeletionOrUpdateAdapter<SearchEntity> = SearchHistoryDeleteAdapter(database)

    /**
     * Matches rows on four columns, leaving target out.
     */
    private val deleteByFieldsQuery: SharedSQLiteStatement = SearchHistoryDeleteByFieldsQuery(database)

    private val deleteAllQuery: SharedSQLiteStatement = SearchHistoryDeleteAllQuery(database)

    /**
     * Inserts the whole array in one transaction. If any row fails, endTransaction runs without
     * setTransactionSuccessful and none of the rows are kept. An empty array commits with no
     * change.
     */
    override suspend fun add(items: Array<SearchEntity>) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    insertAdapter.insert(items)

                    // If this call is skipped, for example because an exception was thrown,
                    // endTransaction rolls the inserts back.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes every row. The shared statement is acquired before the transaction and released in
     * the outer finally, after endTransaction, so it returns for reuse whether the delete commits
     * or throws.
     */
    override suspend fun clear() {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                val _stmt: SupportSQLiteStatement = deleteAllQuery.acquire()
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()

                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    deleteAllQuery.release(_stmt)
                }
            }
        })
    }

    /**
     * Returns the entries for one product and target, newest selected_at first; no match gives an
     * empty list. A row whose location is NULL, or decrypts to null, makes the whole call throw
     * instead of being skipped.
     */
    override suspend fun get(productCode: String, target: String): List<SearchEntity> {
        // A pooled query with two bind slots. The release in the finally returns it to the pool
        // after the cursor is closed.
        val _statement = RoomSQLiteQuery.acquire("SELECT * from search_history WHERE product = ? AND target = ? ORDER BY selected_at DESC", 2)

        _statement.bindString(1, productCode)

        _statement.bindString(2, target)

        // Passed to CoroutinesRoom.execute, which cancels it if the calling coroutine is
        // cancelled.
        val _cancellationSignal: CancellationSignal? = createCancellationSignal()

        // false means this is a plain read, not routed through the transaction path the writes
        // use.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<List<SearchEntity>> {
            override fun call(): List<SearchEntity> {

                val _result: Cursor = query(database, _statement, false, null)
                try {

                    // Column indexes are looked up once by name before the loop, and
                    // getColumnIndexOrThrow throws if the result lacks any of them.
                    val _cursorIndexOfProduct = getColumnIndexOrThrow(_result, "product")

                    val _cursorIndexOfTarget = getColumnIndexOrThrow(_result, "target")

                    val _cursorIndexOfSelectedAt = getColumnIndexOrThrow(_result, "selected_at")

                    val _cursorIndexOfType = getColumnIndexOrThrow(_result, "type")

                    val _cursorIndexOfEntityId = getColumnIndexOrThrow(_result, "id")

                    val _cursorIndexOfTitle = getColumnIndexOrThrow(_result, "title")

                    val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_result, "subtitle")

                    val _cursorIndexOfLocation = getColumnIndexOrThrow(_result, "location")

                    val _cursorIndexOfDetailAddress = getColumnIndexOrThrow(_result, "detailAddress")

                    val _cursorIndexOfName = getColumnIndexOrThrow(_result, "name")

                    val _cursorIndexOfPhoneNumber = getColumnIndexOrThrow(_result, "phoneNumber")

                    // Presized to the cursor's row count. With zero rows the loop never runs and
                    // an empty list is returned.
                    val _result_1 = ArrayList<SearchEntity>(_result.count)
                    while (_result.moveToNext()) {
                        val _item: SearchEntity

                        // Only location and phoneNumber are checked for NULL; the other columns
                        // are read as stored.
                        val _tmpProduct: String = _result.getString(_cursorIndexOfProduct)

                        val _tmpTarget: String = _result.getString(_cursorIndexOfTarget)

                        val _tmpSelectedAt: Long = _result.getLong(_cursorIndexOfSelectedAt)

                        val _tmpType: String = _result.getString(_cursorIndexOfType)

                        val _tmpEntityId: String = _result.getString(_cursorIndexOfEntityId)

                        val _tmpTitle: String = _result.getString(_cursorIndexOfTitle)

                        val _tmpSubtitle: String = _result.getString(_cursorIndexOfSubtitle)

                        // The location column holds the encrypted form of the PlainText
                        val _tmp: String? = if (_result.isNull(_cursorIndexOfLocation)) {
                            null
                        } else {
                            _result.getString(_cursorIndexOfLocation)
                        }
                        // Decrypts only when the column holds text: stored ciphertext goes through
                        // converter.decrypt back to PlainText, while a NULL column leaves the
                        // value null.
                        val _tmpLocation: PlainText? = if (_tmp == null) null else converter.decrypt(_tmp)
                        // error() throws IllegalStateException and ends the whole read. The
                        // finally still closes the cursor and releases the query, but no partial
                        // list is returned.
                        if (_tmpLocation == null) {
                            error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
                        }

                        val _tmpDetailAddress: String = _result.getString(_cursorIndexOfDetailAddress)

                        val _tmpName: String = _result.getString(_cursorIndexOfName)

                        // phoneNumber is nullable in both directions: the insert adapter binds
                        // NULL for a missing number, and this branch maps NULL back to null.
                        val _tmpPhoneNumber: String? = if (_result.isNull(_cursorIndexOfPhoneNumber)) {
                            null
                        } else {
                            _result.getString(_cursorIndexOfPhoneNumber)
                        }
                        // Arguments follow the same order as the insert adapter's column list.
                        _item = SearchEntity(_tmpProduct, _tmpTarget, _tmpSelectedAt, _tmpType, _tmpEntityId, _tmpTitle, _tmpSubtitle, _tmpLocation, _tmpDetailAddress, _tmpName, _tmpPhoneNumber)
                        _result_1.add(_item)
                    }
                    return _result_1
                } finally {
                    _result.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * Deletes the rows matching each entity in one transaction through handleMultiple, which runs
     * the five-column delete once per element. A failure partway through rolls back every
     * deletion, and an entity with no matching row changes nothing.
     */
    override suspend fun remove(items: Array<SearchEntity>) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {
                database.beginTransaction()
                try {
                    deleteAdapter.handleMultiple(items)

                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
        })
    }

    /**
     * Deletes rows equal on product, title, detailAddress and name, whatever their target. For
     * example, one entry saved under two targets loses both rows.
     */
    override suspend fun remove(product: String, title: String, detailAddress: String, name: String) {
        CoroutinesRoom.execute(database, true, object : Callable<Unit> {
            override fun call() {

                // The shared compiled statement is reused across calls, so all four values are
                // bound again on every call before it executes.
                val _stmt: SupportSQLiteStatement = deleteByFieldsQuery.acquire()

                _stmt.bindString(1, product)

                _stmt.bindString(2, title)

                _stmt.bindString(3, detailAddress)

                _stmt.bindString(4, name)
                try {
                    database.beginTransaction()
                    try {
                        _stmt.executeUpdateDelete()

                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // Released after endTransaction so the statement returns for reuse whether the
                    // delete commits or throws.
                    deleteByFieldsQuery.release(_stmt)
                }
            }
        })
    }

    /**
     * The same read as the two-argument get but filtered on product only, so entries for every
     * target come back together, newest first. The decoding is the same, including the throw on a
     * null location.
     */
    override suspend fun get(productCode: String): List<SearchEntity> {

        // A pooled query with one bind slot, released in the finally after the cursor closes.
        val _statement = RoomSQLiteQuery.acquire("SELECT * from search_history WHERE product = ? ORDER BY selected_at DESC", 1)

        _statement.bindString(1, productCode)

        val _cancellationSignal: CancellationSignal? = createCancellationSignal()

        return CoroutinesRoom.execute(database, false, _cancellationSignal, object : Callable<List<SearchEntity>> {
            override fun call(): List<SearchEntity> {

                val _result: Cursor = query(database, _statement, false, null)
                try {

                    val _cursorIndexOfProduct = getColumnIndexOrThrow(_result, "product")

                    val _cursorIndexOfTarget = getColumnIndexOrThrow(_result, "target")

                    val _cursorIndexOfSelectedAt = getColumnIndexOrThrow(_result, "selected_at")

                    val _cursorIndexOfType = getColumnIndexOrThrow(_result, "type")

                    val _cursorIndexOfEntityId = getColumnIndexOrThrow(_result, "id")

                    val _cursorIndexOfTitle = getColumnIndexOrThrow(_result, "title")

                    val _cursorIndexOfSubtitle = getColumnIndexOrThrow(_result, "subtitle")

                    val _cursorIndexOfLocation = getColumnIndexOrThrow(_result, "location")

                    val _cursorIndexOfDetailAddress = getColumnIndexOrThrow(_result, "detailAddress")

                    val _cursorIndexOfName = getColumnIndexOrThrow(_result, "name")

                    val _cursorIndexOfPhoneNumber = getColumnIndexOrThrow(_result, "phoneNumber")

                    val _result_1 = ArrayList<SearchEntity>(_result.count)
                    while (_result.moveToNext()) {
                        val _item: SearchEntity

                        val _tmpProduct: String = _result.getString(_cursorIndexOfProduct)

                        val _tmpTarget: String = _result.getString(_cursorIndexOfTarget)

                        val _tmpSelectedAt: Long = _result.getLong(_cursorIndexOfSelectedAt)

                        val _tmpType: String = _result.getString(_cursorIndexOfType)

                        val _tmpEntityId: String = _result.getString(_cursorIndexOfEntityId)

                        val _tmpTitle: String = _result.getString(_cursorIndexOfTitle)

                        val _tmpSubtitle: String = _result.getString(_cursorIndexOfSubtitle)

                        // The location column holds the encrypted form of the PlainText
                        val _tmp: String? = if (_result.isNull(_cursorIndexOfLocation)) {
                            null
                        } else {
                            _result.getString(_cursorIndexOfLocation)
                        }
                        // A NULL column stays null here and then fails the check below, the same
                        // as in the other get.
                        val _tmpLocation: PlainText? = if (_tmp == null) null else converter.decrypt(_tmp)
                        if (_tmpLocation == null) {
                            error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
                        }

                        val _tmpDetailAddress: String = _result.getString(_cursorIndexOfDetailAddress)

                        val _tmpName: String = _result.getString(_cursorIndexOfName)

                        val _tmpPhoneNumber: String? = if (_result.isNull(_cursorIndexOfPhoneNumber)) {
                            null
                        } else {
                            _result.getString(_cursorIndexOfPhoneNumber)
                        }
                        _item = SearchEntity(_tmpProduct, _tmpTarget, _tmpSelectedAt, _tmpType, _tmpEntityId, _tmpTitle, _tmpSubtitle, _tmpLocation, _tmpDetailAddress, _tmpName, _tmpPhoneNumber)
                        _result_1.add(_item)
                    }
                    return _result_1
                } finally {
                    _result.close()
                    _statement.release()
                }
            }
        })
    }

    companion object {
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> {
            return listOf(TextCipher::class.java)
        }
    }
}
