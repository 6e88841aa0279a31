/*
 * Implements the Room database by building the SQLite open helper whose delegate creates, drops,
 * opens and validates the notification_center table. It also supplies the invalidation tracker,
 * table clearing, the converter list the DAO needs and the lazily created DAO. On open,
 * RoomOpenHelper compares the identity hash stored in room_master_table with the hash passed here,
 * then checks the live table against the expected layout. A mismatch yields a failed
 * ValidationResult that shows both layouts. Callbacks registered on the database are forwarded on
 * create, open and destructive drop.
 */
package com.kakao.t.library.home_noti.data.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import notification.center.dao.NotificationCenterDao
import notification.center.dao.NotificationCenterDaoImpl

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "ConvertSecondaryConstructorToPrimary",
    "RedundantVisibilityModifier", "RemoveRedundantQualifierName", "UNUSED_ANONYMOUS_PARAMETER",
    "DeprecatedCallableAddReplaceWith")
internal class NotificationCenterDatabase_Impl : NotificationCenterDatabase() {
  /**
   * Created on the first dao() call. Kotlin's default lazy is synchronized, so all callers share
   * one DAO instance.
   */
  private val daoLazy: Lazy<NotificationCenterDao> = lazy {
    NotificationCenterDaoImpl(this)
  }

  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The delegate version 2 must match the @Database version. The two strings after the delegate
    // are the identity hash and the legacy hash that Room checks against room_master_table.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // The composite primary key (id, created_at) mirrors the entity's primaryKeys, so rows
        // with equal ids but different created_at values are distinct.
        db.execSQL("CREATE TABLE IF NOT EXISTS `notification_center` (`id` INTEGER NOT NULL, `data` TEXT NOT NULL, `has_read` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`, `created_at`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the schema identity hash. It must equal the hash passed to RoomOpenHelper
        // below, or Room treats the stored schema as not matching.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8d2463e3c5ef109f23fac03c2c62dff')")
      }

      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `notification_center`")
        // Runs after the drop, so callbacks see the emptied database before Room rebuilds the
        // tables.
        mCallbacks?.let {
          for (callback_i: RoomDatabase.Callback in it) {
            callback_i.onDestructiveMigration(db)
          }
        }
      }

      public override fun onCreate(db: SupportSQLiteDatabase) {
        mCallbacks?.let {
          for (callback_i: RoomDatabase.Callback in it) {
            callback_i.onCreate(db)
          }
        }
      }

      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stored before the tracker setup and the callbacks so both can reach the open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.let {
          for (callback_i: RoomDatabase.Callback in it) {
            callback_i.onOpen(db)
          }
        }
      }

      // Removes Room's FTS sync triggers before migrating. This schema declares no FTS tables.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      public override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        val _columnsNotificationCenter: HashMap<String, Column> = HashMap<String, Column>(4)
        // The Column arguments are name, type, NOT NULL, primary-key position (1 for id, 2 for
        // created_at, 0 for non-key columns), no default, and created from the entity.
        _columnsNotificationCenter.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsNotificationCenter.put("data", Column("data", "TEXT", true, 0, null, 1))
        _columnsNotificationCenter.put("has_read", Column("has_read", "INTEGER", true, 0, null, 1))
        _columnsNotificationCenter.put("created_at", Column("created_at", "INTEGER", true, 2, null, 1))
        val _foreignKeysNotificationCenter: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
        val _indicesNotificationCenter: HashSet<Index> = HashSet<Index>(0)
        val _infoNotificationCenter: TableInfo = TableInfo("notification_center", _columnsNotificationCenter, _foreignKeysNotificationCenter, _indicesNotificationCenter)
        // Reads the live table's columns, foreign keys and indices so they can be compared with
        // the expected layout.
        val _existingNotificationCenter: TableInfo = TableInfo.read(db, "notification_center")
        // Any difference, such as a missing has_read column or a different key order, fails
        // validation with both layouts in the message.
        if (!_infoNotificationCenter.equals(_existingNotificationCenter)) {
          return ValidationResult(false, "notification_center(com.kakao.t.library.home_noti.data.model.local.NotificationCenterEntity).\n"
                  + " Expected:\n" + _infoNotificationCenter + "\n"
                  + " Found:\n" + _existingNotificationCenter)
        }
        return ValidationResult(true, null)
      }
    }, "d8d2463e3c5ef109f23fac03c2c62dff", "b9aecd358d82535ef378e0f7f27288e4")
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
      .name(config.name)
      .callback(_openCallback)
      .build()
    // The factory from the builder configuration decides which helper implementation opens the
    // database named config.name.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    // Only notification_center is observed. There are no FTS shadow tables or views to map.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_center")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    assertNotMainThread()
    val _db: SupportSQLiteDatabase = openHelper.writableDatabase
    try {
      // The delete runs inside a Room transaction, so it either completes or leaves the table
      // unchanged.
      beginTransaction()
      _db.execSQL("DELETE FROM `notification_center`")
      setTransactionSuccessful()
    } finally {
      endTransaction()
      // A full WAL checkpoint moves the deleted pages into the main file before VACUUM compacts
      // it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    // No auto-migrations are declared, so Room gets an empty list.
    return ArrayList<Migration>()
  }

  protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    // Lists the converters the DAO implementation needs, so Room can match them against those
    // provided to the builder.
    _typeConvertersMap.put(NotificationCenterDao::class.java, NotificationCenterDaoImpl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Every call returns the same lazily created DAO.
   */
  public override fun dao(): NotificationCenterDao = daoLazy.value
}
