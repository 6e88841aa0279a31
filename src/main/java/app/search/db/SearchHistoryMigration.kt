/*
 * Room migration from version 4 to 5 that encrypts the point column of the search history. All
 * rows are read and their points encrypted first. Then, in one transaction, rows that encrypted
 * are updated and the rest are deleted. Any exception is logged, and the whole table is deleted
 * instead.
 */
package app.search.db

import app.crypto.EncryptorProvider
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import timber.log.Timber

/**
 * Migrate unencrypted data from the search history table.
 */
class SearchHistoryMigration(
    private val encryptorProvider: EncryptorProvider,
) : Migration(4, 5) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // Tracks whether finally must close a transaction, since a failure while reading happens
        // before one exists.
        var transactionStarted = false
        try {
            val (
                alreadyEncryptedRows,
                notEncryptedRows,
            ) = db.query("SELECT * FROM splyt_search_history").use { cursor ->
                val alreadyEncryptedRows = mutableListOf<Row>()
                val notEncryptedRows = mutableListOf<Row>()

                // An empty table skips the loop, so both lists stay empty and nothing is changed.
                if (cursor.moveToFirst()) {
                    do {
                        // getColumnIndexOrThrow throws when a column is missing, which sends the
                        // migration to the delete-all fallback.
                        val product = cursor.getString(cursor.getColumnIndexOrThrow("product"))
                        val selectedAt = cursor.getInt(cursor.getColumnIndexOrThrow("selected_at"))
                        val id = cursor.getString(cursor.getColumnIndexOrThrow("id"))
                        val title = cursor.getString(cursor.getColumnIndexOrThrow("title"))

                        val subtitleIdx = cursor.getColumnIndexOrThrow("subtitle")
                        val subtitle =
                            if (cursor.isNull(subtitleIdx)) null else cursor.getString(subtitleIdx)

                        val point = cursor.getString(cursor.getColumnIndexOrThrow("point"))
                        val countryCode = cursor.getString(cursor.getColumnIndexOrThrow("country_code"))
                        val locationType = cursor.getString(cursor.getColumnIndexOrThrow("location_type"))
                        val placeType = cursor.getString(cursor.getColumnIndexOrThrow("place_type"))

                        // Null when the point is empty or could not be encrypted
                        val encryptedPoint = point.takeIf { it.isNotEmpty() }?.let {
                            // runCatching turns any encryption exception into null, so one bad
                            // point removes only its own row rather than the whole table.
                            runCatching { encryptorProvider.encryptor.encrypt(point) }.getOrNull()
                        }

                        val newRow = Row(
                            product = product,
                            selected_at = selectedAt,
                            id = id,
                            title = title,
                            subtitle = subtitle,
                            point = encryptedPoint.orEmpty(),
                            country_code = countryCode,
                            location_type = locationType,
                            place_type = placeType,
                        )

                        // For example, a point of "" or a point whose encryption throws lands in
                        // notEncryptedRows and is deleted, while a point that encrypts is written
                        // back encrypted.
                        when (encryptedPoint) {
                            null -> notEncryptedRows += newRow
                            else -> alreadyEncryptedRows += newRow
                        }
                    } while (cursor.moveToNext())
                }

                alreadyEncryptedRows to notEncryptedRows
            }

            // The transaction starts only after use has closed the cursor, so all reads finish
            // before any write.
            db.beginTransaction()
            transactionStarted = true

            // Rows are matched by product, id and country_code, so every row with that key gets
            // this encrypted point.
            alreadyEncryptedRows.forEach {
                db.execSQL(
                    "UPDATE splyt_search_history SET point = ? WHERE product = ? AND id = ? AND country_code = ?",
                    arrayOf(it.point, it.product, it.id, it.country_code),
                )
            }

            // Deletes run after all updates, so a key shared by an encrypted row and a failed one
            // ends up removed.
            notEncryptedRows.forEach {
                db.execSQL(
                    "DELETE FROM splyt_search_history WHERE product = ? AND id = ? AND country_code = ?",
                    arrayOf(it.product, it.id, it.country_code),
                )
            }
        } catch (e: Exception) {
            Timber.e(e, "splyt db migration error. Delete all data")
            // If the transaction has started, this delete joins it and is committed in finally; if
            // reading failed, it runs outside any transaction.
            db.execSQL("DELETE FROM splyt_search_history ")
        } finally {
            // Once started, the transaction is always marked successful, so whatever was written,
            // including the fallback delete, is committed.
            if (transactionStarted) {
                db.setTransactionSuccessful()
                db.endTransaction()
            }
        }
    }

    private data class Row(
        val product: String,
        val selected_at: Int,
        val id: String,
        val title: String,
        val subtitle: String?,
        val point: String,
        val country_code: String,
        val location_type: String,
        val place_type: String,
    )
}
