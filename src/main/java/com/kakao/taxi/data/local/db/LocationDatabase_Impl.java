/*
 * Keeps one SQLite table, frequent_location, through Room at schema version 2. The open helper
 * built in createOpenHelper creates the table and checks on every open that the live table still
 * matches the expected columns. It also passes create, open and destructive-migration events on to
 * the registered callbacks. onOpen stores the opened database and starts invalidation tracking,
 * which covers only this table. dao() hands every caller the same lazily built DAO.
 */
package com.kakao.taxi.data.local.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LocationDatabase_Impl extends LocationDatabase {
  /**
   * Volatile so the double-checked locking in dao() hands other threads a fully built DAO.
   */
  private volatile dao.LocationDao _daoImpl;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The 2 is the schema version the helper compares with the version stored in the database
    // file.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // callId is the primary key, so two rows can never share a callId, and all four columns
        // reject null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `frequent_location` (`location` TEXT NOT NULL, `name` TEXT NOT NULL, `createAt` INTEGER NOT NULL, `callId` TEXT NOT NULL, PRIMARY KEY(`callId`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This hash must equal the first hash passed to RoomOpenHelper below, because Room
        // compares the two on open. Changing the table definition therefore means changing both.
        // INSERT OR REPLACE keeps a single row at id 42.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '61b1c86f7f75f48e0f0aaa0b9e3865b7')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `frequent_location`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // Set before invalidation tracking starts and before user onOpen callbacks run, so those
        // callbacks see an initialized database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsFrequentLocation = new HashMap<String, TableInfo.Column>(4);
        _columnsFrequentLocation.put("location", new TableInfo.Column("location", "TEXT", true, 0, null, 1));
        _columnsFrequentLocation.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsFrequentLocation.put("createAt", new TableInfo.Column("createAt", "INTEGER", true, 0, null, 1));
        // The 1 marks callId as the first and only primary-key column; the other columns pass 0,
        // and none has a default.
        _columnsFrequentLocation.put("callId", new TableInfo.Column("callId", "TEXT", true, 1, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFrequentLocation = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFrequentLocation = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFrequentLocation = new TableInfo("frequent_location", _columnsFrequentLocation, _foreignKeysFrequentLocation, _indicesFrequentLocation);
        final TableInfo _existingFrequentLocation = TableInfo.read(db, "frequent_location");
        // Any difference in column name, type, nullability, key position, foreign keys or indices
        // fails the check. The message lists the expected and found schemas, and Room then refuses
        // to open the database.
        if (!_infoFrequentLocation.equals(_existingFrequentLocation)) {
          return new RoomOpenHelper.ValidationResult(false, "frequent_location(com.kakao.taxi.data.local.model.LocationEntity).\n"
                  + " Expected:\n" + _infoFrequentLocation + "\n"
                  + " Found:\n" + _existingFrequentLocation);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "61b1c86f7f75f48e0f0aaa0b9e3865b7", "7028739f0a429e4d8848767e1780c391");
    // The file name and this callback come from the Room configuration; the configured factory
    // builds the actual helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow tables or views, so only frequent_location is watched for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "frequent_location");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `frequent_location`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when the delete fails, and the delete then rolls back because
      // setTransactionSuccessful was never reached.
      super.endTransaction();
      // A full WAL checkpoint copies the log into the main file before VACUUM compacts it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(dao.LocationDao.class, dao.LocationDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // Always empty, whatever specs are passed in.
    final List<Migration> _autoMigrations = Arrays.asList(new Migration[0]);
    return _autoMigrations;
  }

  @Override
  public dao.LocationDao dao() {
    // Once the DAO exists this path takes no lock; the re-check inside synchronized stops two
    // threads from each building one.
    if (_daoImpl != null) {
      return _daoImpl;
    } else {
      synchronized(this) {
        if(_daoImpl == null) {
          _daoImpl = new dao.LocationDao_Impl(this);
        }
        return _daoImpl;
      }
    }
  }
}
