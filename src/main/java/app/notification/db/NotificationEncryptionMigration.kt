/*
 * Room migration from schema 1 to 2 that encrypts the data column of notification_center in place.
 * Every row is read through a cursor and sorted into rows to update, with encrypted data, and rows
 * to delete. All writes then run in one transaction, matching rows by id together with created_at.
 */
package app.notification.db

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider

class NotificationEncryptionMigration(
    private val encryptorProvider: EncryptorProvider,
) : Migration(1, 2) {
    override fun migrate(db: SupportSQLiteDatabase) {
        // The cursor is fully read and closed by use before any write, so the table is never
        // changed while it is being iterated.
        val (updateTarget, deleteTarget) = db
            .query("SELECT * FROM notification_center")
            .use {
                val updateTarget = mutableListOf<Row>()
                val deleteTarget = mutableListOf<Row>()

                // On an empty table moveToFirst is false, both lists stay empty and the
                // transaction commits nothing.
                if (it.moveToFirst()) {
                    do {
                        // A missing column throws IllegalArgumentException and fails the
                        // migration.
                        val id = it.getString(it.getColumnIndexOrThrow("id"))
                        val createdAt = it.getLong(it.getColumnIndexOrThrow("created_at"))
                        val data = it.getString(it.getColumnIndexOrThrow("data"))
                        val encryptedData = if (data.isNotEmpty()) {
                            // runCatching turns any exception from encrypt into null, so one bad
                            // row does not abort the migration.
                            runCatching { encryptorProvider.encryptor.encrypt(data) }
                                .getOrNull()
                        } else {
                            null
                        }
                        // Rows whose data is empty or cannot be encrypted are deleted
                        Row(id, createdAt, encryptedData).let { row ->
                            if (encryptedData == null) {
                                deleteTarget
                            } else {
                                updateTarget
                            }.add(row)
                        }
                    } while (it.moveToNext())
                }

                updateTarget to deleteTarget
            }

        db.beginTransaction()
        updateTarget.forEach {
            db.execSQL(
                "UPDATE notification_center SET data = ? " + "WHERE id = ? AND created_at = ? ",
                arrayOf(it.data, it.id, it.createdAt),
            )
        }
        deleteTarget.forEach {
            db.execSQL(
                "DELETE FROM notification_center " + "where id = ? AND created_at = ? ",
                arrayOf(it.id, it.createdAt),
            )
        }
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    private data class Row(val id: String, val createdAt: Long, val data: String?)
}
