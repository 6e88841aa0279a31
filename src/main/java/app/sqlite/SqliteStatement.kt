/*
 * A compiled SQLite statement: values are bound by index through the SupportSQLiteProgram methods,
 * then it runs with the execute or simpleQuery call that returns the result type needed.
 */
package app.sqlite

import androidx.sqlite.db.SupportSQLiteProgram

interface SqliteStatement: SupportSQLiteProgram {
    fun execute()

    fun executeInsert(): Long

    fun executeUpdateDelete(): Int

    override fun bindNull(index: Int)
    override fun bindLong(index: Int, value: Long)
    override fun bindDouble(index: Int, value: Double)
    override fun bindString(index: Int, value: String)
    override fun bindBlob(index: Int, value: ByteArray)

    fun simpleQueryForLong(): Long

    fun simpleQueryForString(): String?

    override fun clearBindings()
}
