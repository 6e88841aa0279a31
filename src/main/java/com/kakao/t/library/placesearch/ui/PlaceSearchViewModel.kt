/*
 * A Mavericks view model for a place-search screen. It loads search history, favorites and route
 * history in parallel, runs searches and debounced suggestions, pages through further results, and
 * adds or deletes favorites. History loads, searches, suggestions and paging all run through
 * startJob, so starting one cancels whichever of them is still running. The current location is
 * read once and then followed through updates into curLocation, which searches and suggestions
 * later read as their location. Completed favorite deletes and saves reach back through onEach
 * subscriptions to trigger a history refresh.
 */
package com.kakao.t.library.placesearch.ui

import app.favorite2.FavoritePlace
import app.favorite2.FavoritePlaceListContainer
import app.favorite2.PlaceType
import app.koin.KoinManager
import app.location5.LocationFlowSource
import app.navigation.LocationSearchContract.SearchInput.LocationSearchType
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchBase
import app.search.args.HistoryResult
import app.search.args.SearchArgs
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.core.model.FavoritePlaceSource
import com.kakao.t.library.core.model.Location
import com.kakao.t.library.core.model.SearchResult
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.SearchHistoryProvider
import favorite.place.FavoritePlaceService
import kotlin.properties.Delegates
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.reactive.asFlow
import kotlinx.coroutines.rx2.awaitSingleOrNull
import place.search.Paged
import timber.log.Timber

open class PlaceSearchViewModel(
    private val searchRepository: PlaceSearchBase,
    val favoritePlaceRepository: FavoritePlaceService,
    private val locationProvider: LocationFlowSource,
    val searchHistoryProvider: SearchHistoryProvider,
    val toolTipStorage: HistoryTipStore,
    val args: SearchArgs,
    initState: SearchResultContainerState,
) : MavericksViewModel<SearchResultContainerState>(initState) {

    /**
     * One slot shared by fetchHistory, getSearchResult, getSuggestion and paging. For example,
     * typing a suggestion cancels a pending history load, so its result never reaches state.
     */
    private var currentJob: Job? = null

    /**
     * The old job is cancelled before the new one is created, so a slower earlier request cannot
     * overwrite a newer result.
     */
    protected fun startJob(job: () -> Job) {
        currentJob?.cancel()
        currentJob = job()
    }

    /**
     * Starts from args without fetching anything. Afterwards, only assigning a different target
     * calls refreshHistory; assigning the same value again does nothing.
     */
    internal var historyTarget: SearchTarget? by Delegates.observable(args.historyTarget) { _, old, new ->
        if (new != old) refreshHistory()
    }

    protected open fun fetchHistory(
        target: SearchTarget? = null
    ) {
        startJob {
            suspend {
                // coroutineScope runs the three async blocks concurrently. If any of them throws,
                // the others are cancelled and execute receives Fail.
                coroutineScope {
                    val historyJob = async {
                        searchHistoryProvider.get(
                            args.historyProductCode,
                            target
                        )
                    }

                    val favoriteJob = async {
                        // When the favorite list is hidden, an empty container is returned without
                        // calling the repository.
                        if (!args.favoriteDisplayOption.showFavoriteList) {
                            return@async FavoritePlaceListContainer()
                        }
                        favoritePlaceRepository.list(
                            args.searchProductCode
                        )
                    }

                    val histRouteJob = async {
                        loadHistoryList()
                    }
                    // recommend is always empty here.
                    HistoryResult(
                        searchHistory = historyJob.await(),
                        recommend = emptyList(),
                        favorites = favoriteJob.await(),
                        routeHistory = histRouteJob.await()
                    )
                }
            }.execute {
                // The tooltip store is only read when the display option allows the tooltip;
                // otherwise false is passed.
                applyHistory(it, if (args.favoriteDisplayOption.showFavoriteTooltip) toolTipStorage.isShowHistoryFavoriteTip() else false)
            }
        }
    }

    /**
     * Hook for subclasses. By default there is no route history.
     */
    protected open suspend fun loadHistoryList(): List<RouteHistoryData> = emptyList()

    private fun observeCurrentLocation() {
        suspend {
            // One-shot read of the last known location, which may be null.
            locationProvider.lastLocation.awaitSingleOrNull()
        }.execute {
            // Fills curLocation only if it is still unset and the read gave a value, so a stale
            // last location never replaces one already applied from updates.
            if (curLocation == null && it() != null) copy(curLocation = it())
            else this
        }

        // ofType drops non-Location emissions. A Fail is logged and leaves state unchanged, and
        // Loading or Uninitialized also change nothing.
        locationProvider.locationUpdates.ofType(Location::class.java).asFlow().execute {
            when (it) {
                Uninitialized, is Loading -> this
                is Success -> it()?.let { location -> applyCurrentLocation(location) } ?: this
                is Fail -> {
                    Timber.w(it.error)
                    this
                }
            }
        }
    }

    init {
        observeCurrentLocation()

        // complete is true for both Success and Fail, so history refreshes even after a failed
        // delete.
        onEach(SearchResultContainerState::deleteFavorite) {
            if (it.complete) {
                refreshHistory()
            }
        }

        // A completed save refreshes history only while the history view is the current search
        // state.
        onEach(SearchResultContainerState::saveFavoritePlace) {
            if (it.complete) {
                withState { state ->
                    if (state.searchState is SearchState.History) {
                        refreshHistory()
                    }
                }
            }
        }
    }

    /**
     * The delete result is stored in deleteFavorite, which the init subscription watches.
     */
    fun deleteFavorite(place: FavoritePlace) {
        suspend {
            favoritePlaceRepository.delete(place.id, place.categoryId)
        }.execute {
            copy(deleteFavorite = it)
        }
    }


    /**
     * Reuses favorites from a loaded History state when available; otherwise it fetches the list.
     * The result pairs the list with the source for the dialog.
     */
    fun prepareFavoriteAddDialog(source: FavoritePlaceSource) {
        withState { state ->
            val cachedFavorites = (state.searchState as? SearchState.History)
                ?.history
                ?.invoke()
                ?.favorites

            // Loading is set first in both branches. With a cache it is immediately replaced by
            // Success.
            setState { copy(favoriteDialogInfo = Loading()) }

            if (cachedFavorites != null) {
                setState { copy(favoriteDialogInfo = Success(cachedFavorites to source)) }
            } else {
                suspend {
                    val list = favoritePlaceRepository.list(args.searchProductCode)
                    list to source
                }.execute {
                    copy(favoriteDialogInfo = it)
                }
            }
        }
    }

    fun refreshHistory() = fetchHistory(historyTarget)

    /**
     * With a null preset the place is added normally; otherwise it is added under that preset. The
     * preset, possibly null, becomes the Success value in saveFavoritePlace.
     */
    fun registerFavorite(source: FavoritePlaceSource, favoritePlacePreset: PlaceType?) {
        suspend {
            val favoritePlace = source.toNewFavoritePlace()
            if (favoritePlacePreset == null) {
                favoritePlaceRepository.add(favoritePlace)
            } else {
                favoritePlaceRepository.addPreset(favoritePlacePreset, favoritePlace)
            }
            favoritePlacePreset
        }.execute {
            copy(saveFavoritePlace = it)
        }
    }


    fun getSearchResult(input: String) {
        withState { state ->
            val beforeLocation = state.curLocation
            startJob {
                suspend {
                    // The search method is chosen by the configured search type. A null result
                    // hits !!, and the resulting exception reaches execute as Fail.
                    when (args.locationSearchType) {
                        LocationSearchType.ALL -> {
                            searchRepository.searchAll(args.searchProductCode, input, beforeLocation, null)
                        }

                        LocationSearchType.PLACE_ONLY -> {
                            searchRepository.searchPlaceOnly(
                                args.searchProductCode,
                                input,
                                beforeLocation
                            )
                        }

                        LocationSearchType.ADDRESS_ONLY -> {
                            searchRepository.searchAddressOnly(
                                args.searchProductCode,
                                input,
                                beforeLocation
                            )
                        }
                    }!!
                }.execute {
                    applySearchResult(input, it)
                }
            }
        }
    }

    fun getSuggestion(input: String) {
        withState { state ->
            val currLocation = state.curLocation
            // Empty input cancels any running job and shows an empty suggestion list without a
            // request.
            if (input.isEmpty()) {
                currentJob?.cancel()
                setState { applySuggestion(input, Success(emptyList())) }
                return@withState
            }

            // Loading is set before the delay, so the UI shows loading during the debounce.
            setState { applySuggestion(input, Loading()) }
            startJob {
                suspend {
                    // debounce typing before requesting suggestions
                    delay(400)
                    // A keystroke within 400 ms calls startJob again, which cancels this job while
                    // it is still waiting, so only the last input sends a request. A null response
                    // becomes an empty list.
                    searchRepository.getSuggestions(
                        args.searchProductCode,
                        input,
                        currLocation
                    ).orEmpty()
                }.execute {
                    applySuggestion(input, it)
                }
            }

        }
    }

    /**
     * The whole page is cast to the type of its first element, then continued as either places or
     * addresses.
     */
    fun loadMoreResult(paged: Paged<SearchResult>) {
        if (paged.contents.first() is SearchResult.Place)
            launchMorePlaces(paged as Paged<SearchResult.Place>)
        else
            launchMoreAddresses(paged as Paged<SearchResult.Address>)
    }

    /**
     * The hide flag is stored persistently before state changes. Only a History state has its
     * tooltip cleared.
     */
    fun setHideFavoriteTip() {
        toolTipStorage.setHideHistoryFavoriteTip()
        withState {
            if (it.searchState is SearchState.History) {
                setState {
                    copy(
                        searchState = (it.searchState as SearchState.History).copy(
                            showFavoriteToolTip = false
                        )
                    )
                }
            }
        }
    }

    private fun launchMoreAddresses(
        paged: Paged<SearchResult.Address>
    ) {
        startJob {
            suspend {
                // Requests the page that follows the given one. A null result becomes Fail through
                // !!.
                searchRepository.searchAddress(args.searchProductCode, paged)!!
            }.execute {
                applyMoreAddresses(it)
            }
        }
    }

    private fun launchMorePlaces(
        paged: Paged<SearchResult.Place>
    ) {
        startJob {
            suspend {
                // Same flow as launchMoreAddresses, but for place results.
                searchRepository.searchPlace(args.searchProductCode, paged)!!
            }.execute {
                applyMorePlaces(it)
            }
        }
    }


    companion object : MavericksViewModelFactory<PlaceSearchViewModel, SearchResultContainerState> {

        /**
         * The first state is empty; location and history fill it in later.
         */
        override fun initialState(viewModelContext: ViewModelContext): SearchResultContainerState = SearchResultContainerState()

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchResultContainerState
        ): PlaceSearchViewModel {
            // Each rs.get() is resolved by the type of the constructor parameter in that position.
            // args comes from the view model context rather than Koin.
            val rs = KoinManager.koin.scopeRegistry.rootScope
            val args = viewModelContext.args<SearchArgs>()
            return PlaceSearchViewModel(
                rs.get(),
                rs.get(),
                rs.get(),
                rs.get(),
                rs.get(),
                args,
                state
            )
        }
    }
}
