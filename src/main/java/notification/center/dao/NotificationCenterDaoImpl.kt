/*
 * Implements the notification center DAO over a RoomDatabase, storing each entity in the
 * notification_center table with its data column encrypted through a TextCipher type converter on
 * write and decrypted on read. Writes run through CoroutinesRoom.execute with inTransaction set
 * and wrap each statement in begin, setTransactionSuccessful and end, so an exception rolls the
 * change back. The fixed statements are built once in init as shared statements that each call
 * acquires and later releases, while the IN-list update builds its SQL per call. Reads map cursor
 * columns to entities by name, and the unread count is a Flow that re-queries when the table
 * changes. The limit parameter is a created_at cutoff for clearing, listing and counting.
 */
package notification.center.dao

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
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("NAME_SHADOWING")
internal class NotificationCenterDaoImpl(__db: RoomDatabase) : NotificationCenterDao {
  /**
   * Database that every query, adapter and shared statement in this class runs against.
   */
  private val __db: RoomDatabase
  // Encrypts and decrypts the stored data column.
  private val typeConverter: Lazy<TextCipher> = lazy {
    // Resolved on first use from the converters registered on the database; if no TextCipher is
    // registered, the first read or write that touches data throws IllegalStateException.
    __db.getTypeConverter(TextCipher::class.java) ?: throw IllegalStateException("Required value was null.")
  }

  /**
   * Uses INSERT OR REPLACE, so a row that clashes on a unique or primary key is replaced instead
   * of failing the insert.
   */
  private val __insertionAdapterOfNotificationCenterEntity: EntityInsertionAdapter<NotificationCenterEntity>
  /**
   * Rewrites all four columns of the row whose id and created_at both match the entity.
   */
  private val __updateAdapterOfNotificationCenterEntity: EntityDeletionOrUpdateAdapter<NotificationCenterEntity>
  /**
   * These statements are compiled once and shared, so each call must acquire one and release it
   * after use.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement
  private val __preparedStmtOfClearAll: SharedSQLiteStatement
  private val __preparedStmtOfUpdateRead: SharedSQLiteStatement
  private val __preparedStmtOfUpdateReadAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfNotificationCenterEntity = object : EntityInsertionAdapter<NotificationCenterEntity>(__db) {
      protected override  fun createQuery(): String = "INSERT OR REPLACE INTO `notification_center` (`id`,`data`,`has_read`,`created_at`) VALUES (?,?,?,?)"

      // Binds in the order of the INSERT column list: id, encrypted data, has_read as 1 or 0, then
      // created_at.
      protected override  fun bind(statement: SupportSQLiteStatement, entity: NotificationCenterEntity) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = typeConverter.value.encrypt(entity.data)
        // A null cipher result is stored as SQL NULL, which the read path later rejects with an
        // exception.
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmp_1: Int = if (entity.hasRead) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.createdAt)
      }
    }
    this.__updateAdapterOfNotificationCenterEntity = object : EntityDeletionOrUpdateAdapter<NotificationCenterEntity>(__db) {
      // SET writes id and created_at with the same values the WHERE clause matches on, so those
      // columns keep their values.
      protected override  fun createQuery(): String = "UPDATE OR ABORT `notification_center` SET `id` = ?,`data` = ?,`has_read` = ?,`created_at` = ? WHERE `id` = ? AND `created_at` = ?"

      protected override  fun bind(statement: SupportSQLiteStatement, entity: NotificationCenterEntity) {
        statement.bindLong(1, entity.id)
        val _tmp: String? = typeConverter.value.encrypt(entity.data)
        if (_tmp == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmp)
        }
        val _tmp_1: Int = if (entity.hasRead) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.createdAt)
        // Parameters 5 and 6 repeat id and created_at for the WHERE clause, so a row with the same
        // id but a different created_at is left untouched.
        statement.bindLong(5, entity.id)
        statement.bindLong(6, entity.createdAt)
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override  fun createQuery(): String {
        // Deletes rows strictly older than the cutoff; a row whose created_at equals limit is
        // kept, just as get returns rows with created_at >= limit.
        val _query: String = "DELETE from notification_center WHERE created_at < ?"
        return _query
      }
    }
    this.__preparedStmtOfClearAll = object : SharedSQLiteStatement(__db) {
      public override  fun createQuery(): String {
        val _query: String = "DELETE from notification_center"
        return _query
      }
    }
    this.__preparedStmtOfUpdateRead = object : SharedSQLiteStatement(__db) {
      public override  fun createQuery(): String {
        // Marks one row read; if no row matches both id and created_at, nothing changes and no
        // error is raised.
        val _query: String = "UPDATE notification_center SET has_read = 1 WHERE id = ? AND created_at = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateReadAll = object : SharedSQLiteStatement(__db) {
      public override  fun createQuery(): String {
        val _query: String = "UPDATE notification_center SET has_read = 1"
        return _query
      }
    }
  }

  /**
   * Inserts all given entities in one transaction, so an exception on any of them leaves none
   * written; an empty call inserts nothing.
   */
  public override suspend  fun add(vararg data: NotificationCenterEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      __db.beginTransaction()
      try {
        __insertionAdapterOfNotificationCenterEntity.insert(data)
        __db.setTransactionSuccessful()
        return Unit
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * With limit = 1000 and rows created at 900, 1000 and 1200, only the 900 row is deleted.
   */
  public override suspend  fun clear(limit: Long): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      // The statement is acquired and bound before the transaction and released in the outer
      // finally, so it goes back to the shared pool even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      _stmt.bindLong(1, limit)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Removes every row regardless of its age or read state.
   */
  public override suspend  fun clearAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearAll.release(_stmt)
      }
    }
  })

  /**
   * Returns rows created at or after limit, newest first; for example, limit 1000 over rows at
   * 900, 1000 and 1200 yields 1200, then 1000.
   */
  public override suspend  fun `get`(limit: Long): List<NotificationCenterEntity> {
    val _sql: String = "SELECT * from notification_center WHERE created_at >= ? ORDER BY created_at DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit)
    // Lets the running query be cancelled along with the calling coroutine; no transaction is used
    // because the query only reads.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<NotificationCenterEntity>> {
      public override fun call(): List<NotificationCenterEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so the mapping does not depend on the column order of
          // SELECT *.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfHasRead: Int = getColumnIndexOrThrow(_cursor, "has_read")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          // Capacity is preset to the row count; an empty result returns an empty list.
          val _result: MutableList<NotificationCenterEntity> = ArrayList<NotificationCenterEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: NotificationCenterEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpData: PlainText
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpPlain: PlainText? = if (_tmp == null) {
              null
            } else {
              typeConverter.value.decrypt(_tmp)
            }
            // A NULL data column or a null decryption result aborts the whole read with
            // IllegalStateException instead of skipping the row.
            if (_tmpPlain == null) {
              throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            }
            _tmpData = _tmpPlain
            val _tmpHasRead: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRead)
            // has_read is stored as an integer, and any nonzero value reads as true.
            _tmpHasRead = _tmp_1 != 0
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item = NotificationCenterEntity(_tmpId,_tmpData,_tmpHasRead,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the statement released even if mapping throws.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns only the row with the newest created_at for the given id, and throws
   * IllegalStateException when no row has that id.
   */
  public override suspend  fun getLatest(id: Long): NotificationCenterEntity {
    val _sql: String = "SELECT * from notification_center WHERE id == ? ORDER BY created_at DESC LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<NotificationCenterEntity> {
      public override fun call(): NotificationCenterEntity {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _cursorIndexOfHasRead: Int = getColumnIndexOrThrow(_cursor, "has_read")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: NotificationCenterEntity
          if (_cursor.moveToFirst()) {
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpData: PlainText
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfData)
            }
            val _tmpPlain: PlainText? = if (_tmp == null) {
              null
            } else {
              typeConverter.value.decrypt(_tmp)
            }
            if (_tmpPlain == null) {
              throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            }
            _tmpData = _tmpPlain
            val _tmpHasRead: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfHasRead)
            _tmpHasRead = _tmp_1 != 0
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _result = NotificationCenterEntity(_tmpId,_tmpData,_tmpHasRead,_tmpCreatedAt)
          } else {
            throw IllegalStateException("The query result was empty, but expected a single row to return a NON-NULL object of type <com.kakao.t.library.home_noti.`data`.model.local.NotificationCenterEntity>.")
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Counts rows with has_read = 0 created at or after limit; the Flow observes notification_center
   * and re-runs the count after writes to that table.
   */
  public override  fun getUnReadCount(limit: Long): Flow<Int> {
    val _sql: String = "SELECT count(*) from notification_center WHERE has_read = 0 AND created_at >= ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit)
    return CoroutinesRoom.createFlow(__db, false, arrayOf<String>("notification_center"), object : Callable<Int> {
      public override  fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // count(*) without GROUP BY yields a single row, so the 0 fallback only covers a cursor
          // with no rows.
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Every re-run of the Flow's query reuses the bound statement, so it is released when this
      // callable is finalized rather than after each call.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Writes every column of item back to its row, including has_read as the item holds it, so the
   * row becomes read only if item.hasRead is true.
   */
  public override suspend  fun updateRead(item: NotificationCenterEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      __db.beginTransaction()
      try {
        __updateAdapterOfNotificationCenterEntity.handle(item)
        __db.setTransactionSuccessful()
        return Unit
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Marks every row in the table read, with no created_at cutoff.
   */
  public override suspend  fun updateReadAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateReadAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateReadAll.release(_stmt)
      }
    }
  })

  /**
   * Sets has_read = 1 only on the row matching both id and createdAt, leaving its data column
   * untouched.
   */
  public override suspend  fun updateRead(
    id: Long,
    createdAt: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateRead.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      _argIndex = 2
      _stmt.bindLong(_argIndex, createdAt)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateRead.release(_stmt)
      }
    }
  })

  /**
   * Builds one placeholder per id; for example, idList [3, 7] gives WHERE id in (?,?) with 3 bound
   * to parameter 1 and 7 to parameter 2.
   */
  public override suspend  fun updateReadAll(idList: List<Long>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call(): Unit {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("UPDATE notification_center SET has_read = 1 WHERE id in (")
      val _inputSize: Int = idList.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled on each call because its placeholder count depends on the list
      // size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: Long in idList) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        return Unit
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // Lists the converters this DAO needs, so TextCipher must be registered on the database for
    // typeConverter to resolve.
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf<Class<TextCipher>>(TextCipher::class.java)
  }
}
