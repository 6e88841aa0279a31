/*
 * Upgrades the service history table from schema version 1 to 2 by rewriting every row. It reads
 * all rows into memory, encrypts the id and url of each, clears the table and inserts the rebuilt
 * rows in one transaction. Rows that lack a required value, or whose encryption returns null, are
 * dropped.
 */
package app.servicehistory.dao

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.crypto.EncryptorProvider
import app.crypto2.AesEncryptor

class ServiceHistoryMigration(private val encryptorProvider: EncryptorProvider) : Migration(1, 2) {

    override fun migrate(db: SupportSQLiteDatabase) {
        val encryptor = encryptorProvider.encryptor

        val records = mutableListOf<RawServiceHistoryDto>()
        // All rows are read before the delete below, because the rebuilt rows come only from this
        // in-memory copy.
        db.query("SELECT * FROM service_history").use { cursor ->
            if (cursor.moveToFirst()) {
                do {
                    buildRecord(cursor, encryptor)?.let {
                        records.add(it)
                    }
                } while (cursor.moveToNext())
            }
        }

        // After this point a row that buildRecord rejected no longer exists anywhere, since it was
        // never added to records.
        db.execSQL("DELETE FROM service_history")

        // CONFLICT_ABORT makes a duplicate key fail that insert instead of replacing an existing
        // row.
        db.beginTransaction()
        records.forEach { record ->
            db.insert(
                "service_history",
                SQLiteDatabase.CONFLICT_ABORT,
                record.toContentValues()
            )
        }
        // Marking success before endTransaction is what commits the inserts; otherwise
        // endTransaction rolls them back.
        db.setTransactionSuccessful()
        db.endTransaction()
    }

    /**
     * Returns null as soon as any required column is null or an encrypt call yields null, so the
     * caller skips that row.
     */
    private fun buildRecord(cursor: Cursor, encryptor: AesEncryptor): RawServiceHistoryDto? {
        val id = encryptor.encrypt(getStringColumn(cursor, "id"))
            ?: return null

        val productCode = getStringColumn(cursor, "product_code")
            ?: return null

        val message1 = getStringColumn(cursor, "message1")
            ?: return null

        val message2 = getStringColumn(cursor, "message2")
            ?: return null

        // Unlike the other columns, a null expired_at keeps the row and is stored as null.
        val expiredAt = getLongColumn(cursor, "expired_at")

        val updatedAt = getLongColumn(cursor, "updated_at")
            ?: return null

        // An empty url is encrypted as null
        val url = encryptor.encrypt(getStringColumn(cursor, "url")?.ifEmpty { null })
            ?: return null

        return RawServiceHistoryDto(
            id = id,
            productCode = productCode,
            message1 = message1,
            message2 = message2,
            expiredAt = expiredAt,
            updatedAt = updatedAt,
            url = url,
        )
    }

    /**
     * getColumnIndexOrThrow throws when the column is missing, which aborts the whole migration
     * rather than skipping a row.
     */
    private fun getStringColumn(cursor: Cursor, colName: String): String? =
        cursor.getString(cursor.getColumnIndexOrThrow(colName))

    /**
     * The isNull check keeps a SQL NULL apart from a real 0, since Cursor.getLong gives 0 for
     * NULL.
     */
    private fun getLongColumn(cursor: Cursor, colName: String): Long? {
        val index = cursor.getColumnIndexOrThrow(colName)
        return if (cursor.isNull(index)) null else cursor.getLong(index)
    }

    /**
     * SQL 테이블에 저장될 데이터 타입
     */
    private data class RawServiceHistoryDto(
        val id: String,
        val productCode: String,
        val message1: String,
        val message2: String,
        val expiredAt: Long? = null, // nullable
        val updatedAt: Long,
        val url: String
    ) {
        /**
         * Keys match the column names read in buildRecord, so each row goes back into the same
         * columns it came from.
         */
        fun toContentValues(): ContentValues =
            ContentValues().also {
                it.put("id", id)
                it.put("product_code", productCode)
                it.put("message1", message1)
                it.put("message2", message2)
                it.put("expired_at", expiredAt)
                it.put("updated_at", updatedAt)
                it.put("url", url)
            }
    }
}
