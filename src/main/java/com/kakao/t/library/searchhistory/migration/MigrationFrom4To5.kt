/*
 * Upgrades the history database from schema version 4 to 5 by encrypting the location and hCode
 * columns of two tables in place with the encryptor from the injected provider. For each table,
 * every row is first read into memory with its plaintext identifying columns kept as a key and its
 * encrypted values computed. Then, inside one transaction per table, each row is either updated
 * with ciphertext or deleted when encryption did not give a usable value. migrate runs the search
 * history pass before the route history pass, and the two passes share only the database.
 */
package com.kakao.t.library.searchhistory.migration

import app.crypto.EncryptorProvider
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Room calls migrate when a database at version 4 is opened by code expecting version 5.
 */
class MigrationFrom4To5(
    private val encryptorProvider: EncryptorProvider
) : Migration(4, 5) {

    /**
     * The encryptor is read from the provider on every call. Its result is treated as nullable
     * below, where null counts as an encryption failure.
     */
    private fun encrypt(origin: String) = encryptorProvider.encryptor.encrypt(origin)

    private fun migrateSearchHistory(db: SupportSQLiteDatabase) {
        // All rows are collected before any write, so the cursor is closed before the updates and
        // the WHERE clauses match the plaintext values read here.
        val rowsToUpdate = mutableListOf<SearchHistoryRow>()
        db.query("SELECT * FROM $TABLE_NAME_SEARCH_HISTORY").use { cursor ->
            while (cursor.moveToNext()) {
                val product = cursor.getString(cursor.getColumnIndexOrThrow("product"))
                val type = cursor.getString(cursor.getColumnIndexOrThrow("type"))
                val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                val location = cursor.getString(cursor.getColumnIndexOrThrow("location"))
                // The isNull check keeps an SQL NULL hCode as Kotlin null, so it is written back
                // as NULL rather than being encrypted.
                val hCode = cursor.getColumnIndexOrThrow("hCode").let { index ->
                    if (cursor.isNull(index)) null else cursor.getString(index)
                }

                rowsToUpdate.add(
                    SearchHistoryRow(
                        key = SearchHistoryRow.Key(
                            product = product,
                            type = type,
                            id = id
                        ),
                        dataToUpdate = runCatching {
                            // Any exception inside runCatching gives a null dataToUpdate, which
                            // means the row is deleted. That includes the NullPointerException
                            // from the !! below when encrypt returns null for the location.
                            // Example: location "A" with a null hCode gives
                            // DataToUpdate(encrypt("A"), null).
                            val encryptedLocation  = encrypt(location)
                            val encryptedHCode = hCode?.let { encrypt(hCode) }

                            if (hCode != null && encryptedHCode == null) { // hCode exists but encryption failed
                                null
                            } else {
                                SearchHistoryRow.DataToUpdate(
                                    location = encryptedLocation!!,
                                    hCode = encryptedHCode
                                )
                            }
                        }.getOrNull()
                    )
                )
            }
        }

        // All updates and deletes for this table are committed together through runTransaction.
        db.runTransaction {
            rowsToUpdate.forEach {
                val key = it.key
                val dataToUpdate = it.dataToUpdate

                // A null dataToUpdate means some value could not be encrypted, so the row is
                // removed rather than left in plaintext.
                if (dataToUpdate != null) {
                    // The arguments bind in placeholder order: two SET values, then product, type
                    // and id. A null hCode binds as SQL NULL.
                    db.execSQL("UPDATE $TABLE_NAME_SEARCH_HISTORY " +
                            "SET location = ?, hCode = ? " +
                            "WHERE product = ? AND type = ? AND id = ? ", arrayOf(
                        dataToUpdate.location,
                        dataToUpdate.hCode,
                        key.product,
                        key.type,
                        key.id
                    ))
                } else {
                    db.execSQL("DELETE FROM $TABLE_NAME_SEARCH_HISTORY " +
                            "WHERE product = ? AND type = ? AND id = ? ", arrayOf(
                        key.product,
                        key.type,
                        key.id
                    ))
                }
            }
        }
    }

    private fun migrateRouteHistory(db: SupportSQLiteDatabase) {
        val rowsToUpdate = mutableListOf<RouteHistoryRow>()
        // Follows the same read-then-write pattern as search history, with origin and destination
        // fields for each row.
        db.query("SELECT * FROM $TABLE_NAME_ROUTE_HISTORY").use { cursor ->
            while (cursor.moveToNext()) {
                val product =
                    cursor.getString(cursor.getColumnIndexOrThrow("product"))

                val originProduct =
                    cursor.getString(cursor.getColumnIndexOrThrow("origin_product"))

                val originType =
                    cursor.getString(cursor.getColumnIndexOrThrow("origin_type"))

                val originLocation =
                    cursor.getString(cursor.getColumnIndexOrThrow("origin_location"))

                val originHCode = cursor.getColumnIndexOrThrow("origin_hCode").let { index ->
                    if (cursor.isNull(index)) null else cursor.getString(index)
                }

                val destinationProduct =
                    cursor.getString(cursor.getColumnIndexOrThrow("destination_product"))

                val destinationType =
                    cursor.getString(cursor.getColumnIndexOrThrow("destination_type"))

                val destinationLocation =
                    cursor.getString(cursor.getColumnIndexOrThrow("destination_location"))

                val destinationHCode = cursor.getColumnIndexOrThrow("destination_hCode").let { index ->
                    if (cursor.isNull(index)) null else cursor.getString(index)
                }

                // The key holds the plaintext origin and destination locations because the UPDATE
                // rewrites those same columns. The WHERE clause can only find the row through the
                // values read before the change.
                rowsToUpdate.add(
                    RouteHistoryRow(
                        key = RouteHistoryRow.Key(
                            product = product,
                            originProduct = originProduct,
                            originType = originType,
                            originLocation = originLocation,
                            destinationProduct = destinationProduct,
                            destinationType = destinationType,
                            destinationLocation = destinationLocation
                        ),
                        dataToUpdate = runCatching {
                            // The four encrypt calls run in order, and an exception from any of
                            // them makes the whole row's dataToUpdate null.
                            val encryptedOriginLocation = encrypt(originLocation)
                            val encryptedOriginHCode = originHCode?.let { encrypt(originHCode) }

                            val encryptedDestinationLocation = encrypt(destinationLocation)
                            val encryptedDestinationHCode =
                                destinationHCode?.let { encrypt(destinationHCode) }

                            // The row is dropped if either hCode was present but encrypted to
                            // null. A null location result instead throws at !! and is caught by
                            // runCatching, with the same effect.
                            if ((originHCode != null && encryptedOriginHCode == null) || (destinationHCode != null && encryptedDestinationHCode == null)) {
                                null
                            } else {
                                RouteHistoryRow.DataToUpdate(
                                    originLocation = encryptedOriginLocation!!,
                                    originHCode = encryptedOriginHCode,
                                    destinationLocation = encryptedDestinationLocation!!,
                                    destinationHCode = encryptedDestinationHCode
                                )
                            }
                        }.getOrNull()
                    )
                )
            }
        }

        // A single transaction covers every route history write.
        db.runTransaction {
            rowsToUpdate.forEach {
                val key = it.key
                val dataToUpdate = it.dataToUpdate

                if (dataToUpdate != null) {
                    // The arguments bind four SET values, then seven key values, matching the
                    // eleven placeholders in order.
                    db.execSQL("UPDATE $TABLE_NAME_ROUTE_HISTORY " +
                            "SET origin_location = ?, origin_hCode = ?, destination_location = ?, destination_hCode = ? " +
                            "WHERE product = ? AND origin_product = ? AND origin_type = ? AND origin_location = ? AND destination_product = ? AND destination_type = ? AND destination_location = ? ",
                        arrayOf(
                            dataToUpdate.originLocation,
                            dataToUpdate.originHCode,
                            dataToUpdate.destinationLocation,
                            dataToUpdate.destinationHCode,
                            key.product,
                            key.originProduct,
                            key.originType,
                            key.originLocation,
                            key.destinationProduct,
                            key.destinationType,
                            key.destinationLocation
                        )
                    )
                } else {
                    // Deletes by the full plaintext key when any field of the route could not be
                    // encrypted.
                    db.execSQL("DELETE FROM $TABLE_NAME_ROUTE_HISTORY " +
                            "WHERE product = ? AND origin_product = ? AND origin_type = ? AND origin_location = ? AND destination_product = ? AND destination_type = ? AND destination_location = ? ",
                        arrayOf(
                            key.product,
                            key.originProduct,
                            key.originType,
                            key.originLocation,
                            key.destinationProduct,
                            key.destinationType,
                            key.destinationLocation
                        )
                    )
                }
            }
        }
    }

    /**
     * Begins a transaction, runs the block, marks it successful and ends it, so the block's writes
     * commit as one unit. The block receives the receiver database, although the callers use their
     * own captured db.
     */
    private fun SupportSQLiteDatabase.runTransaction(
        transaction: (SupportSQLiteDatabase) -> Unit
    ) {
        beginTransaction()
        transaction(this)
        setTransactionSuccessful()
        endTransaction()
    }

    /**
     * Search history is migrated first, then route history, and each table gets its own
     * transaction.
     */
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateSearchHistory(db)
        migrateRouteHistory(db)
    }

    /**
     * Pairs the plaintext row key with its encrypted replacement values. A null dataToUpdate marks
     * the row for deletion.
     */
    data class SearchHistoryRow(
        val key: Key,
        val dataToUpdate: DataToUpdate?
    ) {
        /**
         * Holds the columns used to locate the row; none of them is changed by the migration.
         */
        data class Key(
            val product: String,
            val type: String,
            val id: String
        )

        data class DataToUpdate(
            val location: String,
            val hCode: String?
        )
    }

    /**
     * Route history counterpart of SearchHistoryRow. Its key includes the location columns that
     * the update rewrites.
     */
    data class RouteHistoryRow(
        val key: Key,
        val dataToUpdate: DataToUpdate?
    ) {
        data class Key(
            val product: String,
            val originProduct: String,
            val originType: String,
            val originLocation: String,
            val destinationProduct: String,
            val destinationType: String,
            val destinationLocation: String
        )

        /**
         * Holds the ciphertext for both ends of a route; the hCodes stay null when they were NULL
         * in the table.
         */
        data class DataToUpdate(
            val originLocation: String,
            val originHCode: String?,
            val destinationLocation: String,
            val destinationHCode: String?
        )
    }


    /**
     * Names of the two tables migrated, used in every query and statement above.
     */
    companion object {
        private const val TABLE_NAME_SEARCH_HISTORY = "search_history"
        private const val TABLE_NAME_ROUTE_HISTORY = "route_history"
    }
}
