/*
 * Keeps recent keywords newest first in RecentHistoryStore, rebuilding the whole list on each
 * change and writing it back.
 */
package app.nowhere

import app.feed.KeywordHistoryApi
import app.history.RecentHistoryStore

class RecentKeywordRepository(
    private val localCache: RecentHistoryStore,
) : KeywordHistoryApi {
    override suspend fun getRecentHistory(): List<String> =
        localCache.recentHistoryCache

    override suspend fun removeKeywordHistory(keywords: List<String>) {
        localCache.recentHistoryCache =
            buildList {
                addAll(localCache.recentHistoryCache)
                // remove drops only the first matching occurrence of each keyword.
                keywords.forEach { remove(it) }
            }
    }

    override suspend fun saveLastKeyword(keyword: String) {
        localCache.recentHistoryCache =
            buildList {
                // This moves the keyword to the front without leaving duplicates. For example,
                // saving a into [b, a] gives [a, b].
                add(keyword)
                addAll(localCache.recentHistoryCache.filter { it != keyword })
            }
    }
}
