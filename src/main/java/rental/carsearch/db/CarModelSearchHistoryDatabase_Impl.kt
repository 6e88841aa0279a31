/*
 * Implements the database for Room. It creates, validates and clears the single
 * car_model_search_history table and hands out one DAO. createOpenHelper sets up a RoomOpenHelper
 * delegate at schema version 2 with an identity hash, which is checked against the value stored in
 * room_master_table. onValidateSchema compares the expected column layout with the table read from
 * disk.
 */
package rental.carsearch.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import com.kakao.rentcar.rental.data.local.CarModelSearchHistoryDaoImpl

/** Room's implementation of [CarModelSearchHistoryDatabase] (as its annotation processor writes it). */
internal class CarModelSearchHistoryDatabase_Impl : CarModelSearchHistoryDatabase() {
    /**
     * The DAO is built on the first request and reused after that. Kotlin's lazy is synchronized
     * by default, so concurrent first calls share one instance.
     */
    private val daoLazy: Lazy<CarModelSearchHistoryDao> = lazy { CarModelSearchHistoryDaoImpl(this) }

    override fun clearAllTables() {
        // Clearing runs blocking SQL, so calls from the main thread are refused.
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Only the history table's rows are deleted, and room_master_table is left alone.
            _db.execSQL("DELETE FROM `car_model_search_history`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint and VACUUM run after the transaction ends so the deleted rows' space
            // is released. VACUUM is skipped while an outer transaction is still open, because
            // SQLite cannot vacuum inside a transaction.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * No shadow tables or views are registered, and only car_model_search_history is tracked for
     * change notifications.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker =
        InvalidationTracker(this, HashMap<String, String>(0), HashMap<String, Set<String>>(0), "car_model_search_history")

    protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // createAllTables runs only for a new database file, and the 2 given here is the schema
        // version the helper opens at.
        val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(2) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `car_model_search_history` (`id` TEXT NOT NULL, `pickup_lat` TEXT NOT NULL, `pickup_lng` TEXT NOT NULL, `pickup_datetime` INTEGER NOT NULL, `dropoff_datetime` INTEGER NOT NULL, `poi` TEXT, `address` TEXT NOT NULL, `inventory_car_filter` TEXT NOT NULL, `is_jeju` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `expired_at` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores IDENTITY_HASH, which later opens compare to detect a schema that
                // does not match.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '$IDENTITY_HASH')")
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `car_model_search_history`")
                // Callbacks hear of the destructive migration only after the table has been
                // dropped.
                super@CarModelSearchHistoryDatabase_Impl.mCallbacks?.forEach { it.onDestructiveMigration(db) }
            }

            override fun onCreate(db: SupportSQLiteDatabase) {
                super@CarModelSearchHistoryDatabase_Impl.mCallbacks?.forEach { it.onCreate(db) }
            }

            override fun onOpen(db: SupportSQLiteDatabase) {
                // mDatabase is set before the invalidation tracker starts so the tracker works on
                // the opened database, and the added callbacks run last.
                super@CarModelSearchHistoryDatabase_Impl.mDatabase = db
                super@CarModelSearchHistoryDatabase_Impl.internalInitInvalidationTracker(db)
                super@CarModelSearchHistoryDatabase_Impl.mCallbacks?.forEach { it.onOpen(db) }
            }

            override fun onPreMigrate(db: SupportSQLiteDatabase) {
                // Drops any FTS sync triggers before a migration runs, even though the schema here
                // declares no FTS table.
                dropFtsSyncTriggers(db)
            }

            override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                // The fourth argument is the primary-key position, so only id (position 1) forms
                // the key.
                val _columns = HashMap<String, TableInfo.Column>(11)
                _columns["id"] = TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["pickup_lat"] = TableInfo.Column("pickup_lat", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["pickup_lng"] = TableInfo.Column("pickup_lng", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["pickup_datetime"] = TableInfo.Column("pickup_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["dropoff_datetime"] = TableInfo.Column("dropoff_datetime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // poi is the only column declared nullable, matching its TEXT column without NOT
                // NULL.
                _columns["poi"] = TableInfo.Column("poi", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["address"] = TableInfo.Column("address", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["inventory_car_filter"] = TableInfo.Column("inventory_car_filter", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["is_jeju"] = TableInfo.Column("is_jeju", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["updated_at"] = TableInfo.Column("updated_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                _columns["expired_at"] = TableInfo.Column("expired_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY)
                // The empty sets mean no foreign keys and no indices are expected, and equality
                // compares these as well as the columns.
                val _info = TableInfo("car_model_search_history", _columns, HashSet(0), HashSet(0))
                val _existing = TableInfo.read(db, "car_model_search_history")
                // Any difference, such as a missing column or a changed type, fails the open with
                // both layouts in the message.
                if (_info != _existing) {
                    return RoomOpenHelper.ValidationResult(false,
                        "car_model_search_history(com.kakao.rentcar.rental.data.entity.CarModelSearchHistoryDTO).\n Expected:\n$_info\n Found:\n$_existing")
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, IDENTITY_HASH, LEGACY_HASH)
        // The factory from the configuration supplies the SQLite helper, and the callback above
        // handles creating, migrating and opening.
        val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        return config.sqliteOpenHelperFactory.create(_sqliteConfig)
    }

    /**
     * No auto migrations are declared, so only migrations added on the builder apply.
     */
    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> = ArrayList()

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Tells Room that the DAO needs the converters listed by CarModelSearchHistoryDaoImpl, so it
     * can check that they were supplied through addTypeConverter.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> =
        hashMapOf(CarModelSearchHistoryDao::class.java to CarModelSearchHistoryDaoImpl.getRequiredConverters())

    override fun carModelSearchHistoryDao(): CarModelSearchHistoryDao = daoLazy.value

    private companion object {
        /**
         * IDENTITY_HASH is written on creation and compared on every open, and LEGACY_HASH is the
         * alternative form Room also accepts.
         */
        const val IDENTITY_HASH = "8e1c4a7f2b9d4c3e8a6f1b2c3d4e5f60"
        const val LEGACY_HASH = "8e1c4a7f2b9d4c3e8a6f1b2c3d4e5f60"
    }
}
