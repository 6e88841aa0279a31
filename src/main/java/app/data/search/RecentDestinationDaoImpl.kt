/*
 * Implements the recent-destination store on Room. The constructor prepares an insert adapter and
 * a shared delete-by-id statement once. Each suspend call then runs through
 * CoroutinesRoom.execute. Writes commit only when setTransactionSuccessful is reached, and reads
 * go through a cursor that is closed on every exit, returning rows by date, largest first.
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
import app.data.model.RecentSearchDestinationData
import java.util.concurrent.Callable

/**
 * Room access to recent_search_destination_table (ElectroDatabase's naviDao): the destinations searched last, newest
 * first; a destination's poiId is the row's id.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class RecentDestinationDaoImpl(
  __db: RoomDatabase,
) : RecentSearchDestinationRepository {
  private val __db: RoomDatabase

  /**
   * Reuses one compiled INSERT OR REPLACE, so saving a row that conflicts with an existing one
   * replaces that row instead of failing.
   */
  private val __insertionAdapterOfRecentSearchDestinationData: EntityInsertionAdapter<RecentSearchDestinationData>

  private val __preparedStmtOfDeleteRecentSearchDestinationById: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfRecentSearchDestinationData = object : EntityInsertionAdapter<RecentSearchDestinationData>(__db) {
      // Bind indexes follow the column list: 1 is id from poiId, then 2 name, 3 address, 4 x, 5 y
      // and 6 date.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recent_search_destination_table` (`id`,`name`,`address`,`x`,`y`,`date`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: RecentSearchDestinationData) {
        statement.bindString(1, entity.poiId)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.address)
        // x and y are bound as integers through toLong(), and getRecentSearchDestinations reads
        // them back with getInt.
        statement.bindLong(4, entity.x.toLong())
        statement.bindLong(5, entity.y.toLong())
        statement.bindLong(6, entity.date)
      }
    }
    this.__preparedStmtOfDeleteRecentSearchDestinationById = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM recent_search_destination_table WHERE id = ?"
        return _query
      }
    }
  }

  /**
   * With inTransaction set to true, the work goes to Room's transaction executor. If insert
   * throws, endTransaction runs without the success mark and the insert is rolled back.
   */
  public override suspend fun saveRecentSearchDestination(station: RecentSearchDestinationData): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfRecentSearchDestinationData.insert(station)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun deleteRecentSearchDestinationById(id: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The shared statement is acquired per call and released in the outer finally, so it returns
      // to Room even when the delete throws. An id with no row deletes nothing and raises no
      // error.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteRecentSearchDestinationById.acquire()
      _stmt.bindString(1, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteRecentSearchDestinationById.release(_stmt)
      }
    }
  })

  /**
   * Adds one placeholder per id, bound in order from index 1, so three ids give IN (?,?,?). An
   * empty list gives IN (), which SQLite treats as matching no row.
   */
  public override suspend fun deleteRecentSearchDestinationByIds(ids: List<String>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM recent_search_destination_table WHERE id IN (")
      val _inputSize: Int = ids.size
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled again on each call, because the placeholder count changes with the list size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      for (_item: String in ids) {
        _stmt.bindString(_argIndex, _item)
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

  public override suspend fun getRecentSearchDestinations(): List<RecentSearchDestinationData> {
    val _sql: String = "SELECT * FROM recent_search_destination_table ORDER BY date DESC"
    // The query has no arguments, so it is acquired with zero. It runs outside a transaction and
    // with a cancellation signal, so cancelling the caller's coroutine can cancel the query.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<RecentSearchDestinationData>> {
      public override fun call(): List<RecentSearchDestinationData> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Columns are looked up by name, so their order in the table does not matter, and a
          // missing column throws.
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
          val _cursorIndexOfAddress: Int = getColumnIndexOrThrow(_cursor, "address")
          val _cursorIndexOfX: Int = getColumnIndexOrThrow(_cursor, "x")
          val _cursorIndexOfY: Int = getColumnIndexOrThrow(_cursor, "y")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          // The list is pre-sized to the row count, and an empty table gives an empty list.
          val _result: MutableList<RecentSearchDestinationData> = ArrayList<RecentSearchDestinationData>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            _result.add(RecentSearchDestinationData(_cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName),
                _cursor.getString(_cursorIndexOfAddress), _cursor.getInt(_cursorIndexOfX), _cursor.getInt(_cursorIndexOfY),
                _cursor.getLong(_cursorIndexOfDate)))
          }
          return _result
        } finally {
          // Both steps run on every exit, including an exception while reading rows, which returns
          // the cursor and the pooled query.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
