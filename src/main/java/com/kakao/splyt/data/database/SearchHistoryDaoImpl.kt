/*
 * Persists PlaceEntity search-history entries in splyt_search_history, writing the point field
 * only after passing it through a TextCipher type converter taken from the database, and reversing
 * that on each read. Writes use an INSERT OR REPLACE adapter, a delete adapter keyed on product,
 * id and country_code, and two shared statements: one deletes an entry that also matches title,
 * the other empties the table. Every write runs in its own transaction through
 * CoroutinesRoom.execute. Reads filter by product and country, newest selected_at first, either
 * once or as a Flow that re-queries after table changes. Both read paths map rows the same way and
 * throw when a point comes back null.
 */
package com.kakao.splyt.data.database

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.kakao.splyt.data.model.local.PlaceEntity
import app.crypto.PlainText
import app.crypto.TextCipher
import app.data2.PlaceDao
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier", "DEPRECATION"])
public class SearchHistoryDaoImpl(
  __db: RoomDatabase
) : PlaceDao {
  /**
   * The converter is fetched lazily from the database's registered converters on first use.
   * checkNotNull throws if none was registered, so that failure surfaces on the first insert or
   * read, not at construction.
   */
  private val __converter: Lazy<TextCipher> = lazy {
    checkNotNull(__db.getTypeConverter(TextCipher::class.java))
  }

  private val __db: RoomDatabase

  /**
   * Insert adapter. A row colliding on a table constraint is replaced with the new values rather
   * than failing the batch.
   */
  private val __insertionAdapterOfSearchHistoryInsertAdapter: EntityInsertionAdapter<PlaceEntity>

  /**
   * Matches rows only on product, id and country_code. The other fields of the passed entity play
   * no part in the delete.
   */
  private val __deleteAdapterOfSearchHistoryDeleteAdapter: EntityDeletionOrUpdateAdapter<PlaceEntity>

  /**
   * Shared statement that deletes one entry, requiring title to match as well. It is acquired and
   * released on each call.
   */
  private val __preparedStmtOfDeleteEntry: SharedSQLiteStatement

  /**
   * Shared statement that removes every row, whatever its product or country.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSearchHistoryInsertAdapter = object : EntityInsertionAdapter<PlaceEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `splyt_search_history` (`product`,`selected_at`,`id`,`title`,`subtitle`,`point`,`country_code`,`location_type`,`place_type`) VALUES (?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PlaceEntity) {
        statement.bindString(1, entity.product)
        statement.bindLong(2, entity.selected_at)
        statement.bindString(3, entity.id)
        statement.bindString(4, entity.title)
        // subtitle is nullable, so a null value is bound as SQL NULL rather than as a string.
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpSubtitle)
        }
        // point is stored only in the form the converter's encrypt returns. A null result binds
        // NULL, which get and getFlow later reject with an exception.
        val _tmpPoint: String? = getConverter().encrypt(entity.point)
        if (_tmpPoint == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpPoint)
        }
        statement.bindString(7, entity.country_code)
        statement.bindString(8, entity.location_type)
        statement.bindString(9, entity.place_type)
      }
    }
    this.__deleteAdapterOfSearchHistoryDeleteAdapter = object : EntityDeletionOrUpdateAdapter<PlaceEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `splyt_search_history` WHERE `product` = ? AND `id` = ? AND `country_code` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PlaceEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.id)
        statement.bindString(3, entity.country_code)
      }
    }
    this.__preparedStmtOfDeleteEntry = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM splyt_search_history WHERE product = ? AND id = ? AND title = ? AND country_code = ?"
        return _query
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM splyt_search_history"
        return _query
      }
    }
  }

  /**
   * Inserts all entities in one transaction. Any failure, including one raised by the converter
   * during bind, rolls back the whole batch.
   */
  public override suspend fun add(vararg entities: PlaceEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfSearchHistoryInsertAdapter.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Empties the table inside a transaction. The shared statement is released in finally even if
   * the delete throws.
   */
  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Removes the row matching the entity's product, id and country_code. If no row matches, nothing
   * is deleted and no error is raised.
   */
  public override suspend fun delete(entity: PlaceEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __deleteAdapterOfSearchHistoryDeleteAdapter.handle(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Returns the entries for one product and country, newest first. For example, rows with
   * selected_at 100, 300 and 200 come back in the order 300, 200, 100.
   */
  public override suspend fun get(productCode: String, countryCode: String): List<PlaceEntity> {
    val _sql: String = "SELECT * from splyt_search_history WHERE product = ? AND country_code = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    _argIndex = 2
    _statement.bindString(_argIndex, countryCode)
    // This signal passes cancellation of the calling coroutine through to the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<PlaceEntity>> {
      public override fun call(): List<PlaceEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
          val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
          val _cursorIndexOfPoint: Int = getColumnIndexOrThrow(_cursor, "point")
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "country_code")
          val _cursorIndexOfLocationType: Int = getColumnIndexOrThrow(_cursor, "location_type")
          val _cursorIndexOfPlaceType: Int = getColumnIndexOrThrow(_cursor, "place_type")
          // The list is sized from getCount up front, and the loop then reads each row once.
          val _result: MutableList<PlaceEntity> = ArrayList<PlaceEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PlaceEntity
            val _tmpProduct: String
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
            val _tmpSelected_at: Long
            _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            // A NULL column is read back as a null subtitle, mirroring how bind stores it.
            val _tmpSubtitle: String?
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
            }
            val _tmpPoint_: String?
            if (_cursor.isNull(_cursorIndexOfPoint)) {
              _tmpPoint_ = null
            } else {
              _tmpPoint_ = _cursor.getString(_cursorIndexOfPoint)
            }
            // A stored point goes through the converter's decrypt. A NULL column skips decryption
            // and stays null.
            val _tmpPoint: PlainText?
            if (_tmpPoint_ == null) {
              _tmpPoint = null
            } else {
              _tmpPoint = getConverter().decrypt(_tmpPoint_)
            }
            // A null point aborts the whole read with an exception instead of producing an entity.
            // This happens whether the column was NULL or decrypt returned null.
            if (_tmpPoint == null) {
              throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            }
            val _tmpCountry_code: String
            _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode)
            val _tmpLocation_type: String
            _tmpLocation_type = _cursor.getString(_cursorIndexOfLocationType)
            val _tmpPlace_type: String
            _tmpPlace_type = _cursor.getString(_cursorIndexOfPlaceType)
            _item =
                PlaceEntity(_tmpProduct,_tmpSelected_at,_tmpId,_tmpTitle,_tmpSubtitle,_tmpPoint,_tmpCountry_code,_tmpLocation_type,_tmpPlace_type)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed and the query released in finally. Each call of get therefore
          // acquires its own query object.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns a Flow that runs the same query as get when collected. It runs the query again after
   * each write to splyt_search_history and emits the fresh list each time.
   */
  public override fun getFlow(productCode: String, countryCode: String): Flow<List<PlaceEntity>> {
    val _sql: String = "SELECT * from splyt_search_history WHERE product = ? AND country_code = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    _argIndex = 2
    _statement.bindString(_argIndex, countryCode)
    // The table-name array tells Room which table's invalidation triggers a re-query.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("splyt_search_history"), object : Callable<List<PlaceEntity>> {
      // The bound query is re-run for every emission, so it cannot be released after one call. It
      // is released only when the JVM finalizes this callable.
      protected fun finalize() {
        _statement.release()
      }

      public override fun call(): List<PlaceEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
          val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
          val _cursorIndexOfPoint: Int = getColumnIndexOrThrow(_cursor, "point")
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "country_code")
          val _cursorIndexOfLocationType: Int = getColumnIndexOrThrow(_cursor, "location_type")
          val _cursorIndexOfPlaceType: Int = getColumnIndexOrThrow(_cursor, "place_type")
          val _result: MutableList<PlaceEntity> = ArrayList<PlaceEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: PlaceEntity
            val _tmpProduct: String
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
            val _tmpSelected_at: Long
            _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
            val _tmpId: String
            _tmpId = _cursor.getString(_cursorIndexOfId)
            val _tmpTitle: String
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            val _tmpSubtitle: String?
            if (_cursor.isNull(_cursorIndexOfSubtitle)) {
              _tmpSubtitle = null
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfSubtitle)
            }
            val _tmpPoint_: String?
            if (_cursor.isNull(_cursorIndexOfPoint)) {
              _tmpPoint_ = null
            } else {
              _tmpPoint_ = _cursor.getString(_cursorIndexOfPoint)
            }
            val _tmpPoint: PlainText?
            if (_tmpPoint_ == null) {
              _tmpPoint = null
            } else {
              _tmpPoint = getConverter().decrypt(_tmpPoint_)
            }
            if (_tmpPoint == null) {
              throw IllegalStateException("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            }
            val _tmpCountry_code: String
            _tmpCountry_code = _cursor.getString(_cursorIndexOfCountryCode)
            val _tmpLocation_type: String
            _tmpLocation_type = _cursor.getString(_cursorIndexOfLocationType)
            val _tmpPlace_type: String
            _tmpPlace_type = _cursor.getString(_cursorIndexOfPlaceType)
            _item =
                PlaceEntity(_tmpProduct,_tmpSelected_at,_tmpId,_tmpTitle,_tmpSubtitle,_tmpPoint,_tmpCountry_code,_tmpLocation_type,_tmpPlace_type)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here. The query stays acquired so the next re-run can reuse
          // it.
          _cursor.close()
        }
      }
    })
  }

  /**
   * Deletes rows matching product, id, title and countryCode exactly. Unlike delete(entity), title
   * must also match, so a row whose stored title differs is kept.
   */
  public override suspend fun delete(
    product: String,
    id: String,
    title: String,
    countryCode: String,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteEntry.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, product)
      _argIndex = 2
      _stmt.bindString(_argIndex, id)
      _argIndex = 3
      _stmt.bindString(_argIndex, title)
      _argIndex = 4
      // Indices 1 to 4 follow the placeholder order of the DELETE text, and all four are bound
      // before the statement executes.
      _stmt.bindString(_argIndex, countryCode)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteEntry.release(_stmt)
      }
    }
  })

  /**
   * The first call triggers the lazy lookup, and every later call returns the same converter.
   */
  private fun getConverter(): TextCipher = __converter.value

  /**
   * Declares TextCipher as the converter the database must provide, which the lazy lookup in
   * __converter depends on.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf(TextCipher::class.java)
  }
}
