/*
 * Room migration from schema 1 to 2 for car_model_search_history. It first reads every old row
 * into memory, encrypting the id and turning the pickup coordinates from doubles into encrypted
 * strings. It then drops and recreates the table and reinserts the converted rows. Rows that fail
 * conversion are skipped and do not survive the migration. Reading must finish before the drop,
 * because afterwards the data exists only in the in-memory list.
 */
package rental.carsearch.db

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider
import app.crypto2.AesEncryptor

class CarModelSearchHistoryMigration(
    private val encryptorProvider: EncryptorProvider
) : Migration(1, 2) {
    // Rebuilds the table with the id and pickup coordinates stored encrypted as text.
    override fun migrate(db: SupportSQLiteDatabase) {
        val encryptor = encryptorProvider.encryptor
        val rows = mutableListOf<RowDto>()
        // use closes the cursor even if reading throws; on an empty table moveToFirst returns
        // false, so nothing is collected and the table is recreated empty.
        db.query("SELECT * FROM car_model_search_history").use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    // A null result drops only this row instead of failing the whole migration.
                    cursor.toRowDto(encryptor)?.let {
                        rows += it
                    }
                } while (cursor.moveToNext())
            }
        }

        db.execSQL("DROP TABLE car_model_search_history")
        db.execSQL(
            """
                CREATE TABLE IF NOT EXISTS `car_model_search_history` (
                    `id` TEXT NOT NULL, 
                    `pickup_lat` TEXT NOT NULL, 
                    `pickup_lng` TEXT NOT NULL, 
                    `pickup_datetime` INTEGER NOT NULL, 
                    `dropoff_datetime` INTEGER NOT NULL, 
                    `poi` TEXT, 
                    `address` TEXT NOT NULL, 
                    `inventory_car_filter` TEXT NOT NULL, 
                    `is_jeju` INTEGER NOT NULL, 
                    `updated_at` INTEGER NOT NULL, 
                    `expired_at` INTEGER NOT NULL, 
                    PRIMARY KEY(`id`)
                )
            """.trimIndent()
        )
        // All reinserts share one transaction; a duplicate encrypted id would violate the primary
        // key, and CONFLICT_ABORT aborts that insert.
        db.beginTransaction()
        rows.forEach {
            db.insert(
                "car_model_search_history",
                SQLiteDatabase.CONFLICT_ABORT,
                it.toContentValues()
            )
        }
        // Without marking success, endTransaction would roll back every reinsert and leave the new
        // table empty.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    // Returns null for rows that are incomplete or cannot be encrypted.
    private fun Cursor.toRowDto(
        encryptor: AesEncryptor
    ) =
        try {
            // Example: a pickup_lat of 37.5 is read as a double, becomes the string "37.5", and is
            // then encrypted. A null id, coordinate or other required column makes requireNotNull
            // throw, and the catch turns that into null; poi alone may stay null.
            RowDto(
                id = requireNotNull(encryptor.encrypt(getStringOrNull("id"))),
                pickupLat = requireNotNull(encryptor.encrypt(getDoubleOrNull("pickup_lat")?.toString())),
                pickupLng = requireNotNull(encryptor.encrypt(getDoubleOrNull("pickup_lng")?.toString())),
                pickupDatetime = requireNotNull(getLongOrNull("pickup_datetime")),
                dropoffDatetime = requireNotNull(getLongOrNull("dropoff_datetime")),
                poi = getStringOrNull("poi"),
                address = requireNotNull(getStringOrNull("address")),
                inventoryCarFilter = requireNotNull(getStringOrNull("inventory_car_filter")),
                isJeju = requireNotNull(getIntOrNull("is_jeju")),
                updatedAt = requireNotNull(getLongOrNull("updated_at")),
                expiredAt = requireNotNull(getLongOrNull("expired_at"))
            )
        } catch (_: Exception) {
            // This also catches getColumnIndexOrThrow failures, so if a column is missing from the
            // old table, every row is dropped.
            null
        }

    /**
     * Each helper looks the column up by name and maps SQL NULL to Kotlin null, so a missing value
     * can be told apart from the 0 or default that the typed getters return for NULL.
     */
    private fun Cursor.getStringOrNull(columnName: String) = getColumnIndexOrThrow(columnName).let {
        if (isNull(it)) {
            null
        } else {
            getString(it)
        }
    }

    private fun Cursor.getDoubleOrNull(columnName: String): Double? = getColumnIndexOrThrow(columnName).let {
        if (isNull(it)) {
            null
        } else {
            getDouble(it)
        }
    }

    private fun Cursor.getLongOrNull(columnName: String) = getColumnIndexOrThrow(columnName).let {
        if (isNull(it)) {
            null
        } else {
            getLong(it)
        }
    }

    private fun Cursor.getIntOrNull(columnName: String) = getColumnIndexOrThrow(columnName).let {
        if (isNull(it)) {
            null
        } else {
            getInt(it)
        }
    }

    /**
     * One row already in the new schema's shape: id and coordinates hold ciphertext, timestamps
     * stay longs and isJeju stays an integer flag.
     */
    private data class RowDto(
        val id: String,
        val pickupLat: String,
        val pickupLng: String,
        val pickupDatetime: Long,
        val dropoffDatetime: Long,
        val poi: String?,
        val address: String,
        val inventoryCarFilter: String,
        val isJeju: Int,
        val updatedAt: Long,
        val expiredAt: Long
    ) {
        /**
         * Keys must match the recreated table's column names; a null poi is stored as SQL NULL,
         * which the nullable poi column accepts.
         */
        fun toContentValues() = ContentValues().apply {
            put("id", id)
            put("pickup_lat", pickupLat)
            put("pickup_lng", pickupLng)
            put("pickup_datetime", pickupDatetime)
            put("dropoff_datetime", dropoffDatetime)
            put("poi", poi)
            put("address", address)
            put("inventory_car_filter", inventoryCarFilter)
            put("is_jeju", isJeju)
            put("updated_at", updatedAt)
            put("expired_at", expiredAt)
        }
    }
}
