package app.storage

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider

/**
 * Moves the logistics search history from version 1 to version 2 by encrypting the location column
 * of search_history in place. A row whose location cannot be encrypted is deleted, so no row keeps
 * its plain location.
 */
class EncryptionMigration(
    private val encryptorProvider: EncryptorProvider
) : Migration(1, 2) {

    private class Row(
        val product: String,
        val title: String,
        val detailAddress: String,
        val name: String,
        val target: String,
        val encryptedLocation: String?,
    )

    override fun migrate(db: SupportSQLiteDatabase) {
        // All rows are read before any write, so the statements never run while the cursor is
        // still scanning the table.
        val rows = mutableListOf<Row>()
        db.query("SELECT * FROM search_history").use { cursor ->
            while (cursor.moveToNext()) {
                val location = cursor.getString(cursor.getColumnIndexOrThrow("location"))
                rows.add(
                    Row(
                        product = cursor.getString(cursor.getColumnIndexOrThrow("product")),
                        title = cursor.getString(cursor.getColumnIndexOrThrow("title")),
                        detailAddress = cursor.getString(cursor.getColumnIndexOrThrow("detailAddress")),
                        name = cursor.getString(cursor.getColumnIndexOrThrow("name")),
                        target = cursor.getString(cursor.getColumnIndexOrThrow("target")),
                        encryptedLocation = runCatching { encryptorProvider.encryptor.encrypt(location) }.getOrNull(),
                    )
                )
            }
        }

        // Rows are matched on the table's primary key.
        val key = "WHERE product = ? AND title = ? AND detailAddress = ? AND name = ? AND target = ?"
        db.beginTransaction()
        try {
            rows.forEach { row ->
                val keyArgs = arrayOf<Any?>(row.product, row.title, row.detailAddress, row.name, row.target)
                if (row.encryptedLocation != null) {
                    db.execSQL("UPDATE search_history SET location = ? $key", arrayOf(row.encryptedLocation, *keyArgs))
                } else {
                    db.execSQL("DELETE FROM search_history $key", keyArgs)
                }
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
