/*
 * Stores and reads route history in the route_history table through Room. Each row flattens one
 * RouteHistoryEntity into a product, a selected_at timestamp and two nested SearchEntity records
 * of nine columns each, for twenty columns in all. The constructor builds three reusable
 * statements: an insert-or-replace binder, a delete binder matched on seven columns, and a
 * whole-table delete. The add, remove and clear methods each run one of these inside a write
 * transaction through CoroutinesRoom. The get method reads back every row for one product, newest
 * first, and rebuilds the nested records column by column.
 */
package com.kakao.t.library.searchhistory;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Each DAO method takes a Continuation and returns Object, which is how a Kotlin suspend function
 * looks from Java; the caller receives the result through the coroutine, not by reading the return
 * value directly.
 */
public final class RouteHistoryDao_Impl implements RouteHistoryDao {
  /**
   * Every statement, transaction and query in this class is opened on this database.
   */
  private final RoomDatabase __db;

  /**
   * Writes all twenty columns for each entity; the adapter keeps its compiled statement and reuses
   * it across add calls.
   */
  private final EntityInsertionAdapter<RouteHistoryEntity> __insertionAdapterOfRouteHistoryEntity;

  /**
   * Deletes rows that match an entity on seven of its columns; the other thirteen, including both
   * selected_at values and the titles, play no part in the match.
   */
  private final EntityDeletionOrUpdateAdapter<RouteHistoryEntity> __deletionAdapterOfRouteHistoryEntity;

  /**
   * Statement used by clear; each call acquires it and releases it, so the compiled SQL is reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public RouteHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouteHistoryEntity = new EntityInsertionAdapter<RouteHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that collides with an existing one on a unique or primary key
        // replaces it instead of failing, so adding the same route again overwrites the stored
        // row. The column order here fixes the parameter indices used in bind: 1 is product, 2 is
        // selected_at, 3 to 11 are the origin and 12 to 20 are the destination.
        return "INSERT OR REPLACE INTO `route_history` (`product`,`selected_at`,`origin_product`,`origin_target`,`origin_selected_at`,`origin_type`,`origin_id`,`origin_title`,`origin_subtitle`,`origin_flag`,`origin_location`,`destination_product`,`destination_target`,`destination_selected_at`,`destination_type`,`destination_id`,`destination_title`,`destination_subtitle`,`destination_flag`,`destination_location`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouteHistoryEntity value) {
        // Each nullable string is checked first, so a null field is stored as SQL NULL rather than
        // handed to bindString.
        if (value.getProduct() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProduct());
        }
        stmt.bindLong(2, value.getSelected_at());
        // Origin parameters are offset by 2 from the field's position, so origin product is 2 + 1
        // = 3 and origin location is 2 + 9 = 11.
        final SearchEntity _tmpOrigin = value.getOrigin();
        if (_tmpOrigin != null) {
          if (_tmpOrigin.getProduct() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpOrigin.getProduct());
          }
          if (_tmpOrigin.getTarget() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpOrigin.getTarget());
          }
          stmt.bindLong(5, _tmpOrigin.getSelected_at());
          if (_tmpOrigin.getType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpOrigin.getType());
          }
          if (_tmpOrigin.getId() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpOrigin.getId());
          }
          if (_tmpOrigin.getTitle() == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpOrigin.getTitle());
          }
          if (_tmpOrigin.getSubtitle() == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpOrigin.getSubtitle());
          }
          if (_tmpOrigin.getFlag() == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpOrigin.getFlag());
          }
          if (_tmpOrigin.getLocation() == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpOrigin.getLocation());
          }
        } else {
          // A null origin still fills all nine of its parameters, so its columns, including the
          // long origin_selected_at at index 5, are stored as NULL. This cannot happen when an
          // origin is present, because that branch always binds a long.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Destination parameters use an offset of 11, mirroring the origin block nine slots later:
        // destination product is 12 and destination location is 20.
        final SearchEntity _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getProduct() == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpDestination.getProduct());
          }
          if (_tmpDestination.getTarget() == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpDestination.getTarget());
          }
          stmt.bindLong(14, _tmpDestination.getSelected_at());
          if (_tmpDestination.getType() == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpDestination.getType());
          }
          if (_tmpDestination.getId() == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpDestination.getId());
          }
          if (_tmpDestination.getTitle() == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpDestination.getTitle());
          }
          if (_tmpDestination.getSubtitle() == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpDestination.getSubtitle());
          }
          if (_tmpDestination.getFlag() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpDestination.getFlag());
          }
          if (_tmpDestination.getLocation() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpDestination.getLocation());
          }
        } else {
          // As with a null origin, all nine destination columns are stored as NULL, including
          // destination_selected_at at index 14.
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
    this.__deletionAdapterOfRouteHistoryEntity = new EntityDeletionOrUpdateAdapter<RouteHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Binding order is 1 for product, 2 to 4 for the origin's product, type and location, and
        // 5 to 7 for the same destination fields. Because "= ?" with a NULL parameter is never
        // true in SQL, an entity with any of these seven values null deletes nothing. This
        // includes an entity whose origin or destination is null.
        return "DELETE FROM `route_history` WHERE `product` = ? AND `origin_product` = ? AND `origin_type` = ? AND `origin_location` = ? AND `destination_product` = ? AND `destination_type` = ? AND `destination_location` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouteHistoryEntity value) {
        if (value.getProduct() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getProduct());
        }
        // Only three origin fields are bound here, against nine in the insert, matching the three
        // origin placeholders in the delete.
        final SearchEntity _tmpOrigin = value.getOrigin();
        if (_tmpOrigin != null) {
          if (_tmpOrigin.getProduct() == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpOrigin.getProduct());
          }
          if (_tmpOrigin.getType() == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpOrigin.getType());
          }
          if (_tmpOrigin.getLocation() == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpOrigin.getLocation());
          }
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
        final SearchEntity _tmpDestination = value.getDestination();
        if (_tmpDestination != null) {
          if (_tmpDestination.getProduct() == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpDestination.getProduct());
          }
          if (_tmpDestination.getType() == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpDestination.getType());
          }
          if (_tmpDestination.getLocation() == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpDestination.getLocation());
          }
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // Removes every row and takes no parameters, so nothing is bound before it runs.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM route_history";
        return _query;
      }
    };
  }

  /**
   * Room asks for this list; it is empty because every column maps straight to a String or a long.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Inserts the whole array in one transaction. If any insert throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back, so none of the array is kept. An empty array commits an
   * empty transaction.
   */
  @Override
  public Object add(final RouteHistoryEntity[] data,
      Continuation<? super Unit> continuation) {
    // The true argument marks the work as transactional, so CoroutinesRoom runs it on the
    // database's transaction executor and suspends the caller until the work completes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRouteHistoryEntity.insert(data);
          // This must follow a successful insert and come before endTransaction; without it,
          // endTransaction rolls back even when nothing threw.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Deletes each entity by its seven match columns inside one transaction, with the same
   * all-or-nothing rollback as add. An entity with no matching row raises no error.
   */
  @Override
  public Object remove(final RouteHistoryEntity[] data,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The delete statement is bound and executed once for each array element.
          __deletionAdapterOfRouteHistoryEntity.handleMultiple(data);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Empties the whole table in one write transaction and returns once the delete has committed.
   */
  @Override
  public Object clear(Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The acquired statement belongs to this call until it is released. Releasing it in the
        // finally block, after endTransaction, returns it for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfClear.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns every row for one product ordered by selected_at, largest value first. An empty table
   * or an unknown product yields an empty list, not null.
   */
  @Override
  public Object get(final String product,
      Continuation<? super List<RouteHistoryEntity>> continuation) {
    // The query is built and bound here, on the caller's thread, before the work is handed to
    // CoroutinesRoom.
    final String _sql = "SELECT * from route_history WHERE product = ? ORDER BY selected_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null product binds NULL, and "product = NULL" matches no row, so the result is an empty
    // list.
    if (product == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, product);
    }
    // This signal lets CoroutinesRoom cancel the running query when the calling coroutine is
    // cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means this read runs without opening a transaction.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<RouteHistoryEntity>>() {
      @Override
      public List<RouteHistoryEntity> call() throws Exception {
        // Here false means the cursor is not copied, and null means no cancellation signal is
        // passed to this query call.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop. A missing column throws
          // at this point, before any row is read.
          final int _cursorIndexOfProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "product");
          final int _cursorIndexOfSelectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "selected_at");
          final int _cursorIndexOfOriginProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_product");
          final int _cursorIndexOfOriginTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_target");
          final int _cursorIndexOfOriginSelectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_selected_at");
          final int _cursorIndexOfOriginType = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_type");
          final int _cursorIndexOfOriginId = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_id");
          final int _cursorIndexOfOriginTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_title");
          final int _cursorIndexOfOriginSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_subtitle");
          final int _cursorIndexOfOriginFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_flag");
          final int _cursorIndexOfOriginLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "origin_location");
          final int _cursorIndexOfDestinationProduct = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_product");
          final int _cursorIndexOfDestinationTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_target");
          final int _cursorIndexOfDestinationSelectedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_selected_at");
          final int _cursorIndexOfDestinationType = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_type");
          final int _cursorIndexOfDestinationId = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_id");
          final int _cursorIndexOfDestinationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_title");
          final int _cursorIndexOfDestinationSubtitle = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_subtitle");
          final int _cursorIndexOfDestinationFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_flag");
          final int _cursorIndexOfDestinationLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "destination_location");
          // The list is presized to the cursor's row count, so it never has to grow while rows are
          // added.
          final List<RouteHistoryEntity> _result = new ArrayList<RouteHistoryEntity>(_cursor.getCount());
          // Each row yields new SearchEntity objects for its origin and destination; nothing is
          // shared between rows.
          while (_cursor.moveToNext()) {
            final RouteHistoryEntity _item;
            final String _tmpProduct;
            if (_cursor.isNull(_cursorIndexOfProduct)) {
              _tmpProduct = null;
            } else {
              _tmpProduct = _cursor.getString(_cursorIndexOfProduct);
            }
            final long _tmpSelected_at;
            // All three selected_at columns are read with getLong and no null check, while every
            // string column is null-checked first.
            _tmpSelected_at = _cursor.getLong(_cursorIndexOfSelectedAt);
            final SearchEntity _tmpOrigin;
            final String _tmpProduct_1;
            if (_cursor.isNull(_cursorIndexOfOriginProduct)) {
              _tmpProduct_1 = null;
            } else {
              _tmpProduct_1 = _cursor.getString(_cursorIndexOfOriginProduct);
            }
            final String _tmpTarget;
            if (_cursor.isNull(_cursorIndexOfOriginTarget)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(_cursorIndexOfOriginTarget);
            }
            final long _tmpSelected_at_1;
            _tmpSelected_at_1 = _cursor.getLong(_cursorIndexOfOriginSelectedAt);
            final String _tmpType;
            if (_cursor.isNull(_cursorIndexOfOriginType)) {
              _tmpType = null;
            } else {
              _tmpType = _cursor.getString(_cursorIndexOfOriginType);
            }
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfOriginId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfOriginId);
            }
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfOriginTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfOriginTitle);
            }
            final String _tmpSubtitle;
            if (_cursor.isNull(_cursorIndexOfOriginSubtitle)) {
              _tmpSubtitle = null;
            } else {
              _tmpSubtitle = _cursor.getString(_cursorIndexOfOriginSubtitle);
            }
            final String _tmpFlag;
            if (_cursor.isNull(_cursorIndexOfOriginFlag)) {
              _tmpFlag = null;
            } else {
              _tmpFlag = _cursor.getString(_cursorIndexOfOriginFlag);
            }
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfOriginLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfOriginLocation);
            }
            // The origin is always constructed, even when all nine of its columns are NULL. So
            // entities returned by get never have a null origin or destination, although add and
            // remove accept null ones.
            _tmpOrigin = new SearchEntity(_tmpProduct_1,_tmpTarget,_tmpSelected_at_1,_tmpType,_tmpId,_tmpTitle,_tmpSubtitle,_tmpFlag,_tmpLocation);
            final SearchEntity _tmpDestination;
            final String _tmpProduct_2;
            if (_cursor.isNull(_cursorIndexOfDestinationProduct)) {
              _tmpProduct_2 = null;
            } else {
              _tmpProduct_2 = _cursor.getString(_cursorIndexOfDestinationProduct);
            }
            final String _tmpTarget_1;
            if (_cursor.isNull(_cursorIndexOfDestinationTarget)) {
              _tmpTarget_1 = null;
            } else {
              _tmpTarget_1 = _cursor.getString(_cursorIndexOfDestinationTarget);
            }
            final long _tmpSelected_at_2;
            _tmpSelected_at_2 = _cursor.getLong(_cursorIndexOfDestinationSelectedAt);
            final String _tmpType_1;
            if (_cursor.isNull(_cursorIndexOfDestinationType)) {
              _tmpType_1 = null;
            } else {
              _tmpType_1 = _cursor.getString(_cursorIndexOfDestinationType);
            }
            final String _tmpId_1;
            if (_cursor.isNull(_cursorIndexOfDestinationId)) {
              _tmpId_1 = null;
            } else {
              _tmpId_1 = _cursor.getString(_cursorIndexOfDestinationId);
            }
            final String _tmpTitle_1;
            if (_cursor.isNull(_cursorIndexOfDestinationTitle)) {
              _tmpTitle_1 = null;
            } else {
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfDestinationTitle);
            }
            final String _tmpSubtitle_1;
            if (_cursor.isNull(_cursorIndexOfDestinationSubtitle)) {
              _tmpSubtitle_1 = null;
            } else {
              _tmpSubtitle_1 = _cursor.getString(_cursorIndexOfDestinationSubtitle);
            }
            final String _tmpFlag_1;
            if (_cursor.isNull(_cursorIndexOfDestinationFlag)) {
              _tmpFlag_1 = null;
            } else {
              _tmpFlag_1 = _cursor.getString(_cursorIndexOfDestinationFlag);
            }
            final String _tmpLocation_1;
            if (_cursor.isNull(_cursorIndexOfDestinationLocation)) {
              _tmpLocation_1 = null;
            } else {
              _tmpLocation_1 = _cursor.getString(_cursorIndexOfDestinationLocation);
            }
            _tmpDestination = new SearchEntity(_tmpProduct_2,_tmpTarget_1,_tmpSelected_at_2,_tmpType_1,_tmpId_1,_tmpTitle_1,_tmpSubtitle_1,_tmpFlag_1,_tmpLocation_1);
            // The constructor arguments follow the column order: product, selected_at, origin,
            // destination.
            _item = new RouteHistoryEntity(_tmpProduct,_tmpSelected_at,_tmpOrigin,_tmpDestination);
            _result.add(_item);
          }
          // Rows are returned in the order SQLite produced them, which is descending selected_at
          // as the query asks.
          return _result;
        } finally {
          // The cursor is closed and the statement released in the finally block, on both a normal
          // return and an exception. After release, the statement goes back to Room's pool and
          // must not be used again.
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }
}
