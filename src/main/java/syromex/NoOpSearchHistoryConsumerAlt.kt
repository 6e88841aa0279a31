/*
 * Receives a search-history entry with its position and discards both, so invoking it changes no
 * state at all.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

@Suppress("NOTHING_TO_INLINE")
internal object NoOpSearchHistoryConsumerAlt : (LogisticsSearchHistory, Int) -> Unit {
    override inline operator fun invoke(
        history: LogisticsSearchHistory,
        position: Int,
    ) = Unit
}
