/*
 * A place-search view model whose history list comes from route history rather than the base
 * class's source. Mavericks builds it through the companion factory, which pulls six dependencies
 * from the home Koin container and takes SearchArgs from the view model context.
 */
package app.home.items

import app.koin4.HomeKoin
import app.location5.LocationFlowSource
import app.place.search.HistoryTipStore
import app.place.search.PlaceSearchBase
import app.search.args.SearchArgs
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.ViewModelContext
import com.kakao.t.library.placesearch.ui.PlaceSearchViewModel
import com.kakao.t.library.placesearch.ui.SearchResultContainerState
import com.kakao.t.library.searchhistory.RouteHistoryData
import com.kakao.t.library.searchhistory.RouteHistoryRepository
import com.kakao.t.library.searchhistory.SearchHistoryRepository
import favorite.place.FavoritePlaceService

class BelveRoViewModel(
    private val routeHistoryRepository: RouteHistoryRepository,
    searchRepository: PlaceSearchBase,
    favoritePlaceRepository: FavoritePlaceService,
    locationProvider: LocationFlowSource,
    searchHistoryRepository: SearchHistoryRepository,
    toolTipStorage: HistoryTipStore,
    args: SearchArgs,
    initState: SearchResultContainerState,
) : PlaceSearchViewModel(
    searchRepository,
    favoritePlaceRepository,
    locationProvider,
    searchHistoryRepository,
    toolTipStorage,
    args,
    initState
) {

    /**
     * History is read from the route history repository for args.historyProductCode.
     */
    override suspend fun loadHistoryList(): List<RouteHistoryData> {
        // The history product code carried in args selects which stored routes are returned.
        return routeHistoryRepository.get(args.historyProductCode)
    }

    companion object : MavericksViewModelFactory<BelveRoViewModel, SearchResultContainerState> {
        /**
         * Each get() resolves the type of the constructor parameter in its position from the Koin
         * container, so a missing binding fails here at creation time.
         */
        override fun create(viewModelContext: ViewModelContext, state: SearchResultContainerState) = with(
            HomeKoin.homeKoinInstance.koin
        ) {
            BelveRoViewModel(
                get(),
                get(),
                get(),
                get(),
                get(),
                get(),
                viewModelContext.args(),
                state
            )
        }
    }
}
