package app.sqlite

import androidx.sqlite.db.SupportSQLiteProgram

/**
 * Interface of query which should be bindable to Statement
 */
interface BindableQuery {
    /**
     * Writes this query's arguments into the given statement's bindings.
     */
    fun bindTo(statement: SupportSQLiteProgram)
    fun getSql(): String
    fun getArgCount(): Int
}
