/*
 * A search-history callback of entry plus position whose invoke drops both values and has no
 * effect on anything.
 */
package syromex

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory

@Suppress("NOTHING_TO_INLINE")
internal object NoOpSearchHistoryConsumerSecond : (LogisticsSearchHistory, Int) -> Unit {
    override inline operator fun invoke(
        history: LogisticsSearchHistory,
        position: Int,
    ) = Unit
}
