/*
 * Implements ServiceHistoryDatabase on Room's runtime by supplying three things: the open helper
 * that creates and validates the service_history table and reacts to it being opened, the
 * invalidation tracker that watches that table, and the DAO. createOpenHelper hands RoomOpenHelper
 * a delegate whose version and identity hash must agree with the schema declared here. On a fresh
 * file createAllTables runs; otherwise onValidateSchema checks the table before use. Both dao()
 * and clearAllTables go through the open helper that this class returns.
 */
package com.kakao.t.library.servicehistory.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.servicehistory.dao.ServiceHistoryDao

internal class ServiceHistoryDatabase_Impl : ServiceHistoryDatabase() {
  /**
   * Created on the first dao() call and reused after that, so all callers share one DAO bound to
   * this database.
   */
  private val daoLazy: Lazy<ServiceHistoryDao> = lazy {
    ServiceHistoryDaoImpl(this)
  }

  /**
   * Deletes all rows in a transaction, then in finally ends it, forces a full WAL checkpoint and
   * runs VACUUM only when no outer transaction is open, since SQLite refuses VACUUM inside one.
   */
  override fun clearAllTables() {
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `service_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Only service_history is tracked; there are no shadow tables or views to map.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "service_history")
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 2 here matches the @Database version; on open Room compares it with the stored version
    // and runs migrations when they differ.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `service_history` (`id` TEXT NOT NULL, `product_code` TEXT NOT NULL, `message1` TEXT NOT NULL, `message2` TEXT NOT NULL, `expired_at` INTEGER, `updated_at` INTEGER NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`, `product_code`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Stores the identity hash that is also passed below, which Room checks on each later open
        // to detect a changed schema.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2ee1945e8abfe8586430b963b36a70e5')")
      }

      // Called when Room recreates the database destructively; it drops the table and then tells
      // each registered callback.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `service_history`")
        val _callbacks: List<RoomDatabase.Callback>? = super@ServiceHistoryDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = super@ServiceHistoryDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // The database and the invalidation tracker are set before user callbacks run, so those
      // callbacks can already use them.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        super@ServiceHistoryDatabase_Impl.mDatabase = db
        super@ServiceHistoryDatabase_Impl.internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = super@ServiceHistoryDatabase_Impl.mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected table from the entity and compares it with what the file holds. Here
      // id and product_code are primary key positions 1 and 2, and 0 means a column is not part of
      // the key. A mismatch returns false with an Expected/Found message, which stops the open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsServiceHistory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsServiceHistory.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("product_code", TableInfo.Column("product_code", "TEXT", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("message1", TableInfo.Column("message1", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("message2", TableInfo.Column("message2", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("expired_at", TableInfo.Column("expired_at", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsServiceHistory.put("url", TableInfo.Column("url", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysServiceHistory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesServiceHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoServiceHistory: TableInfo = TableInfo("service_history", _columnsServiceHistory,
            _foreignKeysServiceHistory, _indicesServiceHistory)
        val _existingServiceHistory: TableInfo = TableInfo.Companion.read(db, "service_history")
        if (!_infoServiceHistory.equals(_existingServiceHistory)) {
          return RoomOpenHelper.ValidationResult(false,
              "service_history(com.kakao.t.library.servicehistory.data.dto.ServiceHistoryDto).\n Expected:\n" +
              _infoServiceHistory + "\n Found:\n" + _existingServiceHistory)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "2ee1945e8abfe8586430b963b36a70e5", "1fdfc04c94038dc7321993387981e398")
    // The helper's file name comes from the builder config, and the callback above receives its
    // create, upgrade and open events.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.Companion.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  /**
   * No auto migrations exist, so both this list and the required spec set are empty.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    return ArrayList<Migration>()
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Lists the converters the DAO needs, so Room can check that they were supplied to the
    // builder.
    _typeConvertersMap.put(ServiceHistoryDao::class.java, ServiceHistoryDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  override public fun dao(): ServiceHistoryDao = daoLazy.value
}
