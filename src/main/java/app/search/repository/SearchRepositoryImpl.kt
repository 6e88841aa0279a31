/*
 * Implements PoiSearchService by sending POI search, suggestions, details and coordinate lookups
 * to the remote source, and recent-destination reads, saves and deletes to the local repository.
 * Mapper extension functions convert between data and domain models in both directions. Keyword
 * search is returned as a paging Flow, and each of its pages is loaded by PoiSearchPagingSource.
 */
package app.search.repository

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.charging.mapper.toLocationSearch
import app.poi2.LocationSearch
import app.poi2.PoiDetailResp
import app.poi2.PoiResp
import app.poi2.RecentSearchDestination
import app.poisearch.PoiRemoteSource
import app.poisearch.PoiSearchPagingSource
import data.recentsearch.RecentSearchRepository
import electro.api2.PoiSearchService
import kotlinx.coroutines.flow.Flow
import mapper2.toDataModel
import mapper2.toDomainModel

class SearchRepositoryImpl(
    private val remote: PoiRemoteSource,
    private val local: RecentSearchRepository,
) : PoiSearchService {

    override fun getPoiSearchStream(
        keyword: String,
        centerLon: Int,
        centerLat: Int,
    ): Flow<PagingData<PoiResp>> {
        // Pager calls the factory again for every refresh or invalidation, so a fresh
        // PoiSearchPagingSource is built each time. initialLoadSize is set to pageSize so the
        // first load asks for 30 items instead of Paging's default three pages (90).
        return Pager(
            config = PagingConfig(pageSize = NETWORK_PAGE_SIZE, enablePlaceholders = false, initialLoadSize = NETWORK_PAGE_SIZE),
            pagingSourceFactory = { PoiSearchPagingSource(remote, keyword, centerLon, centerLat) }
        ).flow
    }

    override suspend fun getPoiSearchSuggests(keyword: String): List<String> {
        return remote.getPoiSearchSuggests(keyword)
    }

    override suspend fun getRecentSearchDestinations(): List<RecentSearchDestination> {
        // Each stored entry is mapped to a domain model in order; empty storage yields an empty
        // list.
        return local.getRecentSearchDestinations().map { it.toDomainModel() }
    }

    override suspend fun saveRecentSearchDestination(station: RecentSearchDestination) {
        local.saveRecentSearchDestination(station.toDataModel())
    }

    override suspend fun deleteRecentSearchDestinationByIds(ids: List<String>) {
        local.deleteRecentSearchDestinationByIds(ids)
    }

    override suspend fun getPoiDetail(poiIds: List<String>): PoiDetailResp {
        // A null remote result becomes a PoiDetailResp with an empty list, so callers get an
        // object instead of null.
        return remote.getPoiDetail(poiIds)?.toDomainModel() ?: PoiDetailResp(emptyList())
    }

    override suspend fun getLocationSearch(
        lat: Double,
        lng: Double,
    ): LocationSearch {
        return remote.getLocationSearch(lat, lng).toLocationSearch()
    }

    companion object {
        /**
         * Used as both the page size and the initial load size in getPoiSearchStream.
         */
        const val NETWORK_PAGE_SIZE = 30
    }
}
