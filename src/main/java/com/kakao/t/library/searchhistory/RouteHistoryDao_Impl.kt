/*
 * Stores and reads route history rows in the route_history table, each row holding a product code,
 * a selected_at number and two flattened SearchEntity values for origin and destination. The init
 * block builds an insertion adapter, a deletion adapter and a shared DELETE statement once. The
 * suspend methods add, remove and clear then run these inside transactions. Location and hCode of
 * both ends pass through a TextCipher fetched lazily from the database: they are encrypted when
 * bound and decrypted when get rebuilds entities from the cursor. That cipher must be registered
 * on the database before the first write or read touches those columns.
 */
package com.kakao.t.library.searchhistory

import android.database.Cursor
import android.os.CancellationSignal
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
import app.crypto.PlainText
import app.crypto.TextCipher
import java.util.concurrent.Callable

/**
 * Implements RouteHistoryDao over one RoomDatabase; every method hands its work to
 * CoroutinesRoom.execute, so callers suspend instead of blocking their own thread.
 */
@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
class RouteHistoryDao_Impl(
  private val __db: RoomDatabase,
) : RouteHistoryDao {
  // Type converter registered on the database, looked up on first use.
  private val securedStringConverter: TextCipher by lazy {
    // checkNotNull throws IllegalStateException if the database holds no TextCipher, and because
    // lazy keeps no failed result, the lookup is tried again on the next access.
    checkNotNull(__db.getTypeConverter(TextCipher::class.java))
  }

  /**
   * Binds 22 values per entity: 2 for the row's own product and selected_at, then 10 for origin (3
   * to 12) and 10 for destination (13 to 22). Column order in the SQL and the bind indexes must
   * therefore change together.
   */
  private val insertionAdapterOfRouteHistoryEntity: EntityInsertionAdapter<RouteHistoryEntity>

  /**
   * Deletes by matching seven columns, so every row equal on product, both ends' product and type,
   * and both encrypted locations goes at once.
   */
  private val deletionAdapterOfRouteHistoryEntity: EntityDeletionOrUpdateAdapter<RouteHistoryEntity>

  /**
   * A single reusable statement for clear; it must be acquired and released around each use so
   * later calls can take it again.
   */
  private val preparedStmtOfClear: SharedSQLiteStatement

  init {
    this.insertionAdapterOfRouteHistoryEntity = object : EntityInsertionAdapter<RouteHistoryEntity>(__db) {
      // OR REPLACE makes an entity whose key clashes with an existing row overwrite that row
      // instead of failing the insert.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `route_history` (`product`,`selected_at`,`origin_product`,`origin_target`,`origin_selected_at`,`origin_type`,`origin_id`,`origin_title`,`origin_subtitle`,`origin_flag`,`origin_location`,`origin_hCode`,`destination_product`,`destination_target`,`destination_selected_at`,`destination_type`,`destination_id`,`destination_title`,`destination_subtitle`,`destination_flag`,`destination_location`,`destination_hCode`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      override fun bind(statement: SupportSQLiteStatement, entity: RouteHistoryEntity) {
        statement.bindString(1, entity.product)
        statement.bindLong(2, entity.selected_at)
        val _myNestedSearchEntity: SearchEntity = entity.origin
        statement.bindString(3, _myNestedSearchEntity.product)
        statement.bindString(4, _myNestedSearchEntity.target)
        statement.bindLong(5, _myNestedSearchEntity.selected_at)
        statement.bindString(6, _myNestedSearchEntity.type)
        statement.bindString(7, _myNestedSearchEntity.id)
        statement.bindString(8, _myNestedSearchEntity.title)
        val _tmpsubtitle: String? = _myNestedSearchEntity.subtitle
        if (_tmpsubtitle == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpsubtitle)
        }
        val _tmpflag: String? = _myNestedSearchEntity.flag
        if (_tmpflag == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, _tmpflag)
        }
        // Location goes to encrypt without a null check, unlike hCode below; a null result from
        // encrypt is still written as SQL NULL.
        val _tmplocation: String? =
            securedStringConverter.encrypt(_myNestedSearchEntity.location)
        if (_tmplocation == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, _tmplocation)
        }
        // A null hCode is stored as NULL without calling the cipher, and get maps NULL back to
        // null, so this field round-trips as optional.
        val _tmphCode: String? =
            if (_myNestedSearchEntity.hCode == null) {
              null
            } else {
              securedStringConverter.encrypt(_myNestedSearchEntity.hCode)
            }
        if (_tmphCode == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmphCode)
        }
        // Destination repeats the origin layout shifted by 10, for example origin title at 8 and
        // destination title at 18.
        val _myNestedSearchEntity_1: SearchEntity = entity.destination
        statement.bindString(13, _myNestedSearchEntity_1.product)
        statement.bindString(14, _myNestedSearchEntity_1.target)
        statement.bindLong(15, _myNestedSearchEntity_1.selected_at)
        statement.bindString(16, _myNestedSearchEntity_1.type)
        statement.bindString(17, _myNestedSearchEntity_1.id)
        statement.bindString(18, _myNestedSearchEntity_1.title)
        val _tmpsubtitle_1: String? = _myNestedSearchEntity_1.subtitle
        if (_tmpsubtitle_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindString(19, _tmpsubtitle_1)
        }
        val _tmpflag_1: String? = _myNestedSearchEntity_1.flag
        if (_tmpflag_1 == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, _tmpflag_1)
        }
        val _tmplocation_1: String? =
            securedStringConverter.encrypt(_myNestedSearchEntity_1.location)
        if (_tmplocation_1 == null) {
          statement.bindNull(21)
        } else {
          statement.bindString(21, _tmplocation_1)
        }
        val _tmphCode_1: String? =
            if (_myNestedSearchEntity_1.hCode == null) {
              null
            } else {
              securedStringConverter.encrypt(_myNestedSearchEntity_1.hCode)
            }
        if (_tmphCode_1 == null) {
          statement.bindNull(22)
        } else {
          statement.bindString(22, _tmphCode_1)
        }
      }
    }
    this.deletionAdapterOfRouteHistoryEntity = object : EntityDeletionOrUpdateAdapter<RouteHistoryEntity>(__db) {
      // Location is encrypted before comparison with the stored text, so a row matches only when
      // encrypt returns the same string for that location as it did when the row was inserted.
      protected override fun createQuery(): String =
          "DELETE FROM `route_history` WHERE `product` = ? AND `origin_product` = ? AND `origin_type` = ? AND `origin_location` = ? AND `destination_product` = ? AND `destination_type` = ? AND `destination_location` = ?"

      override fun bind(statement: SupportSQLiteStatement, entity: RouteHistoryEntity) {
        statement.bindString(1, entity.product)
        statement.bindString(2, entity.origin.product)
        statement.bindString(3, entity.origin.type)
        val _tmplocation: String? = securedStringConverter.encrypt(entity.origin.location)
        if (_tmplocation == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmplocation)
        }
        statement.bindString(5, entity.destination.product)
        statement.bindString(6, entity.destination.type)
        val _tmplocation_1: String? = securedStringConverter.encrypt(entity.destination.location)
        if (_tmplocation_1 == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, _tmplocation_1)
        }
      }
    }
    // Removes every row in the table regardless of product, unlike get, which filters by product.
    this.preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM route_history"
        return _query
      }
    }
  }

  /**
   * Inserts all given entities in one transaction. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back every row of this call. An empty vararg just commits
   * an empty transaction.
   */
  public override suspend fun add(vararg `data`: RouteHistoryEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        insertionAdapterOfRouteHistoryEntity.insert(data)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The statement is released in the outer finally, so it returns to the shared slot even when the
   * delete or the commit throws.
   */
  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Returns rows for one product with the largest selected_at first; for example, stored values
   * 10, 30, 20 come back as 30, 20, 10, and no match yields an empty list.
   */
  public override suspend fun get(productCode: String): List<RouteHistoryEntity> {
    val _sql: String = "SELECT * from route_history WHERE product = ? ORDER BY selected_at DESC"
    // The query holds one argument slot and is released only in the Callable's finally after the
    // cursor closes. Binding must therefore happen here, before execute.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, productCode)
    // The signal lets cancelling the calling coroutine cancel the running query; the false flag
    // below means no transaction wraps this read.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RouteHistoryEntity>> {
      public override fun call(): List<RouteHistoryEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Indexes are resolved by name once per call, so the table's column order does not
          // matter. A missing column throws before any row is read.
          val _cursorIndexOfProduct: Int = getColumnIndexOrThrow(_cursor, "product")
          val _cursorIndexOfSelectedAt: Int = getColumnIndexOrThrow(_cursor, "selected_at")
          val _cursorIndexOfProduct_1: Int = getColumnIndexOrThrow(_cursor, "origin_product")
          val _cursorIndexOfTarget: Int = getColumnIndexOrThrow(_cursor, "origin_target")
          val _cursorIndexOfSelectedAt_1: Int = getColumnIndexOrThrow(_cursor, "origin_selected_at")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "origin_type")
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "origin_id")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "origin_title")
          val _cursorIndexOfSubtitle: Int = getColumnIndexOrThrow(_cursor, "origin_subtitle")
          val _cursorIndexOfFlag: Int = getColumnIndexOrThrow(_cursor, "origin_flag")
          val _cursorIndexOfLocation: Int = getColumnIndexOrThrow(_cursor, "origin_location")
          val _cursorIndexOfHCode: Int = getColumnIndexOrThrow(_cursor, "origin_hCode")
          val _cursorIndexOfProduct_2: Int = getColumnIndexOrThrow(_cursor, "destination_product")
          val _cursorIndexOfTarget_1: Int = getColumnIndexOrThrow(_cursor, "destination_target")
          val _cursorIndexOfSelectedAt_2: Int = getColumnIndexOrThrow(_cursor, "destination_selected_at")
          val _cursorIndexOfType_1: Int = getColumnIndexOrThrow(_cursor, "destination_type")
          val _cursorIndexOfId_1: Int = getColumnIndexOrThrow(_cursor, "destination_id")
          val _cursorIndexOfTitle_1: Int = getColumnIndexOrThrow(_cursor, "destination_title")
          val _cursorIndexOfSubtitle_1: Int = getColumnIndexOrThrow(_cursor, "destination_subtitle")
          val _cursorIndexOfFlag_1: Int = getColumnIndexOrThrow(_cursor, "destination_flag")
          val _cursorIndexOfLocation_1: Int = getColumnIndexOrThrow(_cursor, "destination_location")
          val _cursorIndexOfHCode_1: Int = getColumnIndexOrThrow(_cursor, "destination_hCode")
          // Capacity is preset to the row count so the list does not have to grow while rows are
          // added.
          val _result: MutableList<RouteHistoryEntity> = ArrayList<RouteHistoryEntity>(_cursor.getCount())
          // The cursor starts before the first row, so an empty result skips the loop and the
          // empty list is returned.
          while (_cursor.moveToNext()) {
            val _item: RouteHistoryEntity
            val _tmpProduct: String
            _tmpProduct = _cursor.getString(_cursorIndexOfProduct)
            val _tmpSelectedAt: Long
            _tmpSelectedAt = _cursor.getLong(_cursorIndexOfSelectedAt)
            val _tmpOrigin: SearchEntity
            val _tmpProduct_1: String
            _tmpProduct_1 = _cursor.getString(_cursorIndexOfProduct_1)
            val _tmpTarget: String
            _tmpTarget = _cursor.getString(_cursorIndexOfTarget)
            val _tmpSelectedAt_1: Long
            _tmpSelectedAt_1 = _cursor.getLong(_cursorIndexOfSelectedAt_1)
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
            // Location is read as text, decrypted, then required to be non-null. A NULL column or
            // a null decrypt result throws IllegalStateException and fails the whole call, not
            // just this row.
            val _tmpLocation: PlainText?
            val _tmp: String?
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_cursorIndexOfLocation)
            }
            _tmpLocation = if (_tmp == null) {
              null
            } else {
              securedStringConverter.decrypt(_tmp)
            }
            if (_tmpLocation == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString'" +
                  ", but it was NULL.")
            }
            // Unlike location, hCode may be NULL or decrypt to null, and it is passed on as null.
            val _tmpHCode: PlainText?
            val _tmp_1: String?
            if (_cursor.isNull(_cursorIndexOfHCode)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfHCode)
            }
            _tmpHCode = if (_tmp_1 == null) {
              null
            } else {
              securedStringConverter.decrypt(_tmp_1)
            }
            // Arguments follow the order product, target, selected_at, type, id, title, subtitle,
            // flag, location, hCode, which must match SearchEntity's constructor parameters.
            _tmpOrigin = SearchEntity(
                _tmpProduct_1,
                _tmpTarget,
                _tmpSelectedAt_1,
                _tmpType,
                _tmpId,
                _tmpTitle,
                _tmpSubtitle,
                _tmpFlag,
                _tmpLocation,
                _tmpHCode
            )
            val _tmpDestination: SearchEntity
            val _tmpProduct_2: String
            _tmpProduct_2 = _cursor.getString(_cursorIndexOfProduct_2)
            val _tmpTarget_1: String
            _tmpTarget_1 = _cursor.getString(_cursorIndexOfTarget_1)
            val _tmpSelectedAt_2: Long
            _tmpSelectedAt_2 = _cursor.getLong(_cursorIndexOfSelectedAt_2)
            val _tmpType_1: String
            _tmpType_1 = _cursor.getString(_cursorIndexOfType_1)
            val _tmpId_1: String
            _tmpId_1 = _cursor.getString(_cursorIndexOfId_1)
            val _tmpTitle_1: String
            _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1)
            val _tmpSubtitle_1: String?
            if (_cursor.isNull(_cursorIndexOfSubtitle_1)) {
              _tmpSubtitle_1 = null
            } else {
              _tmpSubtitle_1 = _cursor.getString(_cursorIndexOfSubtitle_1)
            }
            val _tmpFlag_1: String?
            if (_cursor.isNull(_cursorIndexOfFlag_1)) {
              _tmpFlag_1 = null
            } else {
              _tmpFlag_1 = _cursor.getString(_cursorIndexOfFlag_1)
            }
            val _tmpLocation_1: PlainText?
            val _tmp_2: String?
            if (_cursor.isNull(_cursorIndexOfLocation_1)) {
              _tmp_2 = null
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfLocation_1)
            }
            _tmpLocation_1 = if (_tmp_2 == null) {
              null
            } else {
              securedStringConverter.decrypt(_tmp_2)
            }
            if (_tmpLocation_1 == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString'" +
                  ", but it was NULL.")
            }
            val _tmpHCode_1: PlainText?
            val _tmp_3: String?
            if (_cursor.isNull(_cursorIndexOfHCode_1)) {
              _tmp_3 = null
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfHCode_1)
            }
            _tmpHCode_1 = if (_tmp_3 == null) {
              null
            } else {
              securedStringConverter.decrypt(_tmp_3)
            }
            // Built exactly like origin but from the destination_ columns, so both ends share one
            // decoding order and the same null rules.
            _tmpDestination = SearchEntity(
                _tmpProduct_2,
                _tmpTarget_1,
                _tmpSelectedAt_2,
                _tmpType_1,
                _tmpId_1,
                _tmpTitle_1,
                _tmpSubtitle_1,
                _tmpFlag_1,
                _tmpLocation_1,
                _tmpHCode_1
            )
            // The row's own product and selected_at come from separate columns, distinct from
            // origin_product and destination_product and their selected_at values.
            _item = RouteHistoryEntity(_tmpProduct, _tmpSelectedAt, _tmpOrigin, _tmpDestination)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed before the query is released, and both steps run on success and
          // on any thrown error, including the location check.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Deletes each entity by the seven-column match inside one transaction. An entity with no
   * matching row is passed over without error, and the count handleMultiple returns is dropped.
   */
  public override suspend fun remove(vararg `data`: RouteHistoryEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        // Runs the delete once per entity in the array; an exception from any of them skips the
        // commit and rolls back the deletions already made.
        deletionAdapterOfRouteHistoryEntity.handleMultiple(data)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public companion object {
    // Lists the converter classes this DAO expects its database to supply; TextCipher is the one
    // securedStringConverter fetches.
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf(TextCipher::class.java)
  }
}
