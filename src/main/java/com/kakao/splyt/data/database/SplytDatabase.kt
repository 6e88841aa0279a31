/*
 * Declares the Room database for search history and product serials, plus a trigger that keeps
 * history bounded for each product and country.
 */
package com.kakao.splyt.data.database

import androidx.room.RoomDatabase
import app.data2.LatestGrabProductSrlDao
import app.data2.PlaceDao
import androidx.sqlite.db.SupportSQLiteDatabase

abstract class SplytDatabase: RoomDatabase() {

    abstract fun grabProductDao(): LatestGrabProductSrlDao
    abstract fun placeDao(): PlaceDao

    companion object {
        const val NAME = "splyt.db"

        private val dropTriggerSql = "DROP TRIGGER IF EXISTS limit_row_count_to_30_by_product"

        /**
         * After each insert, deletes rows of the same product and country whose selected_at is not
         * among the 100 newest, so the 101st entry for one pair removes the oldest. Rows that
         * share a kept selected_at value survive.
         */
        private val createTriggerSql = """CREATE TRIGGER IF NOT EXISTS limit_row_count_to_30_by_product
                   AFTER INSERT ON splyt_search_history 
                BEGIN 
                   DELETE FROM splyt_search_history  
                       WHERE selected_at NOT IN (
                           SELECT selected_at FROM splyt_search_history 
                               WHERE product = NEW.product AND country_code = NEW.country_code 
                               ORDER BY selected_at DESC 
                               LIMIT 100
                       ) AND product = NEW.product AND country_code = NEW.country_code; 
                END"""

        private fun dropTrigger(db: SupportSQLiteDatabase) {
            db.execSQL(dropTriggerSql)
        }

        private fun createTrigger(db: SupportSQLiteDatabase) {
            db.execSQL(createTriggerSql)
        }

        /**
         * Drops first because the create uses IF NOT EXISTS, which would otherwise leave an older
         * trigger body in place.
         */
        fun updateTrigger(db: SupportSQLiteDatabase) {
            dropTrigger(db)
            createTrigger(db)
        }
    }

}
