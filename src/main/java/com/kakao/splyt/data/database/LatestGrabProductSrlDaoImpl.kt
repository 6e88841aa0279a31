/*
 * Stores and reads rows of splyt_grab_product_srl, each holding a product serial, a country code
 * and a createdAt value, against the RoomDatabase passed to the constructor. Inserts go through an
 * adapter that replaces any conflicting row. Pruning runs one shared delete statement that keeps
 * each country's three newest createdAt values. Reads map every row of a country back into
 * entities. Each method suspends and hands its work to CoroutinesRoom.execute, and both write
 * paths wrap the statement in an explicit transaction.
 */
package com.kakao.splyt.data.database

import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import com.kakao.splyt.data.model.local.LatestGrabProductSrlEntity
import app.data2.LatestGrabProductSrlDao
import java.util.concurrent.Callable

@Suppress(names = ["UNCHECKED_CAST", "LocalVariableName", "RedundantVisibilityModifier", "DEPRECATION"])
public class LatestGrabProductSrlDaoImpl(
  __db: RoomDatabase
) : LatestGrabProductSrlDao {
  /**
   * Every adapter, statement and query in this class runs against this database. It is set once in
   * init and shared by all methods.
   */
  private val __db: RoomDatabase

  /**
   * Builds and binds the INSERT OR REPLACE statement, so a row that collides on a table constraint
   * is replaced by the new values instead of failing the insert.
   */
  private val __insertionAdapterOfLatestGrabProductSrlInsertAdapter: EntityInsertionAdapter<LatestGrabProductSrlEntity>

  /**
   * Reusable delete statement. Each call must acquire it before binding and release it afterwards
   * so that later calls can reuse it.
   */
  private val __preparedStmtOfDeleteOldData: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfLatestGrabProductSrlInsertAdapter = object : EntityInsertionAdapter<LatestGrabProductSrlEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `splyt_grab_product_srl` (`productSrl`,`countryCode`,`createdAt`) VALUES (?,?,?)"

      // Bind positions 1 to 3 follow the column order in the INSERT text. productSrl and createdAt
      // are bound as longs, countryCode as a string.
      protected override fun bind(statement: SupportSQLiteStatement, entity: LatestGrabProductSrlEntity) {
        statement.bindLong(1, entity.productSrl)
        statement.bindString(2, entity.countryCode)
        statement.bindLong(3, entity.createdAt)
      }
    }
    this.__preparedStmtOfDeleteOldData = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // LIMIT -1 means no limit in SQLite, so the subquery returns every createdAt of this
        // country after its three newest; both placeholders are ?1 and share one binding. With
        // createdAt 50, 40, 30, 20, 10 it yields 20 and 10, and the rows of countryCode with those
        // values are deleted.
        val _query: String =
            "DELETE FROM splyt_grab_product_srl WHERE countryCode = ?1 AND createdAt IN (SELECT createdAt FROM splyt_grab_product_srl WHERE countryCode = ?1 ORDER BY createdAt DESC LIMIT -1 OFFSET 3)"
        return _query
      }
    }
  }

  /**
   * Inserts every given entity inside one transaction, so a failure on any of them rolls back the
   * whole batch.
   */
  public override suspend fun addLatestGrabProductSrl(vararg entities: LatestGrabProductSrlEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfLatestGrabProductSrlInsertAdapter.insert(entities)
        // Marking success before endTransaction is what commits. An exception skips this line, and
        // endTransaction then rolls back.
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * For countryCode, keeps the rows whose createdAt is among the three newest and deletes the
   * rest. Rows of other countries are untouched.
   */
  public override suspend fun deleteOldData(countryCode: String): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteOldData.acquire()
      var _argIndex: Int = 1
      // Only index 1 is bound, because both ?1 placeholders in the query read the same binding.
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
        // The statement is released even when the delete throws, returning it for the next call.
        __preparedStmtOfDeleteOldData.release(_stmt)
      }
    }
  })

  /**
   * Returns every row for countryCode in whatever order SQLite yields, since the query has no
   * ORDER BY. A country with no rows gives an empty list.
   */
  public override suspend fun getLatestGrabProductSrlList(countryCode: String): List<LatestGrabProductSrlEntity> {
    val _sql: String = "SELECT * from splyt_grab_product_srl WHERE countryCode = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, countryCode)
    // This signal lets cancelling the calling coroutine also cancel the running query.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<LatestGrabProductSrlEntity>> {
      public override fun call(): List<LatestGrabProductSrlEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per query, so the mapping does not depend
          // on the column order of SELECT *. A missing column throws.
          val _cursorIndexOfProductSrl: Int = getColumnIndexOrThrow(_cursor, "productSrl")
          val _cursorIndexOfCountryCode: Int = getColumnIndexOrThrow(_cursor, "countryCode")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
          val _result: MutableList<LatestGrabProductSrlEntity> = ArrayList<LatestGrabProductSrlEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: LatestGrabProductSrlEntity
            val _tmpProductSrl: Long
            _tmpProductSrl = _cursor.getLong(_cursorIndexOfProductSrl)
            val _tmpCountryCode: String
            _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item = LatestGrabProductSrlEntity(_tmpProductSrl,_tmpCountryCode,_tmpCreatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor and releasing the query in finally frees both even when mapping
          // throws. The released query is not touched again.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * This DAO needs no type converters, so the list is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
