/*
 * Stores recent charging-station searches in a Room table and reads them back with the latest date
 * first. Each write runs through CoroutinesRoom.execute with the transaction flag set and opens
 * its own begin, setTransactionSuccessful and end sequence, so a write that throws is rolled back.
 * Saving a row does not trim the table. The row count drops to LIMIT only when
 * deleteRecentSearchElectroStationsOverLimitation runs, so keeping at most LIMIT rows depends on
 * calling it after saving. The read runs outside a transaction and can be cancelled along with the
 * calling coroutine.
 */
package app.data.search

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.model.RecentSearchElectroStationData
import java.util.concurrent.Callable

/**
 * Room access to recent_search_electro_station_table (ElectroDatabase's electroDao): the charging stations searched
 * last, newest first, trimmed to the newest [LIMIT] after each save.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RecentElectroStationDaoImpl(
  __db: RoomDatabase,
) : RecentSearchElectroStationRepository {
  private val __db: RoomDatabase

  /**
   * Converts each entity into the four arguments of the insert below; built once and reused for
   * every save.
   */
  private val __insertionAdapterOfRecentSearchElectroStationData: EntityInsertionAdapter<RecentSearchElectroStationData>

  private val __preparedStmtOfDeleteOverLimitation: SharedSQLiteStatement
  init {
    this.__db = __db
    // A station searched again replaces its row, so it moves to the top with its new date.
    this.__insertionAdapterOfRecentSearchElectroStationData = object : EntityInsertionAdapter<RecentSearchElectroStationData>(__db) {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_search_electro_station_table` (`id`,`name`,`address`,`date`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RecentSearchElectroStationData) {
        // Indexes 1 to 4 follow the column list in createQuery, so changing the order on one side
        // alone writes values into the wrong columns.
        statement.bindLong(1, entity.id.toLong())
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.address)
        statement.bindLong(4, entity.date)
      }
    }
    this.__preparedStmtOfDeleteOverLimitation = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // The subquery picks the ids of the LIMIT rows with the latest dates and every other row
        // is deleted: with 12 rows and LIMIT 10 the two oldest go, with 10 or fewer nothing does.
        // Rows tied on date at the cut have no fixed order, so which of them stays is not set.
        val _query: String = "DELETE FROM recent_search_electro_station_table WHERE id NOT IN (SELECT id FROM recent_search_electro_station_table ORDER BY date DESC LIMIT ?)"
        return _query
      }
    }
  }

  public override suspend fun saveRecentSearchElectroStation(station: RecentSearchElectroStationData): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The insert commits only once setTransactionSuccessful has run; if insert throws,
      // endTransaction rolls it back.
      __db.beginTransaction()
      try {
        __insertionAdapterOfRecentSearchElectroStationData.insert(station)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteRecentSearchElectroStationsOverLimitation(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOverLimitation.acquire()
      // The limit is a bound argument rather than part of the SQL text, so the one shared
      // statement serves every call.
      _stmt.bindLong(1, LIMIT.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        // Runs even if the delete throws, so the shared statement is handed back for the next
        // call.
        __preparedStmtOfDeleteOverLimitation.release(_stmt)
      }
    }
  })

  public override suspend fun deleteRecentSearchElectroStationsByIds(ids: List<Int>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // One placeholder per id makes the SQL text depend on the list size, so it is compiled on
      // each call rather than shared; three ids give "WHERE id IN (?,?,?)".
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM recent_search_electro_station_table WHERE id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Placeholders count from 1: ids [4, 7] bind 4 at index 1 and 7 at index 2.
      for (_item: Int in ids) {
        _stmt.bindLong(_argIndex, _item.toLong())
        _argIndex++
      }
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun getRecentSearchElectroStations(): List<RecentSearchElectroStationData> {
    val _sql: String = "SELECT * FROM recent_search_electro_station_table ORDER BY date DESC"
    // No arguments to bind; the query object is released in the finally block below.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Lets cancelling the calling coroutine stop the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RecentSearchElectroStationData>> {
      public override fun call(): List<RecentSearchElectroStationData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are found by name, so the order SELECT * returns them in does not matter; a
          // missing column throws instead of reading the wrong one.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          // Sized from the row count; an empty table gives an empty list.
          val _result: MutableList<RecentSearchElectroStationData> = ArrayList<RecentSearchElectroStationData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(RecentSearchElectroStationData(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfAddress), _cursor.getLong(_cursorIndexOfDate)))
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    /** How many recent stations stay stored. */
    private const val LIMIT: Int = 10

    /**
     * Reports that this table needs no type converters.
     */
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
