/*
 * Implements SearchDatabase on Room's runtime for a single search_history table at schema version
 * 2. createOpenHelper wires a RoomOpenHelper delegate that creates, drops, validates and opens the
 * schema. It forwards create, open and destructive-migration events to the callbacks registered on
 * the builder, such as the trigger callback. The invalidation tracker watches search_history so
 * observers learn of writes, and dao builds one ItemStore on first use and reuses it.
 * clearAllTables empties the table and then compacts the file.
 */
package com.kakao.logistics.data.source.local.db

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
import app.storage.ItemStore

public class SearchDatabase_Impl : SearchDatabase() {
  /**
   * Built on the first dao() call and shared by later calls; lazy's default mode synchronizes
   * creation.
   */
  private val daoLazy: Lazy<ItemStore> = lazy {
    SearchHistoryRoomDataSource(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Version 2 is compared with the version stored in the file; an older stored version makes
    // Room apply registered migrations or fall back to dropping and recreating the tables.
    val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The primary key spans five columns, so a row is unique per product, title,
        // detailAddress, name and target; only phoneNumber may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`product` TEXT NOT NULL, `target` TEXT NOT NULL, `selected_at` INTEGER NOT NULL, `type` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT NOT NULL, `location` TEXT NOT NULL, `detailAddress` TEXT NOT NULL, `name` TEXT NOT NULL, `phoneNumber` TEXT, PRIMARY KEY(`product`, `title`, `detailAddress`, `name`, `target`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Room compares this stored identity hash, on later opens, with the first hash passed to
        // RoomOpenHelper below to detect a schema that no longer matches.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '686287fdc498d1dc8780f875f7a654d0')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `search_history`")
        // Callbacks are told after the drop, which happens when the destructive fallback replaces
        // the schema.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // The database reference and invalidation tracker are set before the callbacks run, so a
        // callback's onOpen, such as the trigger reset, sees a ready database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback: RoomDatabase.Callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        // Removes only Room's FTS sync triggers before migrating; the search_history trigger is
        // rebuilt by the open callback.
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsProduct: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(11)
        // The integer after the type is the column's position in the primary key, with 0 meaning
        // it is not part of the key. Here product is 1 and target is 5, matching the key order in
        // CREATE TABLE.
        _columnsProduct.put("product", TableInfo.Column("product", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("target", TableInfo.Column("target", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("selected_at", TableInfo.Column("selected_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("id", TableInfo.Column("id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("title", TableInfo.Column("title", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("subtitle", TableInfo.Column("subtitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("location", TableInfo.Column("location", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("detailAddress", TableInfo.Column("detailAddress", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("name", TableInfo.Column("name", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsProduct.put("phoneNumber", TableInfo.Column("phoneNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysProduct: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
        val _indicesProduct: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>(0)
        val _infoProduct: TableInfo = TableInfo("search_history", _columnsProduct, _foreignKeysProduct, _indicesProduct)
        val _existingProduct: TableInfo = TableInfo.read(db, "search_history")
        // Any difference in columns, types, nullability or key positions returns a failed result
        // whose message shows the expected and found tables.
        if (!_infoProduct.equals(_existingProduct)) {
          return RoomOpenHelper.ValidationResult(false, """
              |search_history(com.kakao.logistics.data.source.local.model.SearchEntity).
              | Expected:
              |${_infoProduct}
              | Found:
              |${_existingProduct}
              """.trimMargin())
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "686287fdc498d1dc8780f875f7a654d0", "57e59767445456a678cc39f6ecf5c984")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.Companion.builder(config.context).name(config.name).callback(_openCallback).build()
    return config.sqliteOpenHelperFactory.create(_sqliteConfig)
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only search_history is tracked; no FTS shadow tables or views map onto it.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history")
  }

  public override fun clearAllTables() {
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `search_history`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This runs after the transaction ends, whether or not it succeeded. A full WAL checkpoint
      // moves logged pages into the main file. VACUUM, which SQLite refuses inside a transaction,
      // then runs only when no outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Lists the converter classes ItemStore needs; Room checks at build time that each one was
    // supplied to the builder through addTypeConverter.
    _typeConvertersMap.put(ItemStore::class.java, SearchHistoryRoomDataSource.Companion.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * Both auto-migration lists are empty, so every version change relies on the builder's manual
   * migrations or the destructive fallback.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  public override fun dao(): ItemStore = daoLazy.value
}
