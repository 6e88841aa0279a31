/*
 * Declares suspending reads, saves and batch removals of keyword history strings.
 */
package app.feed

interface KeywordHistoryApi {

    suspend fun getRecentHistory(): List<String>

    suspend fun saveLastKeyword(keyword: String)

    suspend fun removeKeywordHistory(keywords: List<String>)
}
