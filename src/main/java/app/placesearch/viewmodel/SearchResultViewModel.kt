/*
 * Loads the history section of place search: fetchHistory starts three lookups at once and merges
 * them into a HistoryResult, which the reducer hands to applyHistory along with whether the
 * favorite tooltip should show. The companion factory builds the view model for Mavericks, taking
 * each dependency from the Koin root scope and the SearchArgs from the view model context. Only
 * recommendedPlaceRepository is kept by this class; the other dependencies go to
 * PlaceSearchViewModel.
 */
package app.placesearch.viewmodel

import app.constants.AppConstants
import app.di5.WheelKoinHolder
import favorite.place.FavoritePlaceService
import app.location5.LocationFlowSource
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchBase
import app.repository.RecommendedPlaceRepository
import app.search.args.HistoryResult
import app.search.args.SearchArgs
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import com.kakao.wheel.vertical.plugin.WheelPlugin
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SearchResultViewModel(
    searchRepository: PlaceSearchBase,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    searchHistoryRepository: SearchHistoryRepository,
    private val recommendedPlaceRepository: RecommendedPlaceRepository,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState
) : PlaceSearchViewModel(
    searchRepository,
    favoritePlaceRepository,
    locationProvider,
    searchHistoryRepository,
    toolTipStorage,
    args,
    initState
) {

    override fun fetchHistory(
        searchTarget: SearchTarget?
    ) {
        startJob {
            // The three lookups are wrapped as one suspend block, so execute reports Loading, then
            // Success or Fail, for the whole result as a single Async value.
            suspend {
                    // coroutineScope waits for all three children; if any lookup throws, the
                    // others are cancelled and the failure reaches execute, so no partial
                    // HistoryResult is built.
                    coroutineScope {
                        val recentHistoryDeferred = async {
                            WheelPlugin.searchHistoryRepository.get(
                                product = args.searchProductCode,
                                target = searchTarget
                            )
                        }

                        val favoriteRegistrableDeferred = async {
                            favoritePlaceRepository.list(AppConstants.SERVICE_ID)
                        }

                        // Recommendations are fetched only for the Destination target; a null or
                        // any other target yields an empty list, while history and favorites are
                        // still loaded.
                        val recommendationDeferred = async {
                            when (searchTarget) {
                                SearchTarget.Destination -> {
                                    recommendedPlaceRepository.getRecommendedDestinationPlaces(null, null)
                                }
                                else -> {
                                    // noop
                                    emptyList()
                                }
                            }
                        }

                        // All three requests are already running, so awaiting them in sequence
                        // does not serialize the work; the await order only fixes argument
                        // positions.
                        HistoryResult(
                            recentHistoryDeferred.await(),
                            recommendationDeferred.await(),
                            favoriteRegistrableDeferred.await()
                        )
                    }
            }.execute(
                reducer = { new: Async<HistoryResult> ->
                    applyHistory(
                        history = new,
                        showFavoriteToolTip = toolTipStorage.isShowHistoryFavoriteTip()
                    )
                }
            )
        }
    }

    companion object :
        MavericksViewModelFactory<SearchResultViewModel, SearchResultContainerState> {

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchResultContainerState
        ): SearchResultViewModel {
            // Each dependency is requested from the root scope of this shared Koin instance with
            // no qualifier and no parameters, so it must be registered there by type.
            val koin = WheelKoinHolder.wheelKoinInstance.koin

            return SearchResultViewModel(
                searchRepository = koin.scopeRegistry.rootScope.get(PlaceSearchBase::class, null, null),
                favoritePlaceRepository = koin.scopeRegistry.rootScope.get(FavoritePlaceService::class, null, null),
                locationProvider = koin.scopeRegistry.rootScope.get(LocationFlowSource::class, null, null),
                searchHistoryRepository = koin.scopeRegistry.rootScope.get(SearchHistoryRepository::class, null, null),
                recommendedPlaceRepository = koin.scopeRegistry.rootScope.get(RecommendedPlaceRepository::class, null, null),
                toolTipStorage = koin.scopeRegistry.rootScope.get(HistoryTipStore::class, null, null),
                args = viewModelContext.args(),
                initState = state
            )
        }

        /**
         * Mavericks uses this empty state when no saved state exists; create then receives
         * whichever state Mavericks supplies.
         */
        override fun initialState(viewModelContext: ViewModelContext): SearchResultContainerState =
            SearchResultContainerState()
    }
}
