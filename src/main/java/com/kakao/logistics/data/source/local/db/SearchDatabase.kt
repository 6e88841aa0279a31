/*
 * Opens one process-wide Room database for search history and keeps a database trigger that caps
 * rows per product. get builds it on the first call with the given converter, the encryption
 * migration, destructive fallback and the trigger callback. Every later call returns that same
 * object and ignores its arguments. Each open runs the callback, which drops and recreates the
 * trigger so the stored trigger always has the createTriggerSql body.
 */
package com.kakao.logistics.data.source.local.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider
import app.crypto.TextCipher
import app.storage.EncryptionMigration
import app.storage.ItemStore

abstract class SearchDatabase : RoomDatabase() {

    abstract fun dao(): ItemStore

    companion object {

        private lateinit var instance: SearchDatabase

        /**
         * DB 를 열 때마다 search_history 트리거를 다시 설정하는 콜백
         */
        internal class TriggerCallback : RoomDatabase.Callback() {
            override fun onOpen(db: SupportSQLiteDatabase) {
                super.onOpen(db)
                updateTrigger(db)
            }

            /**
             * Dropping first matters: CREATE TRIGGER IF NOT EXISTS would keep an older trigger
             * body stored under the same name.
             */
            fun updateTrigger(db: SupportSQLiteDatabase) {
                clearOldTrigger(db)
                addNewTrigger(db)
            }

            fun addNewTrigger(db: SupportSQLiteDatabase) {
                // The trigger deletes rows of the inserted product whose selected_at is not among
                // that product's 100 largest values. On the 101st insert for a product, the oldest
                // row goes, and rows that share a kept selected_at value all survive.
                db.execSQL(createTriggerSql)
            }

            fun clearOldTrigger(db: SupportSQLiteDatabase) {
                db.execSQL(dropTriggerSql)
            }
        }

        internal val dropTriggerSql = "DROP TRIGGER IF EXISTS limit_row_count_to_30_by_product"

        /**
         * search_history 에 행이 추가될 때마다 같은 product 의 최근 100개만 남기는 트리거
         */
        internal val createTriggerSql: String = """
                CREATE TRIGGER IF NOT EXISTS limit_row_count_to_30_by_product
                   AFTER INSERT ON search_history 
                BEGIN 
                   DELETE FROM search_history 
                       WHERE selected_at NOT IN (
                           SELECT selected_at FROM search_history 
                               WHERE product = NEW.product
                               ORDER BY selected_at DESC 
                               LIMIT 100
                       ) AND product = NEW.product; 
                END
            """.trim()

        fun get(
            context: Context,
            securedStringConverter: TextCipher,
            encryptorProvider: EncryptorProvider,
        ): SearchDatabase {
            if (!this::instance.isInitialized) {
                // Uses the application context so the cached database does not hold on to an
                // activity.
                instance = Room
                    .databaseBuilder(context.applicationContext, SearchDatabase::class.java, "logistics.db")
                    .allowMainThreadQueries()
                    .addCallback(TriggerCallback())
                    .addTypeConverter(securedStringConverter)
                    .addMigrations(
                        EncryptionMigration(encryptorProvider),
                    )
                    .fallbackToDestructiveMigration()
                    .build()
            }

            return instance
        }
    }
}
