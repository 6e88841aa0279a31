/*
 * Stores and reads search-history rows in the `search_history` table through Room, encrypting the
 * `location` and `hCode` columns on write and decrypting them on read with a TextCipher type
 * converter that is looked up from the database on first use. Each of add, remove and clear runs
 * as one explicit transaction inside Room's suspending `execute` helper, so a batch either commits
 * whole or rolls back. The four readers share one cursor-to-SearchEntity mapping and differ only
 * in their filter (product, or product plus target) and in how results arrive: a one-shot
 * suspending list, or a Flow that re-runs the query when the table changes. Every query string
 * sorts by `selected_at` descending, so the largest value comes first.
 */
package com.kakao.t.library.searchhistory

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.crypto.PlainText
import app.crypto.TextCipher
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements SearchDao on top of a single RoomDatabase. The insert adapter, delete adapter and
 * shared clear statement are built once in `init` and reused by every call on this instance.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class SearchDao_Impl(
  __db: RoomDatabase,
) : SearchDao {
  /**
   * The database that every adapter, transaction and query in this class runs against.
   */
  private val __db: RoomDatabase

  /**
   * Lazy, so the TextCipher is fetched only when a row is first bound or decoded. If the database
   * was built without a TextCipher converter, that first use throws IllegalStateException;
   * building the DAO does not fail. `getRequiredConverters` reports TextCipher as a required
   * converter.
   */
  private val __securedStringConverter: Lazy<TextCipher> = lazy {
    __db.getTypeConverter(TextCipher::class.java) ?: error("Required value was null.")
  }

  /**
   * Uses INSERT OR REPLACE, so a row that conflicts with an existing key replaces the old row
   * rather than failing. Adding the same search again therefore overwrites it, including its
   * `selected_at`.
   */
  private val __insertionAdapterOfSearchEntity: EntityInsertionAdapter<SearchEntity>

  /**
   * Matches rows only on the product/type/id triple. The entity's other fields play no part in
   * which row is deleted.
   */
  private val __deletionAdapterOfSearchEntity: EntityDeletionOrUpdateAdapter<SearchEntity>

  /**
   * A shared statement that `clear` acquires and releases on each call, so the compiled DELETE can
   * be reused instead of being prepared every time.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfSearchEntity = object : EntityInsertionAdapter<SearchEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `search_history` (`product`,`target`,`selected_at`,`type`,`id`,`title`,`subtitle`,`flag`,`location`,`hCode`) VALUES (?,?,?,?,?,?,?,?,?,?)"

      // Bind indexes are 1-based and must follow the column order in the INSERT text above. For
      // example, `hCode` is the tenth column, so it binds at index 10, and reordering either side
      // alone would write values into the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SearchEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.target)
        statement.bindLong(3, entity.selected_at)
        statement.bindString(4, entity.type)
        statement.bindString(5, entity.id)
        statement.bindString(6, entity.title)
        // Subtitle and flag are optional. A null is stored as SQL NULL rather than as text, which
        // lets the readers rebuild it as null.
        val _tmpSubtitle: String? = entity.subtitle
        if (_tmpSubtitle == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmpSubtitle)
        }
        val _tmpFlag: String? = entity.flag
        if (_tmpFlag == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, _tmpFlag)
        }
        // Location is always passed through the cipher, and only the ciphertext is stored. The
        // readers require this column to decode to a non-null value, so a NULL bound here makes
        // the row unreadable to every getter.
        val _tmpLocation: String? = __securedStringConverter.value.encrypt(entity.location)
        if (_tmpLocation == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpLocation)
        }
        // hCode is optional. A null skips the cipher and is stored as SQL NULL; any other value is
        // encrypted the same way as location.
        val _tmpHCode: PlainText? = entity.hCode
        val _tmpSecuredString: String? = if (_tmpHCode == null) null else
            __securedStringConverter.value.encrypt(_tmpHCode)
        if (_tmpSecuredString == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpSecuredString)
        }
      }
    }
    this.__deletionAdapterOfSearchEntity = object : EntityDeletionOrUpdateAdapter<SearchEntity>(__db) {
      protected override fun createQuery(): String =
          "DELETE FROM `search_history` WHERE `product` = ? AND `type` = ? AND `id` = ?"

      // The three binds follow the order of the `?` placeholders in the DELETE: product, then
      // type, then id.
      protected override fun bind(statement: SupportSQLiteStatement, entity: SearchEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.type)
        statement.bindString(3, entity.id)
      }
    }
    // An unfiltered DELETE that removes every row in the table for every product.
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM search_history"
    }
  }

  /**
   * Passing `true` to `execute` marks this as a transactional write. Inside it, the explicit
   * transaction groups the whole vararg batch: with three entities, a failure on the second skips
   * `setTransactionSuccessful`, so `endTransaction` rolls back the first as well. An empty call
   * inserts nothing and commits an empty transaction.
   */
  public override suspend fun add(vararg `data`: SearchEntity): Unit = execute(__db, true, {
    __db.beginTransaction()
    try {
      __insertionAdapterOfSearchEntity.insert(data)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * `handleMultiple` runs the keyed DELETE once per entity. An entity with no matching row deletes
   * nothing and raises no error, and the returned count of deleted rows is discarded.
   */
  public override suspend fun remove(vararg `data`: SearchEntity): Unit = execute(__db, true, {
    __db.beginTransaction()
    try {
      __deletionAdapterOfSearchEntity.handleMultiple(entities = data)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * The statement is acquired before the transaction starts and released in the outer `finally`.
   * It therefore returns to its owner even if the delete or the commit throws, and the next
   * `clear` can reuse it.
   */
  public override suspend fun clear(): Unit = execute(__db, true, {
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
  })

  /**
   * Binds the product code into a pooled RoomSQLiteQuery, then runs the read through `execute`
   * with a cancellation signal, so cancelling the caller's coroutine can cancel the query. A
   * product with no rows yields an empty list, not null.
   */
  public override suspend fun get(productCode: String): List<SearchEntity> {
    val _sql: String = "SELECT * from search_history WHERE product = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    return execute(__db, false, createCancellationSignal(), {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        // Column indexes are resolved once, before the loop. `getColumnIndexOrThrow` fails if the
        // table lacks a column, so a schema that does not match these names fails here instead of
        // producing half-filled entities.
        val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
        val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
        val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
        val _cursorIndexOfFlag: Int = getColumnIndexOrThrow(_cursor, "flag")
        val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
        val _cursorIndexOfHCode: Int = getColumnIndexOrThrow(_cursor, "hCode")
        // Sizes the list to the cursor's row count, so adding the rows never triggers a resize.
        val _result: MutableList<SearchEntity> = ArrayList<SearchEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: SearchEntity
          val _tmpProduct: String
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
          val _tmpTarget: String
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
          val _tmpSelected_at: Long
          _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
          val _tmpType: String
          _tmpType = _cursor.getString(_cursorIndexOfType)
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
          val _tmpFlag: String?
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null
          } else {
            _tmpFlag = _cursor.getString(_cursorIndexOfFlag)
          }
          val _tmpLocation: PlainText
          val _tmp: String?
          if (_cursor.isNull(_cursorIndexOfLocation)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLocation)
          }
          // Location must decrypt to a non-null value. If the column is NULL, or the cipher
          // returns null, `error` throws IllegalStateException and the whole read fails; no
          // partial list is returned, although the `finally` block still closes the cursor.
          val _tmp_1: PlainText? = if (_tmp == null) null else __securedStringConverter.value.decrypt(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
          } else {
            _tmpLocation = _tmp_1
          }
          val _tmpHCode: PlainText?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfHCode)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfHCode)
          }
          // Unlike location, a NULL hCode or a null decryption result is kept as null in the
          // entity.
          _tmpHCode = if (_tmp_2 == null) null else __securedStringConverter.value.decrypt(_tmp_2)
          _item = SearchEntity(_tmpProduct,_tmpTarget,_tmpSelected_at,_tmpType,_tmpId,_tmpTitle,_tmpSubtitle,_tmpFlag,_tmpLocation,_tmpHCode)
          _result.add(_item)
        }
        _result
      } finally {
        // The cursor is closed and the query is released back to Room's pool after this single
        // use. `_statement` must not be touched after this point, and this ordering holds even
        // when a row fails to decode.
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Same mapping and ordering as the single-argument `get`, but narrowed to one target within the
   * product. Both values are bound in the order their placeholders appear in the SQL.
   */
  public override suspend fun get(productCode: String, target: String): List<SearchEntity> {
    val _sql: String =
        "SELECT * from search_history WHERE product = ? AND target = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    // Moves to the second placeholder, which is `target = ?`.
    _argIndex = 2
    _statement.bindString(_argIndex, target)
    return execute(__db, false, createCancellationSignal(), {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
        val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
        val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
        val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
        val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
        val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
        val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
        val _cursorIndexOfFlag: Int = getColumnIndexOrThrow(_cursor, "flag")
        val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
        val _cursorIndexOfHCode: Int = getColumnIndexOrThrow(_cursor, "hCode")
        val _result: MutableList<SearchEntity> = ArrayList<SearchEntity>(_cursor.count)
        while (_cursor.moveToNext()) {
          val _item: SearchEntity
          val _tmpProduct: String
          _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
          val _tmpTarget: String
          _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
          val _tmpSelected_at: Long
          _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
          val _tmpType: String
          _tmpType = _cursor.getString(_cursorIndexOfType)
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
          val _tmpFlag: String?
          if (_cursor.isNull(_cursorIndexOfFlag)) {
            _tmpFlag = null
          } else {
            _tmpFlag = _cursor.getString(_cursorIndexOfFlag)
          }
          val _tmpLocation: PlainText
          val _tmp: String?
          if (_cursor.isNull(_cursorIndexOfLocation)) {
            _tmp = null
          } else {
            _tmp = _cursor.getString(_cursorIndexOfLocation)
          }
          val _tmp_1: PlainText? = if (_tmp == null) null else __securedStringConverter.value.decrypt(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
          } else {
            _tmpLocation = _tmp_1
          }
          val _tmpHCode: PlainText?
          val _tmp_2: String?
          if (_cursor.isNull(_cursorIndexOfHCode)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _cursor.getString(_cursorIndexOfHCode)
          }
          _tmpHCode = if (_tmp_2 == null) null else __securedStringConverter.value.decrypt(_tmp_2)
          _item =
              SearchEntity(_tmpProduct,_tmpTarget,_tmpSelected_at,_tmpType,_tmpId,_tmpTitle,_tmpSubtitle,_tmpFlag,_tmpLocation,_tmpHCode)
          _result.add(_item)
        }
        _result
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  /**
   * Binds the product code once and hands the query to `createFlow`, which watches the
   * `search_history` table. Each add, remove or clear on that table invalidates the Flow and
   * re-runs `call`, which emits a fresh, fully decoded list. The same bound statement serves every
   * emission.
   */
  public override fun getFlow(productCode: String): Flow<List<SearchEntity>> {
    val _sql: String = "SELECT * from search_history WHERE product = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("search_history"), object : Callable<List<SearchEntity>> {
      public override fun call(): List<SearchEntity> {
        // Each emission opens its own cursor on the shared query. Decoding fails in the same cases
        // as the one-shot `get`, and such a failure surfaces as an exception in the Flow's
        // collector.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
          val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
          val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
          val _cursorIndexOfFlag: Int = getColumnIndexOrThrow(_cursor, "flag")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfHCode: Int = getColumnIndexOrThrow(_cursor, "hCode")
          val _result: MutableList<SearchEntity> = ArrayList<SearchEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SearchEntity
            val _tmpProduct: String
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
            val _tmpTarget: String
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
            val _tmpSelected_at: Long
            _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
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
            val _tmpFlag: String?
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag)
            }
            val _tmpLocation: PlainText
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmp_1: PlainText? = if (_tmp == null) null else __securedStringConverter.value.decrypt(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            } else {
              _tmpLocation = _tmp_1
            }
            val _tmpHCode: PlainText?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfHCode)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfHCode)
            }
            _tmpHCode = if (_tmp_2 == null) null else __securedStringConverter.value.decrypt(_tmp_2)
            _item =
                SearchEntity(_tmpProduct,_tmpTarget,_tmpSelected_at,_tmpType,_tmpId,_tmpTitle,_tmpSubtitle,_tmpFlag,_tmpLocation,_tmpHCode)
            _result.add(_item)
          }
          return _result
        } finally {
          // Only the cursor is closed here. Releasing the statement at this point would return it
          // to the pool while later emissions still need it.
          _cursor.close()
        }
      }

      // The query is reused by every emission, so it is only released once the callable is collected
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * The Flow form of the product-and-target query. It watches the whole table, so a change to any
   * row, even one for another product or target, triggers a re-query and a new emission.
   */
  public override fun getFlow(productCode: String, target: String): Flow<List<SearchEntity>> {
    val _sql: String =
        "SELECT * from search_history WHERE product = ? AND target = ? ORDER BY selected_at DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    _argIndex = 2
    _statement.bindString(_argIndex, target)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("search_history"), object : Callable<List<SearchEntity>> {
      public override fun call(): List<SearchEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
          val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "target")
          val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "subtitle")
          val _cursorIndexOfFlag: Int = getColumnIndexOrThrow(_cursor, "flag")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "location")
          val _cursorIndexOfHCode: Int = getColumnIndexOrThrow(_cursor, "hCode")
          val _result: MutableList<SearchEntity> = ArrayList<SearchEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: SearchEntity
            val _tmpProduct: String
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
            val _tmpTarget: String
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
            val _tmpSelected_at: Long
            _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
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
            val _tmpFlag: String?
            if (_cursor.isNull(_cursorIndexOfFlag)) {
              _tmpFlag = null
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfFlag)
            }
            val _tmpLocation: PlainText
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLocation)
            }
            val _tmp_1: PlainText? = if (_tmp == null) null else __securedStringConverter.value.decrypt(_tmp)
            if (_tmp_1 == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            } else {
              _tmpLocation = _tmp_1
            }
            val _tmpHCode: PlainText?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfHCode)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfHCode)
            }
            _tmpHCode = if (_tmp_2 == null) null else __securedStringConverter.value.decrypt(_tmp_2)
            _item =
                SearchEntity(_tmpProduct,_tmpTarget,_tmpSelected_at,_tmpType,_tmpId,_tmpTitle,_tmpSubtitle,_tmpFlag,_tmpLocation,_tmpHCode)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The query is reused by every emission, so it is only released once the callable is collected
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Lists the type converters this DAO needs. TextCipher is the only entry, matching the converter
   * that `__securedStringConverter` fetches.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf(TextCipher::class.java)
  }
}
