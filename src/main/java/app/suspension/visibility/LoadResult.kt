/*
 * Closed set of three load outcomes: content, error or canceled.
 */
package app.suspension.visibility

sealed class LoadResult {
    data object Content : LoadResult()
    data object Error : LoadResult()
    data object Canceled : LoadResult()
}
