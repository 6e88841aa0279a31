/*
 * Specializes a place-search view model for a consignment flow. When history is requested, it
 * gathers search history, favorite places and recommended places under the "CONSIGNMENT" key,
 * bundles them into a HistoryResult and hands that, along with the history-favorite tip flag, to
 * applyHistory. The companion factory supplies a default initial state and builds the view model
 * from a dedicated Koin container plus the screen's arguments.
 */
package placesearch.result

import app.call.usecase.RecommendedPlaceUseCase2
import favorite.place.FavoritePlaceService
import app.location5.LocationFlowSource
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchBase
import app.search.args.HistoryResult
import app.search.args.SearchArgs
import app.consignment.config.ConsignKoinHolder
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.consignment.domain.model.mapper.toRecommendPlace
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class SearchResultViewModel(
    searchRepository: PlaceSearchBase,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    searchHistoryRepository: SearchHistoryRepository,
    private val getRecommendedInfoUseCase: RecommendedPlaceUseCase2,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState,
) : PlaceSearchViewModel(
    searchRepository, favoritePlaceRepository, locationProvider, searchHistoryRepository, toolTipStorage, args, initState
) {
    // Loads search history, favorites and recommended places in parallel
    override fun fetchHistory(target: SearchTarget?) {
        startJob {
            suspend {
                // coroutineScope makes the three async blocks children of one scope, so if any of
                // them fails the others are cancelled and the failure reaches execute instead of
                // producing a partial result.
                coroutineScope {
                    val searchHistoryDef = async { searchHistoryProvider.get("CONSIGNMENT", target) }
                    val favoritesDef = async { favoritePlaceRepository.list("CONSIGNMENT") }
                    val recommendedDef = async {
                        (if (target != SearchTarget.Origin) {
                            getRecommendedInfoUseCase.getDestination()
                        } else {
                            getRecommendedInfoUseCase.getOrigin()
                        }).map { it.toRecommendPlace() }
                    }

                    // The awaits run in field order, but all three requests are already running
                    // concurrently, so the wait is roughly the slowest call.
                    HistoryResult(
                        searchHistory = searchHistoryDef.await(),
                        recommend = recommendedDef.await(),
                        favorites = favoritesDef.await(),
                    )
                }
            }.execute { applyHistory(it, toolTipStorage.isShowHistoryFavoriteTip()) }
        }
    }

    companion object : MavericksViewModelFactory<SearchResultViewModel, SearchResultContainerState> {
        /**
         * viewModelContext is ignored here; each call returns a new default-constructed state.
         */
        override fun initialState(viewModelContext: ViewModelContext): SearchResultContainerState? {
            return SearchResultContainerState()
        }

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchResultContainerState
        ): SearchResultViewModel? {
            // Every get must have a binding in this Koin instance, or creation fails.
            return with(ConsignKoinHolder.consignKoinInstance.koin) {
                // The arguments are positional and must follow the constructor's order;
                // viewModelContext.args() must resolve to SearchArgs.
                SearchResultViewModel(
                    get<PlaceSearchBase>(),
                    get<FavoritePlaceService>(),
                    get<LocationFlowSource>(),
                    get<SearchHistoryRepository>(),
                    get<RecommendedPlaceUseCase2>(),
                    get<HistoryTipStore>(),
                    viewModelContext.args(),
                    state
                )
            }
        }
    }
}
