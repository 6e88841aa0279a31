/*
 * Accepts a search-history entry and an index but uses neither, returning Unit as a shared
 * stateless callback object.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

@Suppress("NOTHING_TO_INLINE")
internal object NoOpSearchHistoryConsumerFourth : (LogisticsSearchHistory, Int) -> Unit {
    override inline operator fun invoke(
        history: LogisticsSearchHistory,
        position: Int,
    ) = Unit
}
