/*
 * Backs a Room database that holds one table, notification_center, whose rows are keyed by id
 * together with created_at. createOpenHelper gives a RoomOpenHelper a delegate that creates,
 * drops, validates and opens that table, and passes each lifecycle event on to any registered
 * callbacks. createInvalidationTracker watches the same table so observers can learn of changes.
 * clearAllTables empties the table inside a transaction. dao builds one NotificationCenterDaoImpl
 * on first use, bound to this database and shared by all later callers.
 */
package com.kakao.library.notification_center;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import notification.center.dao.NotificationCenterDao;
import notification.center.dao.NotificationCenterDaoImpl;

final public class NotificationCenterDatabase_Impl extends NotificationCenterDatabase {

    /**
     * Set once, under the lock in dao(); volatile so a thread reading it outside the lock sees a
     * fully built instance.
     */
    private volatile NotificationCenterDao daoInstance;

    @Override
    public void clearAllTables() {
        // Deleting, checkpointing and vacuuming are blocking disk work, so this call is refused on
        // the main thread.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `notification_center`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even if the delete throws; the transaction is then rolled back, because
            // setTransactionSuccessful was never reached.
            super.endTransaction();
            // A full write-ahead-log checkpoint moves committed pages into the main file first.
            // VACUUM is skipped while a transaction is still open on this connection, because
            // SQLite does not allow VACUUM inside one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables and no views are mapped, so the tracker watches only the
        // notification_center table itself.
        final HashMap<String, String> _shadowTablesMap = new HashMap<>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification_center");
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final RoomOpenHelper _openCallback =
                new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
                    @Override
                    public void createAllTables(SupportSQLiteDatabase _db) {
                        // Because the primary key is the pair (id, created_at), the same id may
                        // appear in several rows with different created_at values.
                        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification_center` (`id` INTEGER NOT NULL, `data` TEXT NOT NULL, `has_read` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`, `created_at`))");
                        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                        // Keeps a single row, id 42, holding the identity hash that a later open
                        // compares with the hash passed to RoomOpenHelper. INSERT OR REPLACE
                        // overwrites that row instead of adding a second one.
                        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd8d2463e3c5ef109f23fac03c2c62dff')");
                    }

                    @Override
                    public void dropAllTables(SupportSQLiteDatabase _db) {
                        // Used for a destructive migration: the table is dropped and then each
                        // registered callback is told.
                        _db.execSQL("DROP TABLE IF EXISTS `notification_center`");
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onDestructiveMigration(_db);
                            }
                        }
                    }

                    @Override
                    public void onCreate(SupportSQLiteDatabase _db) {
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onCreate(_db);
                            }
                        }
                    }

                    @Override
                    public void onOpen(SupportSQLiteDatabase _db) {
                        // Stores the open connection for the base class and starts the
                        // invalidation tracker on it before any user callback sees the database.
                        mDatabase = _db;
                        internalInitInvalidationTracker(_db);
                        if (mCallbacks != null) {
                            for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                                mCallbacks.get(_i).onOpen(_db);
                            }
                        }
                    }

                    @Override
                    public void onPreMigrate(SupportSQLiteDatabase _db) {
                        // Removes Room's full-text-search sync triggers before migration steps
                        // run.
                        DBUtil.dropFtsSyncTriggers(_db);
                    }

                    @Override
                    public void onPostMigrate(SupportSQLiteDatabase _db) {
                    }

                    @Override
                    public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                        // The fourth Column argument is the column's position in the primary key:
                        // id is 1, created_at is 2, and 0 marks a non-key column. This mirrors
                        // PRIMARY KEY(id, created_at) in createAllTables.
                        final HashMap<String, TableInfo.Column> _columnsNotificationCenter = new HashMap<String, TableInfo.Column>(4);
                        _columnsNotificationCenter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                        _columnsNotificationCenter.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                        _columnsNotificationCenter.put("has_read", new TableInfo.Column("has_read", "INTEGER", true, 0, null, 1));
                        _columnsNotificationCenter.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 2, null, 1));
                        final HashSet<TableInfo.ForeignKey> _foreignKeysNotificationCenter = new HashSet<TableInfo.ForeignKey>(0);
                        final HashSet<TableInfo.Index> _indicesNotificationCenter = new HashSet<TableInfo.Index>(0);
                        final TableInfo _infoNotificationCenter = new TableInfo("notification_center", _columnsNotificationCenter, _foreignKeysNotificationCenter, _indicesNotificationCenter);
                        // Reads the table's real layout from the database. Any difference in
                        // columns, types, nullability, key order, foreign keys or indices fails
                        // validation, with a message listing both layouts.
                        final TableInfo _existingNotificationCenter = TableInfo.read(_db, "notification_center");
                        if (!_infoNotificationCenter.equals(_existingNotificationCenter)) {
                            return new RoomOpenHelper.ValidationResult(false, "notification_center(com.kakao.t.library.notification_center.NotificationCenterEntity).\n"
                                    + " Expected:\n" + _infoNotificationCenter + "\n"
                                    + " Found:\n" + _existingNotificationCenter);
                        }
                        return new RoomOpenHelper.ValidationResult(true, null);
                    }
                }, "d8d2463e3c5ef109f23fac03c2c62dff", "b9aecd358d82535ef378e0f7f27288e4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    public NotificationCenterDao dao() {
        // Double-checked locking: once the DAO exists, the fast path skips the lock. The second
        // null check inside the lock stops two threads that both saw null from building two
        // instances.
        if (daoInstance != null) {
            return daoInstance;
        } else {
            synchronized (this) {
                if (daoInstance == null) {
                    daoInstance = new NotificationCenterDaoImpl(this);
                }
                return daoInstance;
            }
        }
    }
}
