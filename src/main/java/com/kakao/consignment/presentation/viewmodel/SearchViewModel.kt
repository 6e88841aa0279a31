/*
 * Turns whatever the user picked or located into a LocationRequest for the origin or destination
 * and writes it into SearchState as goToHome. It also loads favorites and records search history.
 * Map points, current-location taps and favorites are looked up through
 * searchRepository.getByLocation with "DRIVER". Search results, history entries and
 * recommendations convert directly. Each async result reaches state through execute, whose reducer
 * copies it into one SearchState field.
 */
package com.kakao.consignment.presentation.viewmodel

import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.rx2.awaitSingleOrNull
import com.kakao.consignment.domain.model.api.LocationRequest
import com.kakao.consignment.domain.model.api.LocationRequest.FavoriteCategory
import com.kakao.consignment.domain.model.api.LocationRequest.LocationSource
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.SearchHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import app.consignment.config.ConsignKoinHolder
import app.ext.toLocationRequest
import app.ext.toSearchHistoryData
import app.ext.trySuspend
import app.favorite2.FavoritePlace
import app.favorite2.PlaceType
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.location5.LocationFlowSource
import app.api6.LocationPicker
import favorite.RecommendPlace
import app.place.search.PlaceSearchService

/**
 * 위탁 특화 검색 VM.
 */
class SearchViewModel(
    initialState: SearchState,
    private val locationApi: LocationPicker,
    private val locationProvider: LocationFlowSource,
    private val searchRepository: PlaceSearchService,
    private val searchHistoryRepository: SearchHistoryRepository,
    private val favoritePlaceRepository: FavoritePlaceService
) : BaseStateViewModel<SearchState>(initialState) {

    init {
        // Favorites start loading as soon as the VM is built, before any screen requests them.
        refreshFavorite()
    }

    fun setOrigin(newOrigin: Any?): Job = suspend {
        // A null origin skips resolution and yields null. Any other value goes through
        // resolveLocationRequest, which throws for unsupported types.
        newOrigin?.let { resolveLocationRequest(it) }
    }.execute { copy(goToHome = it) }

    fun onCurrentLocationClick(target: SearchTarget): Job {
        return viewModelScope.launch {
            // The cached last location is used first; a fresh location is awaited only when there
            // is none. Errors are turned into completion, so the result becomes null instead of
            // failing the coroutine.
            val currentLocation = locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull()

            val searchResult = currentLocation
                ?.let { trySuspend { searchRepository.getByLocation("DRIVER", it, true) } }
                ?.toLocationRequest(LocationSource.CURRENT)

            // Any target other than Origin is treated as the destination.
            if (target == SearchTarget.Origin) {
                setOrigin(searchResult)
            } else {
                setDest(searchResult)
            }
        }
    }

    /**
     * 중심 좌표는 현재 위치로 시작
     */
    fun initOriginOrDest(location: Location?) {
        viewModelScope.launch {
            // The device location is used only when no center is given. If none is available, the
            // coroutine returns and searchResult keeps its previous value.
            val locationOrCurrent = location ?: locationProvider.lastLocation
                .switchIfEmpty(locationProvider.location.toMaybe())
                .onErrorComplete()
                .awaitSingleOrNull() ?: return@launch
            suspend { getSearchResultByLocation(locationOrCurrent) }.execute { copy(searchResult = it) }
        }
    }

    fun setDest(newDest: Any?): Job = suspend {
        // Behaves the same as setOrigin, written with an explicit null check.
        if (newDest == null) null else resolveLocationRequest(newDest)
    }.execute { copy(goToHome = it) }

    fun addHistory(
        result: SearchHistoryData,
        where: SearchTarget
    ): Job {
        return viewModelScope.launch {
            // The target is replaced with where, and selectedAt is stamped with the current time,
            // so the entry records this selection rather than any earlier one.
            searchHistoryRepository.add(
                result.copy(target = where, selectedAt = System.currentTimeMillis())
            )
        }
    }

    fun addHistory(
        result: SearchResult,
        where: SearchTarget
    ): Job = viewModelScope.launch {
        searchHistoryRepository.add(result.toSearchHistoryData(where))
    }

    fun refreshFavorite(): Job =
        suspend { favoritePlaceRepository.list("CONSIGNMENT") }.execute { copy(favoritePlace = it) }

    suspend fun getSearchResultByLocation(location: Location): SearchResult? {
        return trySuspend { searchRepository.getByLocation("DRIVER", location) }
    }

    /**
     * Each supported type maps to a LocationRequest tagged with its LocationSource.
     * LocationRequest passes through unchanged, and any other type throws
     * IllegalArgumentException.
     */
    private suspend fun resolveLocationRequest(source: Any): LocationRequest? =
        when (source) {
            is SearchResult -> source.toLocationRequest(LocationSource.SEARCH)
            is SearchHistoryData -> source.toLocationRequest()
            is Location -> trySuspend {
                searchRepository.getByLocation("DRIVER", source)?.toLocationRequest(LocationSource.MAP_POINT)
            }
            is FavoritePlace -> trySuspend {
                val place = searchRepository.getByLocation("DRIVER", source.location)
                // For place results, the saved favorite name replaces the looked-up name; other
                // result kinds keep their own.
                val result = if (place is SearchResult.Place) {
                    place.copy(name = source.name)
                } else {
                    place
                }

                // Only favorites with the HOME preset get the Home category; all others pass null.
                result?.toLocationRequest(
                    LocationSource.FAVORITE,
                    if (source.presetType == PlaceType.HOME) FavoriteCategory.Home else null
                )
            }

            is RecommendPlace -> source.toLocationRequest(LocationSource.RECOMMEND)
            is LocationRequest -> source
            else -> throw IllegalArgumentException("Unsupported location source: ${source::class.java.simpleName}")
        }

    companion object : MavericksViewModelFactory<SearchViewModel, SearchState> {
        override fun create(viewModelContext: ViewModelContext, state: SearchState): SearchViewModel {
            // Every dependency is resolved from ConsignKoinHolder's Koin instance, which must be
            // ready before Mavericks calls this factory.
            val koin = ConsignKoinHolder.consignKoinInstance.koin
            return SearchViewModel(
                state,
                koin.get<LocationPicker>(),
                koin.get<LocationFlowSource>(),
                koin.get<PlaceSearchService>(),
                koin.get<SearchHistoryRepository>(),
                koin.get<FavoritePlaceService>()
            )
        }
    }
}
