/*
 * Stores and reads rows of the Room table service_history, encrypting each id and url with a
 * TextCipher on write and decrypting them on read, and turning timestamps into Long columns
 * through DateTimeConverter. Writes go through three prebuilt adapters and one shared statement,
 * each bound in the SQL's parameter order. Every write runs inside a database transaction, so a
 * failure partway through a batch rolls the whole batch back. Reads take a pooled query, run it
 * with a cancellation signal, and close the cursor and release the query in finally blocks. The
 * cipher is looked up lazily, at the first bind or query.
 */
package com.kakao.t.library.servicehistory.data

import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto
import app.crypto.DateTimeConverter
import app.crypto.PlainText
import app.crypto.TextCipher
import app.servicehistory.dao.ServiceHistoryDao
import java.time.ZonedDateTime
import java.util.ArrayList

/**
 * Implements ServiceHistoryDao over one RoomDatabase; all adapters and statements below belong to
 * that database instance.
 */
internal class ServiceHistoryDaoImpl(
    private val database: RoomDatabase
) : ServiceHistoryDao {
    // Encrypts ids and urls; registered on the database as a type converter
    private val lazyConverter = lazy { checkNotNull(database.getTypeConverter(TextCipher::class.java)) }
    /**
     * Delegates to lazyConverter, so the first access calls getTypeConverter, and checkNotNull
     * throws IllegalStateException if the database has no TextCipher registered; later accesses
     * reuse the same instance.
     */
    private val converter: TextCipher by lazyConverter
    /**
     * Maps ZonedDateTime to and from the Long kept in expired_at and updated_at; it is shared by
     * all adapters and reads.
     */
    private val timeConverter = DateTimeConverter()

    private val insertionAdapter = object : EntityInsertionAdapter<ServiceHistoryDto>(database) {
        override fun createQuery(): String {
            // OR REPLACE makes an insert that collides with a uniqueness constraint replace the
            // old row instead of failing, so insert also serves as overwrite.
            return "INSERT OR REPLACE INTO `service_history` (`id`,`product_code`,`message1`,`message2`,`expired_at`,`updated_at`,`url`) VALUES (?,?,?,?,?,?,?)"
        }

        // Parameters are 1-based and follow the column list: 1 id, 2 product_code, 3 message1, 4
        // message2, 5 expired_at, 6 updated_at, 7 url.
        override fun bind(statement: SupportSQLiteStatement, entity: ServiceHistoryDto) {
            val encryptedId = converter.encrypt(entity.id)
            // A null from encrypt is written as SQL NULL rather than passed to bindString.
            if (encryptedId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, encryptedId)
            }
            statement.bindString(2, entity.productCode)
            statement.bindString(3, entity.message1)
            statement.bindString(4, entity.message2)
            // expiredAt is optional: a null date becomes NULL in column 5; otherwise its converted
            // Long is stored.
            val expiredAtMillis = entity.expiredAt?.let(timeConverter::zonedDateTimeToEpochTimeMillis)
            if (expiredAtMillis == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, expiredAtMillis)
            }
            // updatedAt is non-null and always converted, so column 6 never gets NULL from this
            // adapter.
            statement.bindLong(6, timeConverter.zonedDateTimeToEpochTimeMillis(entity.updatedAt))
            val encryptedUrl = converter.encrypt(entity.url)
            if (encryptedUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, encryptedUrl)
            }
        }
    }

    /**
     * Matches rows only by id and product_code; the entity's other fields play no part in which
     * row is deleted.
     */
    private val deletionAdapter = object : EntityDeletionOrUpdateAdapter<ServiceHistoryDto>(database) {
        override fun createQuery(): String {
            return "DELETE FROM `service_history` WHERE `id` = ? AND `product_code` = ?"
        }

        override fun bind(statement: SupportSQLiteStatement, entity: ServiceHistoryDto) {
            // The id is compared in encrypted form, so a stored row is found only when encrypt
            // returns the same text it produced when that row was written.
            val encryptedId = converter.encrypt(entity.id)
            if (encryptedId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, encryptedId)
            }
            statement.bindString(2, entity.productCode)
        }
    }

    private val updateAdapter = object : EntityDeletionOrUpdateAdapter<ServiceHistoryDto>(database) {
        override fun createQuery(): String {
            // OR ABORT stops the statement on a constraint violation; the exception skips
            // setTransactionSuccessful in update, so earlier rows of the same batch are rolled
            // back too.
            return "UPDATE OR ABORT `service_history` SET `id` = ?,`product_code` = ?,`message1` = ?,`message2` = ?,`expired_at` = ?,`updated_at` = ?,`url` = ? WHERE `id` = ? AND `product_code` = ?"
        }

        // Parameters 1 to 7 carry the new values in insert order; 8 and 9 repeat id and
        // product_code for the WHERE clause, so an entity updates the row with its own key, and an
        // entity with no matching row changes nothing.
        override fun bind(statement: SupportSQLiteStatement, entity: ServiceHistoryDto) {
            val encryptedId = converter.encrypt(entity.id)
            if (encryptedId == null) {
                statement.bindNull(1)
            } else {
                statement.bindString(1, encryptedId)
            }
            statement.bindString(2, entity.productCode)
            statement.bindString(3, entity.message1)
            statement.bindString(4, entity.message2)
            val expiredAtMillis = entity.expiredAt?.let(timeConverter::zonedDateTimeToEpochTimeMillis)
            if (expiredAtMillis == null) {
                statement.bindNull(5)
            } else {
                statement.bindLong(5, expiredAtMillis)
            }
            statement.bindLong(6, timeConverter.zonedDateTimeToEpochTimeMillis(entity.updatedAt))
            val encryptedUrl = converter.encrypt(entity.url)
            if (encryptedUrl == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, encryptedUrl)
            }
            // The id is encrypted again for the WHERE value; it must equal the stored ciphertext
            // for the row to match.
            val encryptedWhereId = converter.encrypt(entity.id)
            if (encryptedWhereId == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, encryptedWhereId)
            }
            statement.bindString(9, entity.productCode)
        }
    }

    /**
     * Compiled once and reused by deleteAll through acquire and release.
     */
    private val deleteAllStatement = object : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            // There is no WHERE clause, so every row in the table is removed.
            val query = "DELETE FROM service_history"
            return query
        }

    }

    override suspend fun contains(id: PlainText, productCode: String): Boolean {
        // EXISTS yields a single row holding 1 or 0; the 2 is the number of arguments this pooled
        // query binds.
        val _statement = RoomSQLiteQuery.acquire("SELECT EXISTS (SELECT * FROM service_history WHERE id = ? AND product_code = ?) AS SUCCESS", 2)
        var _argIndex = 1
        val encryptedId = converter.encrypt(id)
        if (encryptedId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, encryptedId)
        }
        _argIndex = 2
        _statement.bindString(_argIndex, productCode)
        // Lets Room cancel the running query if the calling coroutine is cancelled.
        val _cancellationSignal = createCancellationSignal()
        // false means the block runs without a transaction; the value it returns becomes the
        // result of contains.
        return CoroutinesRoom.execute(database, false, _cancellationSignal, {
            val _result = query(database, _statement, false, null)
            try {
                val _item: Boolean
                // Example: a matching row makes column 0 read 1, giving true; a 0 or an empty
                // cursor gives false.
                if (_result.moveToFirst()) {
                    val tmp = _result.getInt(0)
                    _item = if (tmp != 0) {
                        true
                    } else {
                        false
                    }
                } else {
                    _item = false
                }
                return@execute _item
            } finally {
                // The cursor is closed and the query returned to the pool even if reading throws;
                // the statement must not be used after release.
                _result.close()
                _statement.release()
            }
        })
    }

    override suspend fun getAll(): List<ServiceHistoryDto> {
        // Rows come back with the largest stored updated_at first.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM service_history ORDER BY updated_at DESC", 0)
        val _cancellationSignal = createCancellationSignal()
        return CoroutinesRoom.execute(database, false, _cancellationSignal, {
            val _result = query(database, _statement, false, null)
            try {
                // Column positions are resolved by name once, before the loop; a missing column
                // throws IllegalArgumentException.
                val _cursorIndexOfId = getColumnIndexOrThrow(_result, "id")
                val _cursorIndexOfProductCode = getColumnIndexOrThrow(_result, "product_code")
                val _cursorIndexOfMessage1 = getColumnIndexOrThrow(_result, "message1")
                val _cursorIndexOfMessage2 = getColumnIndexOrThrow(_result, "message2")
                val _cursorIndexOfExpiredAt = getColumnIndexOrThrow(_result, "expired_at")
                val _cursorIndexOfUpdatedAt = getColumnIndexOrThrow(_result, "updated_at")
                val _cursorIndexOfUrl = getColumnIndexOrThrow(_result, "url")
                // The list is sized by the cursor's row count, so it does not grow while it fills.
                val _result_ = ArrayList<ServiceHistoryDto>(_result.getCount())
                while (_result.moveToNext()) {
                    val _item: ServiceHistoryDto
                    val _tmpId: PlainText?
                    val _tmp: String?
                    if (_result.isNull(_cursorIndexOfId)) {
                        _tmp = null
                    } else {
                        _tmp = _result.getString(_cursorIndexOfId)
                    }
                    val storedId = _tmp
                    _tmpId = if (storedId == null) {
                        null
                    } else {
                        converter.decrypt(storedId)
                    }
                    // A NULL stored id, or a decrypt that returns null, ends the whole read with
                    // IllegalStateException, so no partial list is returned.
                    if (_tmpId == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
                    }
                    val _tmpProductCode: String
                    _tmpProductCode = _result.getString(_cursorIndexOfProductCode)
                    val _tmpMessage1: String
                    _tmpMessage1 = _result.getString(_cursorIndexOfMessage1)
                    val _tmpMessage2: String
                    _tmpMessage2 = _result.getString(_cursorIndexOfMessage2)
                    // expired_at may be NULL and then stays null in the dto, while updated_at
                    // below is read with getLong as a required value.
                    val _tmp_: Long?
                    val expiredAtMillis = if (_result.isNull(_cursorIndexOfExpiredAt)) {
                        null
                    } else {
                        _result.getLong(_cursorIndexOfExpiredAt)
                    }
                    _tmp_ = expiredAtMillis
                    val _tmpExpiredAt: ZonedDateTime?
                    _tmpExpiredAt = _tmp_?.let(timeConverter::epochTimeMillisToZonedDateTime)
                    val _tmpUpdatedAt: ZonedDateTime
                    val _tmp_1: Long
                    _tmp_1 = _result.getLong(_cursorIndexOfUpdatedAt)
                    _tmpUpdatedAt = timeConverter.epochTimeMillisToZonedDateTime(_tmp_1)
                    val _tmpUrl: PlainText?
                    val _tmp_2: String?
                    if (_result.isNull(_cursorIndexOfUrl)) {
                        _tmp_2 = null
                    } else {
                        _tmp_2 = _result.getString(_cursorIndexOfUrl)
                    }
                    val storedUrl = _tmp_2
                    _tmpUrl = if (storedUrl == null) {
                        null
                    } else {
                        converter.decrypt(storedUrl)
                    }
                    // url follows the same rule as id: a missing or undecryptable value aborts the
                    // read.
                    if (_tmpUrl == null) {
                        throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
                    }
                    _item =
                        ServiceHistoryDto(_tmpId, _tmpProductCode, _tmpMessage1, _tmpMessage2, _tmpExpiredAt, _tmpUpdatedAt, _tmpUrl)
                    _result_.add(_item)
                }
                return@execute _result_
            } finally {
                _result.close()
                _statement.release()
            }
        })
    }

    override suspend fun insert(entity: ServiceHistoryDto) {
        // true selects Room's transaction path for the block; inside it, the explicit begin and
        // end make the commit depend on reaching setTransactionSuccessful.
        CoroutinesRoom.execute(database, true, {
            database.beginTransaction()
            try {
                insertionAdapter.insert(entity)
                // This is skipped if insert throws, so endTransaction rolls the write back.
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun delete(entities: Array<out ServiceHistoryDto>) {
        CoroutinesRoom.execute(database, true, {
            database.beginTransaction()
            try {
                // Deletes each entity in turn inside one transaction; an entity with no matching
                // row deletes nothing and raises no error, and any failure undoes every deletion
                // in the array.
                deletionAdapter.handleMultiple(entities)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun update(entities: Array<out ServiceHistoryDto>) {
        CoroutinesRoom.execute(database, true, {
            database.beginTransaction()
            try {
                // Updates each entity in turn inside one transaction; a row that matches nothing
                // is left alone, and a thrown abort rolls back all earlier updates in the array.
                updateAdapter.handleMultiple(entities)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        })
    }

    override suspend fun deleteAll() {
        CoroutinesRoom.execute(database, true, {
            // The shared statement is acquired before the transaction and released in the outer
            // finally, so it is returned even if the delete or the transaction fails.
            val _stmt = deleteAllStatement.acquire()
            try {
                database.beginTransaction()
                try {
                    // Returns the count of deleted rows, which deleteAll discards.
                    _stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                deleteAllStatement.release(_stmt)
            }
        })
    }

    companion object {
        /**
         * Lists the converter classes this DAO needs from the database; TextCipher is the one the
         * lazy lookup above fetches.
         */
        @JvmStatic
        fun getRequiredConverters(): List<Class<*>> = listOf(TextCipher::class.java)
    }
}
