package app.result2

/**
 * fun interface lets a lambda implement it; variance lets Mapper<Any, String> stand in for
 * Mapper<String, Any>.
 */
fun interface Mapper<in I, out O> {
    fun mapOf(payload: I): O
}
