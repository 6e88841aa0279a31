/*
 * Converts camelCase to snake_case, e.g. isLoggedIn becomes is_logged_in.
 */
package converter

fun String.toSnakeCase(): String {
    return replace(Regex("[A-Z]")) { "_${it.value.lowercase()}" }
}
