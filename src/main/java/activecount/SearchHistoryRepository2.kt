/*
 * Extends SearchHistoryProvider with logistics-specific history: suspending get, add, update,
 * remove, clear and a reuse check over LogisticsSearchHistory entries, while still serving the
 * provider's generic get by product and target.
 */
package activecount

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryProvider

interface SearchHistoryRepository2 : SearchHistoryProvider {

    /**
     * The target defaults to null, so get() can be called with no argument.
     */
    suspend fun get(target: LogisticsSearchHistory.Target? = null): List<LogisticsSearchHistory>

    override suspend fun get(product: String, target: SearchTarget?): List<SearchHistoryData>

    suspend fun add(logisticsSearchHistory: LogisticsSearchHistory)

    suspend fun clear()

    suspend fun remove(logisticsSearchHistory: List<LogisticsSearchHistory>)

    suspend fun update(logisticsSearchHistory: LogisticsSearchHistory)

    suspend fun isReuseUser(): Boolean
}
