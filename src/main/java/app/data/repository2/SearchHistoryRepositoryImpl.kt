/*
 * Adapts a logistics search-history data source to the shared search-history repository interface,
 * converting between library search targets, logistics domain records and data-source entities.
 * The library-facing get maps its target and delegates to the domain-level get, which reads the
 * data source and maps each entity back. Writes pass through as entities. Remove expands every
 * record into an origin and a destination entity, and update is a remove followed by add.
 */
package app.data.repository2

import com.kakao.logistics.domain.model.searchhistory.LogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toEntity
import com.kakao.logistics.domain.model.searchhistory.toLogisticsSearchHistory
import com.kakao.logistics.domain.model.searchhistory.toSearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryData
import repository3.SearchHistoryRepository2 as SearchHistoryDataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * 배차 중개 주소 검색 기록 Repository Implementation
 * [SearchHistoryDataSource]의 LogisticsSearchHistory,SearchTarget를 매핑시킴
 */
class SearchHistoryRepositoryImpl(
    private val searchHistoryDataSource: SearchHistoryDataSource,
) : activecount.SearchHistoryRepository2 {

    override fun getFlow(
        product: String,
        target: com.kakao.t.library.core.model.SearchTarget?,
    ): Flow<List<SearchHistoryData>> {
        // 사용 안하는 중
        return emptyFlow()
    }

    override suspend fun get(
        product: String,
        target: com.kakao.t.library.core.model.SearchTarget?,
    ): List<SearchHistoryData> {
        // The product argument is ignored; an Origin or Destination target becomes the matching
        // logistics target, while any other target or null becomes null, so the lookup runs
        // unfiltered by target.
        return get(target = target?.toLogisticsTarget())
            .map { it.toSearchHistoryData() }
    }

    /**
     * Returns true only when both lookups yield at least one entry; a null or empty result for
     * either target gives false.
     */
    override suspend fun isReuseUser(): Boolean {
        // Both targets are always queried before the result is decided
        val origin = searchHistoryDataSource.get(LogisticsSearchHistory.Target.ORIGIN.value)?.firstOrNull()
        val destination = searchHistoryDataSource.get(LogisticsSearchHistory.Target.DESTINATION.value)?.firstOrNull()
        return origin != null && destination != null
    }

    override suspend fun add(logisticsSearchHistory: LogisticsSearchHistory) {
        searchHistoryDataSource.add(logisticsSearchHistory.toEntity())
    }

    override suspend fun remove(logisticsSearchHistory: List<LogisticsSearchHistory>) {
        // Each record becomes two entities, one per target, so removing 3 records sends 6 entities
        // to the data source in one call.
        val entities = logisticsSearchHistory.flatMap { target ->
            listOf(
                target.toEntity(LogisticsSearchHistory.Target.ORIGIN),
                target.toEntity(LogisticsSearchHistory.Target.DESTINATION)
            )
        }
        searchHistoryDataSource.remove(entities)
    }

    override suspend fun get(target: LogisticsSearchHistory.Target?): List<LogisticsSearchHistory> {
        // A null target passes null to the data source, and a null result becomes an empty list
        // instead of failing.
        return searchHistoryDataSource.get(target?.value).orEmpty().map { it.toLogisticsSearchHistory(true) }
    }

    override suspend fun clear() {
        searchHistoryDataSource.clear()
    }

    override suspend fun update(logisticsSearchHistory: LogisticsSearchHistory) {
        // The removal is keyed on the fixed "LOGISTICS" product and the address display name,
        // falling back to an empty name when addressInfo is null. It must run before the add so
        // that the record is replaced rather than duplicated.
        searchHistoryDataSource.remove("LOGISTICS", logisticsSearchHistory.addressInfo?.displayName ?: "", "", "")
        add(logisticsSearchHistory = logisticsSearchHistory)
    }

    /**
     * SearchTarget -> LogisticsSearchHistoryTarget 변환
     */
    private fun com.kakao.t.library.core.model.SearchTarget.toLogisticsTarget(): LogisticsSearchHistory.Target? {
        return when (this) {
            is com.kakao.t.library.core.model.SearchTarget.Origin -> LogisticsSearchHistory.Target.ORIGIN
            is com.kakao.t.library.core.model.SearchTarget.Destination -> LogisticsSearchHistory.Target.DESTINATION
            else -> null
        }
    }
}
