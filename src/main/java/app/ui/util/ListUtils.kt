/*
 * Returns a list holding at most the first element, or an empty list.
 */
package app.ui.util

fun <T> List<T>.takeFirstOrEmpty(): List<T> {
    val item = this.firstOrNull() ?: return emptyList()
    return listOf(item)
}
