package app.sqlite

/**
 * Interface of query which should be bindable to Statement
 */
interface BindableQuery {
    /**
     * Writes this query's arguments into the given statement's bindings.
     */
    fun bindTo(statement: Statement)
    fun getSql(): String
    fun getArgCount(): Int
}
