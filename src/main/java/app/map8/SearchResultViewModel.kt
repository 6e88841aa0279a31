/*
 * Backs the place-search result screen: it loads search history and favorite places at the same
 * time and hands them to the inherited applyHistory, and its factory resolves every dependency
 * from Koin's root scope.
 */
package app.map8

import app.location5.LocationFlowSource
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import app.module.ParkingKoin
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchBase
import app.search.args.HistoryResult
import app.search.args.SearchArgs
import com.kakao.t.library.core.model.SearchTarget
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import favorite.place.FavoritePlaceService
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * 장소 검색 결과 화면
 */
class SearchResultViewModel(
    searchRepository: PlaceSearchBase,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    searchHistoryRepository: SearchHistoryRepository,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState
) : PlaceSearchViewModel(
    searchRepository, favoritePlaceRepository, locationProvider,
    searchHistoryRepository, toolTipStorage, args, initState
) {
    /**
     * Kept as a property for fetchHistory; the other dependencies used below come from
     * PlaceSearchViewModel.
     */
    private val historyRepository = searchHistoryRepository

    override fun fetchHistory(target: SearchTarget?) = startJob {
        suspend {
            // History and favorites are loaded concurrently
            coroutineScope {
                // Both requests use the same product code from args; if either fails,
                // coroutineScope cancels the other and rethrows.
                val hRequest = async { historyRepository.get(args.searchProductCode, target) }
                val fRequest = async { favoritePlaceRepository.list(args.searchProductCode) }
                // The second argument is always an empty list here.
                HistoryResult(
                    hRequest.await(), listOf(), fRequest.await()
                )
            }
        }.execute {
            // The reducer gets the block's outcome and pairs it with the current history-favorite
            // tip setting.
            applyHistory(it, toolTipStorage.isShowHistoryFavoriteTip())
        }
    }

    companion object : MavericksViewModelFactory<SearchResultViewModel, SearchResultContainerState> {
        /**
         * Ignores the context and starts from a default state.
         */
        override fun initialState(viewModelContext: ViewModelContext) =
            SearchResultContainerState()

        override fun create(
            viewModelContext: ViewModelContext,
            state: SearchResultContainerState
        ): SearchResultViewModel {
            // All five services are looked up in the root scope of ParkingKoin's Koin instance,
            // and the screen's SearchArgs come from the Mavericks view model context.
            val koin = ParkingKoin.parkingKoinInstance.koin
            return SearchResultViewModel(
                koin.scopeRegistry.rootScope.get<PlaceSearchBase>(),
                koin.scopeRegistry.rootScope.get<FavoritePlaceService>(),
                koin.scopeRegistry.rootScope.get<LocationFlowSource>(),
                koin.scopeRegistry.rootScope.get<SearchHistoryRepository>(),
                koin.scopeRegistry.rootScope.get<HistoryTipStore>(),
                viewModelContext.args(),
                state
            )
        }
    }

}
