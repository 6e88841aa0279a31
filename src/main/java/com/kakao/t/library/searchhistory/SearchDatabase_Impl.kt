/*
 * Implements the search-history Room database: it declares the search_history and route_history
 * tables, builds the SQLite open helper whose callbacks create, drop, open and validate them, and
 * hands out one lazily built DAO per table. Room calls createOpenHelper and
 * createInvalidationTracker during setup. The helper then calls createAllTables for a new file,
 * onValidateSchema after migrations, and onOpen, which stores the connection and starts the
 * invalidation tracker. clearAllTables, the tracker and the validation code all repeat the same
 * two table names, so renaming a table means changing every such string here together with the
 * entity declarations.
 */
package com.kakao.t.library.searchhistory

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.TableInfo.Index
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

internal class SearchDatabase_Impl : SearchDatabase() {
    /**
     * Empties both tables inside one transaction, so a failure in either delete rolls back both;
     * assertNotMainThread throws when this is called from the main thread.
     */
    public override fun clearAllTables() {
        assertNotMainThread()
        val _db: SupportSQLiteDatabase = openHelper.writableDatabase
        try {
            beginTransaction()
            _db.execSQL("DELETE FROM `search_history`")
            _db.execSQL("DELETE FROM `route_history`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
            // Runs even when a delete threw: a full WAL checkpoint copies the log back into the
            // main file before VACUUM rebuilds it.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite rejects VACUUM inside a transaction, so when the caller holds an outer
            // transaction, endTransaction leaves it open and compaction is skipped.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Both maps are empty because createAllTables makes no FTS shadow tables and no views; only
     * the two listed table names are watched for changes.
     */
    protected override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history",
                "route_history")
    }

    /**
     * Version 5 and the identity hash given to the delegate let RoomOpenHelper choose between
     * creating, migrating or just validating the file; the hash passed at the end must match the
     * one written into room_master_table.
     */
    protected override fun createOpenHelper(config: DatabaseConfiguration):
            SupportSQLiteOpenHelper {
        // Schema version 5
        val _openCallback: RoomOpenHelper = RoomOpenHelper(config, object :
                RoomOpenHelper.Delegate(5) {
            public override fun createAllTables(db: SupportSQLiteDatabase) {
                // The key is product, type and id, so a second row with the same three values
                // collides with the first even if title, location or selected_at differ.
                db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`product` TEXT NOT NULL, `target` TEXT NOT NULL, `selected_at` INTEGER NOT NULL, `type` TEXT NOT NULL, `id` TEXT NOT NULL, `title` TEXT NOT NULL, `subtitle` TEXT, `flag` TEXT, `location` TEXT NOT NULL, `hCode` TEXT, PRIMARY KEY(`product`, `type`, `id`))")
                // The key combines product with each end's product, type and location, but no id,
                // title or selected_at; two routes in one product between the same origin and
                // destination locations share a key even when their place ids differ.
                db.execSQL("CREATE TABLE IF NOT EXISTS `route_history` (`product` TEXT NOT NULL, `selected_at` INTEGER NOT NULL, `origin_product` TEXT NOT NULL, `origin_target` TEXT NOT NULL, `origin_selected_at` INTEGER NOT NULL, `origin_type` TEXT NOT NULL, `origin_id` TEXT NOT NULL, `origin_title` TEXT NOT NULL, `origin_subtitle` TEXT, `origin_flag` TEXT, `origin_location` TEXT NOT NULL, `origin_hCode` TEXT, `destination_product` TEXT NOT NULL, `destination_target` TEXT NOT NULL, `destination_selected_at` INTEGER NOT NULL, `destination_type` TEXT NOT NULL, `destination_id` TEXT NOT NULL, `destination_title` TEXT NOT NULL, `destination_subtitle` TEXT, `destination_flag` TEXT, `destination_location` TEXT NOT NULL, `destination_hCode` TEXT, PRIMARY KEY(`product`, `origin_product`, `origin_type`, `origin_location`, `destination_product`, `destination_type`, `destination_location`))")
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // The fixed row id 42 with INSERT OR REPLACE keeps a single identity row, which
                // RoomOpenHelper reads on later opens to detect a schema change.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f13a716f71ebed49c5b872e1c866a735')")
            }

            // Drops both tables, then notifies each registered callback of the destructive
            // migration; mCallbacks is null when no callbacks were registered, and the loop is
            // skipped.
            public override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `search_history`")
                db.execSQL("DROP TABLE IF EXISTS `route_history`")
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

            // The connection is stored and the invalidation tracker initialised before user onOpen
            // callbacks run, so a callback that queries or observes tables finds both ready.
            public override fun onOpen(db: SupportSQLiteDatabase) {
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
                // Runs before any migration step and removes the FTS sync triggers that Room may
                // have installed.
                dropFtsSyncTriggers(db)
            }

            public override fun onPostMigrate(db: SupportSQLiteDatabase) {
            }

            // Compares the expected shape of each table with what TableInfo.read finds in the open
            // file; the first mismatch returns a failed result carrying both descriptions, and
            // route_history is not checked once search_history fails.
            public override fun onValidateSchema(db: SupportSQLiteDatabase):
                    RoomOpenHelper.ValidationResult {
                // The capacity of 10 equals the column count; each column in the CREATE statement
                // must appear here with the same type, nullability and key position.
                val _columnsSearchHistory: HashMap<String, Column> = HashMap<String, Column>(10)
                // Column arguments are name, SQL type, not-null flag and then the 1-based position
                // in the primary key, with 0 meaning not in the key; product 1, type 2 and id 3
                // mirror PRIMARY KEY(product, type, id).
                _columnsSearchHistory.put("product", Column("product", "TEXT", true, 1, null, 1))
                _columnsSearchHistory.put("target", Column("target", "TEXT", true, 0, null, 1))
                _columnsSearchHistory.put("selected_at", Column("selected_at", "INTEGER", true, 0,
                        null, 1))
                _columnsSearchHistory.put("type", Column("type", "TEXT", true, 2, null, 1))
                _columnsSearchHistory.put("id", Column("id", "TEXT", true, 3, null, 1))
                _columnsSearchHistory.put("title", Column("title", "TEXT", true, 0, null, 1))
                _columnsSearchHistory.put("subtitle", Column("subtitle", "TEXT", false, 0, null, 1))
                _columnsSearchHistory.put("flag", Column("flag", "TEXT", false, 0, null, 1))
                _columnsSearchHistory.put("location", Column("location", "TEXT", true, 0, null, 1))
                _columnsSearchHistory.put("hCode", Column("hCode", "TEXT", false, 0, null, 1))
                val _foreignKeysSearchHistory: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                val _indicesSearchHistory: HashSet<Index> = HashSet<Index>(0)
                val _infoSearchHistory: TableInfo = TableInfo("search_history",
                        _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
                val _existingSearchHistory: TableInfo = TableInfo.read(db, "search_history")
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "search_history(com.kakao.t.library.searchhistory.SearchEntity).\n Expected:\n"
                                    + _infoSearchHistory + "\n" + " Found:\n" + _existingSearchHistory)
                }
                // Twenty-two columns; key positions 1 to 7 follow the PRIMARY KEY order product,
                // origin_product, origin_type, origin_location, destination_product,
                // destination_type, destination_location.
                val _columnsRouteHistory: HashMap<String, Column> = HashMap<String, Column>(22)
                _columnsRouteHistory.put("product", Column("product", "TEXT", true, 1, null, 1))
                _columnsRouteHistory.put("selected_at", Column("selected_at", "INTEGER", true, 0,
                        null, 1))
                _columnsRouteHistory.put("origin_product", Column("origin_product", "TEXT", true, 2,
                        null, 1))
                _columnsRouteHistory.put("origin_target", Column("origin_target", "TEXT", true, 0,
                        null, 1))
                _columnsRouteHistory.put("origin_selected_at", Column("origin_selected_at",
                        "INTEGER", true, 0, null, 1))
                _columnsRouteHistory.put("origin_type", Column("origin_type", "TEXT", true, 3, null,
                        1))
                _columnsRouteHistory.put("origin_id", Column("origin_id", "TEXT", true, 0, null, 1))
                _columnsRouteHistory.put("origin_title", Column("origin_title", "TEXT", true, 0,
                        null, 1))
                _columnsRouteHistory.put("origin_subtitle", Column("origin_subtitle", "TEXT", false,
                        0, null, 1))
                _columnsRouteHistory.put("origin_flag", Column("origin_flag", "TEXT", false, 0, null,
                        1))
                _columnsRouteHistory.put("origin_location", Column("origin_location", "TEXT", true,
                        4, null, 1))
                _columnsRouteHistory.put("origin_hCode", Column("origin_hCode", "TEXT", false, 0,
                        null, 1))
                _columnsRouteHistory.put("destination_product", Column("destination_product", "TEXT",
                        true, 5, null, 1))
                _columnsRouteHistory.put("destination_target", Column("destination_target", "TEXT",
                        true, 0, null, 1))
                _columnsRouteHistory.put("destination_selected_at",
                        Column("destination_selected_at", "INTEGER", true, 0, null, 1))
                _columnsRouteHistory.put("destination_type", Column("destination_type", "TEXT", true,
                        6, null, 1))
                _columnsRouteHistory.put("destination_id", Column("destination_id", "TEXT", true, 0,
                        null, 1))
                _columnsRouteHistory.put("destination_title", Column("destination_title", "TEXT",
                        true, 0, null, 1))
                _columnsRouteHistory.put("destination_subtitle", Column("destination_subtitle",
                        "TEXT", false, 0, null, 1))
                _columnsRouteHistory.put("destination_flag", Column("destination_flag", "TEXT",
                        false, 0, null, 1))
                _columnsRouteHistory.put("destination_location", Column("destination_location",
                        "TEXT", true, 7, null, 1))
                _columnsRouteHistory.put("destination_hCode", Column("destination_hCode", "TEXT",
                        false, 0, null, 1))
                val _foreignKeysRouteHistory: HashSet<ForeignKey> = HashSet<ForeignKey>(0)
                val _indicesRouteHistory: HashSet<Index> = HashSet<Index>(0)
                val _infoRouteHistory: TableInfo = TableInfo("route_history", _columnsRouteHistory,
                        _foreignKeysRouteHistory, _indicesRouteHistory)
                val _existingRouteHistory: TableInfo = TableInfo.read(db, "route_history")
                if (!_infoRouteHistory.equals(_existingRouteHistory)) {
                    return RoomOpenHelper.ValidationResult(false,
                            "route_history(com.kakao.t.library.searchhistory.RouteHistoryEntity).\n Expected:\n"
                                    + _infoRouteHistory + "\n" + " Found:\n"
                                    + _existingRouteHistory)
                }
                // Reached only when both tables match, so opening can continue.
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "f13a716f71ebed49c5b872e1c866a735", "3c1e97a971c466081ea234868fd20bd0")
        // The helper takes its file name from the Room configuration and sends every lifecycle
        // event to _openCallback; the factory from the same configuration supplies the concrete
        // SQLite implementation.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * No automatic migrations are declared, so an empty list is returned whatever specs are passed
     * in.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>,
                AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        return _autoMigrations
    }

    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecs: MutableSet<Class<out AutoMigrationSpec>> =
                HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecs
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports, so Room can
     * match them against the converters supplied when the database is built.
     */
    protected override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
        val _typeConvertersMap: HashMap<Class<out Any>, List<Class<out Any>>> = HashMap<Class<out
                Any>, List<Class<out Any>>>()
        _typeConvertersMap.put(SearchDao::class.java, SearchDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(RouteHistoryDao::class.java,
                RouteHistoryDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    /**
     * Created on the first call to searchHistoryDao and reused afterwards; SYNCHRONIZED makes
     * concurrent first calls share one instance.
     */
    private val _searchDao: Lazy<SearchDao> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        SearchDao_Impl(this)
    }

    private val _routeHistoryDao: Lazy<RouteHistoryDao> =
            lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        RouteHistoryDao_Impl(this)
    }

    /**
     * Both accessors return the lazily held DAO, which takes this database in its constructor.
     */
    public override fun searchHistoryDao(): SearchDao = _searchDao.value

    public override fun routeHistoryDao(): RouteHistoryDao = _routeHistoryDao.value
}
