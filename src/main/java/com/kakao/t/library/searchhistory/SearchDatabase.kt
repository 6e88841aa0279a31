/*
 * Builds the Room database for search and route history and exposes a DAO for each. The builder
 * registers a text cipher type converter and four migrations, the last built with the encryptor
 * provider. It recreates the data when no migration path fits and allows queries on the main
 * thread. On every open, a callback drops the old search trigger and creates the row-limit
 * triggers, so existing databases also get the current limits.
 */
package com.kakao.t.library.searchhistory

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.kakao.t.library.searchhistory.migration.MigrationFrom1To2
import com.kakao.t.library.searchhistory.migration.MigrationFrom2To3
import com.kakao.t.library.searchhistory.migration.MigrationFrom3To4
import com.kakao.t.library.searchhistory.migration.MigrationFrom4To5
import app.crypto.EncryptorProvider
import app.crypto.TextCipher

internal abstract class SearchDatabase : RoomDatabase() {

    abstract fun searchHistoryDao(): SearchDao

    abstract fun routeHistoryDao(): RouteHistoryDao

    companion object {
        private const val NAME = "main.db"

        /**
         * IF EXISTS makes this a no-op once the trigger is gone, which it will be on every open
         * after the first.
         */
        internal const val SQL_DROP_ORIGIN_SEARCH_HISTORY_COUNT_LIMIT_TRIGGER =
            "DROP TRIGGER IF EXISTS limit_row_count_to_10_by_product_and_target"

        /**
         * After each insert, keeps only the 50 newest rows by selected_at for the new row's
         * product and target pair. Example: a 51st row for one pair deletes that pair's oldest
         * row, and rows of other pairs are untouched.
         */
        internal const val SQL_CREATE_NEW_SEARCH_HISTORY_COUNT_LIMIT_TRIGGER =
            """CREATE TRIGGER IF NOT EXISTS limit_row_count_to_50_by_product_and_target 
                   AFTER INSERT ON search_history 
                BEGIN 
                   DELETE FROM search_history 
                       WHERE id NOT IN (
                           SELECT id FROM search_history 
                               WHERE product = NEW.product AND target = NEW.target 
                               ORDER BY selected_at DESC 
                               LIMIT 50
                       ) AND product = NEW.product AND target = NEW.target; 
                END"""

        /**
         * Keeps the 10 newest routes per product, matching on selected_at rather than an id.
         * Example: an 11th route for a product deletes its oldest. Rows that share a selected_at
         * with one of the newest 10 are all kept.
         */
        internal const val SQL_CREATE_ROUTE_HISTORY_COUNT_LIMIT_TRIGGER =
            """CREATE TRIGGER IF NOT EXISTS route_history_limit_row_count_to_10_by_product 
                   AFTER INSERT ON route_history 
                BEGIN 
                   DELETE FROM route_history 
                       WHERE selected_at NOT IN (
                           SELECT selected_at FROM route_history 
                               WHERE product = NEW.product 
                               ORDER BY selected_at DESC 
                               LIMIT 10
                       ) AND product = NEW.product;
                END"""

        /**
         * Uses applicationContext so the database does not hold on to an Activity or other
         * short-lived context.
         */
        fun get(
            context: Context,
            securedStringConverter: TextCipher,
            encryptorProvider: EncryptorProvider,
        ): SearchDatabase =
            Room.databaseBuilder(context.applicationContext, SearchDatabase::class.java, NAME)
                .allowMainThreadQueries()
                .addTypeConverter(securedStringConverter)
                .addMigrations(MigrationFrom1To2, MigrationFrom2To3, MigrationFrom3To4, MigrationFrom4To5(encryptorProvider))
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    // onOpen runs on every open, not only at creation, so the trigger SQL relies
                    // on IF EXISTS and IF NOT EXISTS to stay repeatable.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        updateTrigger(db)
                    }

                    // The old trigger is dropped before the new ones are created.
                    fun updateTrigger(db: SupportSQLiteDatabase) {
                        clearOldTrigger(db)
                        addNewTrigger(db)
                    }

                    fun addNewTrigger(db: SupportSQLiteDatabase) {
                        db.execSQL(SQL_CREATE_NEW_SEARCH_HISTORY_COUNT_LIMIT_TRIGGER)
                        db.execSQL(SQL_CREATE_ROUTE_HISTORY_COUNT_LIMIT_TRIGGER)
                    }

                    fun clearOldTrigger(db: SupportSQLiteDatabase) {
                        db.execSQL(SQL_DROP_ORIGIN_SEARCH_HISTORY_COUNT_LIMIT_TRIGGER)
                    }
                }).build()
    }
}
