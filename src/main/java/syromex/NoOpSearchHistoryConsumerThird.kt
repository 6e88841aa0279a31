/*
 * A singleton that ignores the search-history entry and position it is given, so callers get a
 * ready no-op handler.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

@Suppress("NOTHING_TO_INLINE")
internal object NoOpSearchHistoryConsumerThird : (LogisticsSearchHistory, Int) -> Unit {
    override inline operator fun invoke(
        history: LogisticsSearchHistory,
        position: Int,
    ) = Unit
}
