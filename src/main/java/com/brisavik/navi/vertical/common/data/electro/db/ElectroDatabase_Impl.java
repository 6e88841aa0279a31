/*
 * Backs two recent-search tables with Room: stations keyed by an integer id, and destinations
 * keyed by a text id with integer x and y columns. createOpenHelper gives Room a delegate for
 * schema version 1 that creates, drops and checks both tables and passes open, create and
 * destructive-migration events on to the registered callbacks. createInvalidationTracker names the
 * same two tables so changes to them can be observed. electroDao and naviDao each build one DAO on
 * first use, and both DAOs share this database. clearAllTables empties both tables in one
 * transaction, then checkpoints the write-ahead log and compacts the file.
 */
package com.brisavik.navi.vertical.common.data.electro.db;

import app.data.search.RecentDestinationDaoImpl;
import app.data.search.RecentElectroStationDaoImpl;
import app.data.search.RecentSearchDestinationRepository;
import app.data.search.RecentSearchElectroStationRepository;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ElectroDatabase_Impl extends ElectroDatabase {
  /**
   * Volatile so that the unlocked null check in electroDao sees an instance that another thread
   * has fully built inside the synchronized block.
   */
  private volatile RecentSearchElectroStationRepository electroDaoInstance;

  private volatile RecentSearchDestinationRepository naviDaoInstance;

  @Override
  public void clearAllTables() {
    // Deleting rows is disk work, and the base class rejects it on the main thread unless the
    // configuration allows it.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both DELETEs share one transaction, so a failure in the second one commits neither.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `recent_search_electro_station_table`");
      _db.execSQL("DELETE FROM `recent_search_destination_table`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs in finally so a failed DELETE still closes the transaction, and
      // without setTransactionSuccessful it rolls back.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when the caller still holds an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Neither map has entries because no FTS shadow tables or views exist. Only the two named
    // tables are tracked for change notifications.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "recent_search_electro_station_table", "recent_search_destination_table");
  }

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // 1 is the schema version. The first hash passed below must match the identity_hash row that
    // createAllTables writes; otherwise opening treats the stored schema as different.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Neither table has foreign keys or indices. The column list here must match
        // onValidateSchema column for column, or validation fails on the next open.
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_electro_station_table` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `date` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `recent_search_destination_table` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `address` TEXT NOT NULL, `x` INTEGER NOT NULL, `y` INTEGER NOT NULL, `date` INTEGER NOT NULL DEFAULT CURRENT_TIMESTAMP, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, even if this
        // statement runs again.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1dfe49edeb18908ada1c12ee46637cfd')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Used on destructive migration: both tables are dropped with all their rows, and then
        // every registered callback is told.
        db.execSQL("DROP TABLE IF EXISTS `recent_search_electro_station_table`");
        db.execSQL("DROP TABLE IF EXISTS `recent_search_destination_table`");
        // mCallbacks is null when no callback was registered. The size is read once, before the
        // loop starts.
        if (ElectroDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ElectroDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ElectroDatabase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (ElectroDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ElectroDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ElectroDatabase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the user callbacks run, so
        // those callbacks already see a working database.
        ElectroDatabase_Impl.this.mDatabase = db;
        ElectroDatabase_Impl.this.internalInitInvalidationTracker(db);
        if (ElectroDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = ElectroDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ElectroDatabase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS sync triggers before migrations run. No FTS table is declared here.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Describes the expected station table. Each Column gives the name, the type, not-null,
        // the primary-key position (1 is the first key column, 0 is not a key), the default value,
        // and a last flag marking it as declared by an entity.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchElectroStationTable = new HashMap<String, TableInfo.Column>(4);
        _columnsRecentSearchElectroStationTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsRecentSearchElectroStationTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecentSearchElectroStationTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsRecentSearchElectroStationTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchElectroStationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchElectroStationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearchElectroStationTable = new TableInfo("recent_search_electro_station_table", _columnsRecentSearchElectroStationTable, _foreignKeysRecentSearchElectroStationTable, _indicesRecentSearchElectroStationTable);
        final TableInfo _existingRecentSearchElectroStationTable = TableInfo.read(db, "recent_search_electro_station_table");
        // TableInfo.read gets the live schema. Any difference, such as a missing default on date,
        // returns false with both the expected and the found description.
        if (!_infoRecentSearchElectroStationTable.equals(_existingRecentSearchElectroStationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search_electro_station_table(com.brisavik.navi.vertical.common.data.electro.db.model.RecentSearchElectroStationData).\n"
                  + " Expected:\n" + _infoRecentSearchElectroStationTable + "\n"
                  + " Found:\n" + _existingRecentSearchElectroStationTable);
        }
        // The destination table is checked only after the station table passes. The first mismatch
        // returns at once.
        final HashMap<String, TableInfo.Column> _columnsRecentSearchDestinationTable = new HashMap<String, TableInfo.Column>(6);
        _columnsRecentSearchDestinationTable.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsRecentSearchDestinationTable.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        _columnsRecentSearchDestinationTable.put("address", new TableInfo.Column("address", "TEXT", true, 0, null, 1));
        _columnsRecentSearchDestinationTable.put("x", new TableInfo.Column("x", "INTEGER", true, 0, null, 1));
        _columnsRecentSearchDestinationTable.put("y", new TableInfo.Column("y", "INTEGER", true, 0, null, 1));
        _columnsRecentSearchDestinationTable.put("date", new TableInfo.Column("date", "INTEGER", true, 0, "CURRENT_TIMESTAMP", 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRecentSearchDestinationTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRecentSearchDestinationTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRecentSearchDestinationTable = new TableInfo("recent_search_destination_table", _columnsRecentSearchDestinationTable, _foreignKeysRecentSearchDestinationTable, _indicesRecentSearchDestinationTable);
        final TableInfo _existingRecentSearchDestinationTable = TableInfo.read(db, "recent_search_destination_table");
        if (!_infoRecentSearchDestinationTable.equals(_existingRecentSearchDestinationTable)) {
          return new RoomOpenHelper.ValidationResult(false, "recent_search_destination_table(com.brisavik.navi.vertical.common.data.electro.db.model.RecentSearchDestinationData).\n"
                  + " Expected:\n" + _infoRecentSearchDestinationTable + "\n"
                  + " Found:\n" + _existingRecentSearchDestinationTable);
        }
        // Reached only when both tables match exactly.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1dfe49edeb18908ada1c12ee46637cfd", "e193c005ee98e995c9c07113e28f8a24");
    // The database name comes from the configuration. The factory in that configuration builds the
    // actual helper around this callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public RecentSearchElectroStationRepository electroDao() {
    // Fast path without a lock. The second null check inside synchronized makes threads that race
    // here get the same instance.
    if (electroDaoInstance != null) {
      return electroDaoInstance;
    } else {
      synchronized(this) {
        if(electroDaoInstance == null) {
          electroDaoInstance = new RecentElectroStationDaoImpl(this);
        }
        return electroDaoInstance;
      }
    }
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // No auto-migrations are declared, so this list and the spec set below are empty.
    return new ArrayList<Migration>();
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<Class<? extends AutoMigrationSpec>>();
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO interface to the type converters its implementation asks for, so the base
    // class can check that each one is supplied.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(RecentSearchElectroStationRepository.class, RecentElectroStationDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(RecentSearchDestinationRepository.class, RecentDestinationDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public RecentSearchDestinationRepository naviDao() {
    // Same double-checked lazy creation as electroDao, guarded by the same lock on this.
    if (naviDaoInstance != null) {
      return naviDaoInstance;
    } else {
      synchronized(this) {
        if(naviDaoInstance == null) {
          naviDaoInstance = new RecentDestinationDaoImpl(this);
        }
        return naviDaoInstance;
      }
    }
  }
}
