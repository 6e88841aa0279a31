/*
 * Stores and reads car model search history rows in the Room table car_model_search_history. The
 * id and both pickup coordinates are encrypted through a TextCipher taken from the database's type
 * converters. Writes go through one insertion adapter that binds eleven columns in a fixed order.
 * The two delete statements are compiled once and reused through acquire and release. Every public
 * operation runs through CoroutinesRoom.execute, so callers suspend until it finishes, and reads
 * return rows newest first by update time, decoded back through the same cipher and converters.
 */
package com.kakao.rentcar.rental.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import rental.carsearch.db.CarModelSearchHistoryDao
import rental.carsearch.db.InventoryCarFilterJsonMapper
import com.kakao.rentcar.rental.data.entity.CarModelSearchHistoryDTO
import com.kakao.rentcar.rental.domain.entity.InventoryCarFilter
import app.crypto.DateTimeConverter
import app.crypto.PlainText
import app.crypto.TextCipher
import java.time.ZonedDateTime
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CarModelSearchHistoryDaoImpl(
  __db: RoomDatabase,
) : CarModelSearchHistoryDao {
  /**
   * Database handle used by the adapter, both shared statements and every execute call. It is
   * assigned in init because the constructor parameter has the same name.
   */
  private val __db: RoomDatabase

  /**
   * Looked up on first bind or read, not at construction. The database must have a TextCipher
   * registered as a type converter by then, or the first use throws IllegalStateException through
   * error(). getRequiredConverters reports this dependency.
   */
  private val __crypto_appcryptoTextCipher_TextCipher: Lazy<TextCipher> = lazy { 
    __db.getTypeConverter(TextCipher::class.java) ?: error("Required value was null.")
  }

  /**
   * Converts ZonedDateTime to epoch milliseconds for the four time columns, and back again when
   * rows are read.
   */
  private val __converter: DateTimeConverter = DateTimeConverter()

  /**
   * Turns the InventoryCarFilter into the JSON text stored in inventory_car_filter, and parses it
   * again in get().
   */
  private val __converter_1: InventoryCarFilterJsonMapper = InventoryCarFilterJsonMapper()

  private val __insertAdapterOfCarModelSearchHistoryDTO: EntityInsertionAdapter<CarModelSearchHistoryDTO>

  private val __preparedStmtOfDeleteExpiredItem: SharedSQLiteStatement

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertAdapterOfCarModelSearchHistoryDTO = object : EntityInsertionAdapter<CarModelSearchHistoryDTO>(__db) {
      // Under SQLite's OR REPLACE, a row that clashes with an existing one on a unique or primary
      // key replaces it instead of failing. Placeholder positions 1 to 11 must stay in the column
      // order listed here, since bind() uses those indexes.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `car_model_search_history` (`id`,`pickup_lat`,`pickup_lng`,`pickup_datetime`,`dropoff_datetime`,`poi`,`address`,`inventory_car_filter`,`is_jeju`,`updated_at`,`expired_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CarModelSearchHistoryDTO) {
        // A null cipher text is stored as SQL NULL. get() then throws on that row, because it
        // requires a non-null id and coordinates.
        val _tmpCipherText: String? = __crypto_appcryptoTextCipher_TextCipher.value.encrypt(entity.id)
        if (_tmpCipherText == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, _tmpCipherText)
        }
        val _tmpCipherText_1: String? = __crypto_appcryptoTextCipher_TextCipher.value.encrypt(entity.pickupLat)
        if (_tmpCipherText_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, _tmpCipherText_1)
        }
        val _tmpCipherText_2: String? = __crypto_appcryptoTextCipher_TextCipher.value.encrypt(entity.pickupLng)
        if (_tmpCipherText_2 == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpCipherText_2)
        }
        // Times are stored as epoch milliseconds, so ORDER BY updated_at and the expired_at <= ?
        // cutoff compare plain numbers.
        val _tmp: Long = __converter.zonedDateTimeToEpochTimeMillis(entity.pickupDatetime)
        statement.bindLong(4, _tmp)
        val _tmp_1: Long = __converter.zonedDateTimeToEpochTimeMillis(entity.dropoffDateTime)
        statement.bindLong(5, _tmp_1)
        // poi is the only column bound as plain nullable text. Address and the filter JSON are
        // always bound as strings.
        val _tmpPoi: String? = entity.poi
        if (_tmpPoi == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpPoi)
        }
        statement.bindString(7, entity.address)
        val _tmpInventoryCarFilter: String = __converter_1.inventoryCarFilterToJson(entity.inventoryCarFilter)
        statement.bindString(8, _tmpInventoryCarFilter)
        // Stored as 1 or 0, and get() reads any nonzero value as true.
        val _tmp_2: Int = if (entity.isJeju) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        val _tmp_3: Long = __converter.zonedDateTimeToEpochTimeMillis(entity.updatedAt)
        statement.bindLong(10, _tmp_3)
        val _tmp_4: Long = __converter.zonedDateTimeToEpochTimeMillis(entity.expiredAt)
        statement.bindLong(11, _tmp_4)
      }
    }
    // Compiled once and handed out through acquire. Each acquire must be matched by release so
    // that later calls can reuse the statement.
    this.__preparedStmtOfDeleteExpiredItem = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The cutoff is inclusive. With a cutoff of 1000 ms, rows holding 999 or 1000 are deleted
        // and a row holding 1001 stays.
        val _query: String = "DELETE FROM car_model_search_history WHERE expired_at <= ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM car_model_search_history"
        return _query
      }
    }
  }

  /**
   * The true flag runs this as transactional work. The explicit begin/end pair means an exception
   * in bind() skips setTransactionSuccessful, so the insert is rolled back.
   */
  public override suspend fun insertOrReplace(entity: CarModelSearchHistoryDTO): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertAdapterOfCarModelSearchHistoryDTO.insert(entity)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteExpiredItem(expiredAt: ZonedDateTime): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The cutoff is bound before the transaction starts. The outer finally returns the statement
      // to the shared slot even if the delete throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteExpiredItem.acquire()
      val _tmp: Long = __converter.zonedDateTimeToEpochTimeMillis(expiredAt)
      _stmt.bindLong(1, _tmp)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteExpiredItem.release(_stmt)
      }
    }
  })

  /**
   * Same acquire, transaction and release pattern as deleteExpiredItem, but with no argument, so
   * every row is removed.
   */
  public override suspend fun deleteAll(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteAll.release(_stmt)
      }
    }
  })

  /**
   * Returns at most maxSize rows, most recently updated first. With five stored rows and maxSize
   * 3, the three highest updated_at values come back. maxSize 0 gives an empty list, and under
   * SQLite a negative LIMIT returns every row.
   */
  public override suspend fun get(maxSize: Int): List<CarModelSearchHistoryDTO> {
    val _sql: String = "SELECT * FROM car_model_search_history ORDER BY updated_at DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, maxSize.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // false means the read runs without a transaction. The signal passed here is what ties
    // cancellation of the calling coroutine to the query.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<CarModelSearchHistoryDTO>> {
      public override fun call(): List<CarModelSearchHistoryDTO> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are located by name once per query, so the SELECT * column order does not
          // matter. A missing column throws before any row is read.
          val _columnIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfPickupLat: Int = getColumnIndexOrThrow(_cursor, "pickup_lat")
          val _columnIndexOfPickupLng: Int = getColumnIndexOrThrow(_cursor, "pickup_lng")
          val _columnIndexOfPickupDatetime: Int = getColumnIndexOrThrow(_cursor, "pickup_datetime")
          val _columnIndexOfDropoffDatetime: Int = getColumnIndexOrThrow(_cursor, "dropoff_datetime")
          val _columnIndexOfPoi: Int = getColumnIndexOrThrow(_cursor, "poi")
          val _columnIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
          val _columnIndexOfInventoryCarFilter: Int = getColumnIndexOrThrow(_cursor, "inventory_car_filter")
          val _columnIndexOfIsJeju: Int = getColumnIndexOrThrow(_cursor, "is_jeju")
          val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _columnIndexOfExpiredAt: Int = getColumnIndexOrThrow(_cursor, "expired_at")
          // The list is presized to the cursor's row count, so it never grows during the loop.
          val _result: MutableList<CarModelSearchHistoryDTO> = ArrayList<CarModelSearchHistoryDTO>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpId: PlainText?
            val _tmpString: String?
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpString = null
            } else {
              _tmpString = _cursor.getString(_columnIndexOfId)
            }
            if (_tmpString != null) {
              _tmpId = __crypto_appcryptoTextCipher_TextCipher.value.decrypt(_tmpString)
            } else {
              _tmpId = null
            }
            val _tmpId_1: PlainText
            if (_tmpId == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            } else {
              _tmpId_1 = _tmpId
            }
            val _tmpPickupLat: PlainText?
            val _tmpString_1: String?
            if (_cursor.isNull(_columnIndexOfPickupLat)) {
              _tmpString_1 = null
            } else {
              _tmpString_1 = _cursor.getString(_columnIndexOfPickupLat)
            }
            if (_tmpString_1 != null) {
              _tmpPickupLat = __crypto_appcryptoTextCipher_TextCipher.value.decrypt(_tmpString_1)
            } else {
              _tmpPickupLat = null
            }
            val _tmpPickupLat_1: PlainText
            if (_tmpPickupLat == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            } else {
              _tmpPickupLat_1 = _tmpPickupLat
            }
            val _tmpPickupLng: PlainText?
            val _tmpString_2: String?
            if (_cursor.isNull(_columnIndexOfPickupLng)) {
              _tmpString_2 = null
            } else {
              _tmpString_2 = _cursor.getString(_columnIndexOfPickupLng)
            }
            if (_tmpString_2 != null) {
              _tmpPickupLng = __crypto_appcryptoTextCipher_TextCipher.value.decrypt(_tmpString_2)
            } else {
              _tmpPickupLng = null
            }
            val _tmpPickupLng_1: PlainText
            if (_tmpPickupLng == null) {
              error("Expected NON-NULL 'com.kakao.t.library.core.util.room.SecuredString', but it was NULL.")
            } else {
              _tmpPickupLng_1 = _tmpPickupLng
            }
            val _tmpPickupDatetime: ZonedDateTime
            // The four time columns are read with getLong and no null check, matching the non-null
            // longs the adapter always binds.
            val _tmp: Long = _cursor.getLong(_columnIndexOfPickupDatetime)
            _tmpPickupDatetime = __converter.epochTimeMillisToZonedDateTime(_tmp)
            val _tmpDropoffDatetime: ZonedDateTime
            val _tmp_1: Long = _cursor.getLong(_columnIndexOfDropoffDatetime)
            _tmpDropoffDatetime = __converter.epochTimeMillisToZonedDateTime(_tmp_1)
            val _tmpPoi: String?
            if (_cursor.isNull(_columnIndexOfPoi)) {
              _tmpPoi = null
            } else {
              _tmpPoi = _cursor.getString(_columnIndexOfPoi)
            }
            val _tmpAddress: String
            // Read without a null check because the adapter always binds a non-null address.
            _tmpAddress = _cursor.getString(_columnIndexOfAddress)
            val _tmpInventoryCarFilter: InventoryCarFilter
            val _tmpText: String
            _tmpText = _cursor.getString(_columnIndexOfInventoryCarFilter)
            // Invalid JSON here fails according to the mapper, not this method, and it stops the
            // whole read.
            _tmpInventoryCarFilter = __converter_1.jsonToInventoryCarFilter(_tmpText)
            val _tmpIsJeju: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfIsJeju)
            // Any nonzero integer counts as true, not only 1.
            _tmpIsJeju = _tmp_2 != 0
            val _tmpUpdatedAt: ZonedDateTime
            val _tmp_3: Long = _cursor.getLong(_columnIndexOfUpdatedAt)
            _tmpUpdatedAt = __converter.epochTimeMillisToZonedDateTime(_tmp_3)
            val _tmpExpiredAt: ZonedDateTime
            val _tmp_4: Long = _cursor.getLong(_columnIndexOfExpiredAt)
            _tmpExpiredAt = __converter.epochTimeMillisToZonedDateTime(_tmp_4)
            _result.add(CarModelSearchHistoryDTO(_tmpId_1, _tmpPickupLat_1, _tmpPickupLng_1, _tmpPickupDatetime, _tmpDropoffDatetime, _tmpPoi,
                _tmpAddress, _tmpInventoryCarFilter, _tmpIsJeju, _tmpUpdatedAt, _tmpExpiredAt))
          }
          return _result
        } finally {
          // The cursor and query are released even when decoding throws. The RoomSQLiteQuery goes
          // back to Room's pool, so it must not be touched after this.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * getRequiredConverters lists TextCipher as the only type converter this class needs from the
   * database.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = listOf(TextCipher::class.java)
  }
}
