/*
 * A callback that takes a search-history entry and an Int position, ignores both, and returns Unit
 * right away.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

@Suppress("NOTHING_TO_INLINE")
internal object NoOpSearchHistoryConsumer : (LogisticsSearchHistory, Int) -> Unit {
    override inline operator fun invoke(
        history: LogisticsSearchHistory,
        position: Int,
    ) = Unit
}
