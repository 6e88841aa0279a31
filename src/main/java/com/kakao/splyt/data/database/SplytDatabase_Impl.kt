/*
 * Implements SplytDatabase on Room. createOpenHelper builds a RoomOpenHelper delegate that
 * creates, drops, opens and validates the two tables at schema version 5, and hands it to the
 * configured SQLite helper factory. Each DAO is built lazily, once, against this database and
 * returned by the accessor overrides at the end. The invalidation tracker watches both tables so
 * observers hear of writes. clearAllTables empties both tables in one transaction and then
 * compacts the file. No automatic migrations or specs are supplied.
 */
package com.kakao.splyt.data.database

import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import app.data2.LatestGrabProductSrlDao
import app.data2.PlaceDao

@Suppress("LocalVariableName")
class SplytDatabase_Impl : SplytDatabase() {
  /**
   * Built on the first placeDao() call; lazy is synchronized by default, so concurrent first calls
   * still share one instance.
   */
  private val _placeDao: Lazy<PlaceDao> = lazy {
    SearchHistoryDaoImpl(this)
  }

  private val _latestGrabProductSrlDao: Lazy<LatestGrabProductSrlDao> = lazy {
    LatestGrabProductSrlDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    val _callback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(5) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // The primary key is (product, id, country_code), so a place can appear once for each
        // product and country pair.
        db.execSQL("CREATE TABLE IF NOT EXISTS `splyt_search_history` (`product` TEXT NOT NULL, `selected_at` INTEGER NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `point` TEXT NOT NULL, `country_code` TEXT NOT NULL, `location_type` TEXT NOT NULL, `place_type` TEXT NOT NULL, PRIMARY KEY(`product`, `id`, `country_code`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `splyt_grab_product_srl` (`productSrl` INTEGER NOT NULL, `countryCode` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`productSrl`, `countryCode`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Writes the same identity string that is passed to RoomOpenHelper below; the two must
        // change together or Room will reject the file on open.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ac62dd9c29d0d385d55196f2dc1a8894')")
      }

      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `splyt_search_history`")
        db.execSQL("DROP TABLE IF EXISTS `splyt_grab_product_srl`")
        // Callbacks hear of the destructive migration only after both tables are gone.
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the open connection before setting up the tracker, because the tracker and the
        // callbacks work against it.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
      }

      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table and compares it with what TableInfo.read finds.
      // The first mismatch returns false with both shapes in the message, so the order of the
      // checks decides which table gets reported.
      override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsSplytSearchHistory: HashMap<String, TableInfo.Column> = HashMap(9)
        // The fourth argument is the column's position in the primary key, or 0 when it is not
        // part of it: product is 1, id is 2 and country_code is 3.
        _columnsSplytSearchHistory.put("product", TableInfo.Column("product", "TEXT", true, 1, null, 1))
        _columnsSplytSearchHistory.put("selected_at", TableInfo.Column("selected_at", "INTEGER", true, 0, null, 1))
        _columnsSplytSearchHistory.put("id", TableInfo.Column("id", "TEXT", true, 2, null, 1))
        _columnsSplytSearchHistory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        // subtitle is the only nullable column here, matching the CREATE statement that gives it
        // no NOT NULL.
        _columnsSplytSearchHistory.put("subtitle", TableInfo.Column("subtitle", "TEXT", false, 0, null, 1))
        _columnsSplytSearchHistory.put("point", TableInfo.Column("point", "TEXT", true, 0, null, 1))
        _columnsSplytSearchHistory.put("country_code", TableInfo.Column("country_code", "TEXT", true, 3, null, 1))
        _columnsSplytSearchHistory.put("location_type", TableInfo.Column("location_type", "TEXT", true, 0, null, 1))
        _columnsSplytSearchHistory.put("place_type", TableInfo.Column("place_type", "TEXT", true, 0, null, 1))
        val _foreignKeysSplytSearchHistory: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSplytSearchHistory: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSplytSearchHistory: TableInfo = TableInfo("splyt_search_history", _columnsSplytSearchHistory, _foreignKeysSplytSearchHistory, _indicesSplytSearchHistory)
        val _existingSplytSearchHistory: TableInfo = TableInfo.read(db, "splyt_search_history")
        if (!_infoSplytSearchHistory.equals(_existingSplytSearchHistory)) {
          return RoomOpenHelper.ValidationResult(false, "splyt_search_history(com.kakao.splyt.data.model.local.PlaceEntity).\n"
              + " Expected:\n" + _infoSplytSearchHistory + "\n"
              + " Found:\n" + _existingSplytSearchHistory)
        }
        val _columnsSplytGrabProductSrl: HashMap<String, TableInfo.Column> = HashMap(3)
        _columnsSplytGrabProductSrl.put("productSrl", TableInfo.Column("productSrl", "INTEGER", true, 1, null, 1))
        _columnsSplytGrabProductSrl.put("countryCode", TableInfo.Column("countryCode", "TEXT", true, 2, null, 1))
        _columnsSplytGrabProductSrl.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysSplytGrabProductSrl: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesSplytGrabProductSrl: HashSet<TableInfo.Index> = HashSet(0)
        val _infoSplytGrabProductSrl: TableInfo = TableInfo("splyt_grab_product_srl", _columnsSplytGrabProductSrl, _foreignKeysSplytGrabProductSrl, _indicesSplytGrabProductSrl)
        val _existingSplytGrabProductSrl: TableInfo = TableInfo.read(db, "splyt_grab_product_srl")
        if (!_infoSplytGrabProductSrl.equals(_existingSplytGrabProductSrl)) {
          return RoomOpenHelper.ValidationResult(false, "splyt_grab_product_srl(com.kakao.splyt.data.model.local.LatestGrabProductSrlEntity).\n"
              + " Expected:\n" + _infoSplytGrabProductSrl + "\n"
              + " Found:\n" + _existingSplytGrabProductSrl)
        }
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ac62dd9c29d0d385d55196f2dc1a8894", "a56e20ab2b2ba4305e7509ca6261453e")
    // The database file name comes from the configuration, and the factory decides how the helper
    // opens it.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_callback).build()
    val _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    // Only these two tables are tracked; there are no shadow or view tables, so both maps stay
    // empty.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "splyt_search_history", "splyt_grab_product_srl")
  }

  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes, checkpoint and VACUUM are blocking
    // work.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      _db.execSQL("DELETE FROM `splyt_search_history`")
      _db.execSQL("DELETE FROM `splyt_grab_product_srl`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // Checkpoints the write-ahead log so VACUUM sees the freed pages. VACUUM cannot run inside a
      // transaction, so the check skips it while an outer transaction is still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap = HashMap<Class<out Any>, List<Class<out Any>>>()
    // Keyed by DAO interface so Room can check that each DAO's required converters were supplied.
    _typeConvertersMap.put(PlaceDao::class.java, SearchHistoryDaoImpl.getRequiredConverters())
    _typeConvertersMap.put(LatestGrabProductSrlDao::class.java, LatestGrabProductSrlDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Both accessors return the lazily built DAOs, so repeated calls give the same instance.
   */
  public override fun placeDao(): PlaceDao = _placeDao.value

  public override fun grabProductDao(): LatestGrabProductSrlDao = _latestGrabProductSrlDao.value
}
