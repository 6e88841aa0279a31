/*
 * Sets up and checks the SQLite schema behind the report-history DAO, and clears it on request. It
 * holds a single table, report_history, at schema version 1. createOpenHelper builds the open
 * callback: it creates the table and the identity row on first open, drops the table on
 * destructive migration, and on each open stores the database and starts the invalidation tracker
 * before the user callbacks run. onValidateSchema compares the table Room expects with the one it
 * reads from disk. The DAO is made on first use and shared.
 */
package com.brisavik.newbike.data.local.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.bike.local.ReportHistoryDao

/** Room's implementation of [ReportHistoryDatabase] (as its annotation processor writes it). */
internal class ReportHistoryDatabase_Impl : ReportHistoryDatabase() {
    /**
     * lazy's default mode is synchronized, so concurrent first calls to dao() still get one shared
     * DAO instance.
     */
    private val daoLazy: Lazy<ReportHistoryDao> = lazy { ReportHistoryDao_Impl(this) }

    override fun clearAllTables() {
        // Room refuses this call on the main thread unless main-thread queries were allowed when
        // the database was built.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `report_history`")
            super.setTransactionSuccessful()
        } finally {
            // endTransaction runs in finally, so a failed delete rolls back and the transaction is
            // not left open.
            super.endTransaction()
            // The full checkpoint copies the write-ahead log into the main file, so the VACUUM
            // below can reclaim the freed pages.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when the caller had an
            // outer transaction open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "report_history")

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The 1 passed to the delegate is the schema version that migrations are checked against.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `report_history` (`device_id` TEXT NOT NULL, `report_at` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Room compares this stored identity hash on later opens to detect a schema that
                // changed without a migration.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `report_history`")
                // User callbacks hear of the destructive migration only after the table is gone.
                super@ReportHistoryDatabase_Impl.mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                super@ReportHistoryDatabase_Impl.mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // The database and tracker are set up before user onOpen callbacks, so those
                // callbacks can already query and observe.
                super@ReportHistoryDatabase_Impl.mDatabase = db
                super@ReportHistoryDatabase_Impl.internalInitInvalidationTracker(db)
                super@ReportHistoryDatabase_Impl.mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // Each column records its name, type, NOT NULL and its position in the primary
                // key, where 0 means not part of the key; id is the only key column, at position
                // 1.
                val _columns = HashMap<String, TableInfo.Column>(3)
                _columns["device_id"] = TableInfo.Column("device_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["report_at"] = TableInfo.Column("report_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["id"] = TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                // The empty sets mean the table is expected to have no foreign keys and no
                // indices.
                val _info = TableInfo("report_history", _columns, HashSet(0), HashSet(0))
                val _existing = TableInfo.read(db, "report_history")
                // Any difference fails the check. For example, report_at stored as TEXT on disk
                // would not equal the expected INTEGER column, and the result carries both
                // descriptions.
                if (_info != _existing) {
                    return RoomOpenHelper.ValidationResult(false,
                        "report_history(app.bike.local.ReportHistoryEntity).\n Expected:\n$_info\n Found:\n$_existing")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(ReportHistoryDao::class.java to ReportHistoryDao_Impl.getRequiredConverters())

    override fun dao(): ReportHistoryDao = daoLazy.value

    private companion object {
        const val IDENTITY_HASH = "5b0d3f0a6c7e4e1f9a2b8c3d4e5f6a7b"
        /**
         * The legacy hash equals the identity hash, so either match passes the open check.
         */
        const val LEGACY_HASH = "5b0d3f0a6c7e4e1f9a2b8c3d4e5f6a7b"
    }
}
